package com.pribefen.android.gm.adapter;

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
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.AdapterEvents;
import server.PlaceholderAdServer;

/**
 * The GroMore adapters of the YF SDK, driven as the GroMore host drives them: load, show, click and
 * close, with ads from the ad server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YFAdaptersTest {
    private PlaceholderAdServer server;
    private Activity activity;
    private final AdapterEvents events = new AdapterEvents();
    private final AdSlot slot = new AdSlot.Builder().setImageAcceptedSize(1080, 1920)
            .setExpressViewAcceptedSize(360, 60).build();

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
    public void splashBidsItsPriceShowsIsClickedAndCloses() {
        YFGMSplashAdapter splash = new YFGMSplashAdapter();
        splash.setCallback(events);
        splash.setBiddingType(1);
        splash.load(activity, slot, new MediationCustomServiceConfig("yf-splash"));
        assertEquals(120.0, events.await("callLoadSuccess")[0]);
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_READY, splash.isReadyCondition());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.showAd(container);
        click(container.getChildAt(0), false);
        click(container.getChildAt(0), true);
        assertEquals(List.of("callLoadSuccess", "callSplashAdShow", "callSplashAdClicked", "callSplashAdDismiss"), events.names);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialShowsOverTheActivityAndCloses() {
        YFGMInterAdapter interstitial = new YFGMInterAdapter();
        interstitial.setCallback(events);
        interstitial.load(activity, slot, new MediationCustomServiceConfig("yf-inter"));
        events.await("callLoadSuccess");
        interstitial.showAd(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.findViewById(android.R.id.content);
        click(((ViewGroup) content).getChildAt(0), false);
        click(((ViewGroup) content).getChildAt(0), true);
        assertEquals(List.of("callLoadSuccess", "callInterstitialShow", "callInterstitialAdClick", "callInterstitialClosed"), events.names);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardVideoIsVerifiedWhenWatchedToTheEnd() {
        YFGMRewardVideoAdapter reward = new YFGMRewardVideoAdapter();
        reward.setCallback(events);
        reward.load(activity, slot, new MediationCustomServiceConfig("yf-reward"));
        events.await("callLoadSuccess");
        reward.showAd(activity);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        click(content.getChildAt(0), true);
        assertEquals(List.of("callLoadSuccess", "callAdVideoCache", "callRewardVideoAdShow", "callRewardVideoComplete",
                "callRewardVideoRewardVerify", "callRewardVideoAdClosed"), events.names);
        MediationRewardItem item = (MediationRewardItem) events.args.get("callRewardVideoRewardVerify")[0];
        assertEquals(true, item.rewardVerify());
    }

    @Test
    public void bannerRendersIntoItsViewAndCountsOnceOnScreen() {
        YFGMBannerAdapter banner = new YFGMBannerAdapter();
        banner.setCallback(events);
        banner.load(activity, slot, new MediationCustomServiceConfig("yf-banner"));
        events.await("callLoadSuccess");
        activity.setContentView(banner.getAdView());
        shadowOf(Looper.getMainLooper()).idle();
        click(((ViewGroup) banner.getAdView()).getChildAt(0), false);
        click(((ViewGroup) banner.getAdView()).getChildAt(0), true);
        assertEquals(List.of("callLoadSuccess", "callBannerAdShow", "callBannerAdClick", "callBannerAdClosed"), events.names);
    }

    @Test
    public void nativeExpressAdRendersShowsAndIsDisliked() {
        YFGMNativeAdapter loader = new YFGMNativeAdapter();
        loader.setCallback(events);
        loader.load(activity, slot, new MediationCustomServiceConfig("yf-native"));
        MediationCustomNativeAd ad = ((List<MediationCustomNativeAd>) events.await("callLoadSuccess")[0]).get(0);
        AdapterEvents adEvents = new AdapterEvents();
        ad.setCallback(adEvents);
        ad.render();
        activity.setContentView(ad.getExpressView());
        shadowOf(Looper.getMainLooper()).idle();
        View placeholder = ((ViewGroup) ad.getExpressView()).getChildAt(0);
        click(placeholder, false);
        click(placeholder, true);
        assertEquals(List.of("callRenderSuccess", "callAdShow", "callAdClick", "callDislikeSelected"), adEvents.names);
    }

    @Test
    public void failedLoadReportsTheServersError() {
        server.setNoFill("yf-none");
        YFGMSplashAdapter splash = new YFGMSplashAdapter();
        splash.setCallback(events);
        splash.load(activity, slot, new MediationCustomServiceConfig("yf-none"));
        assertEquals(204, events.await("callLoadFail")[0]);
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY, splash.isReadyCondition());
    }
}
