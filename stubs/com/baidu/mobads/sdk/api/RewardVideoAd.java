// Stand-in for Baidu Mobads' RewardVideoAd (vendor SDK, not served): a placeholder reward video in a
// full-screen dialog that counts as played through, with the reward, as it shows.
package com.baidu.mobads.sdk.api;

import android.app.Dialog;
import android.content.Context;

import java.util.Map;

public class RewardVideoAd extends BaiduAd {
    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String msg);

        void playCompletion();

        void onAdLoaded();

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void onRewardVerify(boolean verify, Map<String, Object> extra);

        void onAdSkip(float playScale);

        default void onRewardVerify(boolean verify) {
        }
    }

    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this(context, adPlaceId, listener, false);
    }

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        super(context, adPlaceId);
        this.listener = listener;
    }

    @Override
    void onLoaded() {
        listener.onAdLoaded();
    }

    @Override
    void onFailed(int code, String msg) {
        listener.onAdFailed(msg);
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void show(android.app.Activity activity) {
        show();
    }

    public void show() {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder(new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                listener.onAdClose(1f);
            }
        }));
        dialog.show();
        listener.onAdShow();
        listener.playCompletion();
        listener.onRewardVerify(true, new java.util.HashMap<>());
    }
}
