/*
 * Runs an ad's download landing page. It reads the ad and the video playback state from the
 * launching intent, resumes the ad video at the passed position, and shows the app's details,
 * policy links and one download/install/open action, mirrored on three buttons: the scroll area,
 * the floating bar and the video overlay. Download progress arrives through a local broadcast
 * receiver, and installs are watched by PackageInstallWatcher and checked again in
 * onActivityResult. A deeplink launch sets deeplinkPending: onStop reports it as success and
 * onResume as failure. State is shared through public fields and through DeepLinkManager's
 * singleton downModel, which this activity sets and clears.
 */
package com.selvavio.open.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvavio.landing.DeeplinkCallback;
import com.selvavio.landing.DeeplinkRetryTask;
import com.selvavio.landing.DownloadCallback;
import com.selvavio.landing.EnterAnimationListener;
import com.selvavio.landing.InstallResultCallback;
import com.selvavio.landing.LayoutPreDrawListener;
import com.selvavio.adrequest.AdResponse;
import com.selvavio.adrequest.AdTrackInfo;
import com.selvavio.core.bean.BuriedDataBuilder;
import com.selvavio.core.db.impl.DataHelperFactory;
import com.selvavio.core.db.impl.DownModel;
import com.selvavio.core.logging.Timber;
import com.selvavio.core.statistics.StatisticsImpl;
import com.selvavio.deeplink.DeepLinkManager;
import com.selvavio.deeplink.FileCache;
import com.selvavio.deeplink.Stopwatch;
import com.selvavio.deeplink.TrackingUtils;
import com.selvavio.download.DownloadReceiver;
import com.selvavio.download.PackageInstallWatcher;
import com.selvavio.impl.AdUtils;
import com.selvavio.open.util.CacheEnum;
import com.selvavio.open.widget.StarsProgressButton;
import com.selvavio.open.widget.StarsRoundImageView;
import com.selvavio.open.widget.video.StarsVideoView;
import com.selvavio.player.AbstractProgressListener;

import java.io.File;

public class LandingDownLoadActivity extends Activity {
    /**
     * mediaId, slotId and uuid come from the intent unchanged and are passed to every statistics
     * event, tracking call and DeepLinkManager call made here.
     */
    public long mediaId;
    public long slotId;
    public String uuid;
    /**
     * Main-thread handler that runs the delayed deeplink retry; onDestroy clears its callbacks and
     * sets it to null, so startDownload checks it for null first.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in onCreate after showAdContent; the delete listener and onDestroy call
     * cancelNotification on it.
     */
    public DownloadReceiver downloadReceiver;
    /**
     * Set to true in onPause; this class only writes it.
     */
    public boolean paused = false;

    public LinearLayout rootLayout;
    public FrameLayout videoFrame;
    public ConstraintLayout videoContainer;
    public StarsVideoView videoView;
    public ImageView closeButton;
    public ScrollView scrollView;
    public ImageView scrollImage;
    public StarsProgressButton scrollDownButton;
    public TextView scrollElementText;
    public ImageView scrollDeleteIcon;
    public LinearLayout floatLayout;
    public StarsRoundImageView floatIcon;
    public TextView floatNameText;
    public StarsProgressButton floatDownButton;
    public TextView floatElementText;
    public ImageView floatDeleteIcon;
    public LinearLayout landOperateLayout;
    public ImageView landOperateIcon;
    public TextView landOperateNameText;
    public StarsProgressButton landOperateActionButton;
    public LinearLayout landReplayLayout;
    public ImageView landBackIcon;
    public LinearLayout landControlLayout;
    public ImageView landPauseIcon;
    public ImageView landSoundIcon;
    /**
     * Source geometry from the intent's EXTRA bundle; playEnterAnimation reads its WIDTH and
     * HEIGHT ints, and AdUtils.getOffset reads it together with containerBounds.
     */
    public Bundle extraBundle;
    public AdResponse adBean;
    public String dspType;
    /**
     * Playback start position in milliseconds, because it is passed straight to
     * MediaPlayer.seekTo; defaults to 0 when the intent lacks it.
     */
    public int currentPosition;
    /**
     * Every ad lookup uses this index, so only the first ad item, first video and first image are
     * ever used.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Bounds of videoContainer measured in playEnterAnimation and used as the target size of the
     * enter animation.
     */
    public Bundle containerBounds;
    /**
     * Built in showAdContent; the delete listener uses this path, not downModel's path, to remove
     * the file and the database row.
     */
    public String apkPath;
    /**
     * Reset to false before each install attempt; onActivityResult sends an install-failed event
     * when it is still false.
     */
    public boolean installed = false;
    /**
     * 0 means no video: showAdContent then skips player setup and shows closeButton instead.
     */
    public int playType;
    /**
     * Download record for the ad's download URL, shared with
     * DeepLinkManager.Holder.INSTANCE.downModel in the non-installed branches of showAdContent.
     */
    public DownModel downModel;
    /**
     * Becomes true after VIDEO_COMPLETE is handled, which stops every later quartile, start and
     * complete tracking call for replays.
     */
    public boolean videoTrackingDisabled = false;
    public AdTrackInfo playbackTracker;
    /**
     * True while a deeplink launch is waiting for an outcome; whichever of onStop or onResume sees
     * it first clears it and reports, so each pending launch is reported once.
     */
    public boolean deeplinkPending = false;
    public PackageInstallWatcher installWatcher;

    /**
     * Static setters let code outside this class update these flags; each returns the value it
     * stored so a caller can use it inline.
     */
    public static boolean setInstalled(LandingDownLoadActivity activity, boolean installed) {
        activity.installed = installed;
        return installed;
    }

    public static boolean setDeeplinkPending(LandingDownLoadActivity activity, boolean pending) {
        activity.deeplinkPending = pending;
        return pending;
    }

    public static boolean setVideoTrackingDisabled(LandingDownLoadActivity activity, boolean disabled) {
        activity.videoTrackingDisabled = disabled;
        return disabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and, in bindViews, every view id are looked up by name at run time from the
        // host package's resources rather than through R constants.
        this.setContentView(getResources().getIdentifier("starsad_landing_download_layout", "layout", getPackageName()));

        // Order matters: readIntentExtras sets adBean and playType, bindViews fills the view
        // fields, and only then can showAdContent use both; any exception escaping this outer
        // block finishes the activity.
        try {
            readIntentExtras();
            bindViews();
            try {
                // extraBundle must be assigned before the pre-draw listener can fire, since the
                // enter animation divides its sizes by the measured container.
                extraBundle = getIntent().getBundleExtra("EXTRA");
                // A failure here is only logged, so the page still opens without the enter
                // animation.
                videoContainer.getViewTreeObserver().addOnPreDrawListener(new LayoutPreDrawListener(LandingDownLoadActivity.this));
            } catch (Exception e) {
                Timber.e(e);
            }

            showAdContent();

            try {
                // Registered after showAdContent; if showAdContent has already called finish, the
                // receiver is still registered and onDestroy unregisters it.
                downloadReceiver = new DownloadReceiver();
                IntentFilter downloadFilter = new IntentFilter("com.stars.open.DOWNLOAD_ACTION");
                LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, downloadFilter);
                // The receiver's progress listener is set after registering; DownloadCallback
                // receives the activity so it can update its buttons.
                downloadReceiver.progressListener = new DownloadCallback(LandingDownLoadActivity.this);
            } catch (Exception e) {
                Timber.e(e);
            }

        } catch (Exception e) {
            Timber.e(e);
            finish();
        }
    }

    public final void readIntentExtras() {
        // A new tracker is created on each call; the video callbacks write the scene type into it
        // before each tracking request.
        playbackTracker=new AdTrackInfo();
        adBean = getIntent().getParcelableExtra("adBean");
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        dspType = getIntent().getStringExtra("dspType");
        playType = getIntent().getIntExtra("playType", 0);
        uuid = getIntent().getStringExtra("uuid");
        mediaId = getIntent().getLongExtra("mediaId", 0);
        slotId = getIntent().getLongExtra("slotId", 0);
    }

    public static void updateFloatVisibility(LandingDownLoadActivity activity, View targetView) {
        try {
            if (activity.floatLayout != null) {
                boolean isVisible = false;
                try {
                    // getGlobalVisibleRect returns false when the whole view is clipped off
                    // screen, so scrolling the policy text out of view shows the floating bar, and
                    // scrolling it back hides it again.
                    Rect targetRect = new Rect();

                    // 如果视图在屏幕上可见
                    if (targetView.getGlobalVisibleRect(targetRect) && targetRect.width() >= 0 && targetRect.height() >= 0) {
                        isVisible = true;
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }

                // The floating bar is the inverse of the in-page element: visible only when
                // scrollElementText is not on screen. Nothing changes when floatLayout is null.
                activity.floatLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindViews() {
        rootLayout = this.findViewById(getResources().getIdentifier("root", "id", getPackageName()));
        videoFrame = findViewById(getResources().getIdentifier("starsad_download_fl", "id", getPackageName()));
        videoContainer = findViewById(getResources().getIdentifier("starsad_download_video", "id", getPackageName()));
        videoView = findViewById(getResources().getIdentifier("starsad_download_video_video", "id", getPackageName()));
        closeButton = findViewById(getResources().getIdentifier("starsad_download_close", "id", getPackageName()));
        scrollView = findViewById(getResources().getIdentifier("starsad_download_sv", "id", getPackageName()));
        scrollImage = findViewById(getResources().getIdentifier("starsad_download_sv_iv", "id", getPackageName()));
        scrollDownButton = findViewById(getResources().getIdentifier("starsad_download_sv_down", "id", getPackageName()));
        scrollElementText = findViewById(getResources().getIdentifier("starsad_download_sv_element", "id", getPackageName()));
        scrollDeleteIcon = findViewById(getResources().getIdentifier("starsad_download_sv_delete", "id", getPackageName()));
        floatLayout = findViewById(getResources().getIdentifier("starsad_download_float", "id", getPackageName()));
        floatIcon = findViewById(getResources().getIdentifier("starsad_download_float_icon", "id", getPackageName()));
        floatNameText = findViewById(getResources().getIdentifier("starsad_download_float_name", "id", getPackageName()));
        floatDownButton = findViewById(getResources().getIdentifier("starsad_download_float_down", "id", getPackageName()));
        floatElementText = findViewById(getResources().getIdentifier("starsad_download_float_element", "id", getPackageName()));
        floatDeleteIcon = findViewById(getResources().getIdentifier("starsad_download_float_delete", "id", getPackageName()));
        // landLayout is only a local lookup; its child views are what get stored in fields.
        FrameLayout landLayout = findViewById(getResources().getIdentifier("starsad_download_video_land", "id", getPackageName()));
        landOperateLayout = findViewById(getResources().getIdentifier("starsad_download_video_land_operate", "id", getPackageName()));
        landOperateIcon = findViewById(getResources().getIdentifier("starsad_download_video_land_operate_icon", "id", getPackageName()));
        landOperateNameText = findViewById(getResources().getIdentifier("starsad_download_video_land_operate_name", "id", getPackageName()));
        landOperateActionButton = findViewById(getResources().getIdentifier("starsad_download_video_land_operate_action", "id", getPackageName()));
        landReplayLayout = findViewById(getResources().getIdentifier("starsad_download_video_land_replay", "id", getPackageName()));
        landBackIcon = findViewById(getResources().getIdentifier("starsad_download_video_land_back", "id", getPackageName()));
        landControlLayout = findViewById(getResources().getIdentifier("starsad_download_video_land_control", "id", getPackageName()));
        landPauseIcon = findViewById(getResources().getIdentifier("starsad_download_video_land_control_pause", "id", getPackageName()));
        landSoundIcon = findViewById(getResources().getIdentifier("starsad_download_video_land_control_sound", "id", getPackageName()));

        // Every scroll change re-checks scrollElementText's on-screen visibility to decide whether
        // the floating download bar is shown.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                try {
                    updateFloatVisibility(LandingDownLoadActivity.this, scrollElementText);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        });
        // closeButton, landBackIcon and onBackPressed all close through closeWithResult, so each
        // way out returns the playback position.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithResult();
            }
        });
        landBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithResult();
            }
        });
        // Replay restarts playback from the same view; tracking on replay depends on
        // videoTrackingDisabled.
        landReplayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (videoView != null) {
                        videoView.play();
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        });

    }

    /**
     * Pauses without marking a user pause, returns the current position under "currentPosition"
     * with RESULT_OK so the caller can resume there, then finishes. If anything throws, the
     * activity stays open and the error is only logged.
     */
    public final void closeWithResult() {
        try {
            videoView.pause(false);
            Intent intent = new Intent();
            intent.putExtra("currentPosition", videoView.getCurrentPosition());
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Builds "app name | version | developer | privacy policy | app permissions" with the last two
     * segments made clickable, each opening LandingWebActivity with its URL. appName, version or
     * developer may be null and then appear as "null".
     */
    public final SpannableStringBuilder buildPolicyText(AdResponse.AdItem.AdAppInfo appInfo) {
        String elementText = "应用名称: " + appInfo.appName + " | " + "版本号: " + appInfo.version + " | " + "开发者: " + appInfo.developer + " | " + "隐私政策" + " | " + "应用权限";
        SpannableStringBuilder builder = new SpannableStringBuilder(elementText);
        int countSplit = 0;
        int startPrivacy = -1;
        int searchIndex = -1;
        // Finds the third '|' by stepping indexOf past each match; this assumes appName, version
        // and developer contain no '|' themselves. With the fixed text, at least five bars exist,
        // so the count always reaches 3.
        do {
            searchIndex = elementText.indexOf("|", searchIndex + 1);
            if (searchIndex != -1) countSplit++;

        } while (searchIndex != -1 && countSplit < 3);
        if (countSplit == 3) {
            startPrivacy = searchIndex;
        }
        // Example for "... | 隐私政策 | 应用权限": if the third bar is at k, the privacy span runs from
        // k+1 up to (but not including) k+6, the space before the last bar, so it covers " 隐私政策"
        // including its leading space.
        startPrivacy = startPrivacy + 1;
        int endPrivacy = elementText.lastIndexOf("|") - 1;
        // The permission span runs from just after the last bar to the end of the text: " 应用权限".
        int startPermission = elementText.lastIndexOf("|") + 1;
        int endPermission = elementText.length();
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    AdUtils.log("go to privacy page");
                    Intent intent = new Intent(LandingDownLoadActivity.this, LandingWebActivity.class);
                    intent.putExtra("title", getString(AdUtils.getStringResId(LandingDownLoadActivity.this, "stars_elements_privacy")));
                    intent.putExtra("url", appInfo.privacyUrl);
                    // NEW_TASK is added when starting the web page from the span click.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LandingDownLoadActivity.this.startActivity(intent);
                } catch (Exception e) {
                    Timber.e(e);
                }

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super first applies ClickableSpan's default link styling (underline), and then
                // the color is overridden.
                super.updateDrawState(ds);
                try {
                    ds.setColor(Color.parseColor("#F97C7C"));

                } catch (Exception e) {
                    Timber.e(e);
                }

            }
        };
        ClickableSpan permissionSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    AdUtils.log("go to permission page");

                    Intent intent = new Intent(LandingDownLoadActivity.this, LandingWebActivity.class);
                    intent.putExtra("title", getString(AdUtils.getStringResId(LandingDownLoadActivity.this, "stars_elements_permission")));
                    intent.putExtra("url", appInfo.permissionUrl);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LandingDownLoadActivity.this.startActivity(intent);
                } catch (Exception e) {
                    Timber.e(e);
                }

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                try {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#F97C7C"));
                } catch (Exception e) {
                    Timber.e(e);
                }

            }
        };
        // Both spans are exclusive at both ends, so text later inserted at their edges is not made
        // clickable.
        builder.setSpan(privacySpan, startPrivacy, endPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(permissionSpan, startPermission, endPermission, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Hands the launch decision to DeepLinkManager with a DeeplinkCallback. For a valid ad whose
     * first item's interactionType is not 2, it also queues a DeeplinkRetryTask 500 ms later on
     * the main handler; onDestroy removes that task if it has not yet run.
     */
    public static void startDownload(LandingDownLoadActivity activity) {
        DeepLinkManager.Holder.INSTANCE.launch(activity, activity.adBean, activity.mediaId, activity.slotId, activity.uuid, new DeeplinkCallback(activity));
        if (activity.mainHandler != null && AdUtils.isValidAd(activity.adBean) && activity.adBean.items.get(DEFAULT_INDEX).interactionType != 2) {
            activity.mainHandler.postDelayed(new DeeplinkRetryTask(activity), 500);
        }
    }

    /**
     * Sizes the video container to the source bounds from extraBundle and animates it toward its
     * laid-out place. Example: a source 540 wide in a 1080-wide container gives scaleX 0.5, which
     * animates over 200 ms to 0.45 with translationX 0 and translationY 40 + offsetY.
     * EnterAnimationListener receives both offsets to finish the transition.
     */
    public static void playEnterAnimation(LandingDownLoadActivity activity) {
        // containerBounds is assigned and read in the same chained expression, so both scale lines
        // use the same measured bounds.
        Bundle bounds = activity.containerBounds = AdUtils.getViewBounds(activity.videoContainer);
        float scaleX = (float) activity.extraBundle.getInt("WIDTH") / bounds.getInt("WIDTH");
        float scaleY = (float) activity.extraBundle.getInt("HEIGHT") / activity.containerBounds.getInt("HEIGHT");
        float offsetX = AdUtils.getOffset(activity.extraBundle, activity.containerBounds, "LEFT");
        float offsetY = AdUtils.getOffset(activity.extraBundle, activity.containerBounds, "TOP");
        // 从传入的位置和尺寸过渡到当前布局
        activity.videoContainer.setScaleX(scaleX);
        activity.videoContainer.setScaleY(scaleY);
        activity.videoContainer.setTranslationX(offsetX);
        activity.videoContainer.setTranslationY(offsetY);
        activity.videoContainer.animate().setDuration(200L).scaleX(scaleX * 0.9F).scaleY(scaleY * 0.9F).translationX(0.0F)
                .translationY(40.0F + offsetY).setListener(new EnterAnimationListener(activity, offsetY, offsetX)).start();
    }

    /**
     * Any earlier watcher is unregistered and installed is reset, so only the new attempt's
     * outcome counts. The watcher is registered before the installer starts so it can catch the
     * package install. downModel must be non-null here, because its path is read to build the
     * install intent.
     */
    public static void installApk(LandingDownLoadActivity activity) {
        if (activity.installWatcher != null) {
            activity.installWatcher.unregister();
            activity.installed = false;
        }
        activity.installWatcher = new PackageInstallWatcher(activity);
        activity.installWatcher.register(new InstallResultCallback(activity));
        // Request code 10001 is matched in onActivityResult to detect an install that finished
        // without the watcher marking success.
        activity.startActivityForResult(AdUtils.buildInstallIntent(new File(activity.downModel.getPath()), activity), 10001);


        StatisticsImpl.getInstance().sendBuriedData("download_go_to_install", new BuriedDataBuilder(activity.mediaId, activity.slotId, activity.uuid).setDownloadUrl(activity.downModel != null ? activity.downModel.getUrl() : ""));
        // The INSTALL tracking URL is sent only when the ad is trackable and the URL passes
        // validation.
        if (AdUtils.isTrackable(activity.adBean)) {
            if (AdUtils.isValidTrackUrl(activity.adBean.items.get(DEFAULT_INDEX).tracking.install))
                TrackingUtils.track("INSTALL", activity.dspType, activity.adBean.items
                        .get(DEFAULT_INDEX).tracking.install);
        }
    }

    /**
     * Needs both the first item's app info and its first image material; if either is missing, the
     * activity finishes. All setup errors are logged rather than thrown, so a partial failure
     * leaves a partly filled page open.
     */
    public final void showAdContent() {
        try {
            AdResponse.AdItem.AdAppInfo appInfo = AdUtils.hasAppInfo(adBean) ? adBean.items.get(DEFAULT_INDEX).appInfo : null;
            // Despite its type name, this value is taken from the first entry of the material's
            // videos list, and its url is used as the video source.
            AdResponse.AdItem.Creative.AdMaterial.AdTextList textList = AdUtils.hasTextList(adBean) ? adBean.items.get(DEFAULT_INDEX).creative.material.videos.get(DEFAULT_INDEX) : null;
            AdResponse.AdItem.Creative.AdMaterial.AdImageInfo imageMaterial = AdUtils.hasImageMaterial(adBean) ? adBean.items.get(DEFAULT_INDEX).creative.material.images.get(DEFAULT_INDEX) : null;
            if (imageMaterial != null && appInfo != null) {
                SpannableStringBuilder policyText = buildPolicyText(appInfo);
                // The player is set up only when a video exists and playType is non-zero;
                // otherwise the close button is shown instead.
                if (textList != null && playType != 0) {
                    videoView.setSource(playType, FileCache.Holder.INSTANCE.videoFile(textList.url), textList.url);
                    videoView.setMuted(false);
                    // The start position is set both on the view's seekPosition and, when a
                    // MediaPlayer already exists, directly on it, so it applies whether or not the
                    // player was created yet.
                    videoView.seekPosition = currentPosition;
                    MediaPlayer player = videoView.mediaPlayer;
                    if (player != null) {
                        player.seekTo(currentPosition);
                    }
                    videoView.setAutoPlay(true);
                    videoView.setPlayerCallBack(new AbstractProgressListener() {
                        @Override
                        public void onHalfPlayed(int type) {
                            try {
                                // Each progress callback checks the same three guards: tracking
                                // not yet disabled, the ad is trackable, and the event's URL is
                                // valid. It then stores the callback's type as the scene type
                                // before sending.
                                if (!videoTrackingDisabled&&AdUtils.isTrackable( adBean) && AdUtils.isValidTrackUrl(adBean.items.get(DEFAULT_INDEX).tracking.videoMidPoint)) {
                                    if (playbackTracker != null) {
                                        playbackTracker.setSceneType(type);
                                    }
                                    TrackingUtils.track("VIDEO_MID_POINT", dspType, adBean.items.get(DEFAULT_INDEX).tracking.videoMidPoint,playbackTracker);
                                }
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        }

                        @Override
                        public void onPlayError(int type) {
                            // On this callback the overlay switches to controls with the back
                            // icon, hiding the operate and replay panels; when type is 0, it also
                            // sends the VIDEO_START tracking URL.
                            try {
                                if (adBean != null) {
                                    if (landBackIcon != null) {
                                        landBackIcon.setVisibility(View.VISIBLE);
                                        landControlLayout.setVisibility(View.VISIBLE);
                                        landOperateLayout.setVisibility(View.GONE);
                                        landReplayLayout.setVisibility(View.GONE);
                                        if (type == 0) {
                                            if (!videoTrackingDisabled&&AdUtils.isTrackable(adBean) && AdUtils.isValidTrackUrl(adBean.items.get(DEFAULT_INDEX).tracking.videoStart)) {
                                                if (playbackTracker != null) {
                                                    playbackTracker.setSceneType(type);
                                                }
                                                TrackingUtils.track("VIDEO_START", dspType, adBean.items.get(DEFAULT_INDEX).tracking.videoStart,playbackTracker);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        }

                        @Override
                        public void onThreeQuartersPlayed(int type) {
                            try {
                                if (!videoTrackingDisabled&&AdUtils.isTrackable(adBean) && AdUtils.isValidTrackUrl(adBean.items.get(DEFAULT_INDEX).tracking.videoThirdQuartile)) {
                                    if (playbackTracker != null) {
                                        playbackTracker.setSceneType(type);
                                    }
                                    TrackingUtils.track("VIDEO_THIRD_QUARTILE", dspType, adBean.items.get(DEFAULT_INDEX).tracking.videoThirdQuartile,playbackTracker);
                                }
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        }

                        @Override
                        public void onQuarterPlayed(int type) {
                            try {
                                if (!videoTrackingDisabled&&AdUtils.isTrackable(adBean) && AdUtils.isValidTrackUrl(adBean.items.get(DEFAULT_INDEX).tracking.videoFirstQuartile)) {
                                    if (playbackTracker != null) {
                                        playbackTracker.setSceneType(type);
                                    }
                                    TrackingUtils.track("VIDEO_FIRST_QUARTILE", dspType, adBean.items.get(DEFAULT_INDEX).tracking.videoFirstQuartile,playbackTracker);
                                }
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        }

                        @Override
                        public void onProgress(long current, long duration, int seekPosition) {
                            // Progress updates only copy seekPosition into the tracker's scene
                            // type, so later tracking events carry the latest value.
                            if (playbackTracker != null) {
                                playbackTracker.setSceneType(seekPosition);
                            }
                        }

                        @Override
                        public void onHalfPlayedReserved(int type) {
                            // Shows the replay and operate panels, hides the controls, sends
                            // VIDEO_COMPLETE, and then disables video tracking so a replay sends
                            // no events.
                            try {
                                if (adBean != null) {
                                    landControlLayout.setVisibility(View.GONE);
                                    landOperateLayout.setVisibility(View.VISIBLE);
                                    landReplayLayout.setVisibility(View.VISIBLE);
                                    if (!videoTrackingDisabled&&AdUtils.isTrackable(adBean) && AdUtils.isValidTrackUrl(adBean.items.get(DEFAULT_INDEX).tracking.videoComplete)) {
                                        if (playbackTracker != null) {
                                            playbackTracker.setSceneType(type);
                                        }
                                        TrackingUtils.track("VIDEO_COMPLETE", dspType, adBean.items.get(DEFAULT_INDEX).tracking.videoComplete,playbackTracker);
                                    }
                                    videoTrackingDisabled=true;
                                }
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        }
                    });
                } else {
                    closeButton.setVisibility(View.VISIBLE);
                }
                // Images are read from the local file cache only; when no bytes are cached, the
                // views keep their layout defaults and the icons stay hidden.
                byte[] logoByte = FileCache.Holder.INSTANCE.readBytes(imageMaterial.url, CacheEnum.IMAGE);
                if (logoByte != null) {
                    BitmapDrawable drawable = new BitmapDrawable(this.getResources(), BitmapFactory.decodeByteArray(logoByte, 0, logoByte.length));
                    scrollImage.setImageDrawable(drawable);
                }

                // LinkMovementMethod is required for the ClickableSpans to receive taps, and the
                // transparent highlight stops the tapped span from being tinted.
                scrollElementText.setMovementMethod(LinkMovementMethod.getInstance());
                scrollElementText.setHighlightColor(Color.TRANSPARENT);
                scrollElementText.setText(policyText);
                byte[] iconByte = FileCache.Holder.INSTANCE.readBytes(appInfo.iconUrl, CacheEnum.IMAGE);
                if (iconByte != null) {
                    BitmapDrawable drawable = new BitmapDrawable(this.getResources(), BitmapFactory.decodeByteArray(iconByte, 0, iconByte.length));
                    floatIcon.setVisibility(View.VISIBLE);
                    landOperateIcon.setVisibility(View.VISIBLE);
                    floatIcon.setImageDrawable(drawable);
                    landOperateIcon.setImageDrawable(drawable);
                }

                floatNameText.setText(appInfo.appName);
                landOperateNameText.setText(appInfo.appName);
                floatElementText.setMovementMethod(LinkMovementMethod.getInstance());
                floatElementText.setHighlightColor(Color.TRANSPARENT);
                // The same SpannableStringBuilder instance backs both the in-page and the floating
                // policy text.
                floatElementText.setText(policyText);
                String deeplink = adBean.items.get(DEFAULT_INDEX).creative.deeplink;
                // An empty or null deeplink becomes "", so Uri.parse always receives a string and
                // the resulting intent is simply unresolvable.
                if (TextUtils.isEmpty(deeplink))
                    deeplink = "";
                Uri uri = Uri.parse(deeplink);
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                String downloadUrl = appInfo.downloadUrl;
                String appName = appInfo.appName;
                // Example: appName "Foo/Bar" gives a file named "Bar.apk" in the stars folder
                // under the app-specific Downloads directory.
                apkPath = this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/stars/" + apkBaseName(appName) + ".apk";

                String elementName;
                // Label priority: if the deeplink resolves, the label means "open app". Otherwise
                // a stored record in state 2 gives "install". Anything else gives "download app".
                if (DeepLinkManager.Holder.INSTANCE.canResolveIntent(LandingDownLoadActivity.this, intent)) {
                    elementName = "打开应用";

                } else {
                    // The stored record for this URL is refreshed against the file on disk first,
                    // so a record whose file is gone is dropped and treated as absent.
                    DownModel model = DataHelperFactory.getInstance().selectUrl(downloadUrl);
                    model = refreshDownModel(model);
                    downModel = model;
                    if (downModel != null && downModel.getState() == 2) {
                        elementName = "安装";
                        scrollDeleteIcon.setVisibility(View.VISIBLE);
                        floatDeleteIcon.setVisibility(View.VISIBLE);
                    } else {
                        if (downModel == null) {
                            downModel = new DownModel();
                            downModel.setPath(apkPath);
                            downModel.setUrl(downloadUrl);
                            downModel.setDownSize(0);
                            downModel.setTotalSize(0);
                            downModel.setPercent(0);
                            downModel.setState(-1);
                        }
                        DeepLinkManager.Holder.INSTANCE.downModel = downModel;
                        elementName = "下载应用";
                    }
                }
                scrollDownButton.setText(elementName);
                floatDownButton.setText(elementName);
                landOperateActionButton.setText(elementName);
                // One listener serves all three buttons. The scroll button's current label picks
                // the action: "安装" installs the APK, and any other label, including open-app, goes
                // through startDownload.
                View.OnClickListener downloadOclickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if ("安装".equals(scrollDownButton.getText().toString())) {
                                installApk(LandingDownLoadActivity.this);
                            } else {
                                startDownload(LandingDownLoadActivity.this);
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                };
                scrollDownButton.setOnClickListener(downloadOclickListener);
                floatDownButton.setOnClickListener(downloadOclickListener);
                landOperateActionButton.setOnClickListener(downloadOclickListener);
                // Selected means sound on at start; each tap flips the selection and toggles mute
                // on the player.
                landSoundIcon.setSelected(true);
                landSoundIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            landSoundIcon.setSelected(!landSoundIcon.isSelected());
                            videoView.toggleMute();
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                });
                // Selected means playing: a tap while selected pauses as a user pause (true),
                // otherwise it resumes, and then the state flips.
                landPauseIcon.setSelected(true);
                landPauseIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (landPauseIcon.isSelected()) {
                                videoView.pause(true);
                            } else {
                                videoView.play();
                            }
                            landPauseIcon.setSelected(!landPauseIcon.isSelected());
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                });
                // Removes the downloaded APK and its database row by apkPath, then resets the
                // three buttons to "download app" with progress 100, hides both delete icons, and
                // publishes a new state -1 record.
                View.OnClickListener deleteClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (!TextUtils.isEmpty(apkPath)) {
                                String path = apkPath;
                                // The shared model is cleared before the file is removed, so no
                                // other code sees a record whose file has already been deleted.
                                DeepLinkManager.Holder.INSTANCE.downModel = null;
                                File file = new File(path);
                                if (file.exists()) {
                                    file.delete();
                                }
                                DataHelperFactory.getInstance().delete(path);
                            }
                            scrollDeleteIcon.setVisibility(View.GONE);
                            floatDeleteIcon.setVisibility(View.GONE);
                            scrollDownButton.setText("下载应用");
                            floatDownButton.setText("下载应用");
                            landOperateActionButton.setText("下载应用");
                            scrollDownButton.setProgress(100);
                            floatDownButton.setProgress(100);
                            landOperateActionButton.setProgress(100);
                            downModel = new DownModel();
                            downModel.setPath(apkPath);
                            downModel.setUrl(downloadUrl);
                            downModel.setDownSize(0);
                            downModel.setTotalSize(0);
                            downModel.setPercent(0);
                            downModel.setState(-1);
                            DeepLinkManager.Holder.INSTANCE.downModel = downModel;
                            // downloadReceiver is assigned in onCreate after this listener is
                            // built, but it is only read when a delete is tapped.
                            downloadReceiver.cancelNotification();
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                };
                scrollDeleteIcon.setOnClickListener(deleteClickListener);
                floatDeleteIcon.setOnClickListener(deleteClickListener);
            } else {
                this.finish();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * String.valueOf turns a null name into "null", and File.getName keeps only the part after the
     * last separator.
     */
    private static String apkBaseName(String appName) {
        return new File(String.valueOf(appName)).getName();
    }

    /**
     * Checks a stored download record against the disk. A record with no path, or whose file is
     * missing, is discarded; a missing file also deletes the database row. A state 0 record with a
     * file is rewritten to state 1 with the file's real size.
     */
    public final DownModel refreshDownModel(DownModel model) {
        if (model != null && !TextUtils.isEmpty(model.getPath())) {
            File f = new File(model.getPath());
            if (f.exists()) {
                // 按文件实际大小更新未完成的下载记录
                if (model.getState() == 0) {
                    long downSize = f.length();
                    long totalSize = model.getTotalSize();

                    // Multiplying in long avoids overflow for large files. Example: 3,000,000 of
                    // 12,000,000 bytes gives 25. An unknown total (0 or less) gives 0.
                    int mPercent = totalSize > 0 ? (int) ((downSize * 100) / totalSize) : 0;

                    model.setState(1);
                    model.setDownSize(downSize);
                    model.setPercent(mPercent);
                }
            } else {
                DataHelperFactory.getInstance().delete(model.getPath());
                model = null;
            }
        } else {
            model = null;
        }
        return model;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The installer result alone does not decide success: a failure is reported only when the
        // install watcher has not set installed.
        if (requestCode == 10001) {
            try {
                if (!installed) {
                    StatisticsImpl.getInstance().sendBuriedData("download_install_failed", new BuriedDataBuilder(mediaId, slotId, uuid).setDownloadUrl(downModel != null ? downModel.getUrl() : ""));

                }

            } catch (Exception e) {
                Timber.e(e);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back closes through the same path as the close buttons so the caller receives the
        // playback position.
        closeWithResult();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            paused = true;
            if (videoView != null) {
                // false marks this as a system pause rather than a user pause, which lets
                // resumeIfNotPaused restart playback on return.
                videoView.pause(false);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (videoView != null) {
                videoView.resumeIfNotPaused();
            }
            // Still pending when the activity comes back to the foreground means the deeplink did
            // not take the user away, so failure is reported and the landing page is opened
            // instead.
            if (deeplinkPending) {
                deeplinkPending = false;
                DeepLinkManager.Holder.INSTANCE.reportDeepLinkResult("DEEPLINK_FAIL", adBean, mediaId, slotId, uuid);
                DeepLinkManager.Holder.INSTANCE.openLandingPage(LandingDownLoadActivity.this, adBean, null);

            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Being stopped while a deeplink is pending is taken as the target app having opened:
            // DEEPLINK_START tracking, the background event and success are reported, and the
            // stopwatch start time is recorded.
            if (deeplinkPending) {
                deeplinkPending = false;
                Timber.hiddenInPrint().d("deeplink background start");
                //deeplink 后台统计
                if (AdUtils.isTrackable(adBean) && AdUtils.isValidTrackUrl(adBean.items.get(DEFAULT_INDEX).tracking.deeplinkStart)) {
                    TrackingUtils.track("DEEPLINK_START", dspType, adBean.items.get(DEFAULT_INDEX).tracking.deeplinkStart);
                }
                Stopwatch.Holder.INSTANCE.startTime = System.currentTimeMillis();
                StatisticsImpl.getInstance().sendBuriedData("sdk_dp_background", new BuriedDataBuilder().setDp(slotId, uuid, 0L));
                AdUtils.log(slotId, "deeplink success");
                DeepLinkManager.Holder.INSTANCE.reportDeepLinkResult("DEEPLINK_SUCCESS", adBean, mediaId, slotId, uuid);
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // The download is stopped and the receiver unregistered first, so no progress
            // callbacks reach views that are about to be released.
            DeepLinkManager.Holder.INSTANCE.stopDownload(LandingDownLoadActivity.this);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
            DeepLinkManager.Holder.INSTANCE.downModel = null;
            if (mainHandler != null) {

                // Passing null removes every pending callback, including a queued
                // DeeplinkRetryTask. The handler is then set to null, which startDownload checks
                // for.
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler = null;
            }
            if (downloadReceiver != null) {
                downloadReceiver.cancelNotification();
                downloadReceiver = null;
            }
            if (installWatcher != null) {
                installWatcher.unregister();
                installWatcher = null;
            }

            if (this.videoView != null) {
                this.videoView.release();

                this.videoView = null;
            }

            if (downModel != null) {
                downModel = null;
            }
            if (adBean != null) {
                adBean = null;
            }
            if (playbackTracker != null) {
                playbackTracker = null;
            }

            dspType = "";
        } catch (Exception e) {
            Timber.e(e);
        }

        // super.onDestroy is outside the try block, so it runs even when cleanup throws.
        super.onDestroy();
    }
}
