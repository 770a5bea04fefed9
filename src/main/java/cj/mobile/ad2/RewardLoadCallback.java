package cj.mobile.ad2;

import android.content.Context;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AppConfig;
import cj.mobile.common.SignUtil;
import cj.mobile.listener.CJRewardListener;

import com.qlick.adx.sdk.api.QlickNative;
import com.qlick.adx.sdk.interf.QlickRewardVideoAd;

/**
 * Load callbacks of a Qlick rewarded video; the first of load, error or the 3000 ms timeout wins
 * through the adapter's timedOut flag. Its events go to the host listener, the reward with a token
 * signed over the slot id and the key, as the other networks give it.
 */
public class RewardLoadCallback implements QlickNative.RewardVideoAdListener {
    public final QlickAdAdapter adapter;
    public final String slotId;
    public final String posId;
    public final AdCallback adListener;
    public final Context context;
    public final String appId;
    public final CJRewardListener listener;

    public RewardLoadCallback(QlickAdAdapter adapter, String slotId, String posId, AdCallback adListener, Context context, String appId, CJRewardListener listener) {
        this.adapter = adapter;
        this.slotId = slotId;
        this.posId = posId;
        this.adListener = adListener;
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        if (QlickAdAdapter.isTimedOut(adapter)) {
            return;
        }
        QlickAdAdapter.assignTimedOut(adapter, true);
        AdReporter.reportError("qx", slotId, posId, code);
        AdLogger.log(QlickAdAdapter.getAdType(adapter), "qx-" + slotId + "-" + code + "-" + message);
        if (adListener != null) {
            adListener.onError("qx", slotId);
        }
    }

    @Override
    public void onRewardVideoAdLoad(QlickRewardVideoAd ad) {
        if (QlickAdAdapter.isTimedOut(adapter)) {
            return;
        }
        QlickAdAdapter.assignTimedOut(adapter, true);
        QlickAdAdapter.assignRewardVideoAd(adapter, ad);
        final int price = QlickAdAdapter.isBidding(adapter) ? ad.getECPM() : 0;
        ad.setRewardAdInteractionListener(new QlickRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdReporter.reportShow(context, appId, "qx", slotId, price, 0, "", posId, "", "", "");
                if (listener != null) {
                    listener.onShow();
                    listener.onVideoStart();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                AdReporter.reportClick(context, appId, "qx", slotId, price, 0, "", posId);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoEnd();
                }
            }

            @Override
            public void onRewardVerify(boolean verified) {
                if (verified && listener != null) {
                    listener.onReward(SignUtil.sign(slotId + AppConfig.decodeSourceKey()));
                }
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        AdReporter.reportLoad("qx", price, 0, slotId, posId, "", "");
        if (adListener != null) {
            adListener.onSuccess("qx", slotId, price);
        }
    }
}
