/*
 * Forwards rewarded-video events from the SDK to the loader's CJRewardListener and sends the show,
 * click and reward reports. Loader state is read through QumengAdLoader's static accessors. Which
 * callback sends the reward report depends on delayReport: onReward sends it at once when
 * delayReport is false, and onAdShow schedules ReportTask when it is true. Both paths need a
 * non-empty channel code.
 */
package cj.mobile.ad2;

import android.app.Activity;
import android.os.Bundle;

import com.qumeng.advlib.core.AdRequestParam;

import cj.mobile.common.AdReporter;
import cj.mobile.common.AppConfig;
import cj.mobile.common.SignUtil;

public class RewardVideoListener implements AdRequestParam.ADRewardVideoListener {
    public final QumengAdLoader loader;
    public final Activity hostActivity;

    public RewardVideoListener(QumengAdLoader qumengAdLoader, Activity activity) {
        this.loader = qumengAdLoader;
        this.hostActivity = activity;
    }

    @Override
    public void onVideoComplete(Bundle extra) {
        if (QumengAdLoader.getRewardListener(loader) != null) {
            QumengAdLoader.getRewardListener(loader).onVideoEnd();
        }
    }

    @Override
    public void onSkippedVideo(Bundle extra) {

    }

    @Override
    public void onVideoError(Bundle extra) {

    }

    @Override
    public void onReward(Bundle extra) {
        // A null or empty channelCode means no reward report, but the listener is still told about
        // the reward below.
        if (!QumengAdLoader.isDelayReport(loader) && QumengAdLoader.getChannelCode(loader) != null) {
            if (!QumengAdLoader.getChannelCode(loader).equals("")) {
                long reqT = System.currentTimeMillis() / 1000;
                String key = QumengAdLoader.getAppId(loader) + QumengAdLoader.getPlacementId(loader) + reqT + QumengAdLoader.getChannelCode(loader) + AppConfig.decodeSourceKey();
                String sign = SignUtil.sign(key);
                AdReporter adReporter = new AdReporter();
                adReporter.reportReward(hostActivity, reqT, QumengAdLoader.getAppId(loader), QumengAdLoader.getChannelCode(loader), QumengAdLoader.getChannelSubCode(loader), QumengAdLoader.getPlacementId(loader), sign);
            }
        }
        if (QumengAdLoader.getRewardListener(loader) != null) {
            // The reward callback gets a signature of the placement id plus the source key, not
            // the SDK's bundle.
            QumengAdLoader.getRewardListener(loader).onReward(SignUtil.sign(QumengAdLoader.getPlacementId(loader) + AppConfig.decodeSourceKey()));
        }
    }

    @Override
    public void onAdShow(Bundle extra) {
        AdReporter.report(hostActivity, QumengAdLoader.getAppId(loader), "qm", QumengAdLoader.getSlotId(loader), QumengAdLoader.getEcpm(loader), QumengAdLoader.getDiscountRate(loader), QumengAdLoader.getChannelCode(loader), QumengAdLoader.getPlacementId(loader), loader.getRequestId(QumengAdLoader.getAdObject(loader)), QumengAdLoader.getExtraInfo(loader), QumengAdLoader.getIdeaId(loader));
        if (QumengAdLoader.getRewardListener(loader) != null) {
            // onShow and onVideoStart are both raised on the SDK's show event.
            QumengAdLoader.getRewardListener(loader).onShow();
            QumengAdLoader.getRewardListener(loader).onVideoStart();
        }
        if (QumengAdLoader.isDelayReport(loader)) {
            if (QumengAdLoader.getChannelCode(loader) != null) {
                if (!QumengAdLoader.getChannelCode(loader).equals("")) {
                    // Runs on AppConfig.executor, so the one-second wait in ReportTask stays off
                    // this callback's thread.
                    AppConfig.executor.execute(new ReportTask(this));
                }
            }
        }
    }

    @Override
    public void onAdClick(Bundle extra) {
        AdReporter.report(hostActivity, QumengAdLoader.getAppId(loader), "qm", QumengAdLoader.getSlotId(loader), QumengAdLoader.getEcpm(loader), QumengAdLoader.getDiscountRate(loader), QumengAdLoader.getChannelCode(loader), QumengAdLoader.getPlacementId(loader));
        if (QumengAdLoader.getRewardListener(loader) != null) {
            QumengAdLoader.getRewardListener(loader).onClick();
        }
    }

    @Override
    public void onAdClose(Bundle extra) {
        if (QumengAdLoader.getRewardListener(loader) != null) {
            QumengAdLoader.getRewardListener(loader).onClose();
        }
    }
}
