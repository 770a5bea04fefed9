package com.rennedex.core.safe;

import android.media.MediaPlayer;

import com.rennedex.base.middleware.ErrorReport;

/**
 * 安全的提供播放回调
 */

public class SafeOnCompletionListener implements MediaPlayer.OnCompletionListener {
	/**
	 * Subclasses override safeOnCompletion. Exceptions it throws are reported, so the player's
	 * callback always returns normally.
	 */
	@Override
	public final void onCompletion(MediaPlayer mp) {
		try {
			safeOnCompletion(mp);
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReport.onError(e);
		}
	}

	// meant to be overridden; the base version fails and gets reported
	public void safeOnCompletion(MediaPlayer mp) {
		throw null;
	}

}
