package com.rennedex.core.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK worker threads.
 */
public class ThreadPoolHelper {
	public static final ExecutorService executorService = Executors.newCachedThreadPool();

	public static class Holder {
		public static final ThreadPoolHelper instance = new ThreadPoolHelper();
	}

	/**
	 * @return false when the pool does not take the task
	 */
	public boolean submit(Runnable task) {
		try {
			executorService.execute(task);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
