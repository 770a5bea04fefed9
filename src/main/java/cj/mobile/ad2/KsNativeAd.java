package cj.mobile.ad2;

import android.content.Context;
import android.view.View;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdReporter;
import cj.mobile.listener.CJNativeExpressListener;

/**
 * The "ks" network's native express load. Its SDK is not in this build and nothing starts the network
 * (CJNativeExpress skips "ks" until it has started), so a load reports no fill.
 */
public class KsNativeAd {
    public KsNativeAd setBidding(boolean bidding) {
        return this;
    }

    public KsNativeAd setDiscountRate(int discountRate) {
        return this;
    }

    public KsNativeAd setEcpm(int ecpm) {
        return this;
    }

    public KsNativeAd setExtraFlag(boolean extraFlag) {
        return this;
    }

    public KsNativeAd setToken(String token) {
        return this;
    }

    public void loadNativeExpress(final Context context, final String appId, final String sceneId, final String posId, int width, int height, int mode, CJNativeExpressListener listener, AdCallback callback) {
        AdReporter.reportError("ks", posId, sceneId, "no sdk");
        callback.onError("ks", posId);
    }

    public View getExpressView() {
        return null;
    }

    public void sendWinNotice(int price) {
    }

    public void sendLossNotice(int price, String winner) {
    }

    public void destroy() {
    }
}
