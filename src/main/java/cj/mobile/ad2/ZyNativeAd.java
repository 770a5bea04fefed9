package cj.mobile.ad2;

import android.content.Context;
import android.view.View;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdReporter;
import cj.mobile.listener.CJNativeExpressListener;

/**
 * The "zy" network's native express load. Its SDK is not in this build and nothing starts the network
 * (CJNativeExpress skips "zy" until it has started), so a load reports no fill.
 */
public class ZyNativeAd {
    public ZyNativeAd setBidding(boolean bidding) {
        return this;
    }

    public ZyNativeAd setDiscountRate(int discountRate) {
        return this;
    }

    public ZyNativeAd setEcpm(int ecpm) {
        return this;
    }

    public void loadNativeExpress(final Context context, final String appId, final String posId, final String sceneId, int width, int height, CJNativeExpressListener listener, AdCallback callback) {
        AdReporter.reportError("zy", posId, sceneId, "no sdk");
        callback.onError("zy", posId);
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
