/*
 * init builds the singleton, whose constructor creates the folder and records its absolute path
 * for getSaveDir.
 */
package com.mellenia.android.backup.config;

import android.content.Context;

import java.io.File;

/**
 * Where the app saves its files: the folder "backup" under the app's files dir.
 */
public class BackupConfig {
	private static BackupConfig instance = null;

	private final String saveDir;

	private BackupConfig(Context ctx) {
		File dir = new File(ctx.getFilesDir(), "backup");
		dir.mkdirs();
		saveDir = dir.getAbsolutePath();
	}

	/**
	 * Makes the save dir when it is missing.
	 */
	public static void init(Context ctx) {
		// Each call replaces the instance and reruns mkdirs, which leaves an existing folder
		// untouched.
		instance = new BackupConfig(ctx);
	}

	/**
	 * Null until init has run.
	 */
	public static BackupConfig getInstance() {
		return instance;
	}

	public String getSaveDir() {
		return saveDir;
	}
}
