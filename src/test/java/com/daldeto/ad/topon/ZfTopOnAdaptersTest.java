package com.daldeto.ad.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdHost;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.daldeto.ad.http.HttpManager;
import com.daldeto.ad.http.RequestCallback;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ZF network's TopOn adapters, each format as TopOn loads and shows it (placements.properties). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZfTopOnAdaptersTest {
    private Activity activity;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ATSplashAdListener splashListener() {
        return new ATSplashAdListener() {
            public void onAdLoaded(boolean isTimeout) { events.add("loaded"); }
            public void onAdLoadTimeout() { events.add("timeout"); }
            public void onNoAdError(AdError adError) { events.add("error " + adError.getDesc()); }
            public void onAdShow(ATAdInfo entity) { events.add("show"); }
            public void onAdClick(ATAdInfo entity) { events.add("click"); }
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo extraInfo) { events.add("dismiss"); }
        };
    }

    @Test
    public void splashShowsIsClickedAndSkipped() {
        ATSplashAd splash = new ATSplashAd(activity, "zf_splash", splashListener());
        splash.loadAd();
        idle();
        splash.show(activity, container);
        idle();
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        assertEquals(List.of("loaded", "show", "click", "dismiss"), events);
    }

    @Test
    public void rewardShowsRewardsAndCloses() {
        ATRewardVideoAd reward = new ATRewardVideoAd(activity, "zf_reward");
        reward.setAdListener(new ATRewardVideoListener() {
            public void onRewardedVideoAdLoaded() { events.add("loaded"); }
            public void onRewardedVideoAdFailed(AdError adError) { events.add("error"); }
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) { events.add("start"); }
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) { events.add("end"); }
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) { events.add("play error"); }
            public void onRewardedVideoAdClosed(ATAdInfo entity) { events.add("close"); }
            public void onReward(ATAdInfo entity) { events.add("reward"); }
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) { events.add("click"); }
        });
        reward.load();
        idle();
        reward.show(activity);
        idle();
        ViewGroup ad = (ViewGroup) container.getRootView().findViewById(android.R.id.content);
        ViewGroup frame = (ViewGroup) ad.getChildAt(ad.getChildCount() - 1);
        frame.getChildAt(0).performClick();
        frame.getChildAt(1).performClick();
        assertEquals(List.of("loaded", "start", "reward", "click", "close"), events);
    }

    @Test
    public void bannerShowsIsClickedAndClosed() {
        ATBannerView banner = new ATBannerView(activity);
        banner.setPlacementId("zf_banner");
        banner.setBannerAdListener(new ATBannerListener() {
            public void onBannerLoaded() { events.add("loaded"); }
            public void onBannerFailed(AdError adError) { events.add("error"); }
            public void onBannerClicked(ATAdInfo entity) { events.add("click"); }
            public void onBannerShow(ATAdInfo entity) { events.add("show"); }
            public void onBannerClose(ATAdInfo entity) { events.add("close"); }
            public void onBannerAutoRefreshed(ATAdInfo entity) { }
            public void onBannerAutoRefreshFail(AdError adError) { }
        });
        container.addView(banner);
        banner.loadAd();
        idle();
        ViewGroup frame = (ViewGroup) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        frame.getChildAt(0).performClick();
        frame.getChildAt(1).performClick();
        assertEquals(List.of("loaded", "show", "click", "close"), events);
    }

    @Test
    public void nativeExpressRendersAndIsClicked() {
        ATNative loader = new ATNative(activity, "zf_native", new ATNativeNetworkListener() {
            public void onNativeAdLoaded() { events.add("loaded"); }
            public void onNativeAdLoadFail(AdError adError) { events.add("error " + adError.getDesc()); }
        });
        loader.makeAdRequest();
        idle();
        NativeAd ad = loader.getNativeAd();
        ad.setNativeEventListener(new ATNativeEventListener() {
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) { events.add("show"); }
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) { events.add("click"); }
            public void onAdVideoStart(ATNativeAdView view) { }
            public void onAdVideoEnd(ATNativeAdView view) { }
            public void onAdVideoProgress(ATNativeAdView view, int progress) { }
        });
        ATNativeAdView view = new ATNativeAdView(activity);
        ad.renderAdContainer(view, null);
        ad.prepare(view, null);
        container.addView(view);
        ((ViewGroup) view.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(List.of("loaded", "show", "click"), events);
    }

    @Test
    public void failedLoadReportsTheAdaptersError() throws Exception {
        File config = File.createTempFile("placements", ".properties");
        try (FileWriter out = new FileWriter(config)) {
            out.write("zf_splash=com.daldeto.ad.topon.CustomerSplashLoader\nzf_splash.appid=pome\n");
        }
        System.setProperty("anythink.placements", config.getPath());
        ATAdHost.reload();
        try {
            new ATSplashAd(activity, "zf_splash", splashListener()).loadAd();
            idle();
        } finally {
            System.clearProperty("anythink.placements");
            ATAdHost.reload();
        }
        assertEquals(List.of("error config error"), events);
    }

    @Test
    public void httpManagerSendsTheRequestAndHandsOnTheAnswer() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        List<String> seen = new ArrayList<>();
        http.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI().getQuery() + " os=" + exchange.getRequestHeaders().getFirst("os"));
            byte[] body = "ok".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("slot", "zf_1");
            HttpManager.instance().get("http://localhost:" + http.getAddress().getPort() + "/track?ts=__TS__", params, new RequestCallback() {
                public void onSuccess(String result) { events.add(result); }
                public void onFail(Throwable throwable) { events.add("fail " + throwable); }
            });
            for (int i = 0; events.isEmpty() && i < 250; i++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals(List.of("ok"), events);
            assertTrue(seen.get(0), seen.get(0).matches("ts=\\d+&slot=zf_1 os=android"));
        } finally {
            http.stop(0);
        }
    }
}
