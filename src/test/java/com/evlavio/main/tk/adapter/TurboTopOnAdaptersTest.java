package com.evlavio.main.tk.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AdapterEvents;

/**
 * The GroMore adapters of com.evlavio.main.tk over TopOn, driven as the GroMore host drives them: the
 * slot id goes to TopOn as its hex placement id, and TopOn's load, show, click and close come back
 * as the adapter's reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TurboTopOnAdaptersTest {
    private Activity activity;
    private final AdapterEvents events = new AdapterEvents();
    private final AdSlot slot = new AdSlot.Builder().setUserID("user-1").build();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The last view TopOn put over the activity: its ad, then its close control. */
    private void clickAndCloseOverlay() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        overlay.getChildAt(0).performClick();
        overlay.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashShowsIsClickedAndDismissed() {
        TurboCustomSplashLoader splash = new TurboCustomSplashLoader();
        splash.setCallback(events);
        splash.load(activity, slot, new MediationCustomServiceConfig("3001"));
        events.await("callLoadSuccess");
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.showAd(container);
        events.await("callSplashAdShow");
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("callLoadSuccess", "callSplashAdShow", "callSplashAdClicked", "callSplashAdDismiss"), events.names);
    }

    @Test
    public void interstitialShowsOverTheActivityAndCloses() {
        TurboCustomInterstitialLoader interstitial = new TurboCustomInterstitialLoader();
        interstitial.setCallback(events);
        interstitial.load(activity, slot, new MediationCustomServiceConfig("3002"));
        events.await("callLoadSuccess");
        interstitial.showAd(activity);
        events.await("callInterstitialShow");
        clickAndCloseOverlay();
        assertEquals(List.of("callLoadSuccess", "callInterstitialShow", "callInterstitialAdClick", "callInterstitialClosed"), events.names);
    }

    @Test
    public void rewardVideoIsVerifiedAndCloses() {
        TurboCustomRewardLoader reward = new TurboCustomRewardLoader();
        reward.setCallback(events);
        reward.load(activity, slot, new MediationCustomServiceConfig("3003"));
        events.await("callLoadSuccess");
        reward.showAd(activity);
        events.await("callRewardVideoRewardVerify");
        clickAndCloseOverlay();
        assertEquals(List.of("callRewardVideoAdShow", "callRewardVideoComplete", "callRewardVideoRewardVerify",
                "callRewardVideoAdClick", "callRewardVideoAdClosed"),
                events.names.subList(events.names.indexOf("callRewardVideoAdShow"), events.names.size()));
    }

    @Test
    public void bannerCountsOnceOnScreen() {
        TurboCustomBannerLoader banner = new TurboCustomBannerLoader();
        banner.setCallback(events);
        banner.load(activity, slot, new MediationCustomServiceConfig("3004"));
        events.await("callLoadSuccess");
        activity.setContentView(banner.getAdView());
        events.await("callBannerAdShow");
        ((ViewGroup) banner.getAdView()).getChildAt(0).performClick();
        assertEquals(List.of("callLoadSuccess", "callBannerAdShow", "callBannerAdClick"), events.names);
    }

    @Test
    public void failedLoadReportsTopOnsError() {
        TurboCustomSplashLoader splash = new TurboCustomSplashLoader();
        splash.setCallback(events);
        // Not a decimal id: it has no hex form, and TopOn refuses the empty placement.
        splash.load(activity, slot, new MediationCustomServiceConfig("none"));
        assertEquals(3001, events.await("callLoadFail")[0]);
    }
}
