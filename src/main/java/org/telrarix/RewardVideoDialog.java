/*
 * Full-screen dialog that plays a rewarded ad and grants the reward after a fixed countdown. The
 * constructor fills the header panel from the ad info and starts the countdown at once, before
 * show is called. It then wires the close, CTA and sound buttons, fills the completion panel
 * through bindAppInfo, and posts bindMaterial to the handler so the media is bound after
 * construction. For video material, the callback stores the VideoView and MediaPlayer that
 * toggleSound and replayVideo rely on; until then both do nothing. Stopping the dialog cancels the
 * timer, so closing early grants no reward.
 */
package org.telrarix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.sdk.R;

import java.net.URL;

import org.telrarix.ad.sdk.callback.MaterialCallback;
import org.telrarix.ad.sdk.core.control.MaterialLayout;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.ExecutorUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * 激励视频广告对话框
 */
public class RewardVideoDialog extends Dialog {
    /**
     * Read only once, when the timer is built in the constructor; changing it later has no effect.
     */
    public int countdownSeconds = 15;
    /**
     * While this runs, its onFinish will call adListener.reward; onStop and onCloseClicked cancel
     * it.
     */
    public CountDownTimer countDownTimer;
    public TextView countdownText;
    public TextView countdownTextLabel;

    public RelativeLayout videoInfoLayout;
    public RelativeLayout rewardCompleteLayout;

    public RelativeLayout shakeInfoLayout;

    public Context context;
    public Handler handler;
    public SuperAdListener adListener;
    /**
     * Null until a video material is bound through the MaterialCallback.
     */
    public MediaPlayer mediaPlayer;

    public VideoView videoView;

    public TextView publisherText;
    public TextView appNameText;
    public TextView appVersionText;
    public ImageView appLogo;
    public ImageView companyLogo;
    public ImageView closeButton;

    public ImageView soundButton;

    public TextView companyNameText;
    public TextView companyVersionText;

    public TextView companyAddressText;

    public TextView reviewText;


    public RelativeLayout ctaLayout;

    public RelativeLayout companyCtaLayout;
    /**
     * Current mute state used by toggleSound; starts true.
     */
    public boolean soundOn = true;

    public AdInfoDTO adInfo;

    /**
     * Dismisses, then cancels the timer so onFinish can no longer grant the reward, and only then
     * reports closeAd.
     */
    private void onCloseClicked(SuperAdListener adListener, View v) {
        System.out.println("iv_video_close");
        dismiss();
        // 先取消倒计时
        countDownTimer.cancel();
        // 然后触发关闭广告事件
        adListener.closeAd();
    }


    /**
     * Called by ShakeAdView when shaking is enabled; otherwise the constructor keeps this layout
     * hidden.
     */
    public void showShakeInfo(){
        shakeInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A cancelled timer never reaches onFinish, so adListener.reward is not called for a dialog
     * stopped before the countdown ends.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // 对话框关闭时停止倒计时
        countDownTimer.cancel();
    }


    /**
     * Runs on the executor thread from loadIcon: the stream is fetched and decoded there, and only
     * setImageBitmap goes through the handler. Any exception, such as a malformed URL or a network
     * error, is logged and leaves the image unchanged.
     */
    private void loadBitmap(String url, ImageView imageView) {
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
            // 在主线程更新UI
            handler.post(() -> imageView.setImageBitmap(bitmap));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    // 初始化各种广告素材视频
    private void bindMaterial() {
        // Binds the ad's media into the material layout, passing that layout as its own container,
        // with a callback that captures the video playback objects.
        MaterialLayout materialLayout = findViewById(R.id.native_image_ad_material);
        SuperAdListener superAdListener =  adListener;
        materialLayout.bind(superAdListener, adInfo, materialLayout, createMaterialCallback(superAdListener));
    }
    /**
     * Fills the completion panel with the same app name, version, publisher and icon as the
     * header, hiding the version line when it is null. Its review text replays the video and its
     * CTA reports a click.
     */
    public final void bindAppInfo(SuperAdListener adListener) {
        reviewText = findViewById(R.id.tv_mgmobi_review_text);
        reviewText.setOnClickListener(this::onReplayClick);

        companyNameText = findViewById(R.id.tv_reward_com_app_name);
        companyNameText.setText(AdInfoUtils.appName(adInfo));

        companyVersionText = findViewById(R.id.tv_mg_reward_com_app_version);
        String version =  AdInfoUtils.appVersion(adInfo);
        if (version != null){
            companyVersionText.setText(AdInfoUtils.appVersion(adInfo));
        }else {
            companyVersionText.setVisibility(View.GONE);
        }

        companyAddressText = findViewById(R.id.tv_com_reward_adresss);
        companyAddressText.setText(AdInfoUtils.corporationName(adInfo));


        companyLogo = findViewById(R.id.iv_reward_com_app_logo);
        loadIcon(AdInfoUtils.getAppIconUrl(adInfo),companyLogo);


        // 公司CTA布局
        companyCtaLayout = findViewById(R.id.rl_mg_com_reward_app_cta);
        companyCtaLayout.setOnClickListener(v -> {
            adListener.clicks();
        });

    }


    /**
     * Does nothing until a video has been bound. Each press flips both channels between volume 0
     * and 1 and swaps the icon to match.
     */
    private void toggleSound(View v){
        if (mediaPlayer != null) {
                if (soundOn) {
                    // 关闭声音
                    mediaPlayer.setVolume(0, 0);
                    soundButton.setImageResource(R.drawable.mg_video_no_sund);
                    soundOn = false;
                } else {
                    // 恢复声音
                    mediaPlayer.setVolume(1, 1);
                    soundButton.setImageResource(R.drawable.mg_video_sound);
                    soundOn = true;
            }
        }
    }


    /**
     * Hands the download to ExecutorUtils.SINGLE so the network read stays off the calling thread;
     * the bitmap comes back through the handler.
     */
    public final void loadIcon(String iconUrl, ImageView imageView) {
        ExecutorUtils.SINGLE.execute(() -> {
            loadBitmap(iconUrl, imageView);
        });
    }

    /**
     * The video branch stores the player and view on the dialog, which enables sound toggling and
     * replay, and pauses the view when playback ends. The image branch needs no action.
     */
    public final MaterialCallback createMaterialCallback(SuperAdListener adListener) {
        return new MaterialCallback() {
            @Override
            public void video(VideoView videoView, MediaPlayer mediaPlayer, MaterialBean materialBean) {

                // 保存播放器和视频视图
                RewardVideoDialog.this.mediaPlayer = mediaPlayer;
                RewardVideoDialog.this.videoView = videoView;
                videoView.setOnCompletionListener(this::onVideoCompleted);
            }

            @Override
            public void image(MaterialBean materialBean) {
            }

            private void onVideoCompleted(MediaPlayer mediaPlayer) {
                System.out.println("视频播放完成，已自动暂停");
                videoView.pause();
            }
        };
    }


    private void onReplayClick(View v) {
        replayVideo();
    }

    /**
     * 重播视频
     */
    public final void replayVideo() {
        // Without a bound video nothing changes. Otherwise the completion panel is hidden, the
        // header is shown again and playback restarts from position 0. The countdown is not
        // restarted, so no second reward follows.
        if (videoView != null) {
            rewardCompleteLayout.setVisibility(View.GONE);
            videoInfoLayout.setVisibility(View.VISIBLE);
            videoView.pause();
            videoView.seekTo(0);
            videoView.start();
        }
    }


    public RewardVideoDialog(Context context, SuperAdListener adListener,Handler handler, AdInfoDTO adInfo) {
        //专门用于播放激励视频广告的对话框
        super(context, R.style.AppThemeFullScreen);
        this.context = context;
        this.handler = handler;
        this.adInfo =adInfo;
        this.adListener = adListener;
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.view_reward);

        // 加载应用Logo
        appLogo = findViewById(R.id.iv_reward_app_logo);
        loadIcon(AdInfoUtils.getAppIconUrl(this.adInfo),appLogo);

        // 设置应用名称
        appNameText = findViewById(R.id.tv_mg_reward_app_name);
        appNameText.setText(AdInfoUtils.appName(this.adInfo));

        publisherText = findViewById(R.id.tv_reward_adresss);
        publisherText.setText(AdInfoUtils.corporationName(this.adInfo));


        appVersionText = findViewById(R.id.tv_mg_reward_app_version);
        String version =  AdInfoUtils.appVersion(this.adInfo);
        if (version != null){
            appVersionText.setText(AdInfoUtils.appVersion(this.adInfo));
        }else {
            appVersionText.setVisibility(View.GONE);
        }

        // 视频详细信息布局
        videoInfoLayout = findViewById(R.id.rl_video_detial_info);

        // 奖励完成信息布局
        rewardCompleteLayout = findViewById(R.id.rl_reward_complete_info);
        // Starts hidden; onFinish shows it only when a video has been bound.
        rewardCompleteLayout.setVisibility(View.GONE);

        // 视频倒计时文本标签
        countdownTextLabel = findViewById(R.id.tv_video_countdown_text);

        // 视频倒计时
        countdownText = findViewById(R.id.tv_video_countdown);
        // 开始倒计时
        countDownTimer = new CountDownTimer(countdownSeconds * 1000L, 1000L) {
            // Shows the whole seconds left, rounded down; for example, 14,990 ms remaining shows
            // 14. Ticks come once a second over 15,000 ms.
            public void onTick(long millisUntilFinished) {
                // 更新倒计时文本
                RewardVideoDialog.getCountdownText(RewardVideoDialog.this).setText(String.valueOf(millisUntilFinished / 1000));
            }

            // Reached only if the timer was not cancelled. It hides the number, changes the label
            // to the reward string and grants the reward, then switches to the completion panel
            // only if a video exists.
            public void onFinish() {
                RewardVideoDialog.getCountdownText(RewardVideoDialog.this).setVisibility(View.GONE);
                RewardVideoDialog.getCountdownTextLabel(RewardVideoDialog.this).setText(R.string.mg_reward_video_reward);

                // 触发奖励事件
                adListener.reward();
                if (videoView != null) {
                    RewardVideoDialog.getRewardCompleteLayout(RewardVideoDialog.this).setVisibility(View.VISIBLE);
                    RewardVideoDialog.getVideoInfoLayout(RewardVideoDialog.this).setVisibility(View.GONE);
                }
            }
        }.start();

        closeButton = findViewById(R.id.iv_video_close);

        // 关闭按钮点击事件
        closeButton.setOnClickListener(v -> {
            onCloseClicked(adListener, v);
        });

        // CTA布局
        ctaLayout = findViewById(R.id.rl_mg_reward_app_cta);
        ctaLayout.setOnClickListener(v -> {
            adListener.clicks();
        });

        shakeInfoLayout = findViewById(R.id.rl_mg_shake_info);
        shakeInfoLayout.setVisibility(View.GONE);

        // Posted so bindMaterial runs after the constructor returns, once the remaining views are
        // wired.
        this.handler.post(this::bindMaterial);

        soundButton = findViewById(R.id.iv_video_sound);
        soundButton.setOnClickListener(this::toggleSound);

        bindAppInfo(this.adListener);
    }

    /**
     * Static accessors that let the anonymous CountDownTimer reach the dialog's views.
     */
    public static TextView getCountdownText(RewardVideoDialog rewardVideoDialog) {
        return rewardVideoDialog.countdownText;
    }

    public static TextView getCountdownTextLabel(RewardVideoDialog rewardVideoDialog) {
        return rewardVideoDialog.countdownTextLabel;
    }

    public static RelativeLayout getRewardCompleteLayout(RewardVideoDialog rewardVideoDialog) {
        return rewardVideoDialog.rewardCompleteLayout;
    }

    public static RelativeLayout getVideoInfoLayout(RewardVideoDialog rewardVideoDialog) {
        return rewardVideoDialog.videoInfoLayout;
    }
}
