package com.rennedex.ad.nativ;

/**
 * Preparation of a media view's video.
 */
public interface PreparedStartPlayListener {
    void onPreparedStartPlay(int type, int eventCode, boolean success);

    void onStartDownload();

    void onPrepareError(int code, String msg);
}
