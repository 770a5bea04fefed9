package com.qualavan;

/**
 * The size of a banner ad in dp.
 */
public class AdListener2 {
    public static final AdListener2 SIZE_320_50 = new AdListener2(320, 50);

    public final int width;
    public final int height;

    public AdListener2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
