package cj.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cj.mobile.ad.supply.reward.SupplyVideoActivity;
import cj.mobile.ad2.WmAdWrapper;
import cj.mobile.common.AdCallback;
import cj.mobile.jt.core.AdRequest;
import cj.mobile.jt.core.JuTuiAdSdk;
import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.controller.AdBatch;
import cj.mobile.jt.core.controller.AdStats;
import cj.mobile.jt.core.controller.AdUnit;
import cj.mobile.jt.core.interfaces.ApiExpressAdLoadListener;
import cj.mobile.jt.core.modle.AdData;
import cj.mobile.jt.core.modle.AdResponseParser;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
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

import server.CjAdServer;
import server.PlaceholderAdServer;

/**
 * The bundled cj.mobile SDK as TopOn reaches it (placements of stubs/com/anythink/placements.properties
 * naming its cj.mobile.help.topon adapters), with its ads from the ad server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CjMobileAdTest {
    private CjAdServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = CjAdServer.start();
        server.proxy();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void await(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out; events " + events, i < 500);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }

    private ATSplashAdListener splashListener() {
        return new ATSplashAdListener() {
            public void onAdLoaded(boolean isTimeout) { events.add("loaded"); }
            public void onAdLoadTimeout() { events.add("timeout"); }
            public void onNoAdError(AdError adError) { events.add("error " + adError.getCode()); }
            public void onAdShow(ATAdInfo entity) { events.add("show"); }
            public void onAdClick(ATAdInfo entity) { events.add("click"); }
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo extraInfo) { events.add("dismiss"); }
        };
    }

    /** Loads the "cj_splash" placement served by entry, shows it in a container and gives the ad's view. */
    private ViewGroup showSplash(String entry) {
        server.addPlacement("cj_splash_unit", entry);
        ATSplashAd splash = new ATSplashAd(activity, "cj_splash", splashListener());
        splash.loadAd();
        await(() -> events.contains("loaded"));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.show(activity, container);
        await(() -> events.contains("show"));
        return (ViewGroup) container.getChildAt(0);
    }

    @Test
    public void splashLoadsShowsAndIsClickedAndSkipped() {
        server.addPlacement("cj_splash_unit", "sup:splash_1");
        ATSplashAd splash = new ATSplashAd(activity, "cj_splash", splashListener());
        splash.loadAd();
        await(() -> events.contains("loaded"));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.show(activity, container);
        await(() -> events.contains("show"));
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        ad.performClick();
        ad.findViewById(cj.ad.ly.R.id.tv_time).performClick();
        assertEquals(List.of("loaded", "show", "click", "dismiss"), events);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void csjSplashFromTheServersListShowsAndIsClickedAndSkipped() {
        server.addPlacement("cj_splash_unit", "csj:csj_splash_1");
        ATSplashAd splash = new ATSplashAd(activity, "cj_splash", splashListener());
        splash.loadAd();
        await(() -> events.contains("loaded"));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.show(activity, container);
        await(() -> events.contains("show"));
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        assertEquals(List.of("loaded", "show", "click", "dismiss"), events);
        await(() -> new ArrayList<>(server.events).stream().anyMatch(e -> "show".equals(e.get("event")) && "csj".equals(e.get("plat"))));
    }

    @Test
    public void interstitialLoadsShowsAndIsClickedAndClosed() {
        server.addPlacement("cj_interstitial_unit", "sup:interstitial_1");
        ATInterstitial interstitial = interstitial(activity);
        interstitial.load();
        await(() -> events.contains("loaded"));
        interstitial.show(activity);
        await(() -> events.contains("show"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup frame = (ViewGroup) root.getChildAt(0);
        frame.getChildAt(0).performClick();
        frame.getChildAt(1).performClick();
        await(() -> events.contains("close"));
        assertEquals(List.of("loaded", "show", "click", "close"), events);
    }

    @Test
    public void interstitialAskedOfTheServerCarriesItsRequestId() {
        server.addPlacement("cj_interstitial_unit", "sup:interstitial_1");
        interstitial(activity).load();
        await(() -> events.contains("loaded"));
        assertFalse(server.supplies.get(0).getOrDefault("requestId", "").isEmpty());
    }

    @Test
    public void rewardVideoPlaysRewardsAndCloses() {
        server.addPlacement("cj_reward_unit", "sup:reward_1");
        ATRewardVideoAd reward = rewardVideo();
        reward.load();
        await(() -> events.contains("loaded"));
        reward.show(activity);
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupplyVideoActivity.class.getName(), played.getComponent().getClassName());
        ActivityController<SupplyVideoActivity> player = Robolectric.buildActivity(SupplyVideoActivity.class, played).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        player.pause().stop().destroy();
        assertEquals(List.of("loaded", "start", "end", "reward", "close"), events);
    }

    /** Taps the placeholder that covers the activity, then its close label. */
    private void clickAndCloseCover() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup cover = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        cover.getChildAt(0).performClick();
        cover.getChildAt(1).performClick();
    }

    @Test
    public void gdtSplashFromTheServersListShowsAndIsClickedAndSkipped() {
        ViewGroup ad = showSplash("gdt:gdt_splash_1");
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        assertEquals(List.of("loaded", "show", "click", "dismiss"), events);
        await(() -> new ArrayList<>(server.events).stream().anyMatch(e -> "show".equals(e.get("event")) && "gdt".equals(e.get("plat"))));
    }

    private ATInterstitial interstitial(android.content.Context context) {
        ATInterstitial interstitial = new ATInterstitial(context, "cj_interstitial");
        interstitial.setAdListener(new ATInterstitialListener() {
            public void onInterstitialAdLoaded() { events.add("loaded"); }
            public void onInterstitialAdLoadFail(AdError adError) { events.add("error " + adError.getCode()); }
            public void onInterstitialAdClicked(ATAdInfo entity) { events.add("click"); }
            public void onInterstitialAdShow(ATAdInfo entity) { events.add("show"); }
            public void onInterstitialAdClose(ATAdInfo entity) { events.add("close"); }
            public void onInterstitialAdVideoStart(ATAdInfo entity) { }
            public void onInterstitialAdVideoEnd(ATAdInfo entity) { }
            public void onInterstitialAdVideoError(AdError adError) { }
        });
        return interstitial;
    }

    /** Loads the "cj_interstitial" placement served by entry, shows it, taps and closes it through clickAndClose. */
    private void showClickAndCloseInterstitial(String entry, Runnable clickAndClose) {
        server.addPlacement("cj_interstitial_unit", entry);
        ATInterstitial interstitial = interstitial(activity);
        interstitial.load();
        await(() -> events.contains("loaded"));
        interstitial.show(activity);
        await(() -> events.contains("show"));
        clickAndClose.run();
        await(() -> events.contains("close"));
        assertEquals(List.of("loaded", "show", "click", "close"), events);
    }

    @Test
    public void gdtInterstitialFromTheServersListShowsAndIsClickedAndClosed() {
        showClickAndCloseInterstitial("gdt:gdt_interstitial_1", this::clickAndCloseCover);
    }

    @Test
    public void gdtInterstitialLoadedWithoutAnActivityFailsOverToTheFillError() {
        server.addPlacement("cj_interstitial_unit", "gdt:gdt_interstitial_1");
        interstitial(activity.getApplicationContext()).load();
        await(() -> !events.isEmpty());
        assertEquals(List.of("error CJ-10004"), events);
    }

    @Test
    public void gdtRewardVideoFromTheServersListRewardsAndCloses() {
        server.addPlacement("cj_reward_unit", "gdt:gdt_reward_1");
        playRewardCoveringTheActivity();
    }

    private ATRewardVideoAd rewardVideo() {
        ATRewardVideoAd reward = new ATRewardVideoAd(activity, "cj_reward");
        reward.setAdListener(new ATRewardVideoListener() {
            public void onRewardedVideoAdLoaded() { events.add("loaded"); }
            public void onRewardedVideoAdFailed(AdError adError) { events.add("error " + adError.getCode()); }
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) { events.add("start"); }
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) { events.add("end"); }
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) { events.add("play error"); }
            public void onRewardedVideoAdClosed(ATAdInfo entity) { events.add("close"); }
            public void onReward(ATAdInfo entity) { events.add("reward"); }
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) { events.add("click"); }
        });
        return reward;
    }

    /** Loads the "cj_reward" placement, plays it (a placeholder over the activity), taps it and closes it. */
    private void playRewardCoveringTheActivity() {
        ATRewardVideoAd reward = rewardVideo();
        reward.load();
        await(() -> events.contains("loaded"));
        reward.show(activity);
        clickAndCloseCover();
        await(() -> events.contains("close"));
        assertEquals(List.of("loaded", "start", "end", "reward", "click", "close"), events);
    }

    @Test
    public void wmRewardVideoFromTheServersListRewardsAndCloses() {
        server.addPlacement("cj_reward_unit", "wm:wm_reward_1");
        playRewardCoveringTheActivity();
    }

    @Test
    public void wmInterstitialFromTheServersListShowsAndIsClickedAndClosed() {
        showClickAndCloseInterstitial("wm:wm_interstitial_1", this::clickAndCloseCover);
    }

    @Test
    public void wmInterstitialLoadedTwiceReportsTheSameDiscountedPrice() {
        List<Integer> prices = new ArrayList<>();
        AdCallback callback = new AdCallback() {
            public void onSuccess(String platform, String posId, int ecpm) { prices.add(ecpm); }
            public void onError(String platform, String posId) { prices.add(-1); }
        };
        WmAdWrapper wm = new WmAdWrapper().setDiscount(1000).setFloorPrice(800);
        wm.loadInterstitialAd(activity, "cj_interstitial_unit", "wm_interstitial_1", "request", null, callback);
        await(() -> prices.size() == 1);
        wm.loadInterstitialAd(activity, "cj_interstitial_unit", "wm_interstitial_1", "request", null, callback);
        await(() -> prices.size() == 2);
        assertEquals(List.of(720, 720), prices);
    }

    @Test
    public void tbSplashFromTheServersListShowsAndIsClickedAndSkipped() throws Exception {
        PlaceholderAdServer windMill = PlaceholderAdServer.startAsProxy();
        int windMillPort = Integer.parseInt(System.getProperty("http.proxyPort"));
        server.proxy();
        ProxySelector system = ProxySelector.getDefault();
        // WindMill's requests go to its placeholder server, the cj SDK's to CjAdServer.
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                int port = uri.getHost().startsWith("windmill") ? windMillPort : server.port();
                return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", port)));
            }

            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            ViewGroup ad = showSplash("tb:tb_splash_1");
            ad.getChildAt(0).performClick();
            ad.findViewWithTag("ad_close").performClick();
            assertEquals(List.of("loaded", "show", "click", "dismiss"), events);
            assertTrue(windMill.requests.get(0).contains("slot=tb_splash_1"));
        } finally {
            ProxySelector.setDefault(system);
            windMill.stop();
        }
    }

    @Test
    public void jtSplashFromTheServersListShowsAndIsClickedAndSkipped() {
        ViewGroup ad = showSplash("jt:jt_splash_1");
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        assertEquals(List.of("loaded", "show", "click", "dismiss"), events);
        await(() -> new ArrayList<>(server.events).stream().anyMatch(e -> "10".equals(e.get("event"))));
    }

    @Test
    public void jtInterstitialFromTheServersListShowsAndIsClickedAndClosed() {
        showClickAndCloseInterstitial("jt:jt_interstitial_1", () -> {
            ViewGroup frame = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            frame.getChildAt(0).performClick();
            frame.getChildAt(1).performClick();
        });
    }

    @Test
    public void jtInterstitialOfAClosedSlotFailsOverToTheFillError() {
        server.addPlacement("cj_interstitial_unit", "jt:jt_interstitial_1");
        server.closeSlot("jt_interstitial_1");
        interstitial(activity).load();
        await(() -> !events.isEmpty());
        assertEquals(List.of("error CJ-10004"), events);
    }

    @Test
    public void jtResponseWithASupportedAdLoadsWithoutALaterTimeout() {
        JuTuiAdSlot slot = new JuTuiAdSlot.Builder().setSlotId("jt_splash_1").setAdType(5).setFetchTime(3000).build();
        AdResponseParser response = new AdResponseParser(slot);
        AdData ad = new AdData("");
        ad.info.type = 5;
        response.ads.add(ad);
        new cj.mobile.jt.core.utils.AdLoader(new AdRequest(activity, slot), new AdStats(), new AdBatch())
                .loadWithResponse(response, new ApiExpressAdLoadListener() {
                    public void onAdLoad(AdUnit unit) { events.add("loaded"); }
                    public void onAdError(cj.mobile.jt.core.modle.AdError error) { events.add("error " + error.getCode()); }
                });
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void bdSplashFromTheServersListShowsAndIsClickedAndSkipped() {
        ViewGroup ad = showSplash("bd:bd_splash_1");
        ad.performClick();
        ad.getChildAt(0).performClick();
        assertEquals(List.of("loaded", "show", "click", "dismiss"), events);
    }

    @Test
    public void bdRenderNativeOfTheContendChannelKeepsTheDeviceIdRestricted() {
        boolean release = cj.mobile.common.AppConfig.isReleaseBuild;
        cj.mobile.common.AppConfig.isReleaseBuild = true;
        try {
            cj.mobile.ad2.AdLoader bd = new cj.mobile.ad2.AdLoader().setChannel("contend");
            bd.setPrivacyRestricted(true);
            bd.loadRenderNativeAd(activity, "", "bd_render_1", "", null, new cj.mobile.common.AdCallback() {
                public void onSuccess(String platform, String posId, int ecpm) { }
                public void onError(String platform, String posId) { }
            });
            assertEquals(false, MobadsPermissionSettings.permissions.get("readDeviceID"));
        } finally {
            cj.mobile.common.AppConfig.isReleaseBuild = release;
        }
    }

    /** Native express: TopOn's "cj_native" -> LYNativeExpressAdapter -> CJNativeExpress -> the server's "jt" entry. */
    @Test
    public void jtNativeExpressThroughTopOnShowsAndIsClickedAndClosed() {
        server.addPlacement("cj_native_unit", "jt:jt_native_1");
        CJMobileAd.init(activity, "pome");
        await(JuTuiAdSdk::isInitComplete);
        ATNative loader = new ATNative(activity, "cj_native", new ATNativeNetworkListener() {
            public void onNativeAdLoaded() { events.add("loaded"); }
            public void onNativeAdLoadFail(AdError adError) { events.add("error " + adError.getCode()); }
        });
        loader.makeAdRequest();
        await(() -> !events.isEmpty());
        NativeAd ad = loader.getNativeAd();
        ad.setNativeEventListener(new ATNativeEventListener() {
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) { events.add("show"); }
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) { events.add("click"); }
            public void onAdVideoStart(ATNativeAdView view) { }
            public void onAdVideoEnd(ATNativeAdView view) { }
            public void onAdVideoProgress(ATNativeAdView view, int progress) { }
        });
        ad.setDislikeCallbackListener(new ATNativeDislikeListener() {
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo) { events.add("close"); }
        });
        ATNativeAdView frame = new ATNativeAdView(activity);
        ad.renderAdContainer(frame, null);
        ad.prepare(frame, null);
        activity.setContentView(frame);
        await(() -> events.contains("show"));
        View view = ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
        view.performClick();
        await(() -> events.contains("click"));
        view.findViewById(cj.ad.ly.R.id.iv_close).performClick();
        await(() -> events.contains("close"));
        assertEquals(List.of("loaded", "show", "click", "close"), events);
    }

    /** Loads TopOn's "cj_native" placement, served by the server's entries, and waits for its result. */
    private void loadNativeExpress(String... entries) {
        server.addPlacement("cj_native_unit", entries);
        CJMobileAd.init(activity, "pome");
        await(JuTuiAdSdk::isInitComplete);
        new ATNative(activity, "cj_native", new ATNativeNetworkListener() {
            public void onNativeAdLoaded() { events.add("loaded"); }
            public void onNativeAdLoadFail(AdError adError) { events.add("error " + adError.getCode()); }
        }).makeAdRequest();
        await(() -> !events.isEmpty());
    }

    /** zy is never started and its skip takes a slot of the 6 parallel loads: the list goes on to jt. */
    @Test
    public void nativeExpressGoesOnPastAWindowOfNetworksNotStarted() {
        loadNativeExpress("zy-1:zy_1", "zy-2:zy_2", "zy-3:zy_3", "zy-4:zy_4", "zy-5:zy_5", "zy-6:zy_6", "jt:jt_native_1");
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void failedLoadReportsTheServersError() {
        ATSplashAd splash = new ATSplashAd(activity, "cj_splash", splashListener());
        splash.loadAd();
        await(() -> !events.isEmpty());
        assertEquals(List.of("error CJ-20001"), events);
    }
}
