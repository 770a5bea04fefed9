package com.selvavio.open.api;

/** The video of a native ad: started, paused, finished, failed, and its progress. */
public interface StartsVideoListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(int code, String message);

    void onVideoProgressUpdate(long millisUntilFinished, long totalDuration);
}
