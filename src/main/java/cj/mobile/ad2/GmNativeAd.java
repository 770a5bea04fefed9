package cj.mobile.ad2;

import android.content.Context;
import android.view.View;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AppConfig;
import cj.mobile.listener.CJNativeExpressListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/** A CSJ native express ad, loaded as "gm" through its GroMore mediation or else as "csj". */
public class GmNativeAd {
    public TTNativeExpressAd expressAd;
    public View expressView;
    public boolean bidding;
    public int discountRate;
    public int ecpm;

    public GmNativeAd setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }

    public GmNativeAd setDiscountRate(int discountRate) {
        this.discountRate = discountRate;
        return this;
    }

    public GmNativeAd setEcpm(int ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    public View getExpressView() {
        return expressView;
    }

    public void loadNativeExpress(final Context context, final String sceneId, final String appId, int width, int height, int mode,
                                  final String posId, final CJNativeExpressListener listener, final AdCallback callback) {
        final String platform = AppConfig.isLoaded ? "gm" : "csj";
        AdReporter.reportRequest(platform, posId, sceneId);
        AdSlot slot = new AdSlot.Builder().setCodeId(posId).setAdCount(1).setExpressViewAcceptedSize(width, height).build();
        TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdReporter.reportError(platform, posId, sceneId, code);
                callback.onError(platform, posId);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                expressAd = ads.get(0);
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        listener.onClick(view);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        listener.onShow(view);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        AdReporter.reportError(platform, posId, sceneId, code);
                        callback.onError(platform, posId);
                    }

                    @Override
                    public void onRenderSuccess(View view, float w, float h) {
                        expressView = view;
                        ecpm = (int) (ecpm * ((10000.0 - discountRate) / 10000.0));
                        AdReporter.reportFill(platform, ecpm, discountRate, posId, sceneId, "", "");
                        callback.onSuccess(platform, posId, ecpm);
                    }

                    @Override
                    public void onAdDismiss() {
                        listener.onClose(expressView);
                    }
                });
                expressAd.render();
            }
        });
    }

    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
