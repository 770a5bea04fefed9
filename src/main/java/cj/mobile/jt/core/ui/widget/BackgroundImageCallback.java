/*
 * Receives the result of an image load and, on success, installs the bitmap as the background of a
 * given frame view; a failure is only logged with the requested address, and raw bytes are
 * ignored.
 */
package cj.mobile.jt.core.ui.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;

import cj.mobile.jt.common.log.AdLogger;
import cj.mobile.jt.common.utils.ImageLoadCallback;

public final class BackgroundImageCallback implements ImageLoadCallback {
    public final SecondConfirmLayout layout;
    public final FrameLayout backgroundView;
    public final String imageUrl;

    public BackgroundImageCallback(SecondConfirmLayout layout, FrameLayout backgroundView, String imageUrl) {
        this.layout = layout;
        this.backgroundView = backgroundView;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap leaves the view's existing background in place; the layout's resources
        // give the drawable its display density.
        if (bitmap != null) {
            backgroundView.setBackground(new BitmapDrawable(layout.getResources(), bitmap));
        }
    }

    @Override
    public final void onLoadFailed(Exception exception) {
        AdLogger.error("Failed to load background image: " + imageUrl);
    }

    @Override
    public final void onBytesLoaded(byte[] bytes) {
    }
}
