/*
 * Base class for ad loaders. It checks a load request with validateRequest, and it passes activity
 * resume and pause events and bid price queries to the current adListener. The listener is set
 * from outside and may be null; then events are not passed on and the bid price is 0.
 * validateRequest returns null when the request may go ahead, otherwise the first failing AdError.
 */
package com.qualavan;

import android.app.Activity;
import android.text.TextUtils;

import com.qualavan.api.AdError;
import com.qualavan.api.AdRequest;

import org.json.JSONObject;

public abstract class AdLoader2 implements app.ads.BidNotifier {
    public AdRequest request;
    public String codeId;
    public AdStatus status = AdStatus.AdStatusNone;
    public BaseAd adListener;
    /**
     * Only resume and pause are passed to the listener; the other lifecycle callbacks do nothing.
     */
    public ActivityLifecycleManager.LifecycleListener activityCallback = new ActivityLifecycleManager.LifecycleListener() {
        @Override
        public void onCreate(Activity activity) {

        }

        @Override
        public void onResume(Activity activity) {
            // getClass() here is the anonymous listener, whose simple name is empty
            AdgainLog.infoIfForced("---act: " + getClass().getSimpleName() + "onResume: " + activity.getLocalClassName());
            if (AdLoader2.this.adListener != null) {
                AdLoader2.this.adListener.onActivityResumed(activity);
            }
        }

        @Override
        public void onStart(Activity activity) {

        }

        @Override
        public void onStop(Activity activity) {

        }

        @Override
        public void onPause(Activity activity) {
            AdgainLog.infoIfForced("---act: " + getClass().getSimpleName() + "onPause: " + activity.getLocalClassName());
            if (AdLoader2.this.adListener != null) {
                AdLoader2.this.adListener.onActivityPaused(activity);
            }
        }
    };

    public AdLoader2(AdRequest request) {
        this.request = request;
        // A null request leaves codeId null.
        if (request != null) this.codeId = request.getCodeId();
    }

    /**
     * The checks run in this order: request-count limit, SDK initialization, loading status, then
     * code id. So a request over its limit is reported even when the SDK is not initialized. Any
     * exception outside the limit parsing yields ERROR_AD_EXCEPTION.
     */
    public AdError validateRequest(int token) {
        try {
        	// The stored record is read before this request is recorded, so the count compared
        	// below is the one held before this call.
        	String adTrackStr = AdTrackDatabase.getInstance().queryItem(codeId);
             // 记录请求广告次数
            AdTrackDatabase.getInstance().insertRecord(codeId, -1);
            // 是否判断次数
            if (!TextUtils.isEmpty(adTrackStr)) {
                // A record that is not JSON, or that lacks reqTimes or reqLimit, is ignored here
                // and validation continues.
                try {
                    JSONObject info = new JSONObject(adTrackStr);
                    int reqTimes = info.getInt("reqTimes");
                    int reqLimit = info.getInt("reqLimit");
                    // For example, reqTimes 5 with reqLimit 5 is rejected, while 4 passes. The
                    // error gets the limit added to its message and is reported before it is
                    // returned.
                    if (reqTimes >= reqLimit) {
                        AdRequest3 adRequest = new AdRequest3(this.request, token);
                        String limitMessage = AdError.ERROR_AD_LOAD_FAIL_REQLIMIT.getMessage();
                        AdError limitError = AdError.ERROR_AD_LOAD_FAIL_REQLIMIT;
                        limitError.setMessage(limitMessage + "---限制次数：" + info.getInt("reqLimit"));
                        PointAdReporter.reportAdError("request", limitError, adRequest, null);
                        return limitError;
                    }
                } catch (Exception e) {
                   
                }
            }
            if (!SdkManager.getInstance().isInitialized()) {
                AdgainLog.error("AdGain AdSdk not initialize");
                return AdError.ERROR_AD_NOT_INIT;
            }

            if (this.status == AdStatus.AdStatusLoading) {
                AdgainLog.error("Ad is Loading");
                return AdError.ERROR_AD_LOAD_FAIL_LOADING;
            }

            if (this.request == null || TextUtils.isEmpty(this.request.getCodeId())) {
                AdgainLog.error("PlacementId with AdRequest can't is null");
                return AdError.ERROR_AD_CODE_ID_EMPTY;
            }
        } catch (Exception e) {
            return AdError.ERROR_AD_EXCEPTION;
        }
        return null;
    }

    /**
     * Without a listener the bid price is 0.
     */
    public int getBidPrice() {
        AdgainLog.debug(this.getClass().getSimpleName() + "----getBidPrice " + adListener);
        if (adListener != null) {
            return adListener.getBidPrice();
        }
        return 0;
    }
}
