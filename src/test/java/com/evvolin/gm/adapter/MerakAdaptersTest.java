package com.evvolin.gm.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.evvolin.ssp.open.video.UBiXRewardVideoAdListener;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.AdapterEvents;
import server.PlaceholderAdServer;

/**
 * The GroMore adapters of the UBiX SSP, driven as the GroMore host drives them: load, show, click and
 * close, with ads from the ad server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MerakAdaptersTest {
    private PlaceholderAdServer server;
    private Activity activity;
    private final AdapterEvents events = new AdapterEvents();
    private final AdSlot slot = new AdSlot.Builder().build();

    @Before
    public void setUp() throws Exception {
        server = PlaceholderAdServer.startAsProxy();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void click(View adView, boolean close) {
        ViewGroup root = (ViewGroup) adView;
        (close ? root.findViewWithTag("ad_close") : root.getChildAt(0)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashBidsItsPriceShowsIsClickedAndSkipped() {
        MerakCustomSplashAdapter splash = new MerakCustomSplashAdapter();
        splash.setCallback(events);
        splash.setBiddingType(1);
        splash.load(activity, slot, new MediationCustomServiceConfig("ubix-splash"));
        assertEquals(120.0, events.await("callLoadSuccess")[0]);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.showAd(container);
        events.await("callSplashAdShow");
        click(container.getChildAt(0), false);
        click(container.getChildAt(0), true);
        assertEquals(List.of("callLoadSuccess", "callSplashAdShow", "callSplashAdClicked", "callSplashAdSkip",
                "callSplashAdDismiss"), events.names);
    }

    @Test
    public void interstitialShowsOverTheActivityAndCloses() {
        MerakCustomInterstitialAdapter interstitial = new MerakCustomInterstitialAdapter();
        interstitial.setCallback(events);
        interstitial.load(activity, slot, new MediationCustomServiceConfig("ubix-inter"));
        events.await("callLoadSuccess");
        interstitial.showAd(activity);
        events.await("callInterstitialShow");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        click(content.getChildAt(0), false);
        click(content.getChildAt(0), true);
        assertEquals(List.of("callLoadSuccess", "callInterstitialShow", "callInterstitialAdClick", "callInterstitialClosed"), events.names);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardVideoIsVerifiedWhenWatchedToTheEnd() {
        MerakCustomRewardVideoAdapter reward = new MerakCustomRewardVideoAdapter();
        reward.setCallback(events);
        reward.load(activity, slot, new MediationCustomServiceConfig("ubix-reward"));
        events.await("callLoadSuccess");
        reward.showAd(activity);
        events.await("callRewardVideoAdShow");
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        click(content.getChildAt(0), false);
        click(content.getChildAt(0), true);
        assertEquals(List.of("callRewardVideoAdShow", "callRewardVideoAdClick", "callRewardVideoComplete",
                "callRewardVideoRewardVerify", "callRewardVideoAdClosed"),
                events.names.subList(events.names.indexOf("callRewardVideoAdShow"), events.names.size()));
    }

    @Test
    public void rewardVideoSkippedThenClosedTellsMediationOfBoth() {
        MerakCustomRewardVideoAdapter reward = new MerakCustomRewardVideoAdapter();
        reward.setCallback(events);
        reward.load(activity, slot, new MediationCustomServiceConfig("ubix-reward"));
        events.await("callAdVideoCache");
        UBiXRewardVideoAdListener sdk = ReflectionHelpers.getField(ReflectionHelpers.getField(reward, "rewardVideoManager"), "listener");
        sdk.onVideoSkipped();
        sdk.onAdClosed();
        assertEquals(List.of("callRewardVideoSkippedVideo", "callRewardVideoAdClosed"), events.names.subList(events.names.size() - 2, events.names.size()));
    }

    @Test
    public void bannerCountsOnceOnScreenAndCloses() {
        MerakCustomBannerAdapter banner = new MerakCustomBannerAdapter();
        banner.setCallback(events);
        MediationCustomServiceConfig config = new MediationCustomServiceConfig("ubix-banner");
        config.setSubAdtype(3);
        banner.load(activity, slot, config);
        events.await("callLoadSuccess");
        activity.setContentView(banner.getAdView());
        shadowOf(Looper.getMainLooper()).idle();
        click(banner.getAdView(), false);
        click(banner.getAdView(), true);
        assertEquals(List.of("callLoadSuccess", "callBannerAdShow", "callBannerAdClick", "callBannerAdClosed"), events.names);
    }

    @Test
    public void nativeExpressAdRendersShowsAndIsClosed() {
        MerakCustomNativeAdapter loader = new MerakCustomNativeAdapter();
        loader.setCallback(events);
        loader.load(activity, slot, new MediationCustomServiceConfig("ubix-native"));
        MediationCustomNativeAd ad = ((List<MediationCustomNativeAd>) events.await("callLoadSuccess")[0]).get(0);
        AdapterEvents adEvents = new AdapterEvents();
        ad.setCallback(adEvents);
        ad.render();
        activity.setContentView(ad.getExpressView());
        shadowOf(Looper.getMainLooper()).idle();
        click(ad.getExpressView(), false);
        click(ad.getExpressView(), true);
        assertEquals(List.of("callRenderSuccess", "callAdShow", "callAdClick", "callDislikeSelected"), adEvents.names);
    }

    @Test
    public void failedLoadReportsTheServersError() {
        server.setNoFill("ubix-none");
        MerakCustomInterstitialAdapter interstitial = new MerakCustomInterstitialAdapter();
        interstitial.setCallback(events);
        interstitial.load(activity, slot, new MediationCustomServiceConfig("ubix-none"));
        assertEquals(204, events.await("callLoadFail")[0]);
        AdapterEvents rewardEvents = new AdapterEvents();
        MerakCustomRewardVideoAdapter reward = new MerakCustomRewardVideoAdapter();
        reward.setCallback(rewardEvents);
        reward.load(activity, slot, new MediationCustomServiceConfig("ubix-none"));
        assertEquals(204, rewardEvents.await("callLoadFail")[0]);
    }
}
