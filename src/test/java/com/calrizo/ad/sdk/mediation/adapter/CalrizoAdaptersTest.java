package com.calrizo.ad.sdk.mediation.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.HashMap;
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
 * The GroMore adapters of the Calrizo SDK, driven as the GroMore host drives them: load, show, click
 * and close, with ads from the ad server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalrizoAdaptersTest {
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
    public void initStartsTheSdkAndTellsTheHost() {
        CustomerAdapterConfig init = new CustomerAdapterConfig();
        init.setCallback(events);
        init.initializeADN(activity, new MediationCustomInitConfig("calrizo-app", null), new HashMap<>());
        events.await("callInitSuccess");
        assertTrue(init.isInit());
    }

    @Test
    public void splashBidsItsPriceShowsIsClickedAndSkipped() {
        CustomerSplashAdapter splash = new CustomerSplashAdapter();
        splash.setCallback(events);
        splash.setBiddingType(1);
        splash.load(activity, slot, new MediationCustomServiceConfig("calrizo-splash"));
        assertEquals(120.0, events.await("callLoadSuccess")[0]);
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_READY, splash.isReadyCondition());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.showAd(container);
        click(container.getChildAt(0), false);
        click(container.getChildAt(0), true);
        assertEquals(List.of("callLoadSuccess", "callSplashAdShow", "callSplashAdClicked", "callSplashAdSkip",
                "callSplashAdDismiss"), events.names);
    }

    @Test
    public void interstitialShowsOverTheActivityAndCloses() {
        CustomerInterstitialAdapter interstitial = new CustomerInterstitialAdapter();
        interstitial.setCallback(events);
        interstitial.load(activity, slot, new MediationCustomServiceConfig("calrizo-inter"));
        events.await("callLoadSuccess");
        interstitial.showAd(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        click(content.getChildAt(0), false);
        click(content.getChildAt(0), true);
        assertEquals(List.of("callLoadSuccess", "callInterstitialShow", "callInterstitialAdClick", "callInterstitialClosed"), events.names);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardVideoIsVerifiedWhenWatchedToTheEnd() {
        CustomerRewardAdapter reward = new CustomerRewardAdapter();
        reward.setCallback(events);
        reward.load(activity, slot, new MediationCustomServiceConfig("calrizo-reward"));
        events.await("callLoadSuccess");
        reward.showAd(activity);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        click(content.getChildAt(0), false);
        click(content.getChildAt(0), true);
        assertEquals(List.of("callLoadSuccess", "callRewardVideoAdShow", "callRewardVideoAdClick", "callRewardVideoComplete",
                "callRewardVideoRewardVerify", "callRewardVideoAdClosed"), events.names);
    }

    @Test
    public void bannerCountsOnceOnScreenAndCloses() {
        CustomerBannerAdapter banner = new CustomerBannerAdapter();
        banner.setCallback(events);
        banner.load(activity, slot, new MediationCustomServiceConfig("calrizo-banner"));
        events.await("callLoadSuccess");
        activity.setContentView(banner.getAdView());
        shadowOf(Looper.getMainLooper()).idle();
        View placeholder = ((ViewGroup) banner.getAdView()).getChildAt(0);
        click(placeholder, false);
        click(placeholder, true);
        assertEquals(List.of("callLoadSuccess", "callBannerAdShow", "callBannerAdClick", "callBannerAdClosed"), events.names);
    }

    @Test
    public void nativeExpressAdRendersShowsAndIsRemovedOnClose() {
        CustomerNativeAdapter loader = new CustomerNativeAdapter();
        loader.setCallback(events);
        loader.load(activity, slot, new MediationCustomServiceConfig("calrizo-native"));
        MediationCustomNativeAd ad = ((List<MediationCustomNativeAd>) events.await("callLoadSuccess")[0]).get(0);
        AdapterEvents adEvents = new AdapterEvents();
        ad.setCallback(adEvents);
        ad.render();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        container.addView(ad.getExpressView());
        shadowOf(Looper.getMainLooper()).idle();
        click(ad.getExpressView(), false);
        click(ad.getExpressView(), true);
        assertEquals(List.of("callRenderSuccess", "callAdShow", "callAdClick"), adEvents.names);
        assertNull(ad.getExpressView().getParent());
    }

    @Test
    public void failedLoadReportsTheServersError() {
        server.setNoFill("calrizo-none");
        CustomerRewardAdapter reward = new CustomerRewardAdapter();
        reward.setCallback(events);
        reward.load(activity, slot, new MediationCustomServiceConfig("calrizo-none"));
        events.await("callLoadFail");
        assertEquals(204, events.args.get("callLoadFail")[0]);
    }
}
