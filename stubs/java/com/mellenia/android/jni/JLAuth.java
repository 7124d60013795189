// Stand-in for the native library that holds the app's sign-in token and key. The library hides
// them, so this stand-in has none: both return null and no key is made.
package com.mellenia.android.jni;

public class JLAuth {

	public static String token() {
		return null;
	}

	public static String appKey() {
		return null;
	}
}
