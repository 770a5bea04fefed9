/*
 * Stand-in for the TopOn (AnyThink) mediation SDK (com.anythink), which no registry serves. Ad host:
 * it is not rebuilt. Each placement loads either the custom adapter that
 * stubs/com/anythink/placements.properties names for it, or one plain placeholder view, and reports
 * the callbacks that the code listens for. Only the members the code calls.
 */
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/** The base of every custom network adapter that the host creates by class name. */
public abstract class ATBaseAdAdapter {
    protected ATCustomLoadListener mLoadListener;
    private ATBiddingListener hostBiddingListener;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract void destory();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public abstract String getNetworkName();

    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        return false;
    }

    public boolean setUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic) {
        return false;
    }

    public boolean isAdReady() {
        return false;
    }

    public void postOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Reports a failed load to whichever request is waiting: a bid or a plain load. */
    public void notifyATLoadFail(String code, String msg) {
        if (hostBiddingListener != null) {
            hostBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(code + msg), null);
        } else if (mLoadListener != null) {
            mLoadListener.onAdLoadError(code, msg);
        }
    }

    /**
     * How the host loads through the adapter: a plain load, or, when the placement is configured as
     * bidding, a bid whose result stands as the load result.
     */
    public final void hostLoad(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, boolean bidding, ATCustomLoadListener listener) {
        mLoadListener = listener;
        if (bidding) {
            hostBiddingListener = new ATBiddingListener() {
                @Override
                public void onC2SBidResult(ATBiddingResult result) {
                    onC2SBiddingResultWithCache(result, null);
                }

                @Override
                public void onC2SBiddingResultWithCache(ATBiddingResult result, BaseAd ad) {
                    if (result.isSuccess) {
                        ATAdHost.ecpm.put(ATBaseAdAdapter.this, result.priceInRmb());
                        if (result.biddingNotice != null) {
                            result.biddingNotice.notifyBidWin(result.price);
                        }
                        listener.onAdCacheLoaded(ad == null ? new BaseAd[0] : new BaseAd[]{ad});
                    } else {
                        listener.onAdLoadError("", result.errorMsg);
                    }
                }
            };
            if (startBiddingRequest(context, serverExtra, localExtra, hostBiddingListener)) {
                return;
            }
            hostBiddingListener = null;
        }
        loadCustomNetworkAd(context, serverExtra, localExtra);
    }
}
