/*
 * Receives reward video events for SupAdAdapter.loadReward and passes them on to AdReporter, the
 * caller's CJRewardListener, the AdCallback, and the global AppConfig.adListener for type 3 show
 * and click events. When placementId is non-empty, a bidding adapter starts a RewardPostTask on
 * AppConfig.executor as the ad shows, while a non-bidding adapter sends a signed reward report
 * once the reward is earned. onReward then hands a non-null listener a SignUtil.sign value built
 * from appId.
 */
package cj.mobile.ad2;

import android.content.Context;

import cj.mobile.common.AdCallback;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AppConfig;
import cj.mobile.common.SignUtil;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.reward.RewardAdListener;

public class SupRewardCallback implements RewardAdListener {

    public final SupAdAdapter adapter;
    public final Context context;
    public final String posId;
    public final String appId;
    public final CJRewardListener listener;
    public final AdCallback callback;

    public SupRewardCallback(SupAdAdapter supAdAdapter, Context context, String posId, String appId, CJRewardListener listener, AdCallback callback) {
        this.adapter = supAdAdapter;
        this.context = context;
        this.posId = posId;
        this.appId = appId;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onLoad() {
        AdReporter.reportLoad("sup", 0, 0, "sup", appId, "", "");
        if (callback != null) {
            callback.onLoad("sup", "",0);
        }
    }

    @Override
    public void onShow(int type, String res) {
        AdReporter.reportShow(context, posId, "sup", "sup", 0, 0, SupAdAdapter.getPlacementId(adapter), appId, "", "", "");
        if (listener != null) {
            listener.onShow();
        }
        if (type == 3) {
            if (AppConfig.adListener != null) {
                AppConfig.adListener.onShow(posId, res);
            }
        }
        if (SupAdAdapter.isBidding(adapter)) {
            // A null placementId and an empty one both skip the post task.
            if (SupAdAdapter.getPlacementId(adapter) != null && !SupAdAdapter.getPlacementId(adapter).equals("")) {
                AppConfig.executor.execute(new RewardPostTask(this));
            }
        }
    }

    @Override
    public void onClick(int type, String res) {
        AdReporter.reportClick(context, posId, "sup", "sup", 0, 0, SupAdAdapter.getPlacementId(adapter), appId);
        if (listener != null) {
            listener.onClick();
        }
        if (type == 3) {
            if (AppConfig.adListener != null) {
                AppConfig.adListener.onClick(posId, res);
            }
        }
    }

    @Override
    public void onReward() {
        // Bidding adapters skip this report, since their extra work already ran in onShow.
        if (!SupAdAdapter.isBidding(adapter)) {
            if (SupAdAdapter.getPlacementId(adapter) != null && !SupAdAdapter.getPlacementId(adapter).equals("")) {
                // The time is in seconds, not milliseconds: for example, 1234567 ms gives 1234,
                // and the string "1234" goes into the signed text.
                long start = System.currentTimeMillis() / 1000L;
                String timem = start + "";
                // The signed text joins posId, appId, the seconds string, placementId and the
                // decoded key, in that order. reportReward receives the same start value and
                // placementId.
                String windak = SignUtil.sign(posId + appId + timem + SupAdAdapter.getPlacementId(adapter) + AppConfig.decodeSourceKey());

                new AdReporter().reportReward(context, start, posId, SupAdAdapter.getPlacementId(adapter), SupAdAdapter.getPlacementTag(adapter), appId, windak);
            }
        }
        if (listener != null) {
            // Called whether or not a reward report was sent, and for bidding adapters too.
            listener.onReward(SignUtil.sign(appId + AppConfig.decodeSourceKey()));
        }
    }

    @Override
    public void onVideoStart() {
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onVideoEnd() {
        if (listener != null) {
            listener.onVideoEnd();
        }
    }

    @Override
    public void onClose() {
        if (listener != null) {
            listener.onClose();
        }
    }
}
