package com.qualavan;

/**
 * The size of a banner ad in dp.
 */
public class AdListener {
    public static final AdListener SIZE_320_50 = new AdListener(320, 50);

    public final int width;
    public final int height;

    public AdListener(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
