/*
 * Stand-in for the UBiX SSP SDK (com.evvolin.ssp) that the GroMore adapters of com.evvolin.gm.adapter
 * bridge to; the SDK itself is not in the tree. Ad network SDKs are not rebuilt: it asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the adapters listen for.
 */
package com.evvolin.ssp.open.video;

import android.app.Activity;
import android.content.Context;

import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.UBiXBaseManager;

import server.PlaceholderAds;

/** The placeholder "video" starts on show and counts as watched when it is closed. */
public class UBiXRewardVideoManager extends UBiXBaseManager {
    private UBiXRewardVideoAdListener listener;

    public void loadRewardVideoAd(Context context, String slotId, UBiXRewardVideoAdListener listener) {
        prepare(context, slotId);
        this.listener = listener;
    }

    @Override
    protected String format() {
        return "reward";
    }

    @Override
    protected void onLoaded() {
        listener.onAdLoadSucceed();
        listener.onVideoCached();
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onError(error);
    }

    public void showRewardVideo(Activity activity) {
        if (!isValid()) {
            listener.onError(new AdError(-1, "no ad"));
            return;
        }
        PlaceholderAds.showFullScreen(activity, ad, listener::onVideoClicked, () -> {
            listener.onVideoPlayCompleted();
            listener.onVideoRewarded();
            listener.onAdClosed();
        });
        listener.onAdExposed();
        listener.onVideoPlayStarted();
    }
}
