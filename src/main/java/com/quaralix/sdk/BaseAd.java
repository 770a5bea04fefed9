/*
 * Base for ad types: loadAd wraps the slot data in an AdProxyImpl, starts preparing its media and
 * returns itself cast to the concrete ad type. Readiness travels as an integer through
 * SuccessCallback, and a value above 99 calls the load listener's onAdReady: at once when there
 * are no images, after ImageLoadAdapter reports 100 for pictures, or via MediaResolver for video.
 * showAd later passes the same request to a display activity through YoChannelDataManager. Bid
 * reports and the interaction listener all go through the stored request, so they do nothing
 * before loadAd.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.scene.AdInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quaralix.sdk.base.image.ImageLoader;
import com.quaralix.sdk.base.utils.ActivityUtil;
import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.impl.YoChannelDataManager;
import com.quaralix.sdk.core.scene.base.BaseLoadListener;
import com.quaralix.sdk.core.scene.base.CommonAd;
import com.quaralix.sdk.core.scene.base.CommonInteractionListener;

public class BaseAd<Listener extends CommonInteractionListener, Ad extends CommonAd<?>> {
    public AdProxyImpl request;
    public AdInfo result;

    /**
     * Subclass hook that receives loadAd's tenantId in its price parameter, after the request is
     * stored and before media preparation starts.
     */
    public void onBidPrepared(int price, AdProxyImpl request) {
    }

    /**
     * The message goes in the argument slot that notifyBidSucceeded fills with the session id.
     */
    public final void notifyBidFailed(int errorCode, String errorMsg, int price) {
        AdProxyImpl request = this.request;
        if (request != null) {
            request.notifyBidResult(false, errorMsg, price, errorCode);
        }
    }

    public final void notifyBidSucceeded(String sessionId, int price) {
        AdProxyImpl request = this.request;
        if (request != null) {
            request.notifyBidResult(true, sessionId, price, 0);
        }
    }

    public final Ad loadAd(Context context, String sessionId, AdParams adParams, int tenantId, AdSlotConfig adData, AdLoadCallback<Ad> callback) {
        AdProxyImpl request = new AdProxyImpl(tenantId, sessionId, adParams, adData);
        this.request = request;
        this.onBidPrepared(tenantId, request);
        SuccessCallback videoStatusChangeCallback = new SuccessCallback() {
            @Override
            public final void onSuccess(Object data) {
                // The callback carries the load listener that hears readiness; without one nothing
                // is reported.
                if (((Integer) data).intValue() > 99 && callback != null) {
                    Ad ad = (Ad) BaseAd.this;
                    BaseLoadListener listener = callback.listener;
                    if (listener != null) {
                        listener.onAdReady((CommonAd) ad);
                    }
                }
            }
        };
        AdProxyImpl request1 = this.request;
        // An imageCount below 1 means nothing to fetch, so readiness is reported synchronously,
        // before this.result is assigned below.
        int imageCnt = request1 != null && request1.adData != null && request1.adData.adStyle != null ? request1.adData.adStyle.imageCount : 0;
        if (imageCnt < 1) {
            videoStatusChangeCallback.onSuccess(100);
        } else {
            // mediaType 2 loads video from the label asset; every other value, including the
            // default 1 when style is missing, uses the image loader. A video with an empty asset
            // gets no player and reports no readiness here.
            int mediaType = request1 != null && request1.adData != null && request1.adData.adStyle != null ? request1.adData.adStyle.mediaType : 1;
            if (mediaType == 2) {
                String assetValue = AdUtils.getAssetValue(request1);
                if (!TextUtils.isEmpty(assetValue)) {
                    request1.mediaPlayer = AdUtils.createMediaPlayer(assetValue, videoStatusChangeCallback);
                }
            } else {
                String imageUrl = AdUtils.getImageUrl(request1);
                ImageLoader.load(imageUrl).execute(new ImageLoadAdapter(videoStatusChangeCallback));
            }
        }

        int styleType = AdUtils.getStyleType(request1);
        // Download preloading covers style types 1 to 100, which getStyleType can only yield for
        // source type 2.
        if (styleType > 0 && styleType <= 100) {
            DownloadHandler.preload(context, request1, true);
        }

        AdProxyImpl request2 = this.request;
        AdInfo info = new AdInfo();
        if (request2 != null) {
            AdParams adParams2 = request2.adParams;
            if (adParams2 != null) {
                info.adId = adParams2.getAdId();
            }

            info.sessionId = request2.sessionId;
        }
        this.result = info;
        return (Ad) this;
    }

    /**
     * Called before loadAd the listener is dropped; afterwards the first call creates the proxy
     * and later calls just swap its delegate.
     */
    public final void setListenerDelegate(Listener listener) {
        AdProxyImpl request = this.request;
        if (request != null && listener != null) {
            InteractionListenerProxy2<Listener> adListener = request.adListener;
            if (adListener == null) {
                request.adListener = new InteractionListenerProxy2<Listener>(listener);
            } else {
                adListener.delegate = listener;
            }

        }
    }

    /**
     * A nonzero showStatus is answered with error 861 and a missing top activity with 862, each
     * reaching the listener only if one was set.
     */
    public final void showAd(Activity context, Class<?> viewClass) {
        AdProxyImpl request = this.request;
        if (request != null && request.showStatus.get() != 0) {
            AdProxyImpl request1 = this.request;
            if (request1 != null) {
                InteractionListenerProxy2<?> command = request1.adListener;
                if (command != null) {
                    command.onAdShowFail(861, "广告重复展示");
                }
            }
            return;
        }
        Activity topActivity = ActivityUtil.getTopActivity(context);
        if (topActivity == null) {
            AdProxyImpl request1 = this.request;
            if (request1 != null) {
                InteractionListenerProxy2<?> command = request1.adListener;
                if (command != null) {
                    command.onAdShowFail(862, "用于广告展示的Activity异常");
                }
            }
            return;
        }
        // The ad data is handed to the target activity through a lookup key
        String dataKey = YoChannelDataManager.getInstance().addDataProxy(this.request);
        // The started activity receives only the lookup key under keyParamData, not the request
        // object.
        Intent intent = new Intent(topActivity, viewClass);
        intent.putExtra("keyParamData", dataKey);
        topActivity.startActivity(intent);
    }
}
