/*
 * Stand-in for the YF ad SDK (com.pribefen.android) that the GroMore adapters of
 * com.pribefen.android.gm.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs are
 * not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one placeholder ad
 * and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.pribefen.android.core.reward;

import android.app.Activity;
import android.content.Context;

import com.pribefen.android.core.YFBaseAds;
import com.pribefen.android.model.YFAdError;

import server.PlaceholderAds;

/** The placeholder "video" counts as watched when it is closed: complete, reward, then close. */
public class YFAdRewardAds extends YFBaseAds {
    private final YFRewardVideoListener listener;
    private final String userId;

    public YFAdRewardAds(Context context, YFRewardVideoListener listener, String userId) {
        super(context);
        this.listener = listener;
        this.userId = userId;
    }

    @Override
    protected String format() {
        return "reward";
    }

    @Override
    protected void onLoaded() {
        listener.onAdSuccess();
        listener.onVideoCached();
    }

    @Override
    protected void onFailed(YFAdError error) {
        listener.onAdFailed(error);
    }

    public void showAds(Activity activity) {
        if (!isReady()) {
            listener.onAdRenderFailed();
            return;
        }
        PlaceholderAds.showFullScreen(activity, ad, listener::onAdClicked, () -> {
            listener.onVideoComplete();
            YFRewardServerCallBackInf inf = new YFRewardServerCallBackInf();
            inf.rewardInf = new YFRewardServerCallBackInf.CsjRewardInf(true);
            listener.onRewardServerInf(inf);
            listener.onAdClosed();
        });
        listener.onAdExposure();
    }
}
