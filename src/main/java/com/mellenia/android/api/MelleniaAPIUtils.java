package com.mellenia.android.api;

/**
 * Holder of the API's shared definitions.
 */
public class MelleniaAPIUtils {

	/**
	 * Implemented by classes that use the API's definitions; it declares none of its own.
	 */
	public interface Defs {
	}
}
