package com.rennedex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rennedex.core.AdSdk;
import com.rennedex.core.MgmsAdConfig;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.banner.BannerAdEventLoader;
import com.rennedex.core.ad.banner.BannerAdLoadListener;
import com.rennedex.core.ad.banner.IBannerAd;
import com.rennedex.core.ad.draw.DrawAdEventLoader;
import com.rennedex.core.ad.draw.DrawAdLoadListener;
import com.rennedex.core.ad.draw.DrawInteractionListener;
import com.rennedex.core.ad.draw.IDrawAd;
import com.rennedex.core.ad.fullscreenvideo.FullScreenAdLoadListener;
import com.rennedex.core.ad.fullscreenvideo.FullScreenVideoAdEventLoader;
import com.rennedex.core.ad.fullscreenvideo.IFullScreenMediaListener;
import com.rennedex.core.ad.fullscreenvideo.IFullScreenVideoAd;
import com.rennedex.activity.MgmsRewardVideoPlayerActivity;
import com.rennedex.core.ad.interstitial.InterstitialAd;
import com.rennedex.core.ad.interstitial.InterstitialAdEventLoader;
import com.rennedex.core.ad.interstitial.InterstitialAdLoadListener;
import com.rennedex.core.ad.paster.PasterAd;
import com.rennedex.core.ad.paster.PasterAdEventLoader;
import com.rennedex.core.ad.paster.PasterAdLoadListener;
import com.rennedex.core.ad.recycler.RecyclerMixAdEventLoader;
import com.rennedex.core.ad.reward.RewardAdLoadListener;
import com.rennedex.core.ad.reward.RewardAdMediaListener;
import com.rennedex.core.ad.reward.RewardInteractionListener;
import com.rennedex.core.ad.reward.RewardVideoAd;
import com.rennedex.core.ad.reward.RewardVideoEventLoader;
import com.rennedex.core.ad.splash.ISplashAd;
import com.rennedex.core.ad.splash.SplashAdEventLoader;
import com.rennedex.core.ad.splash.SplashAdLoadListener;
import com.rennedex.core.ad.splash.SplashInteractionListener;
import com.rennedex.core.loader.InteractionListener;
import com.rennedex.core.utils.AdError;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.fullscreen.MsCustomFullScreenAd;
import com.rennedex.platform.custom.recycler.MsCustomRecyclerAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.RennedexAdServer;

/** The rennedex SDK's own formats, loaded from its ad server's stand-in and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RennedexFormatsTest {
    private RennedexAdServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = RennedexAdServer.start().useAsProxy();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdk.init(activity, new MgmsAdConfig("rennedex-app"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the SDK's requests answer on other threads). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ad view that the latest dialog shows. */
    private static ViewGroup latestDialogAd() {
        return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    private MgmsAdSlot slot(String pid) {
        return new MgmsAdSlot.Builder().setPid(pid).setAutoRender(true).build();
    }

    /** The callbacks that each format's listener records alike. */
    private abstract class Events {
        public void onLoadFail(AdError error) { events.add("error " + error.getCode()); }
        public void onAdClicked() { events.add("click"); }
        public void onAdClosed() { events.add("close"); }
        public void onAdExposure() { events.add("show"); }
    }

    /** The video callbacks of the full-screen and reward listeners. */
    private abstract class MediaEvents extends Events {
        public void onVideoLoaded() { events.add("video loaded"); }
        public void onVideoStart() { events.add("start"); }
        public void onVideoPause() { events.add("pause"); }
        public void onVideoResume() { events.add("resume"); }
        public void onVideoCompleted() { events.add("completed"); }
        public void onSkippedVideo() { events.add("skipped"); }
        public void onVideoError() { events.add("video error"); }
    }

    @Test
    public void splashShowsCountsDownIsClickedAndTimesOut() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new SplashAdEventLoader(activity, slot("rennedex_splash"), new SplashEvents(container), 5000).loadAd();
        idleUntil(() -> events.contains("show"));
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("loaded", "rendered", "show", "tick 5000", "click", "tick 4000", "tick 3000", "tick 2000",
                "tick 1000", "time over", "close"), events);
        assertEquals(0, container.getChildCount());
    }

    /** Splash listener that shows the ad in the container once it is rendered. */
    private class SplashEvents extends Events implements SplashAdLoadListener, SplashInteractionListener {
        private final ViewGroup container;

        SplashEvents(ViewGroup container) { this.container = container; }

        public void onLoadSuccess(ISplashAd ad) { events.add("loaded"); }
        public void onRenderSuccess(ISplashAd ad) { events.add("rendered"); ad.showAd(container); }
        public void onAdFail(ISplashAd ad, AdError error, int type) { events.add("fail " + error.getCode()); }
        public void onSkip() { events.add("skip"); }
        public void onTick(long millisUntilFinished) { events.add("tick " + millisUntilFinished); }
        public void onTimeOver() { events.add("time over"); }
    }

    @Test
    public void drawAdShowsInItsContainerAndIsClicked() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new DrawAdEventLoader(activity, slot("rennedex_draw"), new DrawEvents(container)).loadAd();
        idleUntil(() -> events.contains("show"));
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(List.of("loaded", "rendered", "show", "click"), events);
    }

    /** Draw listener that shows the ad in the container once it is rendered. */
    private class DrawEvents extends Events implements DrawAdLoadListener, DrawInteractionListener {
        private final ViewGroup container;

        DrawEvents(ViewGroup container) { this.container = container; }

        public void onLoadSuccess(IDrawAd ad) { events.add("loaded"); }
        public void onRenderSuccess(IDrawAd ad) { events.add("rendered"); ad.showAd(container); }
        public void onAdFail(IDrawAd ad, AdError error, int type) { events.add("fail " + error.getCode()); }
    }

    @Test
    public void pasterPlaysInThePlayerIsClickedAndCloses() throws Exception {
        FrameLayout player = new FrameLayout(activity);
        activity.setContentView(player);
        new PasterAdEventLoader(activity, slot("rennedex_paster"), new PasterEvents(player)).loadAd();
        idleUntil(() -> events.contains("show"));
        ViewGroup ad = (ViewGroup) player.getChildAt(0);
        ad.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ad.getChildAt(1).performClick();
        assertEquals(List.of("loaded", "video loaded", "rendered", "show", "click", "video complete", "close"), events);
        assertEquals(0, player.getChildCount());
    }

    /** Paster listener that puts the ad in the player once it is rendered. */
    private class PasterEvents extends Events implements PasterAdLoadListener, InteractionListener {
        private final ViewGroup player;

        PasterEvents(ViewGroup player) { this.player = player; }

        public void onLoadSuccess(PasterAd ad) { events.add("loaded"); }
        public void onRenderSuccess(PasterAd ad) { events.add("rendered"); player.addView(ad.getAdView()); }
        public void onAdFail(PasterAd ad, AdError error, int type) { events.add("fail " + error.getCode()); }
        public void onVideoLoaded() { events.add("video loaded"); }
        public void onVideoComplete() { events.add("video complete"); }
    }

    @Test
    public void bannerRenderedWhileHiddenIsExposedOnceVisible() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        container.setVisibility(View.INVISIBLE);
        new BannerAdEventLoader(activity, slot("rennedex_banner"), new BannerEvents(container)).loadAd();
        idleUntil(() -> events.contains("rendered"));
        container.setVisibility(View.VISIBLE);
        idleUntil(() -> events.contains("show"));
        assertEquals(List.of("loaded", "rendered", "show"), events);
    }

    /** Banner listener that shows the ad in the container once it is rendered. */
    private class BannerEvents extends Events implements BannerAdLoadListener, InteractionListener {
        private final ViewGroup container;

        BannerEvents(ViewGroup container) { this.container = container; }

        public void onLoadSuccess(IBannerAd ad) { events.add("loaded"); }
        public void onRenderSuccess(IBannerAd ad) { events.add("rendered"); ad.setInteractionListener(this); ad.showAd(container); }
        public void onAdFail(IBannerAd ad, AdError error, int type) { events.add("fail " + error.getCode()); }
    }

    /** Interstitial listener that shows the ad once it is rendered. */
    private class InterstitialEvents extends Events implements InterstitialAdLoadListener, InteractionListener {
        InterstitialAd loaded;

        public void onLoadSuccess(InterstitialAd ad) { events.add("loaded"); loaded = ad; }
        public void onRenderSuccess(InterstitialAd ad) { events.add("rendered"); ad.showAd(activity); }
        public void onAdFail(InterstitialAd ad, AdError error, int type) { events.add("fail " + error.getCode()); }
    }

    @Test
    public void interstitialLoadsShowsIsClickedAndClosed() throws Exception {
        new InterstitialAdEventLoader(activity, slot("rennedex_interstitial"), new InterstitialEvents()).loadAd();
        idleUntil(() -> events.contains("show"));
        ViewGroup ad = latestDialogAd();
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "rendered", "show", "click", "close"), events);
    }

    /** Full-screen video listener that follows the video and shows the ad once it is rendered. */
    private class FullScreenEvents extends MediaEvents implements FullScreenAdLoadListener, InteractionListener, IFullScreenMediaListener {
        public void onLoadSuccess(IFullScreenVideoAd ad) { events.add("loaded"); ((MsCustomFullScreenAd) ad).setMediaListener(this); }
        public void onRenderSuccess(IFullScreenVideoAd ad) { events.add("rendered"); ad.showAd(activity); }
        public void onAdFail(IFullScreenVideoAd ad, AdError error, int type) { events.add("fail " + error.getCode()); }
    }

    @Test
    public void fullScreenVideoPlaysThroughAndCloses() throws Exception {
        new FullScreenVideoAdEventLoader(activity, slot("rennedex_fullscreen"), new FullScreenEvents()).loadAd();
        idleUntil(() -> events.contains("start"));
        ViewGroup ad = latestDialogAd();
        ad.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ad.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "video loaded", "rendered", "show", "start", "click", "completed", "close"), events);
    }

    /** Reward video listener that follows the video and shows the ad once it is rendered. */
    private class RewardEvents extends MediaEvents implements RewardAdLoadListener, RewardInteractionListener, RewardAdMediaListener {
        public void onLoadSuccess(RewardVideoAd ad) { events.add("loaded"); ad.setMediaListener(this); }
        public void onRenderSuccess(RewardVideoAd ad) { events.add("rendered"); ad.showAd(activity); }
        public void onAdFail(RewardVideoAd ad, AdError error, int type) { events.add("fail " + error.getCode()); }
        public void onReward(Map<String, Object> extra) { events.add("reward"); }
    }

    @Test
    public void rewardVideoPlaysToTheRewardAndCloses() throws Exception {
        new RewardVideoEventLoader(activity, slot("rennedex_reward"), new RewardEvents()).loadAd();
        idleUntil(() -> events.contains("rendered"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        ActivityController<MgmsRewardVideoPlayerActivity> player =
                Robolectric.buildActivity(MgmsRewardVideoPlayerActivity.class, started).setup();
        ViewGroup root = (ViewGroup) player.get().findViewById(android.R.id.content);
        ViewGroup screen = (ViewGroup) root.getChildAt(0);
        screen.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        screen.getChildAt(1).performClick();
        player.pause().stop().destroy();
        assertEquals(List.of("loaded", "rendered", "show", "start", "click", "completed", "reward", "close"), events);
    }

    /** The placeholder of the network stand-in in the latest dialog: clicked, then closed. */
    private void clickAndCloseNetworkDialog() {
        ViewGroup ad = latestDialogAd();
        ad.performClick();
        ad.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void baiduRewardThroughItsAdapterRewardsAndCloses() throws Exception {
        server.networkSlot("bd_reward", "com.rennedex.gather.bd.reward.BDRewardAdapter");
        new RewardVideoEventLoader(activity, slot("bd_reward"), new RewardEvents()).loadAd();
        idleUntil(() -> events.contains("show"));
        clickAndCloseNetworkDialog();
        assertEquals(List.of("loaded", "rendered", "show", "reward", "click", "close"), events);
    }

    @Test
    public void baiduInterstitialThroughItsAdapterShowsAndCloses() throws Exception {
        server.networkSlot("bd_interstitial", "com.meishu.sdk.gather.bd.intertitial.BDIntertitialAdapter");
        InterstitialEvents listener = new InterstitialEvents();
        new InterstitialAdEventLoader(activity, slot("bd_interstitial"), listener).loadAd();
        idleUntil(() -> listener.loaded != null);
        listener.loaded.showAd(activity);
        clickAndCloseNetworkDialog();
        assertEquals(List.of("loaded", "show", "click", "close"), events);
    }

    @Test
    public void baiduSplashThroughItsAdapterShowsAndIsSkipped() throws Exception {
        server.networkSlot("bd_splash", "com.rennedex.gather.bd.splash.BDSplashAdapter");
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new SplashAdEventLoader(activity, slot("bd_splash"), new SplashEvents(container), 5000).loadAd();
        idleUntil(() -> events.contains("show"));
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        ad.performClick();
        ad.getChildAt(0).performClick();
        assertEquals(List.of("loaded", "rendered", "show", "click", "skip", "close"), events);
        assertEquals(0, container.getChildCount());
    }

    /** A custom network's feed adapter: it records the placement that it is asked to load. */
    public static class CustomFeedAdapter extends MsCustomRecyclerAdapter {
        static final List<String> asked = new ArrayList<>();

        public void loadCustomAd(Context context, MgmsAdSlot adSlot, CustomInfo customInfo) { asked.add(customInfo.getPid()); }
    }

    @Test
    public void customFeedAdapterIsAskedForItsNetworksPlacement() throws Exception {
        CustomFeedAdapter.asked.clear();
        server.networkSlot("custom_feed", CustomFeedAdapter.class.getName());
        new RecyclerMixAdEventLoader(activity, slot("custom_feed"), null).loadAd();
        idleUntil(() -> !CustomFeedAdapter.asked.isEmpty());
        assertEquals(List.of("network-custom_feed"), CustomFeedAdapter.asked);
    }

    @Test
    public void failedLoadReportsTheServersError() throws Exception {
        server.noFill("rennedex_interstitial");
        new InterstitialAdEventLoader(activity, slot("rennedex_interstitial"), new InterstitialEvents()).loadAd();
        idleUntil(() -> !events.isEmpty());
        assertEquals(List.of("error 40004"), events);
    }
}
