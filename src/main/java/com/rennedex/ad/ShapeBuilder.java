/*
 * A runnable that puts the given bitmap on the given image view when it runs, so the view update
 * can be handed to whichever thread runs it.
 */
package com.rennedex.ad;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.rennedex.core.safe.SafeRunnable;

public class ShapeBuilder extends SafeRunnable {
    public final ImageView imageView;
    public final Bitmap bitmap;

    public ShapeBuilder(AdController adController, ImageView imageView, Bitmap bitmap) {
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void safeRun() {
        imageView.setImageBitmap(bitmap);
    }
}
