/*
 * Checks that ContactBean and its entry beans keep their data. A full contact must come back equal
 * after toJsonObject and the JSON constructor. Merging with addNoSameItem must add only entries
 * not yet held. sortComparator must order every entry list by title except accounts, and each
 * entry bean must survive being written to and read from a Parcel. The small static builders set
 * one varying title field and fixed extras, so two built beans differ only in that field, which
 * titles reads back through getBTitle.
 */
package com.mellenia.android.backup.bean.contact;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.mellenia.android.backup.bean.IBackupBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactBeanTest {

	/**
	 * Copies into an ArrayList so the list is mutable; the fixed-size list from Arrays.asList
	 * alone cannot grow.
	 */
	static List<IBackupBean> list(IBackupBean... beans) {
		return new ArrayList<IBackupBean>(Arrays.asList(beans));
	}

	/**
	 * Sets the id and returns the same bean, so beans from the other builders can get an id inline
	 * inside a list expression, as the parcel test does for ids 2, 7, 9, 10, 12 and 14.
	 */
	static <T extends IBackupBean> T id(long id, T bean) {
		bean.setId(id);
		return bean;
	}

	/**
	 * The address is the mail entry's data; the sort test shows getBTitle returns it, so it is the
	 * value lists are ordered by.
	 */
	static ContactEmailBean mail(String address) {
		ContactEmailBean b = new ContactEmailBean(1);
		b.setData(address);
		return b;
	}

	/**
	 * Only the company varies; title and office location are the same for every organization built
	 * here.
	 */
	static ContactOrganizationBean org(String company) {
		ContactOrganizationBean b = new ContactOrganizationBean();
		b.setCompany(company);
		b.setTitle("Engineer");
		b.setOfficeLocation("B2");
		return b;
	}

	/**
	 * Only the display name varies; the given and phonetic family names are fixed.
	 */
	static ContactStructuredNameBean name(String display) {
		ContactStructuredNameBean b = new ContactStructuredNameBean();
		b.setDisplayName(display);
		b.setGivenName("Ann");
		b.setPhoneticFamilyName("lee");
		return b;
	}

	/**
	 * Only the formatted address varies; city and country are fixed.
	 */
	static ContactStructuredPostalBean postal(String address) {
		ContactStructuredPostalBean b = new ContactStructuredPostalBean();
		b.setFormattedAddress(address);
		b.setCity("Town");
		b.setCountry("Land");
		return b;
	}

	/**
	 * Only the account name varies; the type is the same for every account built here.
	 */
	static ContactAccountBean account(String name) {
		ContactAccountBean b = new ContactAccountBean();
		b.setName(name);
		b.setType("com.example");
		return b;
	}

	/** A contact with an entry in every list. */
	public static ContactBean fullContact() {
		ContactBean c = new ContactBean();
		c.setId(7);
		c.setDisplayName("Ann Lee");
		// These photo bytes are what the round-trip test compares with assertArrayEquals.
		c.setPhoto(new byte[] { 1, 2, 3 });
		c.setHasPhoneNumber(1);
		c.setTimesContacted(4);
		c.setCustomRingtone("content://ring/1");
		c.setLastTimeContacted(1700000000000L);
		// The two phones differ in their third argument, and only the second has a non-null last
		// argument, so the round trip must carry a list of two unlike entries.
		c.setPhoneList(list(new ContactPhoneBean(0, "5551234", 2, null), new ContactPhoneBean(0, "5550000", 0, "Boat")));
		c.setMailList(list(mail("ann@example.com")));
		c.setImList(list(new ContactImBean(0, "ann.lee", 3, null, 5, null)));
		c.setEventList(list(new ContactEventBean(0, "2001-02-03", 3, null)));
		c.setAccountList(list(account("ann@example.com")));
		c.setNickList(list(new ContactNicknameBean(0, "Annie", 1, null)));
		c.setNoteList(list(new ContactNoteBean(0, "met at work")));
		c.setOrgList(list(org("Acme")));
		c.setRelaList(list(new ContactRelationBean(0, "Bob", 14, null)));
		c.setStruNameList(list(name("Ann Lee")));
		c.setPostalList(list(postal("1 Main St")));
		c.setWebList(list(new ContactWebsiteBean(0, "http://ann.example", 1, null)));
		return c;
	}

	@Test
	public void contactSurvivesItsJsonRoundTrip() {
		ContactBean c = fullContact();
		// The copy is built from the JSON object alone, so any field that toJsonObject leaves out
		// makes the equality check below fail.
		ContactBean copy = new ContactBean(c.toJsonObject());

		assertTrue(copy.equals(true, c));
		assertEquals(2, copy.getPhoneList().size());
		assertArrayEquals(new byte[] { 1, 2, 3 }, copy.getPhoto());
	}

	@Test
	public void mergeAddsOnlyWhatIsNotHeldYet() {
		ContactBean a = new ContactBean();
		a.setDisplayName("Ann");
		a.setStruNameList(list(name("Ann")));
		// A name alone is no data.
		assertFalse(a.isDataItem());

		ContactBean b = new ContactBean();
		b.setDisplayName("Ann L.");
		b.setPhoto(new byte[] { 9 });
		b.setPhoneList(list(new ContactPhoneBean(0, "5551234", 2, null)));
		// a holds no phone at all, so nothing in it matches b.
		assertFalse(a.isSameItem(b));

		ContactBean c = new ContactBean();
		c.setDisplayName("Other");
		c.setPhoto(new byte[] { 8 });
		c.setPhoneList(list(new ContactPhoneBean(0, "5551234", 1, "work"), new ContactPhoneBean(0, "5559999", 2, null)));
		// An entry without a title is never added.
		c.setMailList(list(new ContactEmailBean(1)));
		// Names differ, the number matches.
		assertTrue(b.isSameItem(c));

		// Merge order matters: b comes first, so a takes b's photo {9} while it has none, and c's
		// photo {8} is not taken later. c's 5551234 counts as already held despite its other type
		// and label, so only 5559999 is added, giving 5551234, 5559999.
		a.addNoSameItem(b);
		a.addNoSameItem(c);
		assertTrue(a.isDataItem());
		// a now holds c's number 5551234, which is why the two match after the merge.
		assertTrue(a.isSameItem(c));
		assertEquals(Arrays.asList("5551234", "5559999"), titles(a.getPhoneList()));
		// After the merge a's mail list is empty rather than null.
		assertTrue(a.getMailList().isEmpty());
		assertArrayEquals(new byte[] { 9 }, a.getPhoto());
	}

	@Test
	public void sortComparatorOrdersEachList() {
		ContactBean c = new ContactBean();
		c.setPhoneList(pair(s -> new ContactPhoneBean(0, s, 2, null)));
		c.setMailList(pair(s -> mail(s)));
		c.setImList(pair(s -> new ContactImBean(0, s, 3, null, 5, null)));
		c.setNickList(pair(s -> new ContactNicknameBean(0, s, 1, null)));
		c.setNoteList(pair(s -> new ContactNoteBean(0, s)));
		c.setOrgList(pair(s -> org(s)));
		c.setEventList(pair(s -> new ContactEventBean(0, s, 3, null)));
		c.setRelaList(pair(s -> new ContactRelationBean(0, s, 14, null)));
		c.setStruNameList(pair(s -> name(s)));
		c.setPostalList(pair(s -> postal(s)));
		c.setWebList(pair(s -> new ContactWebsiteBean(0, s, 1, null)));
		c.setAccountList(pair(s -> account(s)));

		// One call sorts every list in place on the contact; the getters below read the results.
		c.sortComparator();

		// The account list is left out of this loop and checked on its own below.
		for (List<IBackupBean> l : Arrays.asList(c.getPhoneList(), c.getMailList(), c.getImList(), c.getNickList(), c.getNoteList(), c.getOrgList(),
				c.getEventList(), c.getRelaList(), c.getStruNameList(), c.getPostalList(), c.getWebList())) {
			assertEquals(Arrays.asList("a", "b"), titles(l));
		}
		// The account list is never sorted.
		assertEquals(Arrays.asList("b", "a"), titles(c.getAccountList()));
	}

	@Test
	public void parcelableBeansSurviveAParcel() {
		// Groups have no builder, so this one is set up by hand and later given id 14 through id.
		ContactGroupsBean groups = new ContactGroupsBean();
		groups.setTitle("Family");
		groups.setVisible(1);
		List<IBackupBean> beans = list(new ContactPhoneBean(1, "555", 2, "x"), id(2, mail("a@b.c")), new ContactImBean(3, "ann", 3, "l", 5, "p"),
				new ContactEventBean(4, "2001-02-03", 3, null), new ContactNicknameBean(5, "An", 1, null), new ContactNoteBean(6, "n"),
				id(7, org("Acme")), new ContactRelationBean(8, "Bob", 14, null), id(9, name("Ann")), id(10, postal("1 Main St")),
				new ContactWebsiteBean(11, "http://a", 1, null), id(12, account("ann")), new ContactGroupBean(13, 2), id(14, groups),
				new ContactPhotoBean(15, new byte[] { 1, 2 }));
		// Each bean gets its own parcel. writeParcelable stores the class name, so readParcelable
		// can recreate the right type through the test's class loader.
		for (IBackupBean bean : beans) {
			Parcel p = Parcel.obtain();
			p.writeParcelable((Parcelable) bean, 0);
			// Rewinds to the start before reading; otherwise the read begins past the data just
			// written.
			p.setDataPosition(0);
			IBackupBean copy = p.readParcelable(getClass().getClassLoader());
			// The parcel is recycled before the assertion, so it goes back even when the
			// comparison fails.
			p.recycle();
			// The simple class name is the failure message, so a failure shows which bean type did
			// not come back equal.
			assertTrue(bean.getClass().getSimpleName(), bean.equals(true, copy));
		}
	}

	/**
	 * Builds "b" before "a", so a sorted list reads a, b while an unsorted one stays b, a.
	 */
	private static List<IBackupBean> pair(Function<String, IBackupBean> make) {
		return list(make.apply("b"), make.apply("a"));
	}

	/**
	 * Collects getBTitle in list order; this is what the merge and sort tests compare.
	 */
	private static List<String> titles(List<IBackupBean> beans) {
		List<String> ret = new ArrayList<String>();
		for (IBackupBean b : beans) {
			ret.add(b.getBTitle());
		}
		return ret;
	}
}
