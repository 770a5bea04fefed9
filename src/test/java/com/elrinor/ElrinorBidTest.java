package com.elrinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.banner.MgBannerBidSource;
import com.elrinor.core.interstitial.MgInterstitialBidSource;
import com.elrinor.core.natives.MGNativeAd;
import com.elrinor.core.natives.MgNativeBidSource;
import com.elrinor.core.reward.MgRewardBidSource;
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

import server.MgoAdServer;

/**
 * The bid sources of com.elrinor over the bundled MobiSDK (org.telrarix): one bidding round through
 * AdBidManager, then the winner's show, click, close and reward, with ads from the ad server
 * stand-in.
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
}
