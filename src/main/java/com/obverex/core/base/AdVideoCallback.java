package com.obverex.core.base;

/** What happens to an ad's video. */
public interface AdVideoCallback {
    void onVideoStart();

    void onVideoPause();

    void onVideoReplay();

    void onVideoSkip();

    void onVideoComplete();

    void onVideoError();

    void onProgressTick(long progress);
}
