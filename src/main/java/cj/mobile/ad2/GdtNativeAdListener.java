/*
 * Handles the result of a native ad request and writes it into a GdtAdLoader's state through
 * static accessors: a reported-once flag, the ad data, the bid price and the discount rate. On
 * success it stores the first ad and, when bidding, checks that ad against the floor. It then
 * prices the ad after the deduction, attaches a GdtNativeAdEventListener built from this object,
 * and reports through the AdCallback. A no-ad result reports an error instead.
 */
package cj.mobile.ad2;

import android.content.Context;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.listener.CJSplashListener;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtNativeAdListener implements NativeADUnifiedListener {

    public final GdtAdLoader loader;
    public final String posId;
    public final String requestId;
    public final AdCallback callback;
    public final Context context;
    public final String cjPosId;
    public final CJSplashListener splashListener;

    public GdtNativeAdListener(GdtAdLoader loader, String posId, String requestId, AdCallback callback, Context context, String cjPosId, CJSplashListener splashListener) {
        this.loader = loader;
        this.posId = posId;
        this.requestId = requestId;
        this.callback = callback;
        this.context = context;
        this.cjPosId = cjPosId;
        this.splashListener = splashListener;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // The reported flag lives on the loader, so whichever of onADLoaded or onNoAD runs first
        // wins and any later callback for that loader is ignored.
        if (GdtAdLoader.isResultReported(loader)) {
            return;
        }
        GdtAdLoader.setResultReported(loader, true);

        // Only the first ad in the list is used; any others are dropped.
        GdtAdLoader.setNativeAdData(loader, list.get(0));

        if (GdtAdLoader.getNativeAdData(loader) == null) {
            AdReporter.reportError("gdt", posId, requestId, "ad=null");
            AdLogger.log(GdtAdLoader.getAdType(loader), "gdt-" + posId + "-ad=null");
            if (callback != null) {
                callback.onError("gdt", posId);
            }
            return;
        }
        // When bidding, the loader's bid price is the floor. An ad ECPM of 900 under a floor of
        // 1000 is rejected; otherwise the ad's ECPM replaces the floor.
        if (GdtAdLoader.isBidding(loader)) {
            if (GdtAdLoader.getNativeAdData(loader).getECPM() < GdtAdLoader.getBidPrice(loader)) {
                AdReporter.reportError("gdt", posId, requestId, "bidding-eCpm<后台设定");
                AdLogger.log(GdtAdLoader.getAdType(loader), "gdt-" + posId + "-bidding-eCpm<后台设定");
                if (callback != null) {
                    callback.onError("gdt", posId);
                }
                return;
            }
            GdtAdLoader.setBidPrice(loader, GdtAdLoader.getNativeAdData(loader).getECPM());
        }
        // Apply the configured deduction (in units of 1/10000) to the price
        GdtAdLoader.setBidPrice(loader, (int) (GdtAdLoader.getBidPrice(loader) * ((10000 - GdtAdLoader.getDiscountRate(loader)) / 10000.0)));
        // Example: ECPM 1000 with a discount rate of 300 gives (int)(1000 * 0.97) = 970. That
        // deducted value is reported and passed to onSuccess.
        AdReporter.reportLoadSuccess("gdt", GdtAdLoader.getBidPrice(loader), GdtAdLoader.getDiscountRate(loader), posId, requestId, "", "");
        // Event handling is attached before success is announced, and it gets this object for
        // access to posId, requestId and the listeners.
        GdtAdLoader.getNativeAdData(loader).setNativeAdEventListener(new GdtNativeAdEventListener(this));
        if (callback != null) {
            callback.onSuccess("gdt", posId, GdtAdLoader.getBidPrice(loader));
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (GdtAdLoader.isResultReported(loader)) {
            return;
        }
        GdtAdLoader.setResultReported(loader, true);

        // The SDK error code is reported, and the log line also records the error message.
        AdReporter.reportError("gdt", posId, requestId, adError.getErrorCode());
        AdLogger.log(GdtAdLoader.getAdType(loader), "gdt-" + posId + adError.getErrorCode() + "---" + adError.getErrorMsg());
        if (callback != null) {
            callback.onError("gdt", posId);
        }
    }
}
