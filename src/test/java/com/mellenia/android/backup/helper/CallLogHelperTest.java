package com.mellenia.android.backup.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog.Calls;

import com.mellenia.android.backup.bean.CalllogBean;
import com.mellenia.android.stubs.PhoneProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallLogHelperTest {
	private Context ctx;
	private final CallLogHelper helper = new CallLogHelper();

	@Before
	public void setUp() {
		PhoneProvider.install();
		ctx = RuntimeEnvironment.getApplication();
	}

	private List<CalllogBean> calls() {
		List<CalllogBean> list = new ArrayList<CalllogBean>();
		try (Cursor c = ctx.getContentResolver().query(Calls.CONTENT_URI, null, null, null, "date DESC")) {
			while (c.moveToNext()) {
				list.add((CalllogBean) helper.createBean(ctx, c));
			}
		}
		return list;
	}

	@Test
	public void callLogRowsBecomeBeansWithEveryColumn() {
		List<CalllogBean> calls = calls();
		long[] ids = new long[calls.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = calls.get(i).getId();
		}
		assertEquals("[5, 4, 3, 2, 1]", Arrays.toString(ids));

		CalllogBean bob = calls.get(3);
		assertEquals("5550102", bob.getNumber());
		assertEquals("Bob Chen", bob.getCachedname());
		assertEquals(1700000600000L, bob.getDate());
		assertEquals(Calls.INCOMING_TYPE, bob.getType());
		assertEquals(42, bob.getDuration());
		assertEquals(1, bob.getNews());
		assertEquals(0, bob.getCachednumbertype());
		assertEquals("Desk", bob.getCachednumberlabel());
		assertEquals(1, bob.getSimid());
		assertEquals(1, bob.getMissedCount());
		assertEquals(1, bob.getIsRead());
		assertEquals("Shelbyville", bob.getGeocodedLocation());
		assertEquals(Calls.MISSED_TYPE, calls.get(1).getType());
		assertEquals(2, calls.get(1).getMissedCount());
	}

	@Test
	public void deletingANumberRemovesAllAndOnlyItsCalls() {
		helper.deleteByNumber(ctx, "5550101");

		List<String> numbers = new ArrayList<String>();
		for (CalllogBean bean : calls()) {
			numbers.add(bean.getNumber());
		}
		assertEquals(List.of("5550177", "5550102"), numbers);
	}
}
