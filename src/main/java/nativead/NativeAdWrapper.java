package nativead;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.elrinor.core.natives.BaseNativeAd;

/**
 * Hands a won BaseNativeAd to GroMore as a custom native ad and forwards its events.
 */
public class NativeAdWrapper extends MediationCustomNativeAd {
    private final BaseNativeAd<?> nativeAd;

    public NativeAdWrapper(Context context, BaseNativeAd<?> nativeAd) {
        this.nativeAd = nativeAd;
    }

    public View getExpressView() {
        return nativeAd.getAdView();
    }

    public void onAdShown() {
        callAdShow();
    }

    public void onAdClicked() {
        callAdClick();
    }

    public void onAdDismissed() {
        callDislikeSelected(0, "关闭");
    }

    @Override
    public void onDestroy() {
        nativeAd.destroy();
    }
}
