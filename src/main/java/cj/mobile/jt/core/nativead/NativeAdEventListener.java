package cj.mobile.jt.core.nativead;

import cj.mobile.jt.core.modle.AdError;

/** Hears a bound native ad: exposed, clicked, closed, or not shown. */
public interface NativeAdEventListener {
    void onAdExposed();

    void onAdClicked();

    void onAdClose();

    void onShowError(AdError error);
}
