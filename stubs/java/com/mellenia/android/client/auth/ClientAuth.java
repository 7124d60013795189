// Stand-in for the sign-in client. It only keeps the three values it is given.
package com.mellenia.android.client.auth;

public class ClientAuth {
	private static String token = null;
	private static long appId = 0;
	private static String appKey = null;

	public static void init(String token, long appId, String appKey) {
		ClientAuth.token = token;
		ClientAuth.appId = appId;
		ClientAuth.appKey = appKey;
	}
}
