/*
 * Turns the ad SDK's native load result for one TkAdLoader request into a single success or error
 * on the AdCallback. It shares the loader's finished flag with the loader's timeout handler, so
 * whichever of load, failure or timeout comes first is reported and the later ones return early.
 * On success it applies the bidding floor and the deduction to loader.ecpm. It then attaches event
 * and dislike listeners that read back through this object and renders the ad into a new
 * ATNativeAdView, which getNativeView returns.
 */
package cj.mobile.ad2;

import android.content.Context;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.listener.CJNativeExpressListener;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;

public class NativeAdLoadListener implements ATNativeNetworkListener {

    public final TkAdLoader loader;
    public final String slotId;
    public final String posId;
    public final AdCallback callback;
    public final CJNativeExpressListener listener;
    public final Context context;
    public final String appId;

    public NativeAdLoadListener(TkAdLoader loader, String slotId, String posId, AdCallback callback, CJNativeExpressListener listener, Context context, String appId) {
        this.loader = loader;
        this.slotId = slotId;
        this.posId = posId;
        this.callback = callback;
        this.listener = listener;
        this.context = context;
        this.appId = appId;
    }

    @Override
    public void onNativeAdLoaded() {
        // This check and the flag set on the next line make the first outcome win; a handler
        // timeout that fires later sees finished and returns.
        if (loader.finished) {
            return;
        }
        loader.finished = true;
        loader.nativeAd = loader.nativeLoader.getNativeAd();

        // The SDK can signal success and still return no ad from getNativeAd; that case is
        // reported as a failure with its own reason.
        if (loader.nativeAd == null) {
            AdLogger.log(loader.adType, "tk-" + slotId + "-nativeAd=null");
            AdReporter.reportFail("tk", slotId, posId, "nativeAd=null");
            if (callback != null) {
                callback.onError("tk", slotId);
            }
            return;
        }
        // If a bidding load has no ad info, the configured floor stays as the price. Example: with
        // a floor of 300, a bid of 250.7 cents casts to 250 and is rejected, while a bid of 480
        // replaces the floor.
        if (loader.bidding && loader.nativeAd.getAdInfo() != null) {

            int eCpm = (int) loader.nativeAd.getAdInfo().getEcpm(ATAdConst.CURRENCY.RMB_CENT);//获取bidding ad成交价 ,单位 “分”。

            if (eCpm < loader.ecpm) {
                AdReporter.reportFail("tk", slotId, posId, "bidding-eCpm<后台设定");
                AdLogger.log(loader.adType, "tk-" + slotId + "-bidding-eCpm<后台设定");

                if (callback != null) {
                    callback.onError("tk", slotId);
                }
                return;
            }
            loader.ecpm = eCpm;
        }
        // deductRate is in parts of 10000. A price of 480 with a rate of 1500 becomes (int)(480 *
        // 0.85) = 408, and that is the value passed to onSuccess and to later show and click
        // reports.
        loader.ecpm = (int) (loader.ecpm * ((10000 - loader.deductRate) / 10000.0));

        AdReporter.reportLoaded("tk", loader.ecpm, loader.deductRate, slotId, posId, "", "");

        // The listeners are attached after the price is final, so the reports they send use the
        // deducted ecpm.
        loader.nativeAd.setNativeEventListener( new NativeAdEventListener(this));


        loader.nativeAd.setDislikeCallbackListener( new NativeAdDislikeListener(this));

        // nativeAdView is assigned only here, so it keeps its earlier value, or null, until a
        // native load succeeds.
        loader.nativeAdView = new ATNativeAdView(context);
        loader.nativeAd.renderAdContainer(loader.nativeAdView, null);


        loader.nativeAd.prepare(loader.nativeAdView, null);

        if (callback != null) {
            callback.onSuccess("tk", slotId, loader.ecpm);
        }

    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {

        // A failure that arrives after a success or a timeout is dropped and not reported.
        if (loader.finished) {
            return;
        }
        loader.finished = true;
        AdLogger.log(loader.adType, "tk-" + slotId + "-" + adError.getCode() + "-" + adError.getDesc());
        AdReporter.reportFail("tk", slotId, posId, adError.getCode());
        if (callback != null) {
            callback.onError("tk", slotId);
        }
    }
}
