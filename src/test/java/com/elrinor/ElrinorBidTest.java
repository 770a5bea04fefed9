package com.elrinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterHelper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.elrinor.core.banner.MGFFBannerBidSource;
import com.elrinor.core.banner.MgBannerBidSource;
import com.elrinor.core.interstitial.MgInterstitialBidSource;
import com.elrinor.core.natives.MGJJNativeBidSource;
import com.elrinor.core.natives.MGKKNativeBidSource;
import com.elrinor.core.natives.MGNativeAd;
import com.elrinor.core.natives.MgNativeBidSource;
import com.elrinor.core.reward.MGFFRewardBidSource;
import com.elrinor.core.reward.MGJJRewardBidSource;
import com.elrinor.core.reward.MGWWRewardBidSource;
import com.elrinor.core.reward.MgRewardBidSource;
import com.elrinor.core.splash.MGFFSplashBidSource;
import com.elrinor.core.splash.MGHXSplashBidSource;
import com.elrinor.core.splash.MGJJSplashBidSource;
import com.elrinor.core.splash.MGKKSplashBidSource;
import com.elrinor.core.splash.MGMMSplashBidSource;
import com.elrinor.core.splash.MGSZSplashBidSource;
import com.elrinor.core.splash.MgSplashBidSource;
import com.elrinor.core.utils.model.AdInfoBean;
import com.example.sdk.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.AdMaterialServer;
import server.MgoAdServer;
import server.PlaceholderAdServer;
import server.QualavanAdServer;
import server.RennedexAdServer;

/**
 * The bid sources of com.elrinor over the bundled MobiSDK (org.telrarix): one bidding round through
 * AdBidManager, then the winner's show, click, close and reward, with ads from the ad server
 * stand-in; one format of each other channel's SDK (mgmobi, mgmobijt, mango, mgmobimw, qualavan);
 * and the splash that GroMore's configured org.quametro adapter serves through com.elrinor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ElrinorBidTest {
    private MgoAdServer server;
    private Activity activity;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = MgoAdServer.start();
        server.proxy();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void await(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out; events " + events, i < 400);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /** Runs one bidding round over the source and returns its result, with the reports it made. */
    private AdBidManager.BidResult bid(AllBidSource source, List<AdInfoBean> report) {
        source.setAdEventCallback(new AllBidSource.AdEventCallback() {
            public void onShow() { events.add("show"); }
            public void onClick() { events.add("click"); }
            public void onDismiss() { events.add("dismiss"); }
            public void onReward() { events.add("reward"); }
        });
        List<AllBidSource> sources = Collections.singletonList(source);
        AdBidManager.BidResult[] result = new AdBidManager.BidResult[1];
        new AdBidManager().requestMaxPriceAsync(BidAdapterHelper.buildRequests(activity, sources, report), 3000, -1, r -> result[0] = r);
        await(() -> result[0] != null);
        BidAdapterHelper.appendResultReport(sources, result[0], report);
        return result[0];
    }

    @Test
    public void splashWinsTheBidShowsIsClickedAndSkipped() {
        List<AdInfoBean> report = new ArrayList<>();
        MgSplashBidSource splash = new MgSplashBidSource("app", "1001");
        AdBidManager.BidResult result = bid(splash, report);
        assertEquals(0, result.index);
        assertEquals(120.0, result.price, 0);
        assertEquals(3, report.size());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.show(activity, container);
        container.findViewById(R.id.control_btn_click_layout).performClick();
        container.findViewById(R.id.countDownView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "click", "dismiss"), events);
        assertEquals(0, container.getChildCount());
        await(() -> server.requests.contains("/mgo/v1/track?pos=1001&e=click"));
    }

    @Test
    public void interstitialShowsInADialogAndCloses() {
        MgInterstitialBidSource interstitial = new MgInterstitialBidSource("app", "1002");
        assertTrue(bid(interstitial, new ArrayList<>()).isValid());
        interstitial.show(activity, null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rl_mg_reward_app_cta).performClick();
        dialog.findViewById(R.id.iv_video_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "click", "dismiss"), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardVideoGrantsTheRewardWhenItsCountdownEnds() {
        MgRewardBidSource reward = new MgRewardBidSource("app", "1003");
        assertTrue(bid(reward, new ArrayList<>()).isValid());
        reward.show(activity, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_video_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "reward", "dismiss"), events);
    }

    @Test
    public void nativeAdIsWrappedWithItsPriceAndShowsItsView() {
        MgNativeBidSource nativeSource = new MgNativeBidSource("app", "1004");
        assertTrue(bid(nativeSource, new ArrayList<>()).isValid());
        MGNativeAd ad = (MGNativeAd) nativeSource.adChip();
        assertEquals(120, ad.getAdEcpm());
        ViewGroup view = (ViewGroup) ad.getAdView();
        view.getChildAt(0).performClick();
        assertEquals(List.of("click"), events);
    }

    @Test
    public void bannerViewShowsAndIsClicked() {
        MgBannerBidSource banner = new MgBannerBidSource("app", "1005");
        assertTrue(bid(banner, new ArrayList<>()).isValid());
        ViewGroup view = (ViewGroup) banner.getBannerView();
        view.getChildAt(0).performClick();
        assertEquals(List.of("show", "click"), events);
    }

    @Test
    public void noAdFromTheServerLosesTheBid() {
        server.setFill(false);
        List<AdInfoBean> report = new ArrayList<>();
        AdBidManager.BidResult result = bid(new MgSplashBidSource("app", "1006"), report);
        assertFalse(result.isValid());
        assertEquals(1, report.size());
    }

    /** Clicks the placeholder ad of a vendor SDK stand-in, then its close control. */
    private static void clickAndClose(View root) {
        View close = root.findViewWithTag("ad_close");
        ((ViewGroup) close.getParent()).getChildAt(0).performClick();
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Wins the bid with the splash, then shows it in a new container of the activity. */
    private FrameLayout bidAndShow(AllBidSource splash) {
        assertTrue(bid(splash, new ArrayList<>()).isValid());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.show(activity, container);
        return container;
    }

    @Test
    public void vendorSplashesOfTheFwKyAndJtChannelsWinShowAndClose() throws Exception {
        PlaceholderAdServer vendors = PlaceholderAdServer.startAsProxy();
        try {
            for (AllBidSource splash : List.of(new MGFFSplashBidSource("app", "fw-splash", "key"),
                    new MGKKSplashBidSource("app", "ky-splash", "key"), new MGJJSplashBidSource("app", "jt-splash"))) {
                events.clear();
                assertEquals(120.0, bid(splash, new ArrayList<>()).price, 0);
                FrameLayout container = new FrameLayout(activity);
                activity.setContentView(container);
                splash.show(activity, container);
                clickAndClose(container);
                assertEquals(List.of("show", "click", "dismiss"), events);
                assertEquals(0, container.getChildCount());
            }
        } finally {
            vendors.stop();
        }
    }

    @Test
    public void vendorRewardVideosOfTheJtAndWmChannelsPlayAndClose() throws Exception {
        PlaceholderAdServer vendors = PlaceholderAdServer.startAsProxy();
        try {
            MGJJRewardBidSource jt = new MGJJRewardBidSource("app", "jt-reward");
            assertTrue(bid(jt, new ArrayList<>()).isValid());
            jt.show(activity, null);
            clickAndClose(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertEquals(List.of("show", "click", "dismiss"), events);

            events.clear();
            MGWWRewardBidSource wm = new MGWWRewardBidSource("app", "wm-reward", "key");
            assertTrue(bid(wm, new ArrayList<>()).isValid());
            wm.show(activity, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("ad_close").performClick();
            assertEquals(List.of("show", "reward", "dismiss"), events);
        } finally {
            vendors.stop();
        }
    }

    @Test
    public void fwRewardVideoBidsTheEcpmOfItsAd() throws Exception {
        PlaceholderAdServer vendors = PlaceholderAdServer.startAsProxy();
        try {
            assertEquals(120.0, bid(new MGFFRewardBidSource("app", "fw-reward", "key"), new ArrayList<>()).price, 0);
        } finally {
            vendors.stop();
        }
    }

    @Test
    public void wmRewardVideoEndsItsPlayWhenItHasPlayedNotWhenItIsCached() throws Exception {
        PlaceholderAdServer vendors = PlaceholderAdServer.startAsProxy();
        try {
            MGWWRewardBidSource wm = new MGWWRewardBidSource("app", "wm-reward", "key");
            wm.setAdEventCallback(new AllBidSource.AdEventCallback() {
                public void onShow() { events.add("show"); }
                public void onRewardedVideoAdPlayEnd() { events.add("play end"); }
                public void onReward() { events.add("reward"); }
            });
            AdBidManager.BidResult[] result = new AdBidManager.BidResult[1];
            new AdBidManager().requestMaxPriceAsync(BidAdapterHelper.buildRequests(activity, List.of(wm), new ArrayList<>()), 3000, -1, r -> result[0] = r);
            await(() -> result[0] != null);
            wm.show(activity, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(List.of("show", "play end", "reward"), events);
        } finally {
            vendors.stop();
        }
    }

    @Test
    public void fwBannerBidsTheEcpmOfItsAdAndGivesItsView() throws Exception {
        PlaceholderAdServer vendors = PlaceholderAdServer.startAsProxy();
        try {
            MGFFBannerBidSource banner = new MGFFBannerBidSource("app", "fw-banner", "key");
            assertEquals(120.0, bid(banner, new ArrayList<>()).price, 0);
            assertTrue(banner.getBannerView() != null);
        } finally {
            vendors.stop();
        }
    }

    @Test
    public void noFillFromTheFwJtAndKySdksFailsTheBidWithoutWaitingForItsTimeout() throws Exception {
        PlaceholderAdServer vendors = PlaceholderAdServer.startAsProxy();
        try {
            for (AllBidSource source : List.of(new MGFFBannerBidSource("app", "", "key"),
                    new MGJJNativeBidSource("app", ""), new MGKKNativeBidSource("app", "", "placement"))) {
                AdBidManager.BidResult[] result = new AdBidManager.BidResult[1];
                new AdBidManager().requestMaxPriceAsync(BidAdapterHelper.buildRequests(activity, List.of(source), new ArrayList<>()), 60000, -1, r -> result[0] = r);
                await(() -> result[0] != null);
                assertFalse(result[0].isValid());
            }
        } finally {
            vendors.stop();
        }
    }

    @Test
    public void qualavanSplashOfTheSzydChannelShowsIsClickedAndCountsDown() throws Exception {
        QualavanAdServer qualavan = QualavanAdServer.start().useAsProxy();
        try {
            MGSZSplashBidSource splash = new MGSZSplashBidSource("app", "szyd-splash");
            bidAndShow(splash);
            await(() -> events.contains("show"));
            splash.splashLoader.splashView.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals(List.of("show", "click", "dismiss"), events);
        } finally {
            qualavan.stop();
        }
    }

    @Test
    public void groMoreServesTheSplashThroughTheConfiguredQuametroAdapter() {
        System.setProperty("gromore.adapters", "stubs/com/bytedance/sdk/openadsdk/mediation/adapters.properties");
        try {
            CSJSplashAd[] loaded = new CSJSplashAd[1];
            TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(new AdSlot.Builder().setCodeId("ELRINOR_SPLASH_CODE_ID").build(),
                    new TTAdNative.CSJSplashAdListener() {
                        public void onSplashLoadSuccess(CSJSplashAd ad) { }
                        public void onSplashLoadFail(CSJAdError error) { events.add("failed"); }
                        public void onSplashRenderSuccess(CSJSplashAd ad) { loaded[0] = ad; }
                        public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) { events.add("failed"); }
                    }, 3000);
            await(() -> loaded[0] != null);
            loaded[0].setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                public void onSplashAdShow(CSJSplashAd ad) { events.add("show"); }
                public void onSplashAdClick(CSJSplashAd ad) { events.add("click"); }
                public void onSplashAdClose(CSJSplashAd ad, int closeType) { events.add("dismiss"); }
            });
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            loaded[0].showSplashView(container);
            container.findViewById(R.id.control_btn_click_layout).performClick();
            container.findViewById(R.id.countDownView).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("show", "click", "dismiss"), events);
            assertTrue(server.requests.contains("/mgo/v1/config?appId=YOUR_APP_ID&slotId=1007"));
        } finally {
            System.clearProperty("gromore.adapters");
        }
    }

    @Test
    public void obverexSplashOfTheYtChannelShowsIsClickedAndTimesOut() throws Exception {
        AdMaterialServer obverex = AdMaterialServer.start().useAsProxy();
        try {
            FrameLayout container = bidAndShow(new MGHXSplashBidSource("app", "yt-splash", "key"));
            ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(List.of("show", "click", "dismiss"), events);
        } finally {
            obverex.stop();
        }
    }

    @Test
    public void rennedexSplashOfTheMsChannelShowsIsClickedAndTimesOut() throws Exception {
        RennedexAdServer rennedex = RennedexAdServer.start().useAsProxy();
        try {
            FrameLayout container = bidAndShow(new MGMMSplashBidSource("app", "rennedex_splash"));
            ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Its time-over and its close both dismiss.
            assertEquals(List.of("show", "click", "dismiss", "dismiss"), events);
        } finally {
            rennedex.stop();
        }
    }
}
