/*
 * Keeps a context from init until release in a static field.
 */
package com.mellenia.android.backup.bean.message;

import android.content.Context;

/**
 * The message screens' cache: init opens it with the app's context, release lets it go.
 */
public class MessageCache {
	private static Context context = null;

	public static void init(Context ctx) {
		// Storing the application context rather than ctx keeps a passed activity collectable.
		context = ctx.getApplicationContext();
	}

	public static void release() {
		context = null;
	}
}
