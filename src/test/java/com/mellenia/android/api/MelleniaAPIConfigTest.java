package com.mellenia.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.mellenia.android.api.parse.MelleniaServerParseAPI;
import com.mellenia.android.http.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MelleniaAPIConfigTest {

	@Test
	public void serverInfoRoundTripsThroughThePreferences() {
		Context ctx = RuntimeEnvironment.getApplication();
		MelleniaAPIConfig.initPref(ctx);
		assertNull(MelleniaServerParseAPI.getServerInfo(MelleniaAPIConfig.getInstance().getServerInfo(), false));

		MelleniaAPIConfig.getInstance().setServerInfo("{\"date\":1700000000000}");
		MelleniaAPIConfig.initPref(ctx);
		String json = MelleniaAPIConfig.getInstance().getServerInfo();
		assertEquals(1700000000000L, MelleniaServerParseAPI.getServerInfo(json, false).getDate());

		assertNull(MelleniaServerParseAPI.getServerInfo("", false));
		assertNull(MelleniaServerParseAPI.getServerInfo("{\"date\":", false));
	}

	@Test
	public void aDateParsesOnlyInItsFormat() {
		Date date = DateUtils.getDateByFormat("19850412", "yyyyMMdd");
		assertEquals("1985-04-12", DateUtils.getStringByFormat(date.getTime(), DateUtils.dateFormatYMD));
		assertNull(DateUtils.getDateByFormat("1985-04-12", "yyyyMMdd"));
	}
}
