package com.evlavio.main.tb.adapter;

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
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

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
 * The GroMore adapters of com.evlavio.main.tb over the WindMill SDK, driven as the GroMore host drives
 * them: start, load, show, click and close, with ads from the ad server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TurboWindMillAdaptersTest {
    private PlaceholderAdServer server;
    private Activity activity;
    private final AdapterEvents events = new AdapterEvents();
    private final AdSlot slot = new AdSlot.Builder().setUserID("user-1")
            .setMediationAdSlot(new MediationAdSlot.Builder().setRewardName("coin").setRewardAmount(5).build()).build();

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
    public void initStartsTheSdkOnce() {
        TurboCustomInit init = new TurboCustomInit();
        init.setCallback(events);
        init.initializeADN(activity, new MediationCustomInitConfig("wm-app", null), new HashMap<>());
        events.await("callInitSuccess");
        assertEquals(true, init.isInit());
    }

    @Test
    public void splashBidsItsPriceShowsIsClickedAndCloses() {
        TurboCustomSplashLoader splash = new TurboCustomSplashLoader();
        splash.setCallback(events);
        splash.setBiddingType(1);
        splash.load(activity, slot, new MediationCustomServiceConfig("wm-splash"));
        assertEquals(120.0, events.await("callLoadSuccess")[0]);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.showAd(container);
        events.await("callSplashAdShow");
        click(container.getChildAt(0), false);
        click(container.getChildAt(0), true);
        assertEquals(List.of("callLoadSuccess", "callSplashAdShow", "callSplashAdClicked", "callSplashAdDismiss"), events.names);
    }

    @Test
    public void interstitialShowsOverTheActivityAndCloses() {
        TurboCustomInterstitialLoader interstitial = new TurboCustomInterstitialLoader();
        interstitial.setCallback(events);
        interstitial.load(activity, slot, new MediationCustomServiceConfig("wm-inter"));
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
    public void rewardVideoGrantsTheSlotsReward() {
        TurboCustomRewardLoader reward = new TurboCustomRewardLoader();
        reward.setCallback(events);
        reward.load(activity, slot, new MediationCustomServiceConfig("wm-reward"));
        events.await("callLoadSuccess");
        reward.showAd(activity);
        events.await("callRewardVideoAdShow");
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        click(content.getChildAt(0), true);
        MediationRewardItem item = (MediationRewardItem) events.args.get("callRewardVideoRewardVerify")[0];
        assertEquals("coin", item.getRewardName());
        assertEquals(5f, item.getAmount(), 0);
        assertEquals("callRewardVideoAdClosed", events.names.get(events.names.size() - 1));
    }

    @Test
    public void failedLoadReportsTheServersError() {
        server.setNoFill("wm-none");
        TurboCustomSplashLoader splash = new TurboCustomSplashLoader();
        splash.setCallback(events);
        splash.load(activity, slot, new MediationCustomServiceConfig("wm-none"));
        assertEquals(204, events.await("callLoadFail")[0]);
    }
}
