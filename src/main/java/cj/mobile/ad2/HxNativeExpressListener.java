package cj.mobile.ad2;

import android.content.Context;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.listener.CJNativeExpressListener;

import com.hxad.sdk.ad.nativead.HXNativeAd;
import com.hxad.sdk.model.HXErrorInfo;

/**
 * Load callbacks of an HX template ad: once loaded it is rendered, and HxNativeInteractionListener
 * decides the fill against the timeout through the adapter's handled flag.
 */
public class HxNativeExpressListener implements HXNativeAd.NativeAdLoadListener {
    public final HxAdapter adapter;
    public final AdCallback callback;
    public final String posId;
    public final Context context;
    public final String sceneId;
    public final String slotId;
    public final CJNativeExpressListener listener;

    public HxNativeExpressListener(HxAdapter adapter, AdCallback callback, String posId, Context context, String sceneId, String slotId, CJNativeExpressListener listener) {
        this.adapter = adapter;
        this.callback = callback;
        this.posId = posId;
        this.context = context;
        this.sceneId = sceneId;
        this.slotId = slotId;
        this.listener = listener;
    }

    @Override
    public void onAdLoadSucceed() {
        HXNativeAd nativeAd = HxAdapter.getNativeAd(adapter);
        nativeAd.setInteractionListener(new HxNativeInteractionListener(this));
        nativeAd.render();
    }

    @Override
    public void onAdLoadFailed(HXErrorInfo errorInfo) {
        if (HxAdapter.isHandled(adapter)) {
            return;
        }
        HxAdapter.setHandled(adapter, true);
        AdReporter.reportError("hx", posId, slotId, errorInfo.getCode());
        AdLogger.log(HxAdapter.getAdType(adapter), "hx-" + errorInfo.getCode() + "---" + errorInfo.getMessage());
        if (callback != null) {
            callback.onError("hx", posId);
        }
    }
}
