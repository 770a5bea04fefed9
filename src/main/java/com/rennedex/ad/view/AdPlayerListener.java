package com.rennedex.ad.view;

import android.media.MediaPlayer;

/**
 * Result of preparing an ad video (see CacheStateHelper).
 */
public interface AdPlayerListener {
    void onSuccess(MediaPlayer mediaPlayer, boolean autoPlay);

    void onTimeout();

    void onPrepareError(int code, String msg);

    void onStartDownload();
}
