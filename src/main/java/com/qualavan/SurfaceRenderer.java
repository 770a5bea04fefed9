package com.qualavan;

/**
 * Draws a video into the surface that a TextureCallback hands out.
 */
public interface SurfaceRenderer {
}
