package com.rennedex.core.timeout;

import com.rennedex.core.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Hands a download result on once: a positive timeout ends the fetch with a failure, and
 * whatever comes after the first result is dropped.
 */
public class TimeoutFetchCallback<T extends StringUtils.DownloadCallback> implements StringUtils.DownloadCallback {
	private T callback;
	private final boolean quietStart;

	public TimeoutFetchCallback(long timeout, T callback, boolean quietStart) {
		this.callback = callback;
		this.quietStart = quietStart;
		if (timeout > 0) {
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					onFailure(-2, "fetch timeout");
				}
			}, timeout);
		}
	}

	private synchronized T take() {
		T c = callback;
		callback = null;
		return c;
	}

	@Override
	public void onFileReady(String url, Object file, boolean cached) {
		T c = take();
		if (c != null) {
			c.onFileReady(url, file, cached);
		}
	}

	@Override
	public void onStartDownload() {
		T c = callback;
		if (c != null && !quietStart) {
			c.onStartDownload();
		}
	}

	@Override
	public void onFailure(int code, String msg) {
		T c = take();
		if (c != null) {
			c.onFailure(code, msg);
		}
	}
}
