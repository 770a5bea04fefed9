package com.qualavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qualavan.api.AdError;
import com.qualavan.api.AdRequest;
import com.qualavan.base.activity.BaseAdActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ads.BannerLoader;
import ads.FullScreenLoader;
import ads.InterstitialLoader;
import ads.RewardedAdImpl;
import ads.SplashLoader;
import app.ads.AdEventListener;
import app.ads.AdListCallback;
import app.ads.BannerAdListener;
import app.ads.BiddableAd;
import app.ads.InterstitialAdListener;
import app.ads.RewardedAdListener;
import app.ads.SplashAdListener;
import server.QualavanAdServer;

/**
 * The qualavan SDK's formats as a host uses them, against its ad server stand-in reached as this
 * JVM's HTTP proxy: load, show, click and close, and a failed load.
 */
@RunWith(RobolectricTestRunner.class)
public class QualavanAdsTest {

    private QualavanAdServer server;
    private final List<String> events = new ArrayList<>();
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        server = QualavanAdServer.start().useAsProxy();
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "app-1",
                new app.ads.AdRequest.AdRequestBuilder().setTestMode(true).build());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(host);
        host.setContentView(container);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out, events: " + events, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, true);
    }

    private static <T extends View> T find(View view, Class<T> type, boolean clickable) {
        if (type.isInstance(view) && (!clickable || view.hasOnClickListeners())) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, clickable);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static AdRequest slot(String id) {
        return new AdRequest.Builder().setSlotId(id).build();
    }

    /** The click opened the ad's landing page in the SDK's own screen. */
    private static void assertLandingOpened() {
        BaseAdActivity screen = startedAdActivity();
        LandWebView web = find(screen.getWindow().getDecorView(), LandWebView.class, false);
        assertEquals(QualavanAdServer.HOST + "/landing/placeholder.html", shadowOf(web).getLastLoadedUrl());
    }

    private BannerAdListener bannerListener() {
        return new BannerAdListener() {
            public void onBannerAdLoadFailed(AdError e) { events.add("failed " + e.getErrorCode()); }
            public void onBannerAdLoaded() { events.add("loaded"); }
            public void onBannerAdClosed() { events.add("closed"); }
            public void onBannerAdShowFailed(AdError e) { events.add("show failed"); }
            public void onBannerAdClick() { events.add("click"); }
            public void onBannerAdShow() { events.add("show"); }
        };
    }

    @Test
    public void bannerLoadsShowsClicksAndCloses() throws Exception {
        BannerLoader loader = new BannerLoader(slot("banner-1"), bannerListener(), true, true);
        loader.load();
        await(() -> events.contains("loaded"));
        View banner = loader.getBannerView();
        container.addView(banner);
        await(() -> find(banner, Button.class) != null);
        find(banner, Button.class).performClick();
        assertLandingOpened();
        find(banner, ImageView.class).performClick();
        assertEquals(List.of("loaded", "show", "click", "closed"), events);
        await(() -> server.hits("/track/show") == 1 && server.hits("/track/click") == 1);
    }

    @Test
    public void nativeAdIsExposedAndClicked() throws Exception {
        List<BiddableAd> ads = new ArrayList<>();
        new ads.AdLoader(slot("native-1"), new AdListCallback() {
            public void onAdsLoaded(List adList) { ads.addAll(adList); }
            public void onAdsLoadFailed(AdError error) { events.add("failed"); }
        }).load();
        await(() -> !ads.isEmpty());
        BiddableAd ad = ads.get(0);
        ad.setAdEventListener(new AdEventListener() {
            public void onAdExposed() { events.add("exposed"); }
            public void onAdClicked() { events.add("click"); }
            public void onAdFailed(AdError adError) { events.add("failed"); }
        });
        container.addView(ad.getAdView());
        await(() -> find(ad.getAdView(), Button.class) != null);
        find(ad.getAdView(), Button.class).performClick();
        assertEquals(List.of("exposed", "click"), events);
        assertEquals(100, ad.getPrice());
        assertLandingOpened();
    }

    @Test
    public void aFinishedApkDownloadOpensTheInstallerOnAContentUri() throws Exception {
        List<BiddableAd> loaded = new ArrayList<>();
        new ads.AdLoader(slot("native-1"), new AdListCallback() {
            public void onAdsLoaded(List adList) { loaded.addAll(adList); }
            public void onAdsLoadFailed(AdError error) { events.add("failed"); }
        }).load();
        await(() -> !loaded.isEmpty());
        android.app.Application app = RuntimeEnvironment.getApplication();
        DownloadHelper.startDownload(QualavanAdServer.HOST + "/app/game.apk", ((ads.AdLoader.NativeAd) loaded.get(0)).unit);
        Robolectric.buildService(com.qualavan.base.services.ApkDownloadService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        android.net.Uri apk = shadowOf(app).getNextStartedActivity().getData();
        assertEquals("content", apk.getScheme());
        // the stand-in answers the apk's path with its plain "{}"
        assertEquals("{}", new String(app.getContentResolver().openInputStream(apk).readAllBytes()));
    }

    @Test
    public void splashShowsClicksAndIsDismissedAfterItsCountdown() throws Exception {
        SplashLoader loader = new SplashLoader(slot("splash-1"), new SplashAdListener() {
            public void onSplashAdLoaded() { events.add("loaded"); }
            public void onSplashAdLoadFailed(AdError e) { events.add("failed " + e.getMessage()); }
            public void onSplashAdShowFailed(AdError e) { events.add("show failed"); }
            public void onSplashAdDismissed() { events.add("dismissed"); }
            public void onSplashAdSkipStateChanged(boolean skippable) { }
            public void onSplashAdClick() { events.add("click"); }
            public void onSplashAdShow() { events.add("show"); }
        });
        loader.load();
        await(() -> events.contains("loaded"));
        loader.show(container);
        await(() -> events.contains("show"));
        loader.splashView.performClick();
        assertLandingOpened();
        ShadowLooper.idleMainLooper(SplashLoader.COUNTDOWN_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(List.of("loaded", "show", "click", "dismissed"), events);
        assertEquals(0, container.getChildCount());
    }

    /** The SDK's ad activity that show() started, created as Android would. */
    private static BaseAdActivity startedAdActivity() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseAdActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BaseAdActivity.class, next).setup().get();
    }

    private static View byName(Activity activity, String id) {
        return activity.findViewById(ResourceIds.getViewId(activity, id));
    }

    private InterstitialAdListener interstitialListener() {
        return new InterstitialAdListener() {
            public void onInterstitialAdLoaded() { events.add("loaded"); }
            public void onInterstitialAdCached() { events.add("cached"); }
            public void onInterstitialAdLoadFailed(AdError e) { events.add("failed"); }
            public void onInterstitialAdDismissed() { events.add("dismissed"); }
            public void onInterstitialAdExposed() { events.add("exposed"); }
            public void onInterstitialAdShowFailed(AdError e) { events.add("show failed"); }
            public void onInterstitialAdClick() { events.add("click"); }
            public void onInterstitialAdShow() { events.add("show"); }
        };
    }

    @Test
    public void interstitialShowsClicksAndIsDismissed() throws Exception {
        InterstitialLoader loader = new InterstitialLoader(slot("inter-1"), interstitialListener());
        loader.load();
        await(() -> events.contains("cached"));
        loader.show(Robolectric.buildActivity(Activity.class).setup().get());
        BaseAdActivity screen = startedAdActivity();
        byName(screen, "qualavan_interstitial_cta_bt").performClick();
        assertLandingOpened();
        screen.findViewById(com.example.sdk.R.id.qualavan_interstitial_close_ll).performClick();
        assertEquals(List.of("loaded", "cached", "show", "exposed", "click", "dismissed"), events);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closingAnInterstitialOfTwoAdsStopsItsRotation() throws Exception {
        List<TaskRunner.ScheduledTask> repeats = new ArrayList<>();
        EventListener pool = TaskRunner.dispatcher;
        TaskRunner.dispatcher = new EventListener() {
            public void onEvent(int type, Object data) { }
            public void onFinish(TaskRunner.ScheduledTask task) { pool.onFinish(task); }
            public void onProgress(TaskRunner.ScheduledTask task, long first, long every) { repeats.add(task); }
        };
        try {
            InterstitialLoader loader = new InterstitialLoader(slot("inter-1"), interstitialListener());
            loader.load();
            await(() -> events.contains("cached"));
            loader.show(Robolectric.buildActivity(Activity.class).setup().get());
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            String uuid = next.getStringExtra(BaseAdActivity.KEY_UUID);
            next.putStringArrayListExtra("uuidList", new ArrayList<>(List.of(uuid, uuid)));
            org.robolectric.android.controller.ActivityController<BaseAdActivity> screen =
                    Robolectric.buildActivity(BaseAdActivity.class, next).setup();
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(1, repeats.size());
            screen.pause().stop().destroy();
            assertTrue(repeats.get(0).isCancelled());
        } finally {
            TaskRunner.dispatcher = pool;
        }
    }

    @Test
    public void rewardIsGrantedAfterItsVideoPlays() throws Exception {
        shownReward();
        BaseAdActivity screen = startedAdActivity();
        android.widget.VideoView video = find(screen.getWindow().getDecorView(), android.widget.VideoView.class, false);
        shadowOf(video).getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        await(() -> events.contains("reward"));
        byName(screen, "qualavan_reward_cta_bt").performClick();
        assertLandingOpened();
        byName(screen, "qualavan_reward_close_image").performClick();
        assertEquals(List.of("loaded", "cached", "show", "reward", "click", "closed"), events);
        assertTrue(screen.isFinishing());
    }

    private RewardedAdImpl shownReward() throws Exception {
        RewardedAdImpl reward = new RewardedAdImpl(slot("reward-1"), new RewardedAdListener() {
            public void onRewardedAdLoaded() { events.add("loaded"); }
            public void onRewardedAdCached() { events.add("cached"); }
            public void onRewardedAdShown() { events.add("show"); }
            public void onRewardedAdClosed() { events.add("closed"); }
            public void onRewardedAdShowFailed(AdError e) { events.add("show failed"); }
            public void onRewardedAdExposed() { }
            public void onRewardedAdLoadFailed(AdError e) { events.add("failed"); }
            public void onRewardedAdClicked() { events.add("click"); }
            public void onRewardedAdSkipped() { events.add("skipped"); }
            public void onRewardVerify() { events.add("reward"); }
        });
        reward.load();
        await(() -> events.contains("cached"));
        reward.show(Robolectric.buildActivity(Activity.class).setup().get());
        return reward;
    }

    @Test
    public void backBeforeTheVideoPlaysClosesWithoutAReward() throws Exception {
        shownReward();
        BaseAdActivity screen = startedAdActivity();
        screen.onBackPressed();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        await(() -> events.contains("closed"));
        assertEquals(List.of("loaded", "cached", "show", "closed"), events);
    }

    @Test
    public void openAppTimeCountsWhileAwayAndRewardsOnReturn() throws Exception {
        shownReward();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<BaseAdActivity> screen =
                Robolectric.buildActivity(BaseAdActivity.class, next).setup();
        com.qualavan.base.reward.SegmentView page =
                find(screen.get().getWindow().getDecorView(), com.qualavan.base.reward.SegmentView.class, false);
        page.adUnit.rewardOpenAppTime = 1;
        page.openAppView = new RewardDialogView(screen.get());
        page.addView(page.openAppView);
        byName(screen.get(), "qualavan_reward_cta_bt").performClick();
        screen.pause();
        Thread.sleep(1500);
        screen.resume();
        await(() -> events.contains("reward"));
    }

    @Test
    public void fullScreenAdShowsClicksAndCloses() throws Exception {
        FullScreenLoader loader = new FullScreenLoader(slot("full-1"), new FullScreenAdController.FullScreenAdListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdClosed4() { events.add("closed"); }
            public void onAdClicked2() { events.add("click"); }
            public void onAdLoaded(com.qualavan.base.models.AdgainAdUnit ad) { }
            public void onAdError(String error) { events.add("failed " + error); }
            public void onAdStatusChanged(boolean success) { events.add("show"); }
            public void onAdClosed() { }
            public void onAdClicked() { }
            public void onStop() { }
            public void onStart() { }
        });
        loader.load();
        await(() -> events.contains("loaded"));
        loader.show(Robolectric.buildActivity(Activity.class).setup().get());
        BaseAdActivity screen = startedAdActivity();
        byName(screen, "qualavan_interstitial_cta_bt").performClick();
        assertLandingOpened();
        screen.findViewById(com.example.sdk.R.id.qualavan_interstitial_close_ll).performClick();
        assertEquals(List.of("loaded", "show", "click", "closed"), events);
    }

    @Test
    public void adWithAnExtraOfOnlyADataTypeLoads() throws Exception {
        server.markTypeOnlyExtra("banner-typed");
        new BannerLoader(slot("banner-typed"), bannerListener(), true, true).load();
        await(() -> !events.isEmpty());
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void cacheFoldersInitWithoutASubfolder() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        CacheFolders.initCacheFolders(app, null);
        assertEquals(app.getExternalCacheDir().getAbsolutePath(), CacheFolders.externalCacheRoot);
    }

    @Test
    public void resetViewStopsThePressLoop() {
        View button = new View(container.getContext());
        container.addView(button);
        PressAnimationUtils.startPressAnimation(button);
        android.animation.AnimatorSet up = PressAnimationUtils.scaleUpAnimations.get(button.hashCode()).get();
        android.animation.AnimatorSet down = PressAnimationUtils.scaleDownAnimations.get(button.hashCode()).get();
        PressAnimationUtils.resetView(button);
        assertTrue(!up.isStarted() && !down.isStarted());
    }

    @Test
    public void pressAnimationGrowsPastTheParentUntilReset() {
        View button = new View(container.getContext());
        container.addView(button);
        PressAnimationUtils.startPressAnimation(button);
        boolean clipsWhileGrowing = container.getClipChildren();
        PressAnimationUtils.resetView(button);
        assertEquals(List.of(false, true), List.of(clipsWhileGrowing, container.getClipChildren()));
    }

    @Test
    public void shakeHintTakesItsLabelAlongWhenRemoved() {
        ShakeHintView hint = new ShakeHintView(container.getContext(), null);
        hint.initViews(100, 1);
        container.addView(hint);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        boolean placed = hint.hintView.getParent() == container;
        container.removeView(hint);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(true, false), List.of(placed, hint.hintView.getParent() != null));
    }

    @Test
    public void failedLoadReportsTheServersErrorCode() throws Exception {
        server.markNoFill("banner-empty");
        new BannerLoader(slot("banner-empty"), bannerListener(), true, true).load();
        await(() -> !events.isEmpty());
        assertEquals(List.of("failed 204"), events);
    }
}
