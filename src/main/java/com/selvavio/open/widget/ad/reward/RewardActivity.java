/*
 * Shows a full-screen rewarded video ad and reports its events to the host app as local broadcasts
 * with action "callback_action". onCreate sets the layout and calls readIntent, which loads the ad
 * and slot config from the Intent, then runs setupViews, loadAppIcon, loadRedPacket and
 * renderBackground in that order. Every interaction widget ends in handleClick, which reports the
 * click and launches the deeplink. When the skip countdown finishes, the reward is granted and
 * showAppDownload inflates an end card. Shared boolean flags, the touch coordinates and
 * macroTracker tie the steps together: pauseViews and onResume mirror each other and both skip the
 * video widgets once endCardShown is set, while onStop and onStart time how long a launched
 * deeplink keeps the app in the background.
 */
package com.selvavio.open.widget.ad.reward;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvavio.adrequest.AdResponse;
import com.selvavio.adrequest.AdTrackInfo;
import com.selvavio.core.bean.BuriedDataBuilder;
import com.selvavio.core.bean.ConfigBean;
import com.selvavio.core.db.impl.DataHelperFactory;
import com.selvavio.core.db.impl.DownModel;
import com.selvavio.core.logging.Timber;
import com.selvavio.core.statistics.StatisticsImpl;
import com.selvavio.deeplink.AdConfigUtils;
import com.selvavio.deeplink.CountdownTimer;
import com.selvavio.deeplink.DeepLinkManager;
import com.selvavio.deeplink.DisplayUtils;
import com.selvavio.deeplink.FileCache;
import com.selvavio.deeplink.ResourceDownloader;
import com.selvavio.deeplink.Stopwatch;
import com.selvavio.deeplink.TrackingUtils;
import com.selvavio.download.DownloadReceiver;
import com.selvavio.download.PackageInstallWatcher;
import com.selvavio.impl.AdUtils;
import com.selvavio.interaction.ClickTracker;
import com.selvavio.motion.MotionHelper;
import com.selvavio.interaction.SlideTouchListener;
import com.selvavio.redpack.RedPacket;
import com.selvavio.open.util.CacheEnum;
import com.selvavio.open.widget.DetainmentDialog;
import com.selvavio.open.widget.FeedbackDialog;
import com.selvavio.open.widget.StarsProgressButton;
import com.selvavio.open.widget.StarsRotateView;
import com.selvavio.open.widget.StarsShakeView;
import com.selvavio.open.widget.StarsSkipView;
import com.selvavio.open.widget.StarsSlideView;
import com.selvavio.open.widget.redpack.StarsRedPacketRainView;
import com.selvavio.open.widget.video.StarsVideoView;
import com.selvavio.player.AbstractProgressListener;
import com.selvavio.reward.CloseClickListener;
import com.selvavio.reward.DownloadStatusListener;
import com.selvavio.reward.InstallClickListener;
import com.selvavio.reward.PermissionClickListener;
import com.selvavio.reward.PrivacyClickListener;
import com.selvavio.reward.RewardDownloadListener;
import com.selvavio.reward.RewardHideTimer;
import com.selvavio.reward.RewardTouchListener;

import java.io.File;

/**
 * 激励视频广告页
 */
public class RewardActivity extends Activity {

    /**
     * Used as the offset for every BitmapFactory.decodeByteArray call and as the zero starting
     * size and percent of a newly created DownModel.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Read from the "uuid" extra and passed with every statistics, tracking, deeplink and
     * ClickTracker call made for this impression.
     */
    public String uuid;
    /**
     * Set only by onViewShown after the first pre-draw. handleClick drops every click that arrives
     * while it is still false.
     */
    public boolean viewShown;
    /**
     * clicked is set by the first handleClick and limits onAdClick to one callback when
     * isNotDrcrSlot is false. rewardArrived makes the skip area close the page directly and stops
     * pauseViews and onResume from touching the prompt view. endCardShown is set in
     * showAppDownload and freezes the video widgets for good.
     */
    public boolean clicked, rewardArrived, endCardShown;
    /**
     * trackingStopped is set after onHalfPlayedReserved so later progress callbacks send no
     * quartile events. iconCached is read once, when the end card is built, to decide whether the
     * app icon is drawn.
     */
    public boolean trackingStopped, iconCached;

    /**
     * slotId comes from the Intent with a default of 0, and readIntent treats 0 as a failed
     * launch.
     */
    public long slotId, mediaId;
    /**
     * Empty unless assigned elsewhere. onViewShown sends it as the landing value only when the
     * slot has a nonzero charge type and the text is non-empty; otherwise it sends the item price.
     */
    public String chargeText;
    /**
     * Passed as the DSP argument to every TrackingUtils call.
     */
    public String dspType;
    /**
     * URL of the red packet image, taken from the video config. When it is empty, renderRedPacket
     * treats the red packet as having nothing to draw.
     */
    public String imageUrl;
    /**
     * Passed to videoView.setSource together with the cached video file and the video URL.
     */
    public int videoType;
    /**
     * True only when a nonzero close countdown is configured and it is shorter than the total
     * duration. It decides whether promptSkipView is created and whether it is paused, resumed and
     * cancelled.
     */
    public boolean showCloseCountdown;
    /**
     * onActivityResult for request 10001 sends the "download_install_failed" statistic while this
     * flag is false.
     */
    public boolean installReported;
    // 点击热区
    public float downX, downY, upX, upY;

    // region view
    public StarsVideoView videoView;
    /**
     * The rotate, shake and slide views are looked up only for the click type that needs them, so
     * the null checks in pauseViews, onResume and onDestroy also select the active widget.
     */
    public StarsRotateView rotateView;
    public StarsShakeView shakeView;
    public StarsSlideView slideView;
    /**
     * Looked up for every click type, but set up and made visible only for click types 3, 6 and 9.
     */
    public StarsRedPacketRainView redPacketView;
    /**
     * Created by startSensorTrigger and set to null after its first trigger, so pause and resume
     * stop re-arming the sensor once a motion click has happened.
     */
    public MotionHelper motionHelper;
    public View skipArea, feedbackButton;
    /**
     * skipView counts down the whole ad duration and grants the reward when no prompt exists.
     * promptSkipView exists only when showCloseCountdown is true and counts down to the reward
     * alone.
     */
    public StarsSkipView skipView, promptSkipView;
    public ImageView backgroundView;
    public ConstraintLayout rootLayout;
    /**
     * Found when the end card is inflated; it shows the label chosen from the interaction type.
     */
    public StarsProgressButton downloadButton;
    /**
     * Set by the DeepLinkManager launch callback. It is consumed by whichever comes first: onStop,
     * which reports success, or onResume, which reports failure.
     */
    public boolean deeplinkPending = false;
    // endregion view

    // region data
    public AdResponse adBean;
    /**
     * Set by loadAppIcon from the first ad item. It stays null when the ad has no app info, and
     * the end card then returns early.
     */
    public AdResponse.AdItem.AdAppInfo appInfo;
    /**
     * Never null between readIntent and onDestroy, because a missing "macroBean" extra is replaced
     * by a new AdTrackInfo. Click type, touch points, scene type and landing value are written
     * into it before each tracking call.
     */
    public AdTrackInfo macroTracker;
    /**
     * The config source used when the ad item carries no video config of its own; onViewShown also
     * reads its charge type.
     */
    public ConfigBean.SlotConfigBean slotConfig;
    /**
     * The download record behind the "download" end-card button. It is also published to
     * DeepLinkManager.downModel, and its URL goes into the install-failure statistic.
     */
    public DownModel downModel;
    /**
     * Started in onViewShown when AdConfigUtils.isFcEnabled is true, cancelled and set to null by
     * the first click, and paused and resumed together with the page.
     */
    public CountdownTimer countdownTimer;
    // endregion data

    // region thread
    public Handler handler = new Handler(Looper.getMainLooper());
    public PackageInstallWatcher helper;
    /**
     * Registered for "com.stars.open.DOWNLOAD_ACTION" in setupViews. Its progressListener is
     * attached only when the end card is built.
     */
    public DownloadReceiver downloadReceiver;
    /**
     * Cleared just before a deeplink launch and set by pauseViews. If it is still false 500 ms
     * later, handleClick launches the deeplink again.
     */
    public boolean lifecycleTriggered = false;
    /**
     * These three callbacks are kept as fields for the icon fetch, the red packet image fetch and
     * the cover image download, and onDestroy clears them.
     */
    public ResourceDownloader.ResultCallback videoCallback;
    public ResourceDownloader.ResultCallback renderCallback;
    public ResourceDownloader.CompletionListener loadCallback;
    // endregion thread

    // region render
    private void renderViews() {
        // The feedback dialog opens only for a valid ad and always shows the first item.
        feedbackButton.setOnClickListener(view -> {
            if (AdUtils.isValidAd(adBean)) {
                FeedbackDialog.show(RewardActivity.this, adBean.items.get(0));
            }
        });
    }

    /**
     * Wires the skip area and the root touch recorder. It must run before the click-type switch in
     * setupViews, because several cases attach listeners to rootLayout.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void renderTopBar() {
        skipArea = findViewById(getResources().getIdentifier("starsad_skip_view_area", "id", getPackageName()));
        skipArea.setOnClickListener(v -> {
            try {
                // After the reward has been granted, tapping skip closes the page at once without
                // asking.
                if (rewardArrived) {
                    sendCallback("onAdClose", null);
                    finish();
                    return;
                }
                int remain = 0;
                // The remaining seconds come from the reward countdown when a prompt view exists;
                // otherwise they come from the main skip countdown.
                if (showCloseCountdown) {
                    remain = promptSkipView != null ? promptSkipView.getRemainder() : skipView.getRemainder();
                } else {
                    remain = skipView.getRemainder();
                }
                // Request code 1112 comes back to onActivityResult, where RESULT_OK sends onAdSkip
                // and onAdClose and finishes. Any other result leaves the ad running.
                final Intent intent = new Intent(RewardActivity.this, DetainmentDialog.class);
                intent.putExtra("message", "还有" + remain + "秒就能获取奖励了,真的要退出吗?");
                startActivityForResult(intent, 1112);
            } catch (Throwable e) {
                Timber.e(e);
            }
        });
        rootLayout = findViewById(getResources().getIdentifier("starsad_reward_video_root", "id", getPackageName()));
        // Records the coordinates and the press and release times of every touch. It returns false
        // so the event still reaches click listeners such as full-screen click.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                    if (macroTracker != null) {
                        macroTracker.recordDownTime();
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    upX = event.getX();
                    upY = event.getY();
                    if (macroTracker != null) {
                        macroTracker.recordUpTime();
                    }
                }
                return false;
            }
        });
    }
    // endregion render

    // region reward logic
    public final void handleClick(int clickType, boolean launchable) {
        // Every interaction widget funnels into this method with a click type (0 tap, 1 slide, 2
        // shake sensor, 5 rotate sensor) and launchable set to true. It notifies the host, records
        // statistics, fires the CLICK tracking URLs with the touch data, and then launches the
        // deeplink.
        try {
            AdUtils.logDebug(slotId, "reward view click");
            // Clicks before the first draw are ignored entirely, so nothing is counted or
            // launched.
            if (!viewShown) {
                return;
            }
            // This reduces to: NC allowed and (isNotDrcrSlot, or not yet clicked). For example, on
            // a second click in a slot where isNotDrcrSlot is false, clicked is already true, so
            // no second onAdClick is sent.
            if (AdConfigUtils.isNcAllowed(adBean) && (AdConfigUtils.isNotDrcrSlot(slotConfig) || (!AdConfigUtils.isNotDrcrSlot(slotConfig) && !clicked))) {
                sendCallback("onAdClick", null);
            }
            clicked = true;
            // A click cancels the hide timer started in onViewShown, and it is not started again.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            StatisticsImpl.getInstance().sendBuriedData("sdk_click", new BuriedDataBuilder().setSdkClick(slotId, uuid, "a0", clickType));
            // The click type and touch points must be in macroTracker before sendEvents, which
            // receives the tracker and so sees these values.
            if (AdUtils.hasTrackInfo(adBean) && macroTracker != null) {
                macroTracker.setClickType(clickType);
                macroTracker.setTouchPoints(downX, downY, upX, upY);
            }
            if (AdUtils.hasTrackInfo(adBean)) {
                TrackingUtils.sendEvents("CLICK", dspType, adBean.items.get(0).tracking.click, String.valueOf(slotId), uuid, macroTracker);
            }
            if (launchable) {
                // Reset before the launch. If the launch leaves the app, onPause calls pauseViews,
                // which sets this flag to true before the check below runs.
                lifecycleTriggered = false;
                DeepLinkManager.Holder.INSTANCE.launch(this, adBean, mediaId, slotId, uuid, deeplinkCompleted -> deeplinkPending = deeplinkCompleted);
                if (handler != null) {
                    // When the page was not paused within 500 ms, the launch is taken as blocked
                    // and tried once more. A null handler, which happens after onDestroy, skips
                    // the retry.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!lifecycleTriggered) {
                                    AdUtils.logDebug(slotId, "click interception detected,trying again");
                                    DeepLinkManager.Holder.INSTANCE.launch(RewardActivity.this, adBean, mediaId, slotId, uuid, deeplinkCompleted -> deeplinkPending = deeplinkCompleted);
                                } else {
                                    AdUtils.logDebug(slotId, "triggered lifecycle,no interception");
                                }
                            } catch (Throwable e) {
                                Timber.e(e);
                            }
                        }
                    }, 500L);
                }
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Broadcasts through LocalBroadcastManager, so only receivers registered in this process for
     * "callback_action" get the event. param rides in the "valid" extra and is null for every
     * event except onRewardArrived, which passes "true".
     */
    public final void sendCallback(String eventType, String param) {
        final Intent intent = new Intent("callback_action");
        intent.putExtra("event", eventType);
        intent.putExtra("valid", param);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Called from the skip countdown's onFinish with the total duration. It returns without change
     * unless DeepLinkManager reports the app info as complete, then freezes playback and fills the
     * download end card.
     */
    public final void showAppDownload(int duration) {
        try {
            if (!DeepLinkManager.Holder.INSTANCE.isDeepLinkInfoComplete(appInfo)) {
                return;
            }
            // pauseViews runs while endCardShown is still false so the player and animations do
            // get paused. Once the flag is set, pauseViews and onResume never touch them again.
            pauseViews();
            // Removing the root listeners stops taps on the end card from counting as full-screen
            // or slide clicks.
            rootLayout.setOnTouchListener(null);
            rootLayout.setOnClickListener(null);
            endCardShown = true;
            // VIDEO_COMPLETE is sent here only when the countdown matched the video length. For
            // example, a 30 s video with a configured countdown of 15 ends at 15, so no event is
            // sent from this method.
            if (AdUtils.hasTrackInfo(adBean) && AdUtils.hasVideo(adBean) && duration == adBean.items.get(0).creative.material.videos.get(0).duration) {
                if (macroTracker != null) {
                    macroTracker.setSceneType(duration);
                }
                TrackingUtils.track("VIDEO_COMPLETE", dspType, adBean.items.get(0).tracking.videoComplete, macroTracker);
            }

            ViewStub viewStub = findViewById(getResources().getIdentifier("starsad_reward_app_download", "id", getPackageName()));
            // The stub replaces itself on inflation, so this works only on the first end-card
            // display. Any failure is caught by the outer catch.
            viewStub.inflate();

            ImageView closeView = findViewById(getResources().getIdentifier("starsad_reward_download_close", "id", getPackageName()));
            closeView.setOnClickListener(new CloseClickListener(this));

            downloadButton = findViewById(getResources().getIdentifier("starsad_reward_download_down", "id", getPackageName()));

            TextView titleView = findViewById(getResources().getIdentifier("starsad_reward_download_name", "id", getPackageName()));
            String name = appInfo.appName;
            // An empty app name shows as an empty title; developer and version get their prefixes
            // only when present.
            titleView.setText(TextUtils.isEmpty(name) ? "" : name);

            TextView developerView = findViewById(getResources().getIdentifier("starsad_reward_download_developer", "id", getPackageName()));
            String company = appInfo.developer;
            developerView.setText(TextUtils.isEmpty(company) ? "" : ("开发者：" + company));

            TextView versionView = findViewById(getResources().getIdentifier("starsad_reward_download_version", "id", getPackageName()));
            String version = appInfo.version;
            versionView.setText(TextUtils.isEmpty(version) ? "" : ("版本号：" + version));

            TextView privacyUrlView = findViewById(getResources().getIdentifier("starsad_reward_download_privacy_url", "id", getPackageName()));
            String privacyLaw = appInfo.privacyUrl;
            // The privacy link is hidden when there is no URL, but its click listener is attached
            // either way.
            if (TextUtils.isEmpty(privacyLaw)) {
                privacyUrlView.setVisibility(View.GONE);
            } else {
                privacyUrlView.setVisibility(View.VISIBLE);
            }
            privacyUrlView.setOnClickListener(new PrivacyClickListener(this, privacyLaw));

            TextView permissionUrlView = findViewById(getResources().getIdentifier("starsad_reward_download_permission_url", "id", getPackageName()));
            String permissionLaw = appInfo.permissionUrl;
            if (TextUtils.isEmpty(permissionLaw)) {
                permissionUrlView.setVisibility(View.GONE);
            } else {
                permissionUrlView.setVisibility(View.VISIBLE);
            }
            permissionUrlView.setOnClickListener(new PermissionClickListener(this, permissionLaw));

            // The icon is drawn only if it was cached by the time the end card appears. An icon
            // fetch that finishes later leaves the view in its layout state.
            if (iconCached) {
                ImageView iconView = findViewById(getResources().getIdentifier("starsad_reward_download_icon", "id", getPackageName()));
                byte[] iconBytes = FileCache.Holder.INSTANCE.readBytes(appInfo.iconUrl, CacheEnum.IMAGE);
                if (iconBytes != null) {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(iconBytes, DEFAULT_INDEX, iconBytes.length));
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageDrawable(drawable);
                }
            }

            // Without landing info the action type stays 0, so the button falls back to the web
            // page label.
            int actionType = 0;
            String deepLinkUrl = "";
            if (AdUtils.hasLandingInfo(adBean)) {
                actionType = adBean.items.get(0).interactionType;
                deepLinkUrl = adBean.items.get(0).creative.deeplink;
            }
            String buttonText = "";
            deepLinkUrl = TextUtils.isEmpty(deepLinkUrl) ? "" : deepLinkUrl;
            // Built only to test, through canResolveIntent, whether some installed app can handle
            // the deeplink; an empty deeplink becomes an empty Uri.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl));
            switch (actionType) {
                // 网页
                case 0:
                    buttonText = "查看详情";
                    break;
                // deepLinkUrl
                case 1:
                    // For a deeplink ad, the button offers to open the app only if the link
                    // resolves; otherwise it falls back to the details label.
                    if (!DeepLinkManager.Holder.INSTANCE.canResolveIntent(RewardActivity.this, intent)) {
                        buttonText = "查看详情";
                    } else {
                        buttonText = "打开应用";
                    }
                    break;
                // 下载
                case 2:
                    String downloadUrl = appInfo.downloadUrl;
                    String appName = appInfo.appName;
                    // For a download ad, an installed handler for the deeplink takes precedence
                    // over any download state.
                    if (DeepLinkManager.Holder.INSTANCE.canResolveIntent(RewardActivity.this, intent)) {
                        buttonText = "打开应用";
                    } else {
                        // Looks up an existing record for this download URL; checkDownloadModel
                        // returns null when the record or its file is gone.
                        downModel = checkDownloadModel(DataHelperFactory.getInstance().selectUrl(downloadUrl));
                        // State 2 labels the button as install. Any other state, or no record,
                        // labels it as download.
                        if (downModel != null && downModel.getState() == 2) {
                            buttonText = "安装";
                        } else {
                            if (downModel == null) {
                                downModel = new DownModel();
                                // A new record starts in state -1 with zero sizes, and its file
                                // goes to the app's external downloads directory under
                                // "stars/<appName>.apk".
                                downModel.setPath(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/stars/" + appName + ".apk");
                                downModel.setUrl(downloadUrl);
                                downModel.setDownSize(DEFAULT_INDEX);
                                downModel.setTotalSize(DEFAULT_INDEX);
                                downModel.setPercent(DEFAULT_INDEX);
                                downModel.setState(-1);
                            }
                            // Shares the record with DeepLinkManager so the download it runs and
                            // this page's button refer to the same DownModel.
                            DeepLinkManager.Holder.INSTANCE.downModel = downModel;
                            buttonText = "下载应用";
                        }
                    }
                    break;
                // 微信
                case 3:
                    buttonText = "去微信查看";
                    break;
                default:
                    break;
            }
            downloadButton.setText(buttonText);
            downloadButton.setOnTouchListener(new RewardTouchListener(this));
            downloadButton.setOnClickListener(new InstallClickListener(this));
            // Download progress broadcasts reach DownloadStatusListener only from this point on.
            downloadReceiver.progressListener = new DownloadStatusListener(this);
        } catch (Throwable e) {
            Timber.e(e);
        }
    }


    /**
     * Called from onPause and before the end card is shown. It always sets lifecycleTriggered,
     * which cancels the pending deeplink retry, and it always pauses the hide timer. Countdowns,
     * the player, animations and the motion sensor are paused only while the end card is not
     * showing.
     */
    public final void pauseViews() {
        try {
            lifecycleTriggered = true;
            if (!endCardShown) {
                if (null != skipView) {
                    skipView.pauseCountDown();
                }
                // The prompt countdown is left alone once the reward has arrived, since it has
                // finished and now shows the granted text.
                if (null != promptSkipView && !rewardArrived) {
                    if (showCloseCountdown) {
                        promptSkipView.pauseCountDown();
                    }
                }
                if (videoView != null) {
                    videoView.pause(false);
                }
                if (null != redPacketView) {
                    if (null != redPacketView.animator && redPacketView.animator.isRunning()) {
                        redPacketView.animator.pause();
                    }
                }
                if (rotateView != null) {
                    rotateView.pauseAnimation();
                }
                if (shakeView != null) {
                    shakeView.stopShake();
                }
                if (slideView != null) {
                    slideView.stopSlideAnimation();
                }
                // A non-null motionHelper means the sensor is still armed. Stopping ClickTracker
                // and the sensor keeps them from firing in the background.
                if (motionHelper != null) {
                    ClickTracker.Holder.INSTANCE.stop(RewardActivity.this, uuid);
                    motionHelper.stop();
                }
            }
            if (countdownTimer != null) {
                countdownTimer.pause();
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }
    // endregion reward logic

    // region main logic
    public final void readIntent() {
        // Reads all launch data and builds the page. A zero slot, an invalid ad or any exception
        // sends onVideoError and finishes the activity.
        try {
            final Intent intent = getIntent();
            uuid = intent.getStringExtra("uuid");
            slotId = intent.getLongExtra("slotId", 0L);
            mediaId = intent.getLongExtra("mediaId", 0L);
            if (slotId == 0) {
                sendCallback("onVideoError", null);
                finish();
                return;
            }
            adBean = intent.getParcelableExtra("adBean");
            slotConfig = intent.getParcelableExtra("configBean");
            dspType = intent.getStringExtra("dspType");
            videoType = intent.getIntExtra("videoType", 0);
            macroTracker = intent.getParcelableExtra("macroBean");
            // Falls back to an empty tracker so later code can write to it without null checks.
            macroTracker = null == macroTracker ? new AdTrackInfo() : macroTracker;
            if (AdUtils.isValidAd(adBean)) {
                // setupViews must come first: it creates backgroundView and redPacketView, and
                // without them renderBackground and renderRedPacket return false.
                setupViews();
                loadAppIcon();
                loadRedPacket();
                try {
                    // false means a cover URL exists but could not be drawn yet, usually because
                    // it is not cached, so the images are downloaded and RewardDownloadListener
                    // takes over.
                    if (!renderBackground()) {
                        loadCallback = new RewardDownloadListener(RewardActivity.this);
                        ResourceDownloader.Holder.INSTANCE.downloadImages(slotId, adBean, loadCallback);
                    }
                } catch (Throwable e) {
                    Timber.e(e);
                }
            } else {
                sendCallback("onVideoError", null);
                finish();
            }
        } catch (Exception e) {
            Timber.e(e);
            sendCallback("onVideoError", null);
            finish();
        }
    }

    /**
     * Resolves appInfo from the first item and makes sure its icon ends up in FileCache.
     * iconCached is set at once when the icon is already cached, or later from the fetch result.
     */
    public final void loadAppIcon() {
        try {
            if (!AdUtils.isValidAd(adBean)) {
                return;
            }
            // appInfo is assigned before the icon checks, so showAppDownload still gets app info
            // even when the icon URL is empty.
            appInfo = AdUtils.hasAppInfo(adBean) ? adBean.items.get(0).appInfo : null;
            if (appInfo == null || TextUtils.isEmpty(appInfo.iconUrl)) {
                return;
            }
            if (FileCache.Holder.INSTANCE.readBytes(appInfo.iconUrl, CacheEnum.IMAGE) != null) {
                iconCached = true;
                return;
            }
            final File file = FileCache.Holder.INSTANCE.imageFile(appInfo.iconUrl);
            videoCallback = new ResourceDownloader.ResultCallback() {
                @Override
                public void onResult(boolean success) {
                    iconCached = success;
                }
            };
            ResourceDownloader.Holder.INSTANCE.fetchResource(appInfo.iconUrl, file, videoCallback);
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Takes the red packet image URL from the video config and draws it if it is cached. Otherwise
     * it fetches the image and draws it when the fetch reports success; a failed fetch leaves the
     * rain without a bitmap.
     */
    public final void loadRedPacket() {
        try {
            if (AdUtils.hasVideoConfig(adBean)) {
                imageUrl = adBean.items.get(0).videoConfig.redPacketImageUrl;
            }
            if (renderRedPacket()) {
                return;
            }
            renderCallback = new ResourceDownloader.ResultCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        renderRedPacket();
                    }
                }
            };
            File file = FileCache.Holder.INSTANCE.imageFile(imageUrl);
            ResourceDownloader.Holder.INSTANCE.fetchResource(imageUrl, file, renderCallback);
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Returns true when there is nothing to draw (no cover URL) or when the cover was drawn. It
     * returns false when the bytes are not cached, the view is missing or decoding fails, which
     * makes readIntent download the images.
     */
    public final boolean renderBackground() {
        try {
            String coverUrl = AdUtils.hasCoverImage(adBean) ? adBean.items.get(0).creative.material.images.get(0).url : "";
            if (TextUtils.isEmpty(coverUrl)) {
                return true;
            }
            byte[] bytes = FileCache.Holder.INSTANCE.readBytes(coverUrl, CacheEnum.IMAGE);
            if (bytes == null || backgroundView == null) {
                return false;
            }
            BitmapDrawable drawable;
            // Image-only ads show the cover as decoded. With a video present, it first passes
            // through AdUtils.processBitmap with 40 and false.
            if (videoView == null) {
                drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(bytes, DEFAULT_INDEX, bytes.length));
            } else {
                Bitmap origin = AdUtils.processBitmap(BitmapFactory.decodeByteArray(bytes, DEFAULT_INDEX, bytes.length), 40, false);
                drawable = new BitmapDrawable(getResources(), origin);
            }
            backgroundView.setImageDrawable(drawable);
            return true;
        } catch (Exception e) {
            Timber.e(e, "reward ad image render error");
        }
        return false;
    }

    /**
     * Returns true when there is no image URL or when the bitmap was handed to the rain view. It
     * returns false when the bytes are not cached, the view is missing or decoding fails.
     */
    public final boolean renderRedPacket() {
        try {
            if (TextUtils.isEmpty(imageUrl)) {
                return true;
            }
            byte[] bytes = FileCache.Holder.INSTANCE.readBytes(imageUrl, CacheEnum.IMAGE);
            if (bytes == null || redPacketView == null) {
                return false;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, DEFAULT_INDEX, bytes.length);
            redPacketView.setRedPacketBitmap(bitmap);
            return true;
        } catch (Exception e) {
            Timber.e(e, "reward ad redpack render error");
        }
        return false;
    }

    /**
     * Points the player at the cached file for this URL, applies the mute setting and mode 3, and
     * maps player callbacks to tracking events. It does not start playback; setupViews enables
     * autoplay later.
     */
    private void loadVideo(AdResponse.AdItem.Creative.AdMaterial.AdTextList video, boolean mute) {
        if (!TextUtils.isEmpty(video.url)){
            videoView = findViewById(getResources().getIdentifier("starsad_reward_video", "id", getPackageName()));
            videoView.setVisibility(View.VISIBLE);
            videoView.setSource(videoType, FileCache.Holder.INSTANCE.videoFile(video.url), video.url);
            videoView.setMuted(mute);
            videoView.setMode(3);
            videoView.setPlayerCallBack(new AbstractProgressListener() {
                @Override
                public void onPlayError(int state) {
                    // State 0 from onPlayError is used as the start signal. VIDEO_START goes out
                    // only while tracking is not stopped and a valid start URL exists.
                    if ((0 == state) && !trackingStopped && AdUtils.hasTrackInfo(adBean) && AdUtils.isValidTrackUrl(adBean.items.get(0).tracking.videoStart)) {
                        if (macroTracker != null) {
                            macroTracker.setSceneType(state);
                        }
                        TrackingUtils.track("VIDEO_START", dspType, adBean.items.get(0).tracking.videoStart, macroTracker);
                    }
                }

                @Override
                public void onProgress(long current, long duration, int progress) {
                    // Every progress tick stores the current percentage as the scene type, so
                    // later tracking calls carry the latest value.
                    if (macroTracker != null) {
                        macroTracker.setSceneType(progress);
                    }
                }

                @Override
                public void onQuarterPlayed(int progress) {
                    if (!trackingStopped && AdUtils.hasTrackInfo(adBean) && AdUtils.isValidTrackUrl(adBean.items.get(0).tracking.videoFirstQuartile)) {
                        if (macroTracker != null) {
                            macroTracker.setSceneType(progress);
                        }
                        TrackingUtils.track("VIDEO_FIRST_QUARTILE", dspType, adBean.items.get(0).tracking.videoFirstQuartile, macroTracker);
                    }
                }

                @Override
                public void onHalfPlayed(int progress) {
                    if (!trackingStopped && AdUtils.hasTrackInfo(adBean) && AdUtils.isValidTrackUrl(adBean.items.get(0).tracking.videoMidPoint)) {
                        if (macroTracker != null) {
                            macroTracker.setSceneType(progress);
                        }
                        TrackingUtils.track("VIDEO_MID_POINT", dspType, adBean.items.get(0).tracking.videoMidPoint, macroTracker);
                    }
                }


                @Override
                public void onThreeQuartersPlayed(int progress) {
                    if (!trackingStopped && AdUtils.hasTrackInfo(adBean) && AdUtils.isValidTrackUrl(adBean.items.get(0).tracking.videoThirdQuartile)) {
                        if (macroTracker != null) {
                            macroTracker.setSceneType(progress);
                        }
                        TrackingUtils.track("VIDEO_THIRD_QUARTILE", dspType, adBean.items.get(0).tracking.videoThirdQuartile, macroTracker);
                    }
                }

                @Override
                public void onHalfPlayedReserved(int progress) {
                    // VIDEO_COMPLETE is sent from this reserved callback, and the flag below then
                    // silences all later quartile events, for example on a replay.
                    if (!trackingStopped && AdUtils.hasTrackInfo(adBean) && AdUtils.isValidTrackUrl(adBean.items.get(0).tracking.videoComplete)) {
                        if (null != macroTracker) {
                            macroTracker.setSceneType(progress);
                        }
                        TrackingUtils.track("VIDEO_COMPLETE", dspType, adBean.items.get(0).tracking.videoComplete, macroTracker);
                    }
                    trackingStopped = true;
                }
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupViews() {
        try {
            downloadReceiver = new DownloadReceiver();
            IntentFilter filter = new IntentFilter("com.stars.open.DOWNLOAD_ACTION");
            LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter);
            int shakeSensitivity = 0, rotateSensitivity = 0, mandatorySlide = 0;
            boolean mute = true, isFullScreen = false, hasRedPack = false;
            // skipCountdown starts at 5, but both config branches overwrite it, so the default
            // never survives.
            int skipCountdown = 5, videoDuration = 0, totalDuration = 0;
            if (AdUtils.hasVideoConfig(adBean)) {
                shakeSensitivity = adBean.items.get(0).videoConfig.shakeSensitivity;
                rotateSensitivity = adBean.items.get(0).videoConfig.rotateSensitivity;
                mandatorySlide = adBean.items.get(0).videoConfig.minSlideDistance;
                mute = !adBean.items.get(0).videoConfig.videoSound;
                skipCountdown = adBean.items.get(0).videoConfig.closeCountdown;
                showCloseCountdown = skipCountdown != 0;
                isFullScreen = adBean.items.get(0).videoConfig.fullScreenClick;
                hasRedPack = adBean.items.get(0).videoConfig.redPacketRain;
                totalDuration = adBean.items.get(0).videoConfig.countdown;
            } else {
                shakeSensitivity = slotConfig.getShakeSensitivity();
                rotateSensitivity = slotConfig.getShakeSensitivity();
                mandatorySlide = slotConfig.getMinSlideDistance();
                mute = slotConfig.getVideoSound() == 0;
                showCloseCountdown = slotConfig.getCloseCountdown() != 0;
                skipCountdown = slotConfig.getCloseCountdown();
                isFullScreen = slotConfig.getFullScreenClick() == 1;
                hasRedPack = false;
                totalDuration = slotConfig.getCountdown();
            }
            if (AdUtils.hasVideo(adBean)) {
                videoDuration = adBean.items.get(0).creative.material.videos.get(0).duration;
            }
            // Total duration rule: video 0 and config 0 gives 15; video 30 and config 0 gives 30;
            // video 30 and config 20 gives 20; video 0 and config 20 keeps 20.
            if (videoDuration == 0 && totalDuration == 0) {
                totalDuration = 15;
            } else if (videoDuration != 0) {
                if (totalDuration == 0) {
                    totalDuration = videoDuration;
                } else {
                    totalDuration = Math.min(videoDuration, totalDuration);
                }
            }
            // A reward countdown that is not shorter than the whole ad is dropped. For example,
            // closeCountdown 20 with total 15 shows no prompt, and skipView is labelled as close.
            if (skipCountdown >= totalDuration) {
                showCloseCountdown = false;
            }

            // 0 native bar, 1-3 shake, 4-6 rotate, 7 slide, 8 full screen, 9 red packet rain
            int clickType = 0;
            // Priority is shake, then rotate, then slide, then full screen, then red packet alone.
            // Within shake or rotate, full screen wins over red packet. Examples: shake plus full
            // screen gives 1; shake plus red packet without full screen gives 3; rotate alone
            // gives 5.
            if (shakeSensitivity != 0) {
                clickType = isFullScreen ? 1 : hasRedPack ? 3 : 2;
            } else if (rotateSensitivity != 0) {
                clickType = isFullScreen ? 4 : hasRedPack ? 6 : 5;
            } else if (mandatorySlide != 0) {
                clickType = 7;
            } else if (isFullScreen) {
                clickType = 8;
            } else if (hasRedPack) {
                clickType = 9;
            }
            skipView = findViewById(getResources().getIdentifier("starsad_reward_skip_view", "id", getPackageName()));
            feedbackButton = findViewById(getResources().getIdentifier("starsad_reward_btn_feedback", "id", getPackageName()));
            skipView.setAfterTimer("s");
            // With a prompt, skipView is labelled as skip and the prompt counts skipCountdown
            // seconds toward the reward, with its divider and skip text hidden until onShowSkip.
            if (showCloseCountdown) {
                skipView.setSkipText("跳过");
                promptSkipView = findViewById(getResources().getIdentifier("starsad_reward_prompt_view", "id", getPackageName()));
                promptSkipView.setAfterTimer("s后可领取奖励");
                promptSkipView.dividerView.setVisibility(View.GONE);
                promptSkipView.skipText.setVisibility(View.GONE);
                promptSkipView.setCallback(new StarsSkipView.SkipCallback() {
                    @Override
                    public void onShowSkip() {
                        if (null != promptSkipView) {
                            promptSkipView.dividerView.setVisibility(View.VISIBLE);
                            promptSkipView.skipText.setVisibility(promptSkipView.getVisibility());
                        }
                    }

                    @Override
                    public void onFinish() {
                        try {
                            if (null != promptSkipView) {
                                // The reward is granted when the prompt countdown ends, and the
                                // prompt then shows the granted text; this is earlier than the
                                // skip countdown.
                                rewardArrived = true;
                                sendCallback("onRewardArrived", "true");
                                promptSkipView.setDownTimeText("奖励已发放");
                            }
                        } catch (Throwable e) {
                            Timber.e(e);
                        }
                    }
                });
                promptSkipView.setVisibility(View.VISIBLE);
                promptSkipView.setDownTime(skipCountdown);
                promptSkipView.startCountDown();
            } else {
                skipView.setSkipText("关闭");
            }

            // 可以关闭了
            final int finalTotalDuration = totalDuration;
            skipView.setCallback(new StarsSkipView.SkipCallback() {
                @Override
                public void onShowSkip() {
                    if (null != skipView) {
                        skipView.dividerView.setVisibility(View.VISIBLE);
                        skipView.skipText.setVisibility(skipView.getVisibility());
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // onVideoComplete is always sent. onRewardArrived is sent here only when
                        // no prompt view exists, because the prompt's own onFinish has already
                        // sent it.
                        sendCallback("onVideoComplete", null);
                        if (null == promptSkipView) {
                            sendCallback("onRewardArrived", "true");
                        }
                        skipView.timerText.setVisibility(View.GONE);
                        skipView.skipText.setVisibility(View.GONE);
                        rewardArrived = true;
                        showAppDownload(finalTotalDuration);
                    } catch (Throwable e) {
                        Timber.e(e);
                    }
                }
            });
            // The main countdown always runs for the derived total duration, independent of the
            // actual video length.
            skipView.setDownTime(totalDuration);

            if (AdUtils.hasVideo(adBean) && !TextUtils.isEmpty(adBean.items.get(0).creative.material.videos.get(0).url)) {
                loadVideo(adBean.items.get(0).creative.material.videos.get(0), mute);
            }

            // backgroundView is assigned after loadVideo, so renderBackground, which runs later,
            // can see whether a video view exists.
            backgroundView = findViewById(getResources().getIdentifier("starsad_reward_bg_iv", "id", getPackageName()));

            final ImageView soundView = findViewById(getResources().getIdentifier("starsad_reward_sound", "id", getPackageName()));
            soundView.setVisibility(View.VISIBLE);
            // The selected state means sound on, and each tap flips both the icon and the player's
            // mute.
            soundView.setSelected(!mute);
            soundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        soundView.setSelected(!soundView.isSelected());
                        if (null != videoView) {
                            videoView.toggleMute();
                        }
                    } catch (Throwable e) {
                        Timber.e(e);
                    }
                }
            });
            redPacketView = findViewById(getResources().getIdentifier("starsad_reward_video_red_pack_rain", "id", getPackageName()));
            redPacketView.setOnRedPacketClickListener(new StarsRedPacketRainView.OnRedPacketClickListener() {
                @Override
                public void onClick(RedPacket redPacket, float x, float y) {
                    // A red packet tap has no separate press and release, so both points are set
                    // to the tap position before the type-0 click.
                    downX = upX = x;
                    downY = upY = y;
                    handleClick(0, true);
                }
            });
            // Needs feedbackButton, which was found above.
            renderViews();

            renderTopBar();
            // Case 0 inflates the native action bar; 1 and 4 use full-screen shake or rotate; 7
            // uses slide; 2, 3, 5 and 6 use the region variants; 8 uses a plain full-screen click.
            // Type 9 adds no widget and relies on the red packet rain alone.
            switch (clickType) {
                case 0:
                    ((ViewStub) findViewById(getResources().getIdentifier("starsad_reward_actionbar_native_stub", "id", getPackageName()))).inflate();
                    LinearLayout nativeLayout = findViewById(getResources().getIdentifier("starsad_splash_actionbar_native", "id", getPackageName()));
                    nativeLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                downX = event.getX();
                                downY = event.getY();
                                if (macroTracker != null) {
                                    macroTracker.recordDownTime();
                                }
                            }
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                upX = event.getX();
                                upY = event.getY();
                                if (macroTracker != null) {
                                    macroTracker.recordUpTime();
                                }
                            }
                            return false;
                        }
                    });
                    nativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleClick(0, true);
                        }
                    });
                    break;
                case 1:
                    ((ViewStub) findViewById(getResources().getIdentifier("starsad_shake_layout", "id", getPackageName()))).inflate();
                    // Full-screen shake arms the sensor and also makes any tap on the root a
                    // click.
                    startSensorTrigger(RewardActivity.this, shakeSensitivity, true);
                    shakeView = findViewById(getResources().getIdentifier("starsad_shake_view", "id", getPackageName()));
                    shakeView.startShake();

                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleClick(0, true);
                        }
                    });
                    break;
                case 4:
                    ((ViewStub) findViewById(getResources().getIdentifier("starsad_rotate_layout", "id", getPackageName()))).inflate();
                    startSensorTrigger(RewardActivity.this, rotateSensitivity, false);
                    rotateView = findViewById(getResources().getIdentifier("starsad_rotate_view", "id", getPackageName()));
                    rotateView.startAnimation();

                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleClick(0, true);
                        }
                    });
                    break;
                case 7:
                    ((ViewStub) findViewById(getResources().getIdentifier("starsad_slide_layout", "id", getPackageName()))).inflate();
                    slideView = findViewById(getResources().getIdentifier("starsad_slide_view", "id", getPackageName()));
                    slideView.playSlideAnimation();
                    // The slide listener replaces the root touch recorder. A slide that meets the
                    // minimum distance hands over its own coordinates and counts as click type 1.
                    rootLayout.setOnTouchListener(new SlideTouchListener(mandatorySlide, macroTracker, new SlideTouchListener.SlideCallback() {
                        @Override
                        public void onSlide(float downX, float downY, float upX, float upY) {
                            RewardActivity.this.downX = downX;
                            RewardActivity.this.downY = downY;
                            RewardActivity.this.upX = upX;
                            RewardActivity.this.upY = upY;
                            handleClick(1, true);
                        }
                    }));
                    break;
                case 2:
                case 3:
                case 5:
                case 6:
                    // Types 2 and 3 are the shake region and 5 and 6 the rotate region. The layout
                    // and view ids are built from that prefix.
                    boolean shakeRegion = clickType == 2 || clickType == 3;
                    ((ViewStub) findViewById(getResources().getIdentifier("starsad_" + (shakeRegion ? "shake" : "rotate") + "_region_layout", "id", getPackageName()))).inflate();
                    startSensorTrigger(RewardActivity.this, shakeRegion ? shakeSensitivity : rotateSensitivity, shakeRegion);
                    if (shakeRegion) {
                        shakeView = findViewById(getResources().getIdentifier("starsad_shake_region_view", "id", getPackageName()));
                        shakeView.startShake();
                    } else {
                        rotateView = findViewById(getResources().getIdentifier("starsad_rotate_region_view", "id", getPackageName()));
                        rotateView.startAnimation();
                    }
                    LinearLayout nativeStub = findViewById(getResources().getIdentifier("starsad_" + (shakeRegion ? "shake" : "rotate") + "_region_native", "id", getPackageName()));
                    nativeStub.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                downX = event.getX();
                                downY = event.getY();
                                if (macroTracker != null) {
                                    macroTracker.recordDownTime();
                                }
                            }
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                upX = event.getX();
                                upY = event.getY();
                                if (macroTracker != null) {
                                    macroTracker.recordUpTime();
                                }
                            }
                            return false;
                        }
                    });
                    nativeStub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleClick(0, true);
                        }
                    });
                    break;
                case 8:
                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleClick(0, true);
                        }
                    });
                    break;
                default:
                    break;
            }
            // The red packet rain is set up and shown only for the types that came from the red
            // packet flag: 3, 6 and 9.
            if (clickType == 3 || clickType == 6 || clickType == 9) {
                redPacketView.setup(this, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
                redPacketView.setVisibility(View.VISIBLE);
            }
            // Started only after both countdown callbacks are attached.
            skipView.startCountDown();
            if (null != videoView) {
                videoView.setAutoPlay(true);
            }
            sendCallback("onAdShow", null);
            // The listener removes itself on the first pre-draw, so onViewShown runs exactly once,
            // once the window is about to be drawn.
            getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    try {
                        getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                        onViewShown();
                    } catch (Throwable e) {
                        Timber.e(e);
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            Timber.isWriteFile(AdUtils.logTag(slotId)).w(e);
            sendCallback("onVideoError", null);
            finish();
        }
    }

    // 视图显示后，可见后，暴露
    public final void onViewShown() {
        // Marks the page as shown, which lets handleClick accept clicks. It then measures the root
        // view, sends the IMP tracking events and starts the 3000 ms hide timer when enabled.
        try {
            AdUtils.logDebug(slotId, "reward view show");
            viewShown = true;
            if (macroTracker != null) {
                macroTracker.measureViews(this.rootLayout, rootLayout);
            }
            if (AdUtils.hasTrackInfo(adBean)) {
                // The item price is used when there is no slot config, its charge type is 0, or
                // chargeText is empty. For example, charge type 1 with chargeText "abc" sends
                // "abc"; otherwise the price is sent.
                if (null == slotConfig || (0 == slotConfig.getChargeType() || TextUtils.isEmpty(chargeText))) {
                    if (AdUtils.isValidAd(adBean) && null != macroTracker) {
                        macroTracker.setLandingUrl(String.valueOf(adBean.items.get(0).price));
                    }
                } else {
                    if (null != macroTracker) {
                        macroTracker.setLandingUrl(chargeText);
                    }
                }
                TrackingUtils.sendEvents("IMP", dspType, adBean.items.get(0).tracking.imp, String.valueOf(slotId), uuid, macroTracker);
            }
            try {
                if (AdConfigUtils.isFcEnabled(adBean)) {
                    // A repeated call restarts the existing timer instead of creating a second
                    // one.
                    if (countdownTimer == null) {
                        countdownTimer = new RewardHideTimer(this, 3000L);
                    } else {
                        countdownTimer.cancel();
                    }
                    countdownTimer.start();
                }
            } catch (Throwable e) {
                Timber.e(e);
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Arms the shake or rotate sensor at the given sensitivity and starts ClickTracker. The first
     * trigger clears the touch points, clicks with type 2 for shake or 5 for rotate, then stops
     * and discards the helper so it fires only once.
     */
    public final void startSensorTrigger(Activity activity, int value, final boolean isShake) {
        try {
            motionHelper = new MotionHelper(activity, new MotionHelper.MotionCallback() {
                @Override
                public void onTriggered() {
                    downX = 0;
                    downY = 0;
                    upX = 0;
                    upY = 0;
                    handleClick(isShake ? 2 : 5, true);
                    motionHelper.stop();
                    motionHelper = null;
                }
            });
            motionHelper.setSensitivity(value);
            ClickTracker.Holder.INSTANCE.start(activity, uuid, 2);
            motionHelper.start();
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Validates a stored download record. Null or a blank path gives null; a path whose file is
     * missing deletes the record and gives null. A state-0 record becomes state 1 with its size
     * and percent taken from the file, for example 25 of 100 bytes gives 25, and a total of 0
     * gives 0.
     */
    public final DownModel checkDownloadModel(DownModel selectUrl) {
        try {
            if (selectUrl == null || TextUtils.isEmpty(selectUrl.getPath())) {
                return null;
            }
            File downloadFile = new File(selectUrl.getPath());
            if (!downloadFile.exists()) {
                DataHelperFactory.getInstance().delete(selectUrl.getPath());
                return null;
            }
            if (selectUrl.getState() == 0) {
                long downSize = downloadFile.length();
                long totalSize = selectUrl.getTotalSize();
                selectUrl.setState(1);
                selectUrl.setDownSize(downSize);
                // The multiplication is done in long before the int cast, so large byte counts do
                // not overflow.
                selectUrl.setPercent(totalSize > 0 ? (int) (downSize * 100 / totalSize) : 0);
            }
            return selectUrl;
        } catch (Throwable e) {
            Timber.e(e);
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request 10001 is checked before the 1112 filter, so the install-failure statistic is
            // sent whatever the result code was, as long as installReported is false.
            if (10001 == requestCode && !installReported) {
                StatisticsImpl.getInstance().sendBuriedData("download_install_failed", new BuriedDataBuilder(mediaId, slotId, uuid).setDownloadUrl(null == downModel ? "" : downModel.getUrl()));
            }
            // Only a confirmed detainment dialog (request 1112 with RESULT_OK) closes the ad;
            // cancelling it returns to playback.
            if (1112 != requestCode || Activity.RESULT_OK != resultCode) {
                return;
            }
            sendCallback("onAdSkip", null);
            sendCallback("onAdClose", null);
            finish();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Back is swallowed. The page closes only through the skip area, the detainment dialog or the
     * end card's close button.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Resources are resolved by name with getIdentifier in the host package. The window is laid
     * out under the status bar, and the top bar is padded by the status bar height so it stays
     * visible.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(getResources().getIdentifier("starsad_reward_video_layout", "layout", getPackageName()));
            final int topId = getResources().getIdentifier("starsad_reward_video_top", "id", getPackageName());
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
            findViewById(topId).setPadding(0, statusBarHeight, 0, 0);
            readIntent();
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered while the field is still non-null, because it is set to
        // null further down.
        DeepLinkManager.Holder.INSTANCE.stopDownload(RewardActivity.this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        DeepLinkManager.Holder.INSTANCE.downModel = null;
        if (handler != null) {
            // Removing all callbacks drops a pending 500 ms deeplink retry before the handler is
            // discarded.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (videoCallback != null) {
            videoCallback = null;
        }
        if (renderCallback != null) {
            renderCallback = null;
        }
        if (loadCallback != null) {
            loadCallback = null;
        }
        if (null != skipView) {
            skipView.cancelCountDown();
            skipView = null;
        }
        // The prompt view is found only when showCloseCountdown is true, so the same flag guards
        // its cancellation.
        if (null != promptSkipView && showCloseCountdown) {
            promptSkipView.cancelCountDown();
            promptSkipView = null;
        }
        if (videoView != null) {
            // VIDEO_CLOSE is reported only when a player existed and a valid close URL is present.
            if (AdUtils.hasTrackInfo(adBean) && AdUtils.isValidTrackUrl(adBean.items.get(0).tracking.videoClose)) {
                TrackingUtils.track("VIDEO_CLOSE", dspType, adBean.items.get(0).tracking.videoClose, macroTracker);
            }
            videoView.release();
            videoView = null;
        }
        if (null != rotateView) {
            rotateView.release();
            rotateView = null;
        }
        if (null != shakeView) {
            shakeView.release();
            shakeView = null;
        }
        if (null != slideView) {
            slideView.release();
            slideView = null;
        }
        if (null != redPacketView) {
            if (null != redPacketView.animator) {
                redPacketView.animator.cancel();
                redPacketView.animator = null;
            }
            redPacketView = null;
        }
        ClickTracker.Holder.INSTANCE.stop(RewardActivity.this, uuid);
        if (motionHelper != null) {
            motionHelper.stop();
            motionHelper = null;
        }
        if (adBean != null) {
            adBean = null;
        }
        if (appInfo != null) {
            appInfo = null;
        }
        if (slotConfig != null) {
            slotConfig = null;
        }
        if (downModel != null) {
            downModel = null;
        }
        if (downloadReceiver != null) {
            downloadReceiver.clear();
            downloadReceiver = null;
        }
        if (helper != null) {
            helper.unregister();
            helper = null;
        }
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (null != macroTracker) {
            macroTracker = null;
        }
        // Flags are reset so that this activity object no longer holds ad state after destruction.
        rewardArrived = false;
        endCardShown = false;
        iconCached = false;
        showCloseCountdown = false;
        installReported = false;
        viewShown = false;
        clicked = false;
        chargeText = "";
        dspType = "";
        super.onDestroy();

    }

    /**
     * Stopwatch.stop returns -1 when no deeplink background time was started. Otherwise the
     * elapsed time since onStop recorded the start is reported together with DEEPLINK_END.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            long backgroundDuration = Stopwatch.Holder.INSTANCE.stop();
            if (backgroundDuration != -1) {
                Timber.hiddenInPrint().d("dp background duration:" + backgroundDuration);
                if (AdUtils.hasTrackInfo(adBean) && AdUtils.isValidTrackUrl(adBean.items.get(0).tracking.deeplinkEnd)) {
                    TrackingUtils.track("DEEPLINK_END", dspType, adBean.items.get(0).tracking.deeplinkEnd);
                }
                StatisticsImpl.getInstance().sendBuriedData("sdk_dp_reception", new BuriedDataBuilder().setDp(slotId, uuid, backgroundDuration));
            } else {
                Timber.hiddenInPrint().d("no dp start");
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * A pending deeplink that reaches onStop means another app came to the front. It counts as
     * success, and the background start time is stored for onStart to measure.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (deeplinkPending) {
                deeplinkPending = false;
                Timber.hiddenInPrint().d("deeplink background start");
                if (AdUtils.hasTrackInfo(adBean) && AdUtils.isValidTrackUrl(adBean.items.get(0).tracking.deeplinkStart)) {
                    TrackingUtils.track("DEEPLINK_START", dspType, adBean.items.get(0).tracking.deeplinkStart);
                }
                Stopwatch.Holder.INSTANCE.startTime = System.currentTimeMillis();
                StatisticsImpl.getInstance().sendBuriedData("sdk_dp_background", new BuriedDataBuilder().setDp(slotId, uuid, 0L));
                AdUtils.logInfo(slotId, "deeplink success");
                DeepLinkManager.Holder.INSTANCE.reportDeepLinkResult("DEEPLINK_SUCCESS", adBean, mediaId, slotId, uuid);
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Also sets lifecycleTriggered through pauseViews, which tells a pending deeplink retry that
     * the launch left the page.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseViews();
    }

    /**
     * Mirrors pauseViews: it restarts the countdowns, resumes the player if it was not paused, and
     * restarts the animations and the sensor, all only before the end card. The hide timer always
     * resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!endCardShown) {
                if (null != skipView) {
                    skipView.startCountDown();
                }
                if (null != promptSkipView && !rewardArrived) {
                    if (showCloseCountdown) {
                        promptSkipView.startCountDown();
                    }
                }
                if (null != videoView) {
                    videoView.resumeIfNotPaused();
                }
                if (null != redPacketView) {
                    if (null != redPacketView.animator && redPacketView.animator.isPaused()) {
                        redPacketView.animator.resume();
                    }
                }
                if (null != rotateView) {
                    rotateView.startAnimation();
                }
                if (null != shakeView) {
                    shakeView.startShake();
                }
                if (null != slideView) {
                    slideView.playSlideAnimation();
                }
                if (motionHelper != null) {
                    ClickTracker.Holder.INSTANCE.start(RewardActivity.this, uuid, 2);
                    motionHelper.start();
                }
            }
            if (null != countdownTimer) {
                countdownTimer.resume();
            }
            // A deeplink still pending on resume means the page was never stopped, so the launch
            // is reported as failed and the landing page is opened instead.
            if (deeplinkPending) {
                deeplinkPending = false;
                DeepLinkManager.Holder.INSTANCE.reportDeepLinkResult("DEEPLINK_FAIL", this.adBean, mediaId, slotId, uuid);
                DeepLinkManager.Holder.INSTANCE.openLandingPage(this, adBean, null);
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }
    // endregion main logic
}
