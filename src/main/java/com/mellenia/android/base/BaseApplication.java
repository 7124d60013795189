/*
 * Keeps the running application in a static field set in onCreate so code without a context can
 * reach it, and stores server info handed to it.
 */
package com.mellenia.android.base;

import android.app.Application;

import com.mellenia.android.api.bean.ServerInfoBean;

public class BaseApplication extends Application {
	private static BaseApplication application = null;

	private ServerInfoBean serverInfo = null;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
	}

	public static BaseApplication getApplication() {
		// Null until onCreate has run.
		return application;
	}

	public void setServerInfo(ServerInfoBean serverInfo) {
		this.serverInfo = serverInfo;
	}
}
