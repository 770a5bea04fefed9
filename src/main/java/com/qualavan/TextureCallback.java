/*
 * Receives events from a texture-backed surface: availability, destruction and texture updates,
 * size and layout changes, playback progress and state, and release. It also supplies the
 * SurfaceRenderer.
 */
package com.qualavan;

import android.graphics.SurfaceTexture;

public interface TextureCallback {
    public void onSurfaceAvailable();

    void onSizeChanged(int width, int height);

    void onProgressChanged(int current, int duration);

    void onStateChanged(int state);

    void onSurfaceDestroyed();

    void onLayoutChanged(int width, int height);

    SurfaceRenderer getRenderer();

    void onTextureUpdated(SurfaceTexture surface);


    void onRelease();
}
