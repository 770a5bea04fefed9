/*
 * Holds a RewardVideoDialog for one ad and, when the ad enables shaking, reports each detected
 * shake as a click. The constructor creates both the dialog and the shake detector. showDialog
 * displays the dialog, and close dismisses it, which also stops the detector through the dismiss
 * listener.
 */
package org.telrarix;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import org.telrarix.ad.sdk.core.control.AdTextCountdownView;
import org.telrarix.ad.sdk.core.control.CircleCountDownView;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * 摇一摇广告视图
 */
public class ShakeAdView extends RelativeLayout {
    public CircleCountDownView circleCountDown;
    public AdTextCountdownView textCountdown;

    public Context context;
    public ShakeDetector shakeDetector;
    public int countdownSeconds = 15;
    public SuperAdListener adListener;
    public AdInfoDTO adInfo;
    public RewardVideoDialog rewardDialog;
    public Handler handler;

    private void onShake(Float shake) {
        // 点击处理
        notifyClick();
    }

    /**
     * Dismissing fires the dismiss listener, so shake listening stops here too. The countdown
     * views are stopped only when set, and this class does not assign them itself.
     */
    public void close() {
        rewardDialog.dismiss();
        if (circleCountDown != null) {
            circleCountDown.cancelTimer();
        }
        if (textCountdown != null) {
            textCountdown.stopCountdown();
        }
    }

    public ShakeAdView(Context context, SuperAdListener adListener, AdInfoDTO adInfo, Handler handler) {
        super(context);
        this.context = context; // 保存 Context
        this.adListener = adListener;
        this.adInfo = adInfo;
        this.handler = handler;
        rewardDialog = new RewardVideoDialog(this.context, this.adListener, this.handler, this.adInfo);

        // Only the value 1 enables shaking, and the ad's grade sets the detection threshold.
        // Listening starts here, before showDialog, so a shake before the dialog appears also
        // reports a click.
        int isShake = AdInfoUtils.getAdBaseInfoShake(this.adInfo);
        if (isShake == 1) {
            shakeDetector = new ShakeDetector(this.context, this::onShake);
            shakeDetector.setSensitivity(AdInfoUtils.getAdBaseInfoShakeGrade(this.adInfo));
            shakeDetector.startListening();
            // Closing the dialog, by its close button or otherwise, stops listening for shakes.
            rewardDialog.setOnDismissListener(dialog -> shakeDetector.stopListening());
            rewardDialog.showShakeInfo();
        }
    }

    public final void notifyClick() {
        adListener.clicks();
    }

    public void showDialog() {
        if (rewardDialog != null) {
            rewardDialog.show();
        }
    }
}
