package com.rennedex.ad.nativ;

/**
 * What a media view tells its ad: the media is ready, seen, or failed.
 */
public interface MediaAdListener {
    void onDataLoaded(Object view);

    void onADExposure();

    void onAdRenderFail(String error, int code);
}
