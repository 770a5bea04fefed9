/*
 * Stand-in for the HX ad SDK (com.hxad.sdk), which no registry serves. Ad service: it is not rebuilt.
 * A request with a space id loads one plain placeholder ad (a solid view) once the SDK is started,
 * and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.hxad.sdk.ad.nativead.inner;

import android.view.View;

import com.hxad.sdk.model.HXErrorInfo;

public abstract class HXNativeAdInteractionListener {
    public abstract void onRenderSuccess(View view, float width, float height);

    public abstract void onRenderFail(HXErrorInfo errorInfo);

    public abstract void onAdExposed();

    public abstract void onAdExposedFailed();

    public abstract void onAdClicked();

    public abstract void onAdClosed();
}
