/*
 * Adapts the JY ad SDK's splash ads to the mediation framework's custom splash adapter contract. A
 * normal load enters through loadCustomNetworkAd and a client-side bid through
 * startBiddingRequest. Both call init, which reads the slot id and an optional image size and then
 * initialises the SDK through MediationManager. On success, startLoad creates a JyAdNative on the
 * main thread and loadSplashAd sends the request. splashLoadListener keeps the loaded JySplash and
 * reports either to biddingListener or to mLoadListener, depending on the bidding flag. Later,
 * show renders the kept splash and connects interactionListener, and destory releases the SDK
 * objects.
 */
package com.taltevik.toponadapterjyad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.jy.ad.sdk.jyapi.AdSdk;
import cn.jy.ad.sdk.jyapi.JyAdNative;
import cn.jy.ad.sdk.jyapi.JySplash;
import cn.jy.ad.sdk.model.AdCode;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import ad.adapter.mediation.MediationManager;

import java.util.Map;
import java.util.UUID;

public class JyadSplashAdapter extends CustomSplashAdapter {

    /**
     * 是否为bidding
     */
    public boolean bidding;


    public ATBiddingListener biddingListener;

    public JyAdNative adNative;
    public JySplash splash;

    /**
     * A value of 0 means no size; loadSplashAd sends a size unless both are 0, so width 1080 with
     * height 0 is sent as setImgAcceptedSize(1080, 0).
     */
    public int width = 0;
    public int height = 0;

    public String placementId;


    @Override
    public void destory() {
        if (null != splash) {
            splash.destroy();
        }
        if (adNative != null) {
            adNative.destroy();
            adNative = null;
        }
        biddingListener = null;
    }

    @Override
    public String getNetworkName() {
        return MediationManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return MediationManager.getInstance().getNetworkVersion();
    }

    /**
     * 网络初始化
     */
    public void init(final Context context, Map<String, Object> serverExtras, Map<String, Object> localMap) {
        // If slotId is absent, placementId keeps its earlier value, which is null on the first
        // call.
        if (serverExtras.containsKey("slotId")) {
            placementId = (String) serverExtras.get("slotId");
        }

        // Each dimension is parsed in its own try, so a non-numeric width still lets height be
        // read; a bad value leaves that field unchanged.
        try {
            if (localMap.containsKey("key_width")) {
                width = Integer.parseInt(localMap.get("key_width").toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (localMap.containsKey("key_height")) {
                height = Integer.parseInt(localMap.get("key_height").toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


        // Loading starts only after SDK initialisation succeeds; on failure only mLoadListener is
        // told, with code -1001.
        MediationManager.getInstance().initSDK(context, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {

                startLoad(context);

            }

            @Override
            public void onFail(String message) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("-1001", message);
                }
            }
        });
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localMap) {
        init(context, serverExtras, localMap);
    }



    /**
     * Maps JY display callbacks to the framework's splash impression events; show attaches it just
     * before showAd, and onAdExposure is ignored.
     */
    public JySplash.AdInteractionListener interactionListener = new JySplash.AdInteractionListener() {

        @Override
        public void onAdShow() {
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdShow();
            }
            ;
        }

        @Override
        public void onAdExposure() {
        }

        @Override
        public void onAdClose() {
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdDismiss();
            }
            ;
        }

        @Override
        public void onAdClicked() {

            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdClicked();
            }
            ;
        }
    };

    @Override
    public boolean isAdReady() {
        // Requires a loaded splash that the SDK still reports as valid.
        return null != splash && splash.isValid();
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean result, boolean isEUTraffic) {
        return super.setUserDataConsent(context, result, isEUTraffic);

    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // Posted to the main thread because it changes views; the container is emptied first, and
        // if no ad is ready nothing is shown and no callback fires.
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (JyadSplashAdapter.this.isAdReady()) {
                    viewGroup.removeAllViews();
                    splash.setAdInteractionListener(interactionListener);
                    splash.showAd(viewGroup);
                }
            }
        });
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        bidding = true;
        this.biddingListener = biddingListener;

        init(context, serverExtras, localExtras);
        return true;
    }

    public final void startLoad(Context context) {
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A null context is reported to whichever listener matches the current mode, and
                // no loader is created.
                if (context == null) {
                    if (bidding) {
                        if (biddingListener != null) {
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("context is null"), null);
                        }
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError("-1", "context is null");
                        }
                    }
                    return;
                }
                // A fresh JyAdNative is created for every load and replaces the previous one
                // without destroying it.
                adNative = AdSdk.getAdManager().createAdNative(context);

                loadSplashAd();
            }
        });
    }

    public JyAdNative.SplashAdLoadListener splashLoadListener = new JyAdNative.SplashAdLoadListener() {
        @Override
        public void onError(int code, String msg) {
            String error = "error: code:" + code + " msg:" + msg;

            if (bidding) {
                if (biddingListener != null) {
                    // The fail message joins code and msg with no separator, so code 4001 with msg
                    // "no fill" gives "4001no fill".
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(code + msg), null);
                }
            } else {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("" + code, "" + msg);
                }
            }
        }

        @Override
        public void onSplashAdLoad(JySplash splash) {
            JyadSplashAdapter.this.splash = splash;
            if (bidding) {
                if (biddingListener != null) {
                    // Bids with the SDK's eCPM in RMB cents, and a new random UUID serves as the
                    // bid token each time.
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(splash.getEcpm(), UUID.randomUUID().toString(), null, ATAdConst.CURRENCY.RMB_CENT), null);
                }
            } else {
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
                ;
            }
        }
    };

    /**
     * Needs adNative already set by startLoad; any previous splash is destroyed so only one ad is
     * held at a time.
     */
    public final void loadSplashAd() {
        if (splash != null) {
            splash.destroy();
        }
        splash = null;

        AdCode adCode;
        if (width == 0 && height == 0) {
            adCode = new AdCode.Builder()
                    .setCodeId(placementId)
                    .build();
            adNative.loadSplashAd(adCode, splashLoadListener);
        } else {
            adCode = new AdCode.Builder()
                    .setCodeId(placementId)
                    .setImgAcceptedSize(width, height)
                    .build();
            adNative.loadSplashAd(adCode, splashLoadListener);
        }


    }
}
