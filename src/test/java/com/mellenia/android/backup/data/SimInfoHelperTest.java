package com.mellenia.android.backup.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import com.mellenia.android.backup.bean.SimInfoBean;
import com.mellenia.android.stubs.PhoneProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimInfoHelperTest {

	@Test
	public void simRowsLoadWithIdAndName() {
		PhoneProvider.install();
		Context ctx = RuntimeEnvironment.getApplication();
		SimInfoHelper helper = new SimInfoHelper();

		List<String> sims = new ArrayList<String>();
		try (Cursor c = helper.query(ctx)) {
			while (c.moveToNext()) {
				SimInfoBean bean = (SimInfoBean) helper.readBean(ctx, c);
				sims.add(bean.getId() + " " + bean.getSimId() + " " + bean.getBTitle());
			}
		}
		assertEquals(List.of("1 0 Work SIM", "2 1 Home SIM"), sims);
	}
}
