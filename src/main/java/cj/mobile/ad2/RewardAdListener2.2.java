package cj.mobile.ad2;

import android.content.Context;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AppConfig2;
import cj.mobile.common.SignUtil;
import cj.mobile.listener.CJRewardListener;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

/**
 * Reward listener that is split out of AdLoader2. It shares state through loader, so the finished
 * and ecpm rules there apply here as well.
 */
public class RewardAdListener2 implements ATRewardVideoListener {

    public final AdLoader2 loader;
    public final String slotId;
    public final String posId;
    public final AdCallback callback;
    public final Context context;
    public final String appId;
    public final CJRewardListener rewardListener;

    public RewardAdListener2(AdLoader2 loader, String slotId, String posId, AdCallback callback, Context context, String appId, CJRewardListener rewardListener) {
        this.loader = loader;
        this.slotId = slotId;
        this.posId = posId;
        this.callback = callback;
        this.context = context;
        this.appId = appId;
        this.rewardListener = rewardListener;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        if (loader.finished) {
            return;
        }
        // Set before the bid check, so a bid that is too low still ends the load and the timeout
        // will not report it.
        loader.finished = true;


        if (loader.bidding && loader.rewardVideoAd.checkAdStatus() != null && loader.rewardVideoAd.checkAdStatus().getATTopAdInfo() != null) {

            int eCpm = (int) loader.rewardVideoAd.checkAdStatus().getATTopAdInfo().getEcpm(ATAdConst.CURRENCY.RMB_CENT);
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
        // Same deduction rule: the price is reduced by deductRate/10000 and truncated to int.
        loader.ecpm = (int) (loader.ecpm * ((10000 - loader.deductRate) / 10000.0));

        AdReporter.reportLoaded("tk", loader.ecpm, loader.deductRate, slotId, posId, "", "");

        if (callback != null) {
            callback.onSuccess("tk", slotId, loader.ecpm);
        }
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {

        AdReporter.reportShow(context, appId, "tk", slotId, loader.ecpm, loader.deductRate, loader.userId, posId, "", "", "");

        if (rewardListener != null) {
            rewardListener.onShow();
            rewardListener.onVideoStart();
        }

        // In server callback mode, the reward report is sent at play start, on the executor, and
        // only for a non-empty userId.
        if (loader.serverCallback && loader.userId != null && !loader.userId.equals("")) {
            AppConfig2.executor.execute(new RewardReportTask(this));
        }

    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
        if (rewardListener != null) {
            rewardListener.onVideoEnd();
        }
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {

    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo entity) {
        if (rewardListener != null) {
            rewardListener.onClose();
        }
    }

    @Override
    public void onReward(ATAdInfo entity) {
        // The reward report is sent from the client only when server callback is off. This keeps
        // the client and server paths from both reporting one reward.
        if (!loader.serverCallback && loader.userId != null && !loader.userId.equals("")) {
            // The timestamp is in seconds. The same value is placed in the signed string and sent
            // as time, so both must be equal.
            long time = System.currentTimeMillis() / 1000;
            // The field order in the signed string is appId, posId, time, userId, key. Changing it
            // would change authKey.
            String keystr = appId + posId + time + loader .userId+ AppConfig2.decodeSourceKey();
            String authKey = SignUtil.sign(keystr);
            new AdReporter().reportReward(context, time, appId, loader.userId, loader.customData, posId, authKey);
        }
        if (rewardListener != null) {
            // The signed value is passed to the caller on every reward, whether server callback is
            // on or not.
            rewardListener.onReward(SignUtil.sign(posId + AppConfig2.decodeSourceKey()));
        }
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
        AdReporter.reportClick(context, appId, "tk", slotId, loader.ecpm, loader.deductRate, loader.userId, posId);

        if (rewardListener != null) {
            rewardListener.onClick();
        }
    }

    @Override
    public void onRewardedVideoAdFailed(final AdError adError) {
        if (loader.finished) {
            return;
        }
        loader.finished = true;
        AdReporter.reportFail("tk", slotId, posId, adError.getCode());
        AdLogger.log(loader.adType, "tk-" + slotId + "-" + adError.getCode() + "-" + adError.getDesc());

        if (callback != null) {
            callback.onError("tk", slotId);
        }
    }
}
