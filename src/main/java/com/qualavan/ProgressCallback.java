/*
 * Reports playback progress with a time value and, separately, a PlayState result.
 */
package com.qualavan;

public interface ProgressCallback {
    void onProgress(long progress, long currentTime);
    void onResult(PlayState ret);
}
