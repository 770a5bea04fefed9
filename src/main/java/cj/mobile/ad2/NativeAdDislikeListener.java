/*
 * Forwards a native ad's close-button click to the caller's express listener as onClose with the
 * ad view. It reaches that listener through the NativeAdLoadListener it was built with, and
 * reports nothing.
 */
package cj.mobile.ad2;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;

public class NativeAdDislikeListener extends ATNativeDislikeListener {

    public final NativeAdLoadListener loadListener;

    public NativeAdDislikeListener(NativeAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo) {
        if (loadListener.listener != null) {
            loadListener.listener.onClose(view);
        }
    }
}
