/*
 * Public entry point for a native ad: it creates a NativeAdLoader for the slot at construction and
 * forwards load, bidding load, token and destroy calls to it. A load fails through the listener
 * with INIT_FAIL when its readiness checks do not pass. Otherwise it runs directly on the main
 * thread or is posted as a task to AnimationHelper.handler.
 */
package cj.mobile.jt.core.nativead;

import android.content.Context;

import cj.mobile.jt.common.log.AdLogger;
import cj.mobile.jt.common.utils.AnimationHelper;
import cj.mobile.jt.core.JuTuiAdSdk;
import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.modle.AdError;
import cj.mobile.jt.core.modle.AdErrorCode;

public class JuTuiNativeAd {
    public final JuTuiNativeAdLoadListener listener;
    public final NativeAdLoader loader;

    public JuTuiNativeAd(Context ctx, JuTuiAdSlot slot, JuTuiNativeAdLoadListener l) {
        AdLogger.log("create native ad");
        listener = l;
        NativeAdLoader loaderObj = new NativeAdLoader();
        loader = loaderObj;
        // The loader is initialised for the slot during construction, before any load call can
        // reach it.
        loaderObj.init(ctx, slot);
    }

    public void destroy() {
        AdLogger.log("Destroying native ad");
        if (loader != null) {
            loader.destroy();
        }
    }

    public String getBiddingToken() {
        // Returns null while the loader is not ready, so callers must handle a missing token.
        if (loader == null || !loader.isReady()) return null;
        return loader.token();
    }

    /**
     * Unlike loadBiddingAd, this also requires SDK initialisation to be complete before the
     * loader's readiness is checked.
     */
    public void loadAd() {
        if (!JuTuiAdSdk.isInitComplete()) {
            if (listener != null) {
                listener.onAdLoadFail(new AdError.Builder().fromAdErrorCode(AdErrorCode.INIT_FAIL).build());
            }
            return;
        }
        if (!loader.isReady()) {
            if (listener != null) {
                listener.onAdLoadFail(new AdError.Builder().fromAdErrorCode(AdErrorCode.INIT_FAIL).build());
            }
            return;
        }
        AdLogger.log("Loading native ad");
        // Off the main thread the load is wrapped in LoadAdTask and posted, so the listener may be
        // called after this method returns.
        if (AnimationHelper.isMainThread()) {
            loader.load(listener);
        } else {
            LoadAdTask task = new LoadAdTask(this);
            AnimationHelper.handler.post(task);
        }
    }

    public void loadBiddingAd(String token) {
        if (loader == null || !loader.isReady()) {
            if (listener != null) {
                listener.onAdLoadFail(new AdError.Builder().fromAdErrorCode(AdErrorCode.INIT_FAIL).build());
            }
            return;
        }
        if (AnimationHelper.isMainThread()) {
            loader.loadBidding(token, listener);
        } else {
            LoadBiddingAdTask task = new LoadBiddingAdTask(this, token);
            AnimationHelper.handler.post(task);
        }
    }
}
