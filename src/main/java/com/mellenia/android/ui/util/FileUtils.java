/*
 * Joins a directory and a file name into an absolute path.
 */
package com.mellenia.android.ui.util;

import java.io.File;

public class FileUtils {

	public static String getFilePath(String dir, String fileName) {
		return new File(dir, fileName).getAbsolutePath();
	}
}
