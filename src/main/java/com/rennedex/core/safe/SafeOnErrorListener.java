package com.rennedex.core.safe;

import android.media.MediaPlayer;

import com.rennedex.base.middleware.ErrorReport;

/**
 * 安全的提供播放回调
 */

public class SafeOnErrorListener implements MediaPlayer.OnErrorListener {
	/**
	 * This catches Throwable, unlike the other listeners. Any failure makes it report false, the
	 * same as an unhandled error.
	 */
	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		try {
			return safeOnError(mp, what, extra);
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReport.onError(e);
		}
		// Reached only after a caught failure, so a failing override counts as not handled.
		return false;
	}

	// meant to be overridden; the base version fails and gets reported
	public boolean safeOnError(MediaPlayer mp, int what, int extra) {
		throw null;
	}
}
