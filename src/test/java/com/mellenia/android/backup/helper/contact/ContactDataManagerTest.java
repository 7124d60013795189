package com.mellenia.android.backup.helper.contact;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mellenia.android.backup.bean.contact.ContactAccountBean;
import com.mellenia.android.backup.bean.contact.ContactBean;
import com.mellenia.android.backup.bean.contact.ContactEmailBean;
import com.mellenia.android.backup.bean.contact.ContactEventBean;
import com.mellenia.android.backup.bean.contact.ContactPhoneBean;
import com.mellenia.android.backup.dao.contact.ContactDao;
import com.mellenia.android.stubs.PhoneProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContactDataManagerTest {
	private Context ctx;

	@Before
	public void setUp() {
		PhoneProvider.install();
		ctx = RuntimeEnvironment.getApplication();
	}

	@Test
	public void aContactLoadsWithAllItsParts() {
		ContactBean alice = (ContactBean) new ContactDataManager().loadContact(ctx, 1);

		assertEquals(1, alice.getId());
		assertEquals("Alice Martin", alice.getDisplayName());
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(alice.getPhoto(), 4));

		ContactPhoneBean phone = (ContactPhoneBean) alice.getPhoneList().get(0);
		assertEquals("5550101 2 1", phone.getNumber() + " " + phone.getType() + " " + phone.getContactId());

		assertEquals(2, alice.getMailList().size());
		ContactEmailBean home = (ContactEmailBean) alice.getMailList().get(0);
		ContactEmailBean custom = (ContactEmailBean) alice.getMailList().get(1);
		assertEquals("alice@example.com 1", home.getData() + " " + home.getType());
		assertEquals("alice@club.example.org 0 Club", custom.getData() + " " + custom.getType() + " " + custom.getLabel());

		ContactEventBean birthday = (ContactEventBean) alice.getEventList().get(0);
		assertEquals("19850412 3", birthday.getDate() + " " + birthday.getType());

		ContactAccountBean account = (ContactAccountBean) alice.getAccountList().get(0);
		assertEquals("alice@example.com com.google", account.getName() + " " + account.getType());

		assertTrue(((ContactBean) new ContactDataManager().loadContact(ctx, 3)).getMailList().isEmpty());
	}

	@Test
	public void aNumberFindsItsContactAndAnUnknownOneNone() {
		ContactBean bob = ContactDao.getContactByNumber(ctx, "5550199");
		assertEquals(2, bob.getId());
		assertEquals("Bob Chen", bob.getDisplayName());
		assertEquals(2, bob.getPhoneList().size());

		assertNull(ContactDao.getContactByNumber(ctx, "5550188"));
	}
}
