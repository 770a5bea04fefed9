/*
 * Handles HX reward video events for a load started by HxAdapter.loadReward. Request data is kept
 * in final fields, and shared load state stays in the adapter. Load success and failure follow the
 * adapter's handled-flag, bidding and discount rules. Exposure reports the show and tells the
 * caller that the video started. A reward is either reported from onReward or verified by
 * HxRewardVerifyTask started on exposure, chosen by the adapter's serverVerify flag and only when
 * a non-empty userId is set.
 */
package cj.mobile.ad2;

import android.content.Context;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AppConfig;
import cj.mobile.common.SignUtil;
import cj.mobile.listener.CJRewardListener;

import com.hxad.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.hxad.sdk.model.HXErrorInfo;

import java.util.Map;

public class HxRewardListener extends HXRewardVideoListener {
    public final HxAdapter adapter;
    public final String sceneId;
    public final String slotId;
    public final Context context;
    public final CJRewardListener listener;
    public final String posId;
    public final AdCallback callback;

    public HxRewardListener(HxAdapter adapter, String sceneId, String slotId, Context context, CJRewardListener listener, String posId, AdCallback callback) {
        this.adapter = adapter;
        this.sceneId = sceneId;
        this.slotId = slotId;
        this.context = context;
        this.listener = listener;
        this.posId = posId;
        this.callback = callback;
    }

    @Override
    public void onAdExposed() {
        AdReporter.reportShow(context, sceneId, "hx", posId, HxAdapter.getFloorPrice(adapter),HxAdapter.getDiscountRate(adapter), HxAdapter.getUserId(adapter), slotId,"","","");
        if (listener != null) {
            listener.onShow();
            listener.onVideoStart();
        }
        // Server verification starts at exposure, before any onReward, and runs on
        // AppConfig.executor with this listener as its data source.
        if(HxAdapter.isServerVerify(adapter) && HxAdapter.getUserId(adapter)!=null && !HxAdapter.getUserId(adapter).equals("")){
            AppConfig.executor.execute(new HxRewardVerifyTask(this));
        }
    }


    @Override
    public void onAdExposeFailed(HXErrorInfo adError) {
    }

    @Override
    public void onAdClicked() {
        AdReporter.reportClick(context, sceneId, "hx", posId, HxAdapter.getFloorPrice(adapter),HxAdapter.getDiscountRate(adapter), HxAdapter.getUserId(adapter), slotId);
        if (listener != null)
            listener.onClick();
    }

    @Override
    public void onAdClosed() {
        if (listener != null)
            listener.onClose();
    }

    @Override
    public void onAdLoadSucceed() {
        // A timeout or an earlier result that already set handled makes this call do nothing.
        if (HxAdapter.isHandled(adapter)) {
            return;
        }
        HxAdapter.setHandled(adapter, true);
        if (HxAdapter.getRewardVideoAd(adapter) == null) {
            AdReporter.reportError("hx", posId, slotId, "ad=null");
            AdLogger.log(HxAdapter.getAdType(adapter), "hx-" + posId + "-ad=null");
            if (callback != null)
                callback.onError("hx", posId);
            return;
        }
        if (HxAdapter.isBidding(adapter)) {
            int ecpm = HxAdapter.getRewardVideoAd(adapter).getEcpm();
            // Example: with floor 1000, eCPM 1400 and discountRate 500, the price becomes 1400 and
            // then (int)(1400*0.95)=1330.
            if (ecpm < HxAdapter.getFloorPrice(adapter)) {
                AdReporter.reportError("hx", posId, slotId, "bidding-eCpm<后台设定");
                AdLogger.log("reward", "hx-" + posId + "-bidding-eCpm<后台设定");
                if (callback != null)
                    callback.onError("hx", posId);
                return;
            }else{
                HxAdapter.setFloorPrice(adapter, HxAdapter.getRewardVideoAd(adapter).getEcpm());
            }
        }
        HxAdapter.setFloorPrice(adapter, (int) (HxAdapter.getFloorPrice(adapter) * ((10000 - HxAdapter.getDiscountRate(adapter)) / 10000.0)));
        AdReporter.reportLoadSuccess("hx", HxAdapter.getFloorPrice(adapter), HxAdapter.getDiscountRate(adapter), posId, slotId, "", "");
        if (callback != null)
            callback.onSuccess("hx", posId, HxAdapter.getFloorPrice(adapter));
    }

    @Override
    public void onAdLoadFailed(HXErrorInfo errorInfo) {
        if (HxAdapter.isHandled(adapter)) {
            return;
        }
        HxAdapter.setHandled(adapter, true);
        AdReporter.reportError("hx", posId, slotId, errorInfo.getCode());
        AdLogger.log("reward", "hx-" + posId + "-" + errorInfo.getCode() + "---" + errorInfo.getMessage());
        if (callback != null)
            callback.onError("hx", posId);
    }

    @Override
    public void onReward(boolean verified, int amount, Map<String, Object> map) {
        // Client-side reward report, used only when server verify is off. The signature covers
        // sceneId, slotId, time in seconds, userId and the decoded key joined in that order, so
        // any check must rebuild the same string.
        if(!HxAdapter.isServerVerify(adapter) && HxAdapter.getUserId(adapter)!=null && !HxAdapter.getUserId(adapter).equals("")){
            long time = System.currentTimeMillis()/1000;
            String sign = SignUtil.sign(sceneId+slotId+time + HxAdapter.getUserId(adapter) + AppConfig.decodeSourceKey());
            AdReporter adReporter = new AdReporter();
            adReporter.reportReward(context,time,sceneId,HxAdapter.getUserId(adapter),HxAdapter.getExtraData(adapter),slotId,sign);
        }
        // The listener always gets a token signed over slotId and the key, whatever the SDK's
        // verified flag says.
        if (listener != null)
            listener.onReward(SignUtil.sign(slotId + AppConfig.decodeSourceKey()));
    }

    @Override
    public void onVideoError() {
    }

    @Override
    public void onVideoComplete() {
        // The video end is signalled here on completion, separately from the close event.
        if (listener != null)
            listener.onVideoEnd();
    }
}
