/*
 * Splash ad view with two countdown widgets, a click button or shake area, and the ad media. Both
 * countdowns start in the constructor, but only one is visible, chosen by the ad's countdown
 * style. Skipping reports skipped and then closes; closing reports closeAd and stops both
 * countdowns and the shake detector. When a countdown finishes, the view closes only if the ad's
 * just-click flag is 1; otherwise it stays until the user acts.
 */
package org.telrarix;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.example.sdk.R;

import org.telrarix.ad.sdk.callback.MaterialCallback;
import org.telrarix.ad.sdk.core.control.AdTextCountdownView;
import org.telrarix.ad.sdk.core.control.BtnClickLayout;
import org.telrarix.ad.sdk.core.control.CircleCountDownView;
import org.telrarix.ad.sdk.core.control.MaterialLayout;
import org.telrarix.ad.sdk.core.control.ShakeClickLayout;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

public class SplashAdView extends RelativeLayout {


    public SuperAdListener adListener;

    public AdInfoDTO adInfo;

    public Handler handler;

    public int countdownSeconds = 15;

    public CircleCountDownView circleCountDown;
    public BtnClickLayout btnClickLayout;

    public ShakeClickLayout shakeClickLayout;

    public AdTextCountdownView textCountdown;

    public ShakeDetector shakeDetector;

    public MediaPlayer mediaPlayer;

    public VideoView videoView;

    /**
     * Tapping the circle countdown counts as a skip: skipped first, then closeSplash.
     */
    private void onCircleClick(android.view.View v) {
        skipAd();
    }

    /**
     * Tapping the ad area of the text countdown closes without reporting skipped.
     */
    private void onAdClick(android.view.View v) {
        closeSplash();
    }

    /**
     * Wired to the text countdown's skip button, not to its finish event; it skips the same way
     * the circle does.
     */
    private void onCountdownFinish(android.view.View v) {
        skipAd();
    }

    private void onBtnClick(android.view.View v) {
        notifyClick();
    }

    private void onShakeClick(android.view.View v) {
        notifyClick();
    }

    public final void skipAd() {
        adListener.skipped();
        closeSplash();
    }

    private void onShake(Float shakeValue) {
        // 处理摇一摇的数值
        notifyClick();
    }

    private void bindMaterial() {
        MaterialLayout materialLayout = findViewById(R.id.native_image_ad_material);
        materialLayout.bind(adListener, adInfo, materialLayout, createMaterialCallback());
    }

    public SplashAdView(Context context, SuperAdListener adListener, AdInfoDTO adInfo, Handler handler) {
        super(context);
        this.adInfo = adInfo;
        this.handler = handler;
        this.adListener = adListener;
        LayoutInflater.from(context).inflate(R.layout.view_splash, this, true);

        // 圆形倒计时
        circleCountDown = findViewById(R.id.countDownView);
        // Both widgets get the same 15 second duration and the same finish handler,
        // closeIfJustClick.
        circleCountDown.setCountdownTime(countdownSeconds);
        circleCountDown.setOnCountDownFinishListener(this::closeIfJustClick);
        circleCountDown.setOnClickListener(this::onCircleClick);
        circleCountDown.startCountdown();


        // 文字
        textCountdown = findViewById(R.id.adCountdown);
        textCountdown.setDuration(countdownSeconds);

        // 自定义文本格式（%d会被替换为实际秒数）
        textCountdown.setSkipTextFormat("跳过广告 %ds");

        // 可设置文本颜色和大小
        textCountdown.setSkipTextColor(0xFFFFFFFF);
        textCountdown.setSkipTextSize(12);

        // 修改样式（通过代码）
        textCountdown.updateStyle(
                0x80000000, // 半透明黑色
                0x80FFFFFF, // 半透明白色
                16,
                1f
        );

        textCountdown.setOnAdClickListener(this::onAdClick);

        // 设置跳过点击监听
        textCountdown.setOnSkipClickListener(this::onCountdownFinish);

        // 设置倒计时结束监听
        textCountdown.setOnCountdownFinishListener(this::closeIfJustClick);

        // 启动倒计时
        textCountdown.startCountdown();


        // Style 1 shows the circle and any other value shows the text; both keep running either
        // way.
        if (AdInfoUtils.getAdBaseInfoCountDownStyle(this.adInfo)==1){
            circleCountDown.setVisibility(VISIBLE);
            textCountdown.setVisibility(GONE);
        }else {
            circleCountDown.setVisibility(GONE);
            textCountdown.setVisibility(VISIBLE);
        }


        btnClickLayout = findViewById(R.id.control_btn_click_layout);
        btnClickLayout.setOnClickListener(this::onBtnClick);


        shakeClickLayout = findViewById(R.id.rl_mg_shake_info);
        int isShake = AdInfoUtils.getAdBaseInfoShake(this.adInfo);
        // With shaking on, the shake area replaces the click button. A tap on it and a detected
        // shake both report a click, and the ad's shake grade sets the detector's threshold.
        if (isShake == 1) {
            shakeClickLayout.setOnClickListener(this::onShakeClick);
            shakeDetector = new ShakeDetector(context, this::onShake);
            shakeDetector.setSensitivity(AdInfoUtils.getAdBaseInfoShakeGrade(this.adInfo));
            shakeDetector.startListening();
            btnClickLayout.setVisibility(GONE);
            shakeClickLayout.setVisibility(VISIBLE);
        }
        // Posted so bindMaterial runs after the constructor, with the material layout passed as
        // its own container.
        this.handler.post(this::bindMaterial);
    }

    /**
     * 关闭
     */
    public final void closeSplash() {
        // closeAd is reported first. The timers are then cancelled so neither finish handler fires
        // again, and the shake detector is unregistered if one was created.
        adListener.closeAd();
        if (circleCountDown != null) {
            circleCountDown.cancelTimer();
        }
        if (textCountdown != null) {
            textCountdown.stopCountdown();
        }
        if (shakeDetector != null) {
            shakeDetector.stopListening();
        }
    }

    /**
     * Finish handler for both countdowns; for any value other than 1, the splash stays open after
     * the time runs out.
     */
    public final void closeIfJustClick() {
        int just = AdInfoUtils.getAdBaseInfoIsJustClick(adInfo);
        // 如果是仅点击则关闭
        if (just == 1) {
            closeSplash();
        }
    }

    public final void notifyClick() {
        adListener.clicks();
    }

    /**
     * Video material is stored on the view and pauses when playback ends. Image material only logs
     * its orientation: portrait when width is less than height, landscape otherwise, so equal
     * sides count as landscape.
     */
    public final MaterialCallback createMaterialCallback() {
        return new MaterialCallback() {
            @Override
            public void video(VideoView videoView, MediaPlayer mediaPlayer, MaterialBean materialBean) {
                // 保存播放器和视频视图
                SplashAdView.this.mediaPlayer = mediaPlayer;
                SplashAdView.this.videoView = videoView;
                videoView.setOnCompletionListener(this::onVideoCompleted);
            }

            @Override
            public void image(MaterialBean materialBean) {
                if (materialBean.width < materialBean.height) {
                    // 竖向
                    LogUtils.d("竖屏");
                } else {
                    LogUtils.d("横屏");
                }
            }

            private void onVideoCompleted(MediaPlayer mediaPlayer) {
                System.out.println("视频播放完成，已自动暂停");
                videoView.pause();
            }
        };
    }


}
