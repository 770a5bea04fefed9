package com.selvavio.nativeexpress;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavio.adrequest.AdResponse;
import com.selvavio.adrequest.AdResponse.AdItem.AdAppInfo;
import com.selvavio.adrequest.AdResponse.AdItem.AdVideoConfig;
import com.selvavio.adrequest.AdResponse.AdItem.Creative.AdMaterial;
import com.selvavio.adrequest.AdResponse.AdItem.Creative.AdMaterial.AdImageInfo;
import com.selvavio.adrequest.AdResponse.AdItem.Creative.AdMaterial.AdTextInfo;
import com.selvavio.adrequest.AdTrackInfo;
import com.selvavio.core.bean.AdSlot;
import com.selvavio.core.bean.BuriedDataBuilder;
import com.selvavio.core.bean.ConfigBean;
import com.selvavio.core.logging.Timber;
import com.selvavio.core.statistics.StatisticsImpl;
import com.selvavio.deeplink.AdConfigUtils;
import com.selvavio.deeplink.CountdownTimer;
import com.selvavio.deeplink.DeepLinkManager;
import com.selvavio.deeplink.DisplayUtils;
import com.selvavio.deeplink.FileCache;
import com.selvavio.deeplink.ResourceDownloader;
import com.selvavio.deeplink.TrackingUtils;
import com.selvavio.ui.DeepLinkFragment;
import com.selvavio.impl.AdUtils;
import com.selvavio.impl.NativeExpressAdImpl;
import com.selvavio.lifecycle.FragmentCallback;
import com.selvavio.open.activity.LandingDownLoadActivity;
import com.selvavio.open.activity.LandingWebActivity;
import com.selvavio.open.util.CacheEnum;
import com.selvavio.open.util.TemplateStylesEnum;
import com.selvavio.open.widget.FeedbackDialog;
import com.selvavio.open.widget.StarsRoundFLinearLayout;
import com.selvavio.open.widget.StarsShakeHintView;
import com.selvavio.open.widget.erase.EraseImageView;
import com.selvavio.open.widget.video.StarsVideoView;
import com.selvavio.player.AbstractProgressListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("ViewConstructor")
public class NativeExpressAdView extends FrameLayout {
    public StarsVideoView videoView;
    public Activity activity;
    public AdResponse adBean;
    public DeepLinkFragment nativeExpressFragment;
    public FragmentManager fragmentManager;
    public String uuid;
    public long mediaId;
    public long slotId;
    public int viewWidth;
    public int playType;
    public String dspType;
    public View contentView;
    public boolean shown;
    public boolean clicked;
    public EraseImageView eraseImageView;
    public boolean eraseEnded = false;
    public float downX = 0;
    public float downY = 0;
    public float upX = 0;
    public float upY = 0;
    public int shakeSensitivity;
    public boolean shakeEnabled;
    public StarsShakeHintView shakeHintView;
    public boolean bindSucceeded = false;
    public TemplateStylesEnum templateStyle;
    public boolean isDownloadAd;
    public boolean clickIntercepted = false;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean lifecycleTriggered = false;
    public boolean videoCompleted = false;
    public boolean viewShown;
    public CountdownTimer countdownTimer;
    public ConfigBean.SlotConfigBean slotConfig;
    public ViewCallback viewCallback;
    public DestroyListener destroyListener;
    public String chargeInfo;
    public ResourceDownloader.CompletionListener imageDownloadCallback;
    public ResourceDownloader.ResultCallback imageDownloadListener;
    public AdTrackInfo interactionListener;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // The listener is added only until the first impression is recorded. A re-attach after
            // notifyShown does not fire a second impression.
            if (!viewShown) {
                getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        try {
                            // The listener removes itself first, so notifyShown runs on a single
                            // frame only, even if it throws.
                            getViewTreeObserver().removeOnPreDrawListener(this);
                            notifyShown(NativeExpressAdView.this);
                        } catch (Throwable e) {
                            Timber.e(e);
                        }
                        // Returning true lets the frame draw. The listener only observes and never
                        // cancels drawing.
                        return true;
                    }
                });
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Drops every reference this view holds and stops its timers, video, erase and shake views. It
     * clears shown and clicked too, so clicks after release are ignored until notifyShown runs
     * again. The fragment removal transaction is only begun here.
     */
    public void release() {
        try {
            if (fragmentManager != null && nativeExpressFragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(nativeExpressFragment);
            }
            nativeExpressFragment = null;
            fragmentManager = null;

            // Pending click-retry runnables are removed before the handler is nulled. The null
            // checks on mainHandler in onAdClick depend on this field being null after release.
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler = null;
            }
            if (videoView != null) {
                videoView.release();
                videoView = null;
            }
            if (imageDownloadCallback != null) {
                imageDownloadCallback = null;
            }
            if (imageDownloadListener != null) {
                imageDownloadListener = null;
            }
            if (viewCallback != null) {
                viewCallback = null;
            }
            if (eraseImageView != null) {
                eraseImageView.release();
                eraseImageView = null;
            }
            if (shakeHintView != null) {
                shakeHintView.pause();
                shakeHintView = null;
            }
            if (activity != null) {
                activity = null;
            }
            if (adBean != null) {
                adBean = null;
            }
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            if (interactionListener != null) {
                interactionListener = null;
            }
            if (contentView != null) {
                contentView = null;
            }
            viewShown = false;
            isDownloadAd = false;
            eraseEnded = false;
            shown = false;
            clicked = false;
            // These are reset to empty strings, not null, so later String.valueOf and TextUtils
            // calls see an empty value.
            chargeInfo = "";
            dspType = "";
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    private void openPermissionPage(AdAppInfo appInfo, View view) {
        Intent intent = new Intent(activity, LandingWebActivity.class);
        intent.putExtra("title", activity.getString(AdUtils.getStringId(activity, "stars_elements_permission")));
        intent.putExtra("url", appInfo.permissionUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private void openPrivacyPage(AdAppInfo appInfo, View view) {
        Intent intent = new Intent(activity, LandingWebActivity.class);
        intent.putExtra("title", activity.getString(AdUtils.getStringId(activity, "stars_elements_privacy")));
        intent.putExtra("url", appInfo.privacyUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private void onFeedbackClick(View v) {
        if (AdUtils.hasAdItem(adBean)) {
            FeedbackDialog.show(activity, adBean.items.get(0));
        }
    }

    /**
     * Central click path for every template, erase, shake and download entry. type is the click
     * kind passed to statistics and tracking: 0 for a plain tap, 2 for shake, 6 for erase. open
     * decides whether the deep link or landing page is launched here; openDownloadActivity passes
     * false because it starts its own activity.
     */
    public final void onAdClick(int type, boolean open) {
        try {
            AdUtils.logDebug(slotId, "native express view click");
            // Clicks before the first pre-draw impression are dropped entirely: no callback, no
            // tracking, no launch.
            if (!shown) {
                return;
            }
            // 通知点击回调
            if (AdConfigUtils.isNcAllowed(adBean) && (AdConfigUtils.isNotDrcrSlot(slotConfig)
                    || (!AdConfigUtils.isNotDrcrSlot(slotConfig) && !clicked))) {
                if (viewCallback != null) {
                    ((NativeExpressAdImpl.ExpressCallbackImpl) viewCallback).onClick();
                }
            }
            // This must be set after the callback check above, or the first click on a
            // non-isNotDrcrSlot slot would already count as a repeat and be skipped.
            clicked = true;
            // A click stops the timer started in notifyShown, so the timer cannot run its action
            // after the user has interacted.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            BuriedDataBuilder buriedDataBuilder =
                    new BuriedDataBuilder().setSdkClick(slotId, uuid, "a0", type);
            StatisticsImpl.getInstance().sendBuriedData("sdk_click", buriedDataBuilder);
            if (AdUtils.isValidAd(adBean)) {
                if (interactionListener != null) {
                    interactionListener.setClickType(type);
                    // Touch points come from the last ACTION_DOWN/ACTION_UP seen by a template's
                    // touch listener or the erase view. The shake path zeroes them first.
                    interactionListener.setTouchPoints(downX, downY, upX, upY);
                }
                TrackingUtils.sendEvents("CLICK", dspType,
                        adBean.items.get(0).tracking.click,
                        String.valueOf(slotId), uuid,
                        interactionListener);
            }
            if (open) {
                // This is reset before launching, so only a fragment pause, resume or destroy
                // after this click counts as proof that the launch left the screen.
                lifecycleTriggered = false;
                DeepLinkManager.Holder.INSTANCE.launch(activity,
                        adBean, mediaId, slotId, uuid, clicked -> clickIntercepted = clicked);
                // Download ads (interactionType 2) skip the retry. Other ads get one more launch
                // after 500 ms if no lifecycle event arrived in between, which is taken to mean
                // the first launch was blocked.
                if (mainHandler != null && AdUtils.hasAdItem(adBean) &&
                        adBean.items.get(0).interactionType != 2) {
                    // Only one retry is scheduled. The retry itself does not reset
                    // lifecycleTriggered or schedule another.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!lifecycleTriggered) {
                                    AdUtils.logDebug(slotId, "click interception detected,trying again");
                                    DeepLinkManager.Holder.INSTANCE.launch(activity,
                                            adBean, mediaId, slotId, uuid, clicked -> clickIntercepted = clicked);
                                } else {
                                    AdUtils.logDebug(slotId, "triggered lifecycle,no interception");
                                }
                            } catch (Throwable e) {
                                Timber.e(e);
                            }
                        }
                    }, 500);
                }
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    private void onLayoutClick(View view) {
        if (isDownloadAd) {
            openDownloadActivity(playType, 0, videoView);
        } else {
            onAdClick(0, true);
        }
    }

    private void onVideoTap(View view) {
        videoView.play();
    }

    /**
     * Video config values take priority. Without a video config only the sensitivity comes from
     * the slot config, and shakeEnabled keeps its default false. A playType of 0 is replaced by 2
     * before any video source is set.
     */
    public final void initShakeConfig() {
        try {
            if (AdUtils.hasVideoConfig(adBean)) {
                AdVideoConfig videoConfig = adBean.items.get(0).videoConfig;
                shakeSensitivity = videoConfig.shakeSensitivity;
                shakeEnabled = videoConfig.shakeEnabled;
            } else {
                shakeSensitivity = slotConfig.getShakeSensitivity();
            }
            if (playType == 0) {
                playType = 2;
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Reuses the headless DeepLinkFragment tagged "NativeExpressView" if the activity already has
     * one, so several ad views share one fragment. Its callback is overwritten by the view that
     * attached last.
     */
    public void attachFragment() {
        if (fragmentManager == null) {
            fragmentManager = activity.getFragmentManager();
        }
        nativeExpressFragment = (DeepLinkFragment) fragmentManager.findFragmentByTag("NativeExpressView");
        if (nativeExpressFragment == null) {
            nativeExpressFragment = new DeepLinkFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(nativeExpressFragment, "NativeExpressView");
            // commitAllowingStateLoss lets this work even after the activity has saved its state.
            // The cost is that the add can be lost if the activity is restored.
            transaction.commitAllowingStateLoss();
        }
        nativeExpressFragment.callback = fragmentCallback;
    }

    /**
     * Any pause, resume or destroy of the headless fragment marks that the host activity changed
     * state. onAdClick reads this to decide whether its delayed relaunch is needed.
     */
    public final FragmentCallback fragmentCallback = new FragmentHolder(this) {
        @Override
        public void onDestroy() {
            lifecycleTriggered = true;
        }

        @Override
        public void onPause() {
            lifecycleTriggered = true;
        }

        @Override
        public void onResume() {
            lifecycleTriggered = true;
        }
    };

    /**
     * Records the impression once the view is first about to draw. It sets shown (which unlocks
     * onAdClick) and viewShown (which stops onAttachedToWindow from adding another pre-draw
     * listener on a later attach). It also measures the content view for tracking and sends the
     * IMP event.
     */
    public static void notifyShown(NativeExpressAdView adView) {
        try {
            AdUtils.logDebug(adView.slotId, "native express view show");
            if (adView.viewCallback != null) {
                ((NativeExpressAdImpl.ExpressCallbackImpl) adView.viewCallback).onShow();
            }
            adView.viewShown = true;
            adView.shown = true;
            if (adView.interactionListener != null) {
                adView.interactionListener.measureViews(adView.contentView, adView);
            }
            if (AdUtils.isValidAd(adView.adBean) &&
                    AdUtils.isEventIdValid(adView.adBean.items.get(0).tracking.imp)) {

                // For a slot with a non-zero charge type and a non-empty chargeInfo, that string
                // is passed as the landing URL. Otherwise the ad id, as a decimal string, is
                // passed.
                if (adView.slotConfig != null && adView.slotConfig.getChargeType() != 0 &&
                        !TextUtils.isEmpty(adView.chargeInfo)) {
                    if (adView.interactionListener != null) {
                        adView.interactionListener.setLandingUrl(adView.chargeInfo);
                    }
                } else {
                    if (AdUtils.hasAdItem(adView.adBean)) {
                        if (adView.interactionListener != null) {
                            adView.interactionListener.setLandingUrl(String.valueOf(adView.adBean.items.get(0).id));
                        }
                    }
                }

                // IMP is sent only when the ad is valid and carries a valid impression event id.
                // shown is set above whatever this check finds.
                TrackingUtils.sendEvents("IMP", adView.dspType, adView.adBean.items.get(0).tracking.imp,
                        String.valueOf(adView.slotId), adView.uuid,
                        adView.interactionListener);
            }

            try {
                // When isFcEnabled holds, a 3000 ms timer is (re)started on each call. An existing
                // timer is cancelled and restarted instead of being replaced. onAdClick and
                // release() cancel it.
                if (AdConfigUtils.isFcEnabled(adView.adBean)) {
                    // This inner try keeps a failing timer from hiding the impression work already
                    // done above.
                    if (adView.countdownTimer == null) {
                        adView.countdownTimer = new CountdownResetTimer(adView, 3000L);
                    } else {
                        adView.countdownTimer.cancel();
                    }
                    adView.countdownTimer.start();
                }
            } catch (Throwable e) {
                Timber.e(e);
            }

        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Starts the download landing page for download ads. It first routes through onAdClick with
     * open=false, so click tracking and the click callback still happen but no deep link is
     * launched. It requires attachFragment() to have run, because the result is delivered through
     * the fragment with request code 2599.
     */
    public final void openDownloadActivity(int playType, int clickType, View view) {
        try {
            onAdClick(clickType, false);
            Intent intent = new Intent(activity, LandingDownLoadActivity.class);
            // The video is paused and its position passed along, so the landing page can resume at
            // the same point.
            if (videoView != null) {
                videoView.pause(false);
                intent.putExtra("currentPosition", videoView.getCurrentPosition());
            }
            intent.putExtra("EXTRA", AdUtils.getViewBounds(view));
            intent.putExtra("adBean", adBean);
            intent.putExtra("dspType", dspType);
            intent.putExtra("playType", playType);
            intent.putExtra("uuid", uuid);
            intent.putExtra("mediaId", mediaId);
            intent.putExtra("slotId", slotId);
            nativeExpressFragment.startActivityForResult(intent, 2599);
            // Zero transition animations keep the move from the in-feed view into the landing page
            // without a visible slide.
            activity.overridePendingTransition(0, 0);
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * A download presentation (permission, privacy and version elements, the download activity) is
     * used only when interactionType is 2 and every app info field checked here is non-empty. Any
     * missing field falls back to the normal click path.
     */
    public final void bindTemplate() {
        try {
            if (AdUtils.hasAdItem(adBean)) {
                isDownloadAd = adBean.items.get(0).interactionType == 2;
                AdAppInfo appInfo = adBean.items.get(0).appInfo;
                if (appInfo == null || TextUtils.isEmpty(appInfo.appName) || TextUtils.isEmpty(appInfo.version) ||
                        TextUtils.isEmpty(appInfo.permissionUrl) || TextUtils.isEmpty(appInfo.privacyUrl) ||
                        TextUtils.isEmpty(appInfo.developer) || TextUtils.isEmpty(appInfo.functionUrl)) {
                    isDownloadAd = false;
                }
            }
            // 按模板样式的序号选择布局，其余序号使用 lirt 布局
            switch (templateStyle.ordinal()) {
                case 0:
                    bindTtbiTemplate();
                    break;
                case 1:
                    bindTibtTemplate();
                    break;
                case 2:
                    bindTfiTemplate();
                    break;
                case 3:
                    bindBiTemplate();
                    break;
                case 5:
                    bindLtriTemplate();
                    break;
                case 6:
                    bindGiTemplate();
                    break;
                default:
                    bindLirtTemplate();
                    break;
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Picks one configured template style at random per view. A null or empty list, or an unknown
     * value that fromValue returns as null, falls back to TTBI.
     */
    public final void initTemplateStyle() {
        try {
            final int[] styles = slotConfig.getTemplateStyles();
            if (styles != null && styles.length > 0) {
                // nextInt(n) gives 0..n-1. For a single entry it is always 0, so both branches
                // choose the same element.
                int index = new Random().nextInt(styles.length);
                if (styles.length == 1) {
                    templateStyle = TemplateStylesEnum.fromValue(styles[0]);
                } else {
                    templateStyle = TemplateStylesEnum.fromValue(styles[index]);
                }
            }
            if (templateStyle == null) {
                templateStyle = TemplateStylesEnum.TTBI;
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Erase templates show an image that the user scratches. A valid touch during erasing counts
     * as a type-6 click that opens the ad. A zero delay or duration in the config keeps the erase
     * view's own default.
     */
    public final void bindEraseView(AdVideoConfig videoConfig) {
        try {
            TextView eraseText = findViewById(AdUtils.getViewId(activity, "starsad_earase_tv"));
            eraseImageView = findViewById(AdUtils.getViewId(activity, "starsad_erase_image_view"));
            if (videoConfig.eraseDelay != 0) {
                eraseImageView.setDelayDuration(videoConfig.eraseDelay);
            }
            if (videoConfig.eraseDuration != 0) {
                eraseImageView.setTotalDuration(videoConfig.eraseDuration);
            }
            eraseImageView.setOnEraseEndListener(new EraseImageView.EraseListener() {
                @Override
                public void onEraseProgress(RectF rect, boolean started, boolean touchValid) {
                    if (eraseText != null) {
                        eraseText.setVisibility(View.GONE);
                    }
                    // onEraseProgress may fire many times. Repeats still reach onAdClick, which
                    // then sends repeated click tracking.
                    if (touchValid) {
                        onAdClick(6, true);
                    }
                }

                @Override
                public void onEraseEnd() {
                    eraseEnded = true;
                    if (eraseText != null) {
                        eraseText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onEraseDown(float x, float y) {
                    downX = x;
                    downY = y;
                    if (interactionListener != null) {
                        interactionListener.recordDownTime();
                    }
                }

                @Override
                public void onEraseUp(float x, float y) {
                    upX = x;
                    upY = y;
                    if (interactionListener != null) {
                        interactionListener.recordUpTime();
                    }
                }
            });
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    public final void bindFeedbackButton(String prefix) {
        try {
            findViewById(AdUtils.getViewId(activity, "starsad_express_" + prefix + "_feedback"))
                    .setOnClickListener(v -> onFeedbackClick(v));
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * The shake hint counts a shake as a type-2 click. For non-download ads the stored touch
     * points are zeroed first, so a shake is not reported with an earlier tap's coordinates. The
     * hint is stopped, hidden and dropped after the first shake, so it fires at most once.
     */
    public final void bindShakeHintView(String prefix, View view) {
        try {
            // Unlike the feedback id, no underscore is inserted after prefix. Callers pass "" or
            // "video_".
            shakeHintView = findViewById(AdUtils.getViewId(activity, "starsad_express_" + prefix + "shake_view"));
            if (shakeHintView != null) {
                shakeHintView.setVisibility(VISIBLE);
                shakeHintView.configure(uuid, 5, shakeSensitivity, new Runnable() {
                    @Override
                    public void run() {
                        if (isDownloadAd) {
                            openDownloadActivity(playType, 2, view);
                        } else {
                            downX = 0;
                            downY = 0;
                            upX = 0;
                            upY = 0;
                            onAdClick(2, true);
                        }
                        shakeHintView.pause();
                        shakeHintView.setVisibility(View.GONE);
                        shakeHintView = null;
                    }
                });
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    /**
     * Inflates the video and download stubs for the given prefix and wires playback, sound, close
     * and tracking callbacks. It returns silently if either stub is missing (for example, already
     * inflated). In that case bindSucceeded is left as the caller set it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindVideoTemplate(String prefix, ImageView view, boolean gone) {
        try {
            AdAppInfo appInfo = adBean.items.get(0).appInfo;
            AdMaterial admMaterial = adBean.items.get(0).creative.material;
            boolean videoSoundDisabled;
            if (AdUtils.hasVideoConfig(adBean)) {
                videoSoundDisabled = !adBean.items.get(0).videoConfig.videoSound;
            } else {
                // Without a video config, a slot video sound value of 0 means start muted.
                videoSoundDisabled = slotConfig.getVideoSound() == 0;
            }
            // Only the first image and first video are used. A non-null but empty list throws here
            // and sets bindSucceeded to false.
            String url = admMaterial.images == null ? "" : admMaterial.images.get(0).url;
            final String videoUrl = admMaterial.videos == null ? "" : admMaterial.videos.get(0).url;
            final AdTextInfo title = admMaterial.title == null ? null : admMaterial.title;
            final AdTextInfo desc = admMaterial.desc == null ? null : admMaterial.desc;
            // The title is preferred over the description. Example: title "A" with desc "B" gives
            // "A"; desc only gives "B"; neither gives "".
            final String text = title != null && desc != null ? title.text :
                    (title != null ? title.text : (desc != null ? desc.text : ""));
            final String icon = appInfo == null ? "" : appInfo.iconUrl;
            final String appName = appInfo == null ? "" : appInfo.appName;

            ViewStub spVideo = findViewById(AdUtils.getViewId(activity, "starsad_express_" + prefix + "_video_view"));
            ViewStub spDownload = findViewById(AdUtils.getViewId(activity, "starsad_express_" + prefix + "_download_view"));
            if (spVideo == null || spDownload == null) {
                return;
            }
            spVideo.inflate();
            spDownload.inflate();
            // The bi template passes true and hides the download bar, while the video still fills
            // its frame.
            if (gone) {
                spDownload.setVisibility(GONE);
            }
            final ImageView downClose = findViewById(AdUtils.getViewId(activity, "starsad_express_bottom_close"));
            final StarsRoundFLinearLayout videoFrameLayout = findViewById(AdUtils.getViewId(activity, "starsad_express_video_frame"));
            videoView = findViewById(AdUtils.getViewId(activity, "starsad_express_video_video"));
            final ImageView soundButton = findViewById(AdUtils.getViewId(activity, "starsad_express_video_control_sound"));
            final RelativeLayout landLayout = findViewById(AdUtils.getViewId(activity, "starsad_express_video_land"));
            final ImageView landBackground = findViewById(AdUtils.getViewId(activity, "starsad_express_video_land_background"));
            final ImageView playButton = findViewById(AdUtils.getViewId(activity, "starsad_express_video_land_play"));
            final LinearLayout operateLayout = findViewById(AdUtils.getViewId(activity, "starsad_express_video_land_operate"));
            final ImageView operateIcon = findViewById(AdUtils.getViewId(activity, "starsad_express_video_land_operate_icon"));
            final TextView operateAppName = findViewById(AdUtils.getViewId(activity, "starsad_express_video_land_operate_name"));
            final TextView operateText = findViewById(AdUtils.getViewId(activity, "starsad_express_video_land_operate_action"));
            final LinearLayout replayButton = findViewById(AdUtils.getViewId(activity, "starsad_express_video_land_replay"));
            final TextView operateAppInfo = findViewById(AdUtils.getViewId(activity, "starsad_express_bottom_app_name"));
            final TextView downText = findViewById(AdUtils.getViewId(activity, "starsad_express_bottom_operate"));
            final LinearLayout downElements = findViewById(AdUtils.getViewId(activity, "starsad_express_bottom_elements"));
            final TextView elementsPermission = findViewById(AdUtils.getViewId(activity, "starsad_express_elements_permission"));
            final TextView elementsPrivacy = findViewById(AdUtils.getViewId(activity, "starsad_express_elements_privacy"));
            final TextView elementsVersion = findViewById(AdUtils.getViewId(activity, "starsad_express_elements_version"));
            final TextView elementsDeveloper = findViewById(AdUtils.getViewId(activity, "starsad_express_elements_developer"));
            // Without an app name, the bottom label stays the generic ad label, and the land
            // overlay shows the ad text instead.
            String appInfoText = "广告";
            if (!TextUtils.isEmpty(appName)) {
                operateAppName.setText(appName);
                appInfoText = (appName + " 的广告");
            } else {
                operateAppName.setText(text);
            }
            operateAppInfo.setText(appInfoText);
            // Download elements appear only for ads that passed bindTemplate's full app info
            // check.
            if (appInfo != null && isDownloadAd) {
                downElements.setVisibility(VISIBLE);
                elementsPermission.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                elementsPermission.setOnClickListener(v -> openPermissionPage(appInfo, v));
                elementsPrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                elementsPrivacy.setOnClickListener(v -> openPrivacyPage(appInfo, v));
                elementsVersion.setText(appInfo.version);
                elementsDeveloper.setText(appInfo.developer);
                downText.setText("下载应用");
                operateText.setText("下载应用");
            } else {
                downElements.setVisibility(GONE);
                downText.setText("查看详情");
                operateText.setText("查看详情");
            }
            final View.OnClickListener layoutClickListener = v -> onLayoutClick(v);
            final View.OnClickListener videoClickListener = v -> onVideoTap(v);
            videoFrameLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getX();
                        downY = event.getY();
                        if (interactionListener != null) {
                            interactionListener.recordDownTime();
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        upX = event.getX();
                        upY = event.getY();
                        if (interactionListener != null) {
                            interactionListener.recordUpTime();
                        }
                    }
                    // Returning false lets the frame's click listener still fire after the touch
                    // points are recorded.
                    return false;
                }
            });
            videoFrameLayout.setOnClickListener(layoutClickListener);
            playButton.setOnClickListener(videoClickListener);
            replayButton.setOnClickListener(videoClickListener);
            downClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewCallback != null) {
                        ((NativeExpressAdImpl.ExpressCallbackImpl) viewCallback).onClose();
                    }
                }
            });
            soundButton.setSelected(!videoSoundDisabled);
            soundButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    soundButton.setSelected(!soundButton.isSelected());
                    videoView.toggleMute();
                }
            });
            // The cached file path and the remote URL are both passed, so the player can use
            // either depending on what has been cached.
            videoView.setSource(playType, FileCache.Holder.INSTANCE.videoFile(videoUrl), videoUrl);
            videoView.setMuted(videoSoundDisabled);
            videoView.setAutoPlay(false);
            videoView.setPlayerCallBack(new AbstractProgressListener() {
                @Override
                public void onStart() {
                    landLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPlayError(int type) {
                    landLayout.setVisibility(View.INVISIBLE);
                    playButton.setVisibility(VISIBLE);
                    soundButton.setVisibility(VISIBLE);
                    replayButton.setVisibility(GONE);
                    operateLayout.setVisibility(GONE);
                    videoView.setAlpha(1);
                    // VIDEO_START is sent only for play type 0. Once the video has completed, none
                    // of the progress events are sent again on replay.
                    if (type == 0) {
                        if (!videoCompleted && AdUtils.isValidAd(adBean)
                                && AdUtils.isEventIdValid(adBean.items.get(0).tracking.videoStart)) {
                            if (interactionListener != null) {
                                interactionListener.setVideoProgress(0);
                            }
                            TrackingUtils.sendEvents("VIDEO_START", dspType,
                                    adBean.items.get(0).tracking.videoStart,
                                    interactionListener);
                        }
                    }
                }

                @Override
                public void onProgress(long total, long position, int percent) {
                    if (interactionListener != null) {
                        interactionListener.setVideoProgress(percent);
                    }
                }

                @Override
                public void onThreeQuartersPlayed(int percent) {
                    if (!videoCompleted && AdUtils.isValidAd(adBean)
                            && AdUtils.isEventIdValid(adBean.items.get(0).tracking.videoThirdQuartile)) {
                        if (interactionListener != null) {
                            interactionListener.setVideoProgress(percent);
                        }
                        TrackingUtils.sendEvents("VIDEO_THIRD_QUARTILE", dspType,
                                adBean.items.get(0).tracking.videoThirdQuartile,
                                interactionListener);
                    }
                }

                @Override
                public void onHalfPlayedReserved(int percent) {
                    landLayout.setVisibility(View.VISIBLE);
                    playButton.setVisibility(GONE);
                    soundButton.setVisibility(GONE);
                    replayButton.setVisibility(VISIBLE);
                    operateLayout.setVisibility(VISIBLE);
                    videoView.setAlpha(0);
                    if (!videoCompleted && AdUtils.isValidAd(adBean)
                            && AdUtils.isEventIdValid(adBean.items.get(0).tracking.videoComplete)) {
                        if (interactionListener != null) {
                            interactionListener.setVideoProgress(percent);
                        }
                        TrackingUtils.sendEvents("VIDEO_COMPLETE", dspType,
                                adBean.items.get(0).tracking.videoComplete,
                                interactionListener);
                    }
                    // This is set after the check above, so the first completion still sends
                    // VIDEO_COMPLETE and only later ones are suppressed.
                    videoCompleted = true;
                }

                @Override
                public void onHalfPlayed(int percent) {
                    if (!videoCompleted && AdUtils.isValidAd(adBean)
                            && AdUtils.isEventIdValid(adBean.items.get(0).tracking.videoMidPoint)) {
                        if (interactionListener != null) {
                            interactionListener.setVideoProgress(percent);
                        }
                        TrackingUtils.sendEvents("VIDEO_MID_POINT", dspType,
                                adBean.items.get(0).tracking.videoMidPoint,
                                interactionListener);
                    }
                }

                @Override
                public void onQuarterPlayed(int percent) {
                    if (!videoCompleted && AdUtils.isValidAd(adBean)
                            && AdUtils.isEventIdValid(adBean.items.get(0).tracking.videoFirstQuartile)) {
                        if (interactionListener != null) {
                            interactionListener.setVideoProgress(percent);
                        }
                        TrackingUtils.sendEvents("VIDEO_FIRST_QUARTILE", dspType,
                                adBean.items.get(0).tracking.videoFirstQuartile,
                                interactionListener);
                    }
                }
            });

            // A false return means the image is not cached yet. The render is retried once the
            // downloader reports the ad's resources are ready. The callback is also kept in a
            // field, so release() can drop it.
            if (!loadBlurredImage(url, landBackground)) {
                ResourceDownloader.CompletionListener imageCallback = new ResourceDownloader.CompletionListener() {
                    @Override
                    public void onSuccess() {
                        loadBlurredImage(url, landBackground);
                    }

                    @Override
                    public void onFailure() {
                        Timber.e("native express ad video image download fail");
                    }
                };
                imageDownloadCallback = imageCallback;
                ResourceDownloader.Holder.INSTANCE.registerDownloadCallback(slotId, adBean, imageCallback);
            }

            // The icon is fetched on its own and rendered only on success. Failure leaves the icon
            // views as they are.
            if (!loadIconToViews(icon, view, operateIcon)) {
                ResourceDownloader.ResultCallback resultCallback = new ResourceDownloader.ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            loadIconToViews(icon, view, operateIcon);
                        }
                    }
                };
                imageDownloadListener = resultCallback;
                ResourceDownloader.Holder.INSTANCE.fetchResource(icon,
                        FileCache.Holder.INSTANCE.imageFile(icon), resultCallback);
            }

            bindSucceeded = true;
        } catch (Exception e) {
            bindSucceeded = false;
            Timber.e(e);
        }
    }

    /**
     * Two lines of 14sp title text. Example at density 3: 42 px per line gives 84 px.
     */
    private int getTitleTextHeight() {
        return DisplayUtils.spToPx(14) * 2;
    }

    /**
     * The description row is at least 22dp even when 12sp text is smaller. Example at density 3:
     * max(36, 66) = 66 px.
     */
    private int getDescTextHeight() {
        return Math.max(DisplayUtils.spToPx(12), DisplayUtils.dpToPx(22));
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindLirtTemplate() {
        try {
            if (!AdUtils.isAdmDataValid(adBean)) {
                bindSucceeded = false;
                Timber.e("lirt adm data error");
                return;
            }
            final String url = adBean.items.get(0).creative.material.images.get(0).url;
            final AdTextInfo title = adBean.items.get(0).creative.material.title;
            final AdTextInfo desc = adBean.items.get(0).creative.material.desc;
            final String headTitle = title == null || desc == null ? (title != null ? title.text : (desc != null ? desc.text : "")) : title.text;
            final String textTxt = title != null && desc != null ? desc.text : "";
            LayoutInflater.from(activity).inflate(AdUtils.getLayoutId(activity, "starsad_express_ad_lirt_view"), this, true);
            final LinearLayout root = findViewById(AdUtils.getViewId(activity, "starsad_express_lirt_root"));
            bindFeedbackButton("lirt");
            if (shakeSensitivity != 0) {
                bindShakeHintView("", root);
            }
            // Default height is width / 2.4. Example: 1080 px wide gives 450 px. An image sized
            // 600x400 (ratio 0.667) scaled to 3/10 of the width gives 0.667 × 324 = 216 px, and
            // the smaller value, 216, is used.
            int h = (int) (viewWidth / 2.4F);
            if (adBean.items.get(0).creative.material.images.get(0).width != 0 && adBean.items.get(0).creative.material.images.get(0).height != 0) {
                float hScale = adBean.items.get(0).creative.material.images.get(0).height * 1.0F / adBean.items.get(0).creative.material.images.get(0).width;
                h = (int) Math.min(hScale * (viewWidth * 1.0F / 10 * 3.0F), h);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            root.setLayoutParams(layoutParams);
            final ImageView iv = findViewById(AdUtils.getViewId(activity, "starsad_express_lirt_iv"));
            final TextView headTitleView = findViewById(AdUtils.getViewId(activity, "starsad_express_lirt_title"));
            final TextView textTxtView = findViewById(AdUtils.getViewId(activity, "starsad_express_lirt_desc"));
            final ImageView closeBtn = findViewById(AdUtils.getViewId(activity, "starsad_express_lirt_close"));
            this.contentView = iv;
            headTitleView.setText(headTitle);
            textTxtView.setText(textTxt);
            root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getX();
                        downY = event.getY();
                        if (interactionListener != null) {
                            interactionListener.recordDownTime();
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        upX = event.getX();
                        upY = event.getY();
                        if (interactionListener != null) {
                            interactionListener.recordUpTime();
                        }
                    }
                    return false;
                }
            });
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDownloadAd) {
                        openDownloadActivity(playType, 0, root);
                    } else {
                        onAdClick(0, true);
                    }
                }
            });
            closeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewCallback != null) {
                        ((NativeExpressAdImpl.ExpressCallbackImpl) viewCallback).onClose();
                    }
                }
            });
            // The bind counts as a success before the image loads, since a missing image is
            // retried by the download callback.
            bindSucceeded = true;
            if (!loadImage(url, iv, "lirt")) {
                ResourceDownloader.CompletionListener imageCallback = new ResourceDownloader.CompletionListener() {
                    @Override
                    public void onSuccess() {
                        loadImage(url, iv, "lirt");

                    }

                    @Override
                    public void onFailure() {
                        Timber.e("native express ad lirt image download fail");
                    }
                };
                imageDownloadCallback = imageCallback;
                ResourceDownloader.Holder.INSTANCE.registerDownloadCallback(slotId, adBean, imageCallback);
            }
        } catch (Exception e) {
            bindSucceeded = false;
            Timber.e(e);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindGiTemplate() {
        try {
            if (!AdUtils.isAdmDataValid(adBean)) {
                bindSucceeded = false;
                Timber.e("gi adm data error");
                return;
            }
            final List<AdImageInfo> urls = adBean.items.get(0).creative.material.images;
            final AdTextInfo title = adBean.items.get(0).creative.material.title;
            final AdTextInfo desc = adBean.items.get(0).creative.material.desc;
            final String headTitle = title == null || desc == null ? (title != null ? title.text : (desc != null ? desc.text : "")) : title.text;
            final String textTxt = title != null && desc != null ? desc.text : "";
            LayoutInflater.from(activity).inflate(AdUtils.getLayoutId(activity, "starsad_express_ad_gi_view"), this, true);
            final LinearLayout root = findViewById(AdUtils.getViewId(activity, "starsad_express_gi_root"));
            bindFeedbackButton("gi");
            if (shakeSensitivity != 0) {
                bindShakeHintView("", root);
            }
            // Default height is width / 2. The image row is a third of the width plus the text
            // rows. Example: 1080 wide, 1:1 images, density 3: 84 + 66 + 360 = 510, capped at 540,
            // so 510 is used.
            int h = (int) (viewWidth / 2.0F);
            if (adBean.items.get(0).creative.material.images.get(0).width != 0 && adBean.items.get(0).creative.material.images.get(0).height != 0) {
                float hScale = adBean.items.get(0).creative.material.images.get(0).height * 1.0F / adBean.items.get(0).creative.material.images.get(0).width;
                h = (int) Math.min(getTitleTextHeight() + getDescTextHeight() + hScale * (viewWidth * 1.0F / 3),
                        h);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            root.setLayoutParams(layoutParams);
            final ImageView iv1 = findViewById(AdUtils.getViewId(activity, "starsad_express_gi_iv1"));
            final ImageView iv2 = findViewById(AdUtils.getViewId(activity, "starsad_express_gi_iv2"));
            final ImageView iv3 = findViewById(AdUtils.getViewId(activity, "starsad_express_gi_iv3"));
            final TextView headTitleView = findViewById(AdUtils.getViewId(activity, "starsad_express_gi_title"));
            final TextView textTxtView = findViewById(AdUtils.getViewId(activity, "starsad_express_gi_desc"));
            final ImageView closeBtn = findViewById(AdUtils.getViewId(activity, "starsad_express_gi_close"));
            headTitleView.setText(headTitle);
            textTxtView.setText(textTxt);
            this.contentView = root;
            root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getX();
                        downY = event.getY();
                        if (interactionListener != null) {
                            interactionListener.recordDownTime();
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        upX = event.getX();
                        upY = event.getY();
                        if (interactionListener != null) {
                            interactionListener.recordUpTime();
                        }
                    }
                    return false;
                }
            });
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDownloadAd) {
                        openDownloadActivity(playType, 0, root);
                    } else {
                        onAdClick(0, true);
                    }
                }
            });
            closeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewCallback != null) {
                        ((NativeExpressAdImpl.ExpressCallbackImpl) viewCallback).onClose();
                    }
                }
            });
            bindSucceeded = true;
            if (!loadImageGroup(urls, iv1, iv2, iv3)) {
                ResourceDownloader.CompletionListener imageCallback = new ResourceDownloader.CompletionListener() {
                    @Override
                    public void onSuccess() {
                        loadImageGroup(urls, iv1, iv2, iv3);
                    }

                    @Override
                    public void onFailure() {
                        Timber.e("native express ad gi image download fail");
                    }
                };
                imageDownloadCallback = imageCallback;
                ResourceDownloader.Holder.INSTANCE.registerDownloadCallback(slotId, adBean, imageCallback);
            }
        } catch (Exception e) {
            bindSucceeded = false;
            Timber.e(e);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindLtriTemplate() {
        try {
            if (!AdUtils.isAdmDataValid(adBean)) {
                bindSucceeded = false;
                Timber.e("ltri adm data error");
                return;
            }
            final String url = adBean.items.get(0).creative.material.images.get(0).url;
            final AdTextInfo title = adBean.items.get(0).creative.material.title;
            final AdTextInfo desc = adBean.items.get(0).creative.material.desc;
            final String headTitle = title == null || desc == null ? (title != null ? title.text : (desc != null ? desc.text : "")) : title.text;
            final String textTxt = title != null && desc != null ? desc.text : "";
            LayoutInflater.from(activity).inflate(AdUtils.getLayoutId(activity, "starsad_express_ad_ltri_view"), this, true);
            final LinearLayout root = findViewById(AdUtils.getViewId(activity, "starsad_express_ltri_root"));
            bindFeedbackButton("ltri");
            if (shakeSensitivity != 0) {
                bindShakeHintView("", root);
            }
            // The same sizing as lirt: the image takes 3/10 of the width, and the height is capped
            // at width / 2.4.
            int h = (int) (viewWidth / 2.4F);
            if (adBean.items.get(0).creative.material.images.get(0).width != 0 && adBean.items.get(0).creative.material.images.get(0).height != 0) {
                float hScale = adBean.items.get(0).creative.material.images.get(0).height * 1.0F / adBean.items.get(0).creative.material.images.get(0).width;
                h = (int) Math.min(hScale * (viewWidth * 1.0F / 10 * 3.0F),
                        h);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            root.setLayoutParams(layoutParams);
            final ImageView iv = findViewById(AdUtils.getViewId(activity, "starsad_express_ltri_iv"));
            final TextView headTitleView = findViewById(AdUtils.getViewId(activity, "starsad_express_ltri_title"));
            final TextView textTxtView = findViewById(AdUtils.getViewId(activity, "starsad_express_ltri_desc"));
            final ImageView closeBtn = findViewById(AdUtils.getViewId(activity, "starsad_express_ltri_close"));
            headTitleView.setText(headTitle);
            textTxtView.setText(textTxt);
            this.contentView = iv;
            root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getX();
                        downY = event.getY();
                        if (interactionListener != null) {
                            interactionListener.recordDownTime();
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        upX = event.getX();
                        upY = event.getY();
                        if (interactionListener != null) {
                            interactionListener.recordUpTime();
                        }
                    }
                    return false;
                }
            });
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDownloadAd) {
                        openDownloadActivity(playType, 0, root);
                    } else {
                        onAdClick(0, true);
                    }
                }
            });
            closeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewCallback != null) {
                        ((NativeExpressAdImpl.ExpressCallbackImpl) viewCallback).onClose();
                    }
                }
            });
            bindSucceeded = true;
            if (!loadImage(url, iv, "ltri")) {
                ResourceDownloader.CompletionListener imageCallback = new ResourceDownloader.CompletionListener() {
                    @Override
                    public void onSuccess() {
                        loadImage(url, iv, "ltri");

                    }

                    @Override
                    public void onFailure() {
                        Timber.e("native express ad ltri image download fail");
                    }
                };
                imageDownloadCallback = imageCallback;
                ResourceDownloader.Holder.INSTANCE.registerDownloadCallback(slotId, adBean, imageCallback);
            }
        } catch (Exception e) {
            bindSucceeded = false;
            Timber.e(e);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindTfiTemplate() {
        try {
            if (!AdUtils.isAdmDataValid(adBean)) {
                bindSucceeded = false;
                Timber.e("tfi adm data error");
                return;
            }
            final String url = adBean.items.get(0).creative.material.images.get(0).url;
            final AdTextInfo title = adBean.items.get(0).creative.material.title;
            final AdTextInfo desc = adBean.items.get(0).creative.material.desc;
            final String headTitle = title == null || desc == null ? (title != null ? title.text : (desc != null ? desc.text : "")) : title.text;
            LayoutInflater.from(activity).inflate(AdUtils.getLayoutId(activity, "starsad_express_ad_tfi_view"), this, true);
            final LinearLayout root = findViewById(AdUtils.getViewId(activity, "starsad_express_tfi_root"));
            final FrameLayout fl = findViewById(AdUtils.getViewId(activity, "starsad_express_tfi_image_view"));
            final FrameLayout rl = findViewById(AdUtils.getViewId(activity, "starsad_express_tfi_bottom"));
            final View tv = findViewById(AdUtils.getViewId(activity, "starsad_express_tfi_title_bg"));
            final TextView tvTitle = findViewById(AdUtils.getViewId(activity, "starsad_express_tfi_title"));
            final ImageView iv = findViewById(AdUtils.getViewId(activity, "starsad_express_tfi_icon"));
            final ImageView ivClose = findViewById(AdUtils.getViewId(activity, "starsad_express_tfi_close"));
            this.contentView = fl;
            boolean isVideo = false;
            // A zero shake sensitivity with shake enabled selects the erase layout. This takes
            // priority over a video creative, and no shake hint is bound.
            if (shakeSensitivity == 0 && shakeEnabled) {
                bindEraseView(adBean.items.get(0).videoConfig);
                bindFeedbackButton("tfi");
            } else if (AdUtils.isVideoAd(adBean) && !TextUtils.isEmpty(adBean.items.get(0).creative.material.videos.get(0).url)) {
                tv.setBackgroundResource(AdUtils.getDrawableId(activity, "starsad_tif_title_round_bg"));
                iv.setVisibility(VISIBLE);
                fl.setVisibility(GONE);
                rl.setVisibility(GONE);
                bindVideoTemplate("tfi", iv, false);
                bindFeedbackButton("bottom");
                if (shakeSensitivity != 0) {
                    bindShakeHintView("video_", root);
                }
                isVideo = true;
            } else {
                bindFeedbackButton("tfi");
                if (shakeSensitivity != 0) {
                    bindShakeHintView("", root);
                }
            }
            if (!isVideo) {
                // Default height equals the width. Example: 1080 wide, 600x400 image, density 3:
                // 66 + 720 = 786, below the 1080 cap.
                int h = (int) (viewWidth / 1.0F);
                if (adBean.items.get(0).creative.material.images.get(0).width != 0 && adBean.items.get(0).creative.material.images.get(0).height != 0) {
                    float hScale = adBean.items.get(0).creative.material.images.get(0).height * 1.0F / adBean.items.get(0).creative.material.images.get(0).width;
                    h = (int) Math.min(getDescTextHeight() + hScale * (viewWidth * 1.0F),
                            h);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
                root.setLayoutParams(layoutParams);
                final ImageView iv1 = findViewById(AdUtils.getViewId(activity, "starsad_express_tfi_iv"));
                if (!loadImage(url, iv1, "tfi")) {
                    ResourceDownloader.CompletionListener imageCallback = new ResourceDownloader.CompletionListener() {
                        @Override
                        public void onSuccess() {
                            loadImage(url, iv1, "tfi");

                        }

                        @Override
                        public void onFailure() {
                            Timber.e("native express ad tfi image download fail");
                        }
                    };
                    imageDownloadCallback = imageCallback;
                    ResourceDownloader.Holder.INSTANCE.registerDownloadCallback(slotId, adBean, imageCallback);
                }
            }
            tvTitle.setText(headTitle);
            root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getX();
                        downY = event.getY();
                        if (interactionListener != null) {
                            interactionListener.recordDownTime();
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        upX = event.getX();
                        upY = event.getY();
                        if (interactionListener != null) {
                            interactionListener.recordUpTime();
                        }
                    }
                    return false;
                }
            });
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDownloadAd) {
                        openDownloadActivity(playType, 0, root);
                    } else {
                        onAdClick(0, true);
                    }
                }
            });
            ivClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewCallback != null) {
                        ((NativeExpressAdImpl.ExpressCallbackImpl) viewCallback).onClose();
                    }
                }
            });
            bindSucceeded = true;
        } catch (Exception e) {
            bindSucceeded = false;
            Timber.e(e);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindTibtTemplate() {
        try {
            if (!AdUtils.isAdmDataValid(adBean)) {
                bindSucceeded = false;
                Timber.e("tibt adm data error");
                return;
            }
            final String url = adBean.items.get(0).creative.material.images.get(0).url;
            final AdTextInfo title = adBean.items.get(0).creative.material.title;
            final AdTextInfo desc = adBean.items.get(0).creative.material.desc;
            final String headTitle = title == null || desc == null ? (title != null ? title.text : (desc != null ? desc.text : "")) : title.text;
            final String textTxt = title != null && desc != null ? desc.text : "";
            LayoutInflater.from(activity).inflate(AdUtils.getLayoutId(activity, "starsad_express_ad_tibt_view"), this, true);
            final LinearLayout root = findViewById(AdUtils.getViewId(activity, "starsad_express_tibt_root"));
            final FrameLayout fl = findViewById(AdUtils.getViewId(activity, "starsad_express_tibt_image_view"));
            final LinearLayout rl = findViewById(AdUtils.getViewId(activity, "starsad_express_tibt_bottom"));
            final TextView tvTitle = findViewById(AdUtils.getViewId(activity, "starsad_express_tibt_title"));
            final ImageView iv = findViewById(AdUtils.getViewId(activity, "starsad_express_tibt_icon"));
            this.contentView = fl;
            boolean isVideo = false;
            if (shakeSensitivity == 0 && shakeEnabled) {
                bindEraseView(adBean.items.get(0).videoConfig);
                bindFeedbackButton("tibt");
            } else if (AdUtils.isVideoAd(adBean) && !TextUtils.isEmpty(adBean.items.get(0).creative.material.videos.get(0).url)) {
                iv.setVisibility(VISIBLE);
                fl.setVisibility(GONE);
                rl.setVisibility(GONE);
                bindVideoTemplate("tibt", iv, false);
                bindFeedbackButton("bottom");
                if (shakeSensitivity != 0) {
                    bindShakeHintView("video_", root);
                }
                isVideo = true;
            } else {
                bindFeedbackButton("tibt");
                if (shakeSensitivity != 0) {
                    bindShakeHintView("", root);
                }
            }
            if (!isVideo) {
                // Default cap is width / 0.9. Example: 1080 gives 1200. A 16:9 image gives 84 + 66
                // + 607 = 757 px.
                int h = (int) (viewWidth / 0.9F);
                if (adBean.items.get(0).creative.material.images.get(0).width != 0 && adBean.items.get(0).creative.material.images.get(0).height != 0) {
                    float hScale = adBean.items.get(0).creative.material.images.get(0).height * 1.0F / adBean.items.get(0).creative.material.images.get(0).width;
                    h = (int) Math.min(getTitleTextHeight() + getDescTextHeight() + hScale * (viewWidth * 1.0F),
                            h);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
                root.setLayoutParams(layoutParams);
                final ImageView iv1 = findViewById(AdUtils.getViewId(activity, "starsad_express_tibt_iv"));
                final TextView tvText = findViewById(AdUtils.getViewId(activity, "starsad_express_tibt_desc"));
                final ImageView ivClose = findViewById(AdUtils.getViewId(activity, "starsad_express_tibt_close"));
                tvText.setText(textTxt);
                // In the video branch the close button comes from the video layout, so this
                // listener is set only for image ads.
                ivClose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewCallback != null) {
                            ((NativeExpressAdImpl.ExpressCallbackImpl) viewCallback).onClose();
                        }
                    }
                });
                if (!loadImage(url, iv1, "tibt")) {
                    ResourceDownloader.CompletionListener imageCallback = new ResourceDownloader.CompletionListener() {
                        @Override
                        public void onSuccess() {
                            loadImage(url, iv1, "tibt");

                        }

                        @Override
                        public void onFailure() {
                            Timber.e("native express ad tibt image download fail");
                        }
                    };
                    imageDownloadCallback = imageCallback;
                    ResourceDownloader.Holder.INSTANCE.registerDownloadCallback(slotId, adBean, imageCallback);
                }
            }
            tvTitle.setText(headTitle);
            root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getX();
                        downY = event.getY();
                        if (interactionListener != null) {
                            interactionListener.recordDownTime();
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        upX = event.getX();
                        upY = event.getY();
                        if (interactionListener != null) {
                            interactionListener.recordUpTime();
                        }
                    }
                    return false;
                }
            });
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDownloadAd) {
                        openDownloadActivity(playType, 0, root);
                    } else {
                        onAdClick(0, true);
                    }
                }
            });
            bindSucceeded = true;
        } catch (Exception e) {
            bindSucceeded = false;
            Timber.e(e);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindTtbiTemplate() {
        try {
            if (!AdUtils.isAdmDataValid(adBean)) {
                bindSucceeded = false;
                Timber.e("ttbi adm data error");
                return;
            }
            final String url = adBean.items.get(0).creative.material.images.get(0).url;
            final AdTextInfo title = adBean.items.get(0).creative.material.title;
            final AdTextInfo desc = adBean.items.get(0).creative.material.desc;
            final String headTitle = title == null || desc == null ? (title != null ? title.text : (desc != null ? desc.text : "")) : title.text;
            LayoutInflater.from(activity).inflate(AdUtils.getLayoutId(activity, "starsad_express_ad_ttbi_view"), this, true);
            final LinearLayout root = findViewById(AdUtils.getViewId(activity, "starsad_express_ttbi_root"));
            final FrameLayout fl = findViewById(AdUtils.getViewId(activity, "starsad_express_ttbi_image_view"));
            final LinearLayout rl = findViewById(AdUtils.getViewId(activity, "starsad_express_ttbi_bottom"));
            final TextView tvTitle = findViewById(AdUtils.getViewId(activity, "starsad_express_ttbi_title"));
            final ImageView iv = findViewById(AdUtils.getViewId(activity, "starsad_express_ttbi_icon"));
            this.contentView = fl;
            boolean isVideo = false;
            if (shakeSensitivity == 0 && shakeEnabled) {
                bindEraseView(adBean.items.get(0).videoConfig);
                bindFeedbackButton("ttbi");
            } else if (AdUtils.isVideoAd(adBean) && !TextUtils.isEmpty(adBean.items.get(0).creative.material.videos.get(0).url)) {
                iv.setVisibility(VISIBLE);
                fl.setVisibility(GONE);
                rl.setVisibility(GONE);
                bindVideoTemplate("ttbi", iv, false);
                bindFeedbackButton("bottom");
                if (shakeSensitivity != 0) {
                    bindShakeHintView("video_", root);
                }
                isVideo = true;
            } else {
                bindFeedbackButton("ttbi");
                if (shakeSensitivity != 0) {
                    bindShakeHintView("", root);
                }
            }
            if (!isVideo) {
                int h = (int) (viewWidth / 0.9F);
                if (adBean.items.get(0).creative.material.images.get(0).width != 0 && adBean.items.get(0).creative.material.images.get(0).height != 0) {
                    float hScale = adBean.items.get(0).creative.material.images.get(0).height * 1.0F / adBean.items.get(0).creative.material.images.get(0).width;
                    h = (int) Math.min(getTitleTextHeight() + getDescTextHeight() + hScale * (viewWidth * 1.0F),
                            h);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
                root.setLayoutParams(layoutParams);
                final ImageView iv1 = findViewById(AdUtils.getViewId(activity, "starsad_express_ttbi_iv"));
                final ImageView ivClose = findViewById(AdUtils.getViewId(activity, "starsad_express_ttbi_close"));
                ivClose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewCallback != null) {
                            ((NativeExpressAdImpl.ExpressCallbackImpl) viewCallback).onClose();
                        }
                    }
                });
                if (!loadImage(url, iv1, "ttbi")) {
                    ResourceDownloader.CompletionListener imageCallback = new ResourceDownloader.CompletionListener() {
                        @Override
                        public void onSuccess() {
                            loadImage(url, iv1, "ttbi");

                        }

                        @Override
                        public void onFailure() {
                            Timber.e("native express ad ttbi image download fail");
                        }
                    };
                    imageDownloadCallback = imageCallback;
                    ResourceDownloader.Holder.INSTANCE.registerDownloadCallback(slotId, adBean, imageCallback);
                }
            }
            tvTitle.setText(headTitle);
            root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getX();
                        downY = event.getY();
                        if (interactionListener != null) {
                            interactionListener.recordDownTime();
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        upX = event.getX();
                        upY = event.getY();
                        if (interactionListener != null) {
                            interactionListener.recordUpTime();
                        }
                    }
                    return false;
                }
            });
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDownloadAd) {
                        openDownloadActivity(playType, 0, root);
                    } else {
                        onAdClick(0, true);
                    }
                }
            });
            bindSucceeded = true;
        } catch (Exception e) {
            bindSucceeded = false;
            Timber.e(e);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindBiTemplate() {
        try {
            if (!AdUtils.isAdmDataValid(adBean)) {
                bindSucceeded = false;
                Timber.e("bi adm data error");
                return;
            }
            final String url = adBean.items.get(0).creative.material.images.get(0).url;
            final AdTextInfo title = adBean.items.get(0).creative.material.title;
            final AdTextInfo desc = adBean.items.get(0).creative.material.desc;
            final String headTitle = title == null || desc == null ? (title != null ? title.text : (desc != null ? desc.text : "")) : title.text;
            LayoutInflater.from(activity).inflate(AdUtils.getLayoutId(activity, "starsad_express_ad_bi_view"), this, true);
            final LinearLayout root = findViewById(AdUtils.getViewId(activity, "starsad_express_bi_root"));
            final FrameLayout fl = findViewById(AdUtils.getViewId(activity, "starsad_express_bi_image_view"));
            final TextView tvTitle = findViewById(AdUtils.getViewId(activity, "starsad_express_bi_title"));
            final ImageView iv = findViewById(AdUtils.getViewId(activity, "starsad_express_bi_icon"));
            final ImageView ivClose = findViewById(AdUtils.getViewId(activity, "starsad_express_bi_close"));
            this.contentView = fl;
            // bi starts as video and is cleared by the erase and image branches. Height is
            // computed for both cases, capped at twice the width.
            boolean isVideo = true;
            if (shakeSensitivity == 0 && shakeEnabled) {
                bindEraseView(adBean.items.get(0).videoConfig);
                isVideo = false;
            } else if (AdUtils.isVideoAd(adBean) && !TextUtils.isEmpty(adBean.items.get(0).creative.material.videos.get(0).url)) {
                iv.setVisibility(VISIBLE);
                fl.setVisibility(GONE);
                bindVideoTemplate("bi", iv, true);
                if (shakeSensitivity != 0) {
                    bindShakeHintView("video_", root);
                }
            } else {
                isVideo = false;
                if (shakeSensitivity != 0) {
                    bindShakeHintView("", root);
                }
            }
            bindFeedbackButton("bi");
            int h = (int) (viewWidth / 0.5F);
            if (adBean.items.get(0).creative.material.images.get(0).width != 0 && adBean.items.get(0).creative.material.images.get(0).height != 0) {
                float hScale = adBean.items.get(0).creative.material.images.get(0).height * 1.0F / adBean.items.get(0).creative.material.images.get(0).width;
                h = (int) Math.min(getTitleTextHeight() + hScale * (viewWidth * 1.0F),
                        h);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            root.setLayoutParams(layoutParams);
            if (isVideo) {
                // setMode(3) is applied only after the root height is set, and only when
                // bindVideoTemplate assigned videoView.
                videoView.setMode(3);
            } else {
                final ImageView iv1 = findViewById(AdUtils.getViewId(activity, "starsad_express_bi_iv"));
                if (!loadImage(url, iv1, "big")) {
                    ResourceDownloader.CompletionListener imageCallback = new ResourceDownloader.CompletionListener() {
                        @Override
                        public void onSuccess() {
                            loadImage(url, iv1, "big");

                        }

                        @Override
                        public void onFailure() {
                            Timber.e("native express ad big image download fail");
                        }
                    };
                    imageDownloadCallback = imageCallback;
                    ResourceDownloader.Holder.INSTANCE.registerDownloadCallback(slotId, adBean, imageCallback);
                }
            }
            tvTitle.setText(headTitle);
            root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getX();
                        downY = event.getY();
                        if (interactionListener != null) {
                            interactionListener.recordDownTime();
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        upX = event.getX();
                        upY = event.getY();
                        if (interactionListener != null) {
                            interactionListener.recordUpTime();
                        }
                    }
                    return false;
                }
            });
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDownloadAd) {
                        openDownloadActivity(playType, 0, root);
                    } else {
                        onAdClick(0, true);
                    }
                }
            });
            ivClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewCallback != null) {
                        ((NativeExpressAdImpl.ExpressCallbackImpl) viewCallback).onClose();
                    }
                }
            });
            bindSucceeded = true;
        } catch (Exception e) {
            bindSucceeded = false;
            Timber.e(e);
        }
    }

    /**
     * 加载模糊处理后的背景图
     */
    public final boolean loadBlurredImage(String url, ImageView imageView) {
        try {
            // An empty URL counts as done, so no download callback is registered for it.
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            byte[] bytes = FileCache.Holder.INSTANCE.readBytes(url, CacheEnum.IMAGE);
            if (bytes != null && activity != null && imageView != null) {
                Bitmap src = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // A blur radius of 20 is applied to the cover image used behind the land overlay.
                Bitmap blur = AdUtils.blurBitmap(src, 20, false);
                Drawable blurDrawable = new BitmapDrawable(activity.getResources(), blur);
                imageView.setImageDrawable(blurDrawable);
                return true;
            }
        } catch (Exception e) {
            Timber.e("native express ad video image render error");
        }
        return false;
    }

    public final boolean loadImage(String url, ImageView iv, String type) {
        try {
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            byte[] bytes = FileCache.Holder.INSTANCE.readBytes(url, CacheEnum.IMAGE);
            if (iv != null && activity != null && bytes != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
                iv.setImageDrawable(drawable);
                return true;
            }
        } catch (Exception e) {
            Timber.e(String.format("native express ad %s image render error", type));
        }
        return false;
    }

    /**
     * Fills three image views from the creative's image list. With an empty list it returns true
     * without touching the views, so the caller registers no download callback. It returns false
     * when a decode throws or a view or the activity is missing; the caller then waits for the
     * download and calls this again.
     */
    public final boolean loadImageGroup(List<AdImageInfo> urls, ImageView iv1, ImageView iv2, ImageView iv3) {
        try{
            if (urls.isEmpty()) {
                return true;
            }
            List<byte[]> bytes = new ArrayList<>();
            for (AdImageInfo url : urls) {
                byte[] data = FileCache.Holder.INSTANCE.readBytes(url.url, CacheEnum.IMAGE);
                bytes.add(data);
            }
            // With fewer than three images, three more copies of the first image's bytes are
            // appended, so indices 1 and 2 always exist. Example: images [a, b] become [a, b, a,
            // a, a], and the views show a, b, a. With three or more images nothing is appended and
            // only the first three are shown.
            if (urls.size() < 3) {
                bytes.add(FileCache.Holder.INSTANCE.readBytes(urls.get(0).url, CacheEnum.IMAGE));
                bytes.add(FileCache.Holder.INSTANCE.readBytes(urls.get(0).url, CacheEnum.IMAGE));
                bytes.add(FileCache.Holder.INSTANCE.readBytes(urls.get(0).url, CacheEnum.IMAGE));
            }
            if (activity != null && iv1 != null && iv2 != null && iv3 != null) {
                final List<Drawable> imageList = new ArrayList<>();
                for (byte[] data : bytes) {
                    // Every list entry is decoded, including the padding copies. A null entry (an
                    // image not cached yet) throws here, which ends in a false return, not a
                    // partly filled group.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
                    imageList.add(drawable);
                }
                iv1.setImageDrawable(imageList.get(0));
                iv2.setImageDrawable(imageList.get(1));
                iv3.setImageDrawable(imageList.get(2));
                return true;
            }
        } catch (Exception e) {
            Timber.e("native express ad gi image render error");
        }
        return false;
    }

    public final boolean loadIconToViews(String icon, ImageView iconV, ImageView operateIcon) {
        try {
            // An empty icon hides both icon views and reports success.
            if (TextUtils.isEmpty(icon)) {
                if (iconV != null && operateIcon != null) {
                    iconV.setVisibility(GONE);
                    operateIcon.setVisibility(GONE);
                }
                return true;
            }
            byte[] iconBytes = FileCache.Holder.INSTANCE.readBytes(icon, CacheEnum.IMAGE);
            if (activity != null && iconBytes != null && iconV != null && operateIcon != null) {
                Bitmap iconBitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
                Drawable iconDrawable = new BitmapDrawable(activity.getResources(), iconBitmap);
                iconV.setVisibility(VISIBLE);
                iconV.setImageDrawable(iconDrawable);
                operateIcon.setVisibility(VISIBLE);
                operateIcon.setImageDrawable(iconDrawable);
                return true;
            }
        } catch (Exception e) {
            Timber.e("native express ad video icon render error");
        }
        return false;
    }

    /**
     * The constructor order matters. Shake config must set playType and sensitivity before the
     * template style is chosen, and both must be set before bindTemplate reads them. Errors are
     * reported rather than thrown, so a failed view can still be constructed with bindSucceeded
     * false.
     */
    public NativeExpressAdView(Activity activity, AdResponse adBean, ConfigBean.SlotConfigBean config,
                               AdSlot slot, int viewWidth, int playType, String dspType,
                               AdTrackInfo interactionListener, ViewCallback callback) {
        // The null attribute set and zero style mean this view is created only from code, never
        // from XML.
        super(activity, null, 0);
        try {
            this.activity = activity;
            this.adBean = adBean;
            this.uuid = slot.getUuid();
            this.mediaId = slot.getMid();
            this.slotId = slot.getSlotId();
            this.viewWidth = viewWidth;
            this.playType = playType;
            this.dspType = dspType;
            this.viewCallback = callback;
            this.destroyListener = callback instanceof DestroyListener ? (DestroyListener) callback : null;
            this.slotConfig = config;
            this.interactionListener = interactionListener;
            initShakeConfig();
            initTemplateStyle();
            bindTemplate();
        } catch (Throwable e) {
            AdUtils.reportError(e);
        }
    }

    /** These static setters return the value they store, like those of LandingDownLoadActivity. */
    public static boolean setPaused(NativeExpressAdView view, boolean paused) {
        view.lifecycleTriggered = paused;
        return paused;
    }

    public static boolean setDeeplinkPending(NativeExpressAdView view, boolean pending) {
        view.clickIntercepted = pending;
        return pending;
    }

    public interface ViewCallback {
        void onClose();

        void onShow();

        void onClick();
    }

    /** What DeepLinkFragment destroys with the host activity instead of the bare view. */
    public interface DestroyListener {
    }

    /** The fragment's callback, with the ad view whose video, shake hint and deeplink it follows. */
    public abstract static class FragmentHolder implements FragmentCallback {
        public final NativeExpressAdView adView;

        public FragmentHolder(NativeExpressAdView adView) {
            this.adView = adView;
        }
    }
}
