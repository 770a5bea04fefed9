package com.rennedex.core.safe;

import android.media.MediaPlayer;

import com.rennedex.base.middleware.ErrorReport;

/**
 * 安全的提供播放回调
 */

public class SafeOnPreparedListener implements MediaPlayer.OnPreparedListener {
	/**
	 * Subclasses override safeOnPrepared. Exceptions it throws are reported rather than propagated
	 * from the player's callback.
	 */
	@Override
	public final void onPrepared(MediaPlayer mp) {
		try {
			safeOnPrepared(mp);
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReport.onError(e);
		}
	}

	// meant to be overridden; the base version fails and gets reported
	public void safeOnPrepared(MediaPlayer mp) {
		throw null;
	}
}
