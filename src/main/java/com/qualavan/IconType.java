package com.qualavan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Icons the SDK draws itself: each a plain solid shape.
 */
public enum IconType {
    BACK(Color.DKGRAY);

    private final int color;

    IconType(int color) {
        this.color = color;
    }

    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(24, 24, 20, paint);
        return bitmap;
    }
}
