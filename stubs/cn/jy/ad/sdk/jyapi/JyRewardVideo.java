/*
 * Stand-in for the JY ad SDK (cn.jy.ad), which no registry serves. Ad service: it is not rebuilt. A
 * request with a code id loads one plain placeholder ad (a solid view) once the SDK is started, and
 * reports the callbacks that the code listens for. Only the members the code calls.
 */
package cn.jy.ad.sdk.jyapi;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * A loaded rewarded video: its placeholder covers the activity and stands for a video that has
 * played to its end as soon as it shows, so the reward comes with the show; it stays until closed.
 */
public class JyRewardVideo extends JyAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onVideoComplete();

        void onRewardVerify();

        void onAdClose();
    }

    private AdInteractionListener listener;

    public JyRewardVideo(Context context) {
        super(context);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(placeholder("关闭",
                () -> listener.onAdClicked(), () -> listener.onAdClose()), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify();
    }
}
