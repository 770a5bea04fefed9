package com.rennedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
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
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.RennedexAdServer;

/** The rennedex SDK's formats as the mediation hosts load them through its adapters, from its ad server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RennedexAdTest {
    private RennedexAdServer server;
    private Activity activity;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = RennedexAdServer.start().useAsProxy();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ATBannerView banner() {
        ATBannerView banner = new ATBannerView(activity);
        banner.setPlacementId("rennedex_banner");
        banner.setBannerAdListener(new ATBannerListener() {
            public void onBannerLoaded() { events.add("loaded"); }
            public void onBannerFailed(AdError adError) { events.add("error " + adError.getCode()); }
            public void onBannerClicked(ATAdInfo entity) { events.add("click"); }
            public void onBannerShow(ATAdInfo entity) { events.add("show"); }
            public void onBannerClose(ATAdInfo entity) { events.add("close"); }
            public void onBannerAutoRefreshed(ATAdInfo entity) { }
            public void onBannerAutoRefreshFail(AdError adError) { }
        });
        container.addView(banner);
        return banner;
    }

    @Test
    public void bannerThroughTopOnShowsIsClickedAndClosed() throws Exception {
        ATBannerView banner = banner();
        banner.loadAd();
        RennedexFormatsTest.idleUntil(() -> !events.isEmpty());
        // TopOn's banner holds the adapter's view, which holds the ad: its image, then its close control.
        ViewGroup ad = (ViewGroup) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        ad.getChildAt(0).performClick();
        RennedexFormatsTest.idleUntil(() -> server.requests.contains("/mgms/track/click"));
        ad.getChildAt(1).performClick();
        assertEquals(List.of("loaded", "show", "click", "close"), events);
        assertTrue(server.requests.contains("/mgms/ad.png"));
    }

    @Test
    public void feedThroughTopOnNativeIsShownAndClicked() throws Exception {
        ATNative loader = new ATNative(activity, "rennedex_native", new ATNativeNetworkListener() {
            public void onNativeAdLoaded() { events.add("loaded"); }
            public void onNativeAdLoadFail(AdError adError) { events.add("error " + adError.getCode()); }
        });
        loader.makeAdRequest();
        RennedexFormatsTest.idleUntil(() -> !events.isEmpty());
        NativeAd ad = loader.getNativeAd();
        ad.setNativeEventListener(new ATNativeEventListener() {
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) { events.add("show"); }
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) { events.add("click"); }
            public void onAdVideoStart(ATNativeAdView view) { }
            public void onAdVideoEnd(ATNativeAdView view) { }
            public void onAdVideoProgress(ATNativeAdView view, int progress) { }
        });
        ATNativeAdView view = new ATNativeAdView(activity);
        container.addView(view);
        ad.prepare(view, null);
        // The adapter's container holds the express ad: its image and title first.
        ViewGroup express = (ViewGroup) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
        express.getChildAt(0).performClick();
        assertEquals(List.of("loaded", "show", "click"), events);
    }

    @Test
    public void plazaFeedThroughGroMoreRendersShowsIsClickedAndClosed() throws Exception {
        System.setProperty("gromore.adapters", "stubs/com/bytedance/sdk/openadsdk/mediation/adapters.properties");
        try {
            // The code id of the plaza feed's list mode (FeedAdManager), which GroMore's configuration gives this SDK.
            TTFeedAd[] loaded = new TTFeedAd[1];
            TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(new AdSlot.Builder().setCodeId("103878543").build(),
                    new TTAdNative.FeedAdListener() {
                        public void onError(int code, String message) { events.add("error " + code); }
                        public void onFeedAdLoad(List<TTFeedAd> ads) { loaded[0] = ads.get(0); }
                    });
            RennedexFormatsTest.idleUntil(() -> loaded[0] != null || !events.isEmpty());
            TTFeedAd ad = loaded[0];
            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                public void onShow() { }
                public void onSelected(int position, String value, boolean enforce) { events.add("close"); }
                public void onCancel() { }
            });
            ad.setExpressRenderListener(new MediationExpressRenderListener() {
                public void onRenderFail(View view, String msg, int code) { events.add("render failed"); }
                public void onAdClick() { events.add("click"); }
                public void onAdShow() { events.add("show"); }
                public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                    events.add("rendered");
                    container.addView(view);
                }
            });
            ad.render();
            RennedexFormatsTest.idleUntil(() -> events.contains("show"));
            // The express ad: its image and title, then its close control.
            ViewGroup view = (ViewGroup) ad.getAdView();
            view.getChildAt(0).performClick();
            view.getChildAt(1).performClick();
            assertEquals(List.of("rendered", "show", "click", "close"), events);
        } finally {
            System.clearProperty("gromore.adapters");
        }
    }

    @Test
    public void bannerWhoseSdkCannotStartReportsTheFailure() throws Exception {
        // The placement lacks the app id: the SDK cannot start with it (or, once started, the load refuses it).
        File placements = File.createTempFile("placements", ".properties");
        Files.writeString(placements.toPath(), "rennedex_banner=com.rennedex.platform.topon.banner.MsBannerAdapter\n"
                + "rennedex_banner.slot_id=mgms_banner_1\n");
        System.setProperty("anythink.placements", placements.getPath());
        ATAdHost.reload();
        try {
            banner().loadAd();
            RennedexFormatsTest.idleUntil(() -> !events.isEmpty());
            assertEquals(List.of("error "), events);
        } finally {
            System.clearProperty("anythink.placements");
            ATAdHost.reload();
            placements.delete();
        }
    }

    @Test
    public void failedLoadReportsTheServersError() throws Exception {
        server.noFill("mgms_banner_1");
        banner().loadAd();
        RennedexFormatsTest.idleUntil(() -> !events.isEmpty());
        assertEquals(List.of("error 40004"), events);
    }
}
