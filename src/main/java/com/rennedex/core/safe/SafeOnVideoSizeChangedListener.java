/*
 * MediaPlayer video-size callback base: the final onVideoSizeChanged forwards player, width and
 * height to safeOnVideoSizeChanged, empty by default, and prints and reports any Exception instead
 * of rethrowing it.
 */
package com.rennedex.core.safe;

import android.media.MediaPlayer;

import com.rennedex.base.middleware.ErrorReport;

/**
 * 安全的提供播放回调
 */

public class SafeOnVideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
	@Override
	public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		try {
			safeOnVideoSizeChanged(mp, width, height);
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReport.onError(e);
		}
	}

	public void safeOnVideoSizeChanged(MediaPlayer mp, int width, int height) {

	}
}
