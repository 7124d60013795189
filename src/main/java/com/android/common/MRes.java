/*
 * getResId returns 0 for a name it cannot find, and the two getters turn that 0 into null instead
 * of passing it on to a lookup that would throw.
 */
package com.android.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks the app's resources up by type and name in the app's own package.
 */
public class MRes {

	public static int getResId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static String getRString(Context context, String name) {
		int id = getResId(context, "string", name);
		return id != 0 ? context.getString(id) : null;
	}

	public static Drawable getResDraw(Context context, String name) {
		int id = getResId(context, "drawable", name);
		// The drawable is loaded with the context's theme, so themed attributes resolve for that
		// context.
		return id != 0 ? context.getResources().getDrawable(id, context.getTheme()) : null;
	}
}
