/*
 * Queues tasks on one shared thread, so each runs only after the earlier ones finish, in the order
 * they were submitted.
 */
package com.mellenia.android.api;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's background work, one task at a time, on a single worker thread.
 */
public class MelleniaAPI {
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static void runTask(Runnable task) {
		executor.execute(task);
	}
}
