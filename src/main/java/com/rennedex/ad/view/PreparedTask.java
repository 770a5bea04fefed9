package com.rennedex.ad.view;

import android.media.MediaPlayer;

import com.rennedex.core.safe.SafeRunnable;

/**
 * A video prepared from a whole file or a plain url counts as fully cached.
 */
public class PreparedTask extends SafeRunnable {
    public final CacheStateHelper cacheStateHelper;
    public final MediaPlayer mediaPlayer;

    public PreparedTask(CacheStateHelper cacheStateHelper, MediaPlayer mediaPlayer) {
        this.cacheStateHelper = cacheStateHelper;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void safeRun() {
        cacheStateHelper.percent[0] = 100;
        cacheStateHelper.onPrepared(mediaPlayer);
    }
}
