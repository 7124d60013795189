// Stand-in for a class of the outside vCard library the app was built with, which cannot be
// had here. Only its empty-text test is used.
package a_vcard.android.c;

public class j {

	/**
	 * True for null or "".
	 */
	public static boolean a(String s) {
		return s == null || s.length() == 0;
	}
}
