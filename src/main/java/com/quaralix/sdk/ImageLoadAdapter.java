/*
 * Turns an image load outcome into a readiness number: 100 on success, with the bitmap ignored,
 * and 0 on failure, so only a loaded image passes BaseAd's above-99 check.
 */
package com.quaralix.sdk;

import android.graphics.Bitmap;

import com.quaralix.sdk.base.image.ImageCallback;

public final class ImageLoadAdapter implements ImageCallback {
    public final SuccessCallback callback;

    @Override
    public final void onFailure(int code, String msg) {
        this.callback.onSuccess(0);
    }

    @Override
    public final void onSuccess(Object data) {
        Bitmap result = (Bitmap) data;
        this.callback.onSuccess(100);
    }

    public ImageLoadAdapter(SuccessCallback callback) {
        this.callback = callback;
    }
}
