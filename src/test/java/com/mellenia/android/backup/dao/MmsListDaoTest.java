package com.mellenia.android.backup.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;

import com.mellenia.android.backup.bean.MmsBean;
import com.mellenia.android.stubs.PhoneProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MmsListDaoTest {
	private Context ctx;

	@Before
	public void setUp() {
		PhoneProvider.install();
		ctx = RuntimeEnvironment.getApplication();
	}

	private Cursor thread1() {
		return ctx.getContentResolver().query(MmsListDao.CONTENT_URI, null, "thread_id = ?", new String[] {"1"}, "date ASC");
	}

	@Test
	public void anMmsLoadsWithItsTextAndIsDeletedByItsUri() {
		BackupDao dao = new MmsListDao();
		try (Cursor c = thread1()) {
			c.moveToFirst();
			MmsBean first = (MmsBean) dao.getBean(ctx, c);
			assertEquals(1, first.getId());
			assertEquals(1, first.thread_id);
			assertEquals(1700100000L, first.date);
			assertEquals(1, first.msg_box);
			assertEquals("Holiday photos", first.sub);
			assertEquals("Pictures from the beach", first.text);

			c.moveToNext();
			MmsBean second = (MmsBean) dao.getBean(ctx, c);
			assertNull(second.sub);
			assertEquals(2, second.msg_box);
			assertEquals("Lovely, thanks", second.text);
		}

		BackupDao mmsDao = new MmsDao();
		mmsDao.delete(ctx, mmsDao.getUri(ctx, 2));

		try (Cursor c = thread1()) {
			assertEquals(2, c.getCount());
			c.moveToPosition(1);
			assertEquals(3, dao.getBean(ctx, c).getId());
		}
	}
}
