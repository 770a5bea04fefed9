/*
 * Callbacks fired when the screen enters fullscreen and when it returns to normal.
 */
package com.qualavan;

public interface FullscreenListener {
    void onScreenFullscreen();
    void onScreenNormal();
}
