package com.selvavio.sa.base;

/** The video of a self-rendered ad: started, paused, finished, failed, and its progress. */
public interface SAVideoListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(int code, String message);

    void onVideoProgressUpdate(long millisUntilFinished, long totalDuration);
}
