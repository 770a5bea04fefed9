package com.obverex.common;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap for the backdrop behind an ad image, by scaling it down and back up.
 */
public final class BitmapBlurrer {
    public static Bitmap blur(Context context, Bitmap source) {
        int w = Math.max(1, source.getWidth() / 16);
        int h = Math.max(1, source.getHeight() / 16);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
