package com.obverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obverex.api.SAAllianceAd;
import com.obverex.api.SAAllianceAdInitParams;
import com.obverex.api.SAAllianceAdParams;
import com.obverex.api.SAAllianceAdSdk;
import com.obverex.api.expressfeed.SAExpressFeedAd;
import com.obverex.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.obverex.api.expressfeed.SAExpressFeedAdLoadListener;
import com.obverex.api.interstitial.SAInterstitialAd;
import com.obverex.api.interstitial.SAInterstitialAdInteractionListener;
import com.obverex.api.interstitial.SAInterstitialAdLoadListener;
import com.obverex.api.n.SAAdLoadManager;
import com.obverex.api.n.SAAdSDK;
import com.obverex.api.n.SABannerAd;
import com.obverex.api.n.SAScene;
import com.obverex.api.reward.SARewardVideoAd;
import com.obverex.api.reward.SARewardVideoAdInteractionListener;
import com.obverex.api.reward.SARewardVideoAdLoadListener;
import com.obverex.api.splash.SASplashAd;
import com.obverex.api.splash.SASplashAdInteractionListener;
import com.obverex.api.splash.SASplashAdLoadListener;
import com.obverex.bean.RewardInfo;
import com.obverex.callback.DownloadCallback2;
import com.obverex.core.internal.SDKApplicationUtils;
import com.obverex.core.internal.SDKManager;
import com.obverex.filecache.VideoLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.AdMaterialServer;

/** The ADN SDK's ads and creative loading, against the ad server stand-in reached as this JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class ObverexSdkTest {

    private AdMaterialServer server;
    private Activity activity;
    private SAAllianceAd allianceAd;
    /** What the listeners were told, in order. */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AdMaterialServer.start().useAsProxy();
        SDKApplicationUtils.getInstance().setContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SAAllianceAdSdk.init("obverex-app", activity, new SAAllianceAdInitParams(), (ok, message) -> { });
        allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Completes with the file, or with the failure as "code message". */
    private static CompletableFuture<Object> loadVideo(String url) {
        CompletableFuture<Object> result = new CompletableFuture<>();
        VideoLoader.getInstance().loadVideo(url, new DownloadCallback2<File>() {
            @Override
            public void onFailure(int code, String message) {
                result.complete(code + " " + message);
            }

            @Override
            public void onSuccess(File data) {
                result.complete(data);
            }
        });
        return result;
    }

    @Test
    public void videoCreativeIsDownloadedOnceThenServedFromDisk() throws Exception {
        String url = "http://ads.vendor.example/ad/placeholder.mp4";
        File first = (File) loadVideo(url).get(10, TimeUnit.SECONDS);
        assertEquals("placeholder video", new String(Files.readAllBytes(first.toPath())));
        assertEquals(first, loadVideo(url).get(10, TimeUnit.SECONDS));
        assertEquals(1, server.hits("/ad/placeholder.mp4"));
    }

    @Test
    public void failedCreativeDownloadReportsTheServersError() throws Exception {
        Object result = loadVideo("http://ads.vendor.example/ad/withdrawn.mp4").get(10, TimeUnit.SECONDS);
        assertEquals("404 Not Found", result);
    }

    @Test
    public void initWithoutAnAppIdIsToldOnlyAsAFailure() throws Exception {
        // The SDK is started once per process: the setUp's start, done or timed out within 1.5 s
        // (later on a loaded machine), is let finish and tell its listener, then taken back.
        Thread.sleep(2_000);
        ShadowLooper.idleMainLooper();
        Field didInit = SDKManager.class.getDeclaredField("didInit");
        didInit.setAccessible(true);
        for (int waited = 0; waited < 10_000 && !didInit.getBoolean(SDKManager.getInstance()); waited += 100) {
            Thread.sleep(100);
        }
        assertTrue(didInit.getBoolean(SDKManager.getInstance()));
        didInit.setBoolean(SDKManager.getInstance(), false);
        SAAllianceAdSdk.init("", activity, new SAAllianceAdInitParams(), (ok, message) -> events.add("init " + ok));
        awaitEvent("init false");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("init false"), events);
        assertEquals(SDKManager.InitStatus.Error, SDKManager.getInstance().getInitStatus());
    }

    private static SAAllianceAdParams params(String posId) {
        SAAllianceAdParams params = new SAAllianceAdParams();
        params.setPosId(posId);
        params.setMute(true);
        params.setUserId("user-1");
        return params;
    }

    /** Runs the main looper until the ad server has answered and the listener has been told. */
    private void awaitEvent(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!events.contains(event)) {
            assertTrue("no " + event + " in " + events, System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The ad's view: its title (a tap is a click), then its close or skip control. */
    private static View title(ViewGroup adView) {
        return adView.getChildAt(0);
    }

    private static View control(View adView) {
        return ((ViewGroup) adView).getChildAt(1);
    }

    @Test
    public void splashAdIsShownClickedAndEndsWhenItsTimeIsOver() throws Exception {
        SASplashAd[] loaded = new SASplashAd[1];
        allianceAd.loadSASplashAd(params("obverex-splash"), null, 3000, new SASplashAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                events.add("error");
            }

            @Override
            public void onSplashAdLoad(SASplashAd ad) {
                loaded[0] = ad;
                events.add("load " + ad.getECPM());
            }

            @Override
            public void onTimeOut() {
                events.add("timeout");
            }

            @Override
            public void onResourceLoad() {
            }
        });
        awaitEvent("load 12.5");
        loaded[0].setSplashAdInteractionListener(new SASplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdSkip() {
                events.add("skip");
            }

            @Override
            public void onAdTimeOver() {
                events.add("time over");
            }
        });
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        allianceAd.showSplash(container);
        title((ViewGroup) container.getChildAt(0)).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(List.of("load 12.5", "show", "click", "time over"), events);
        assertEquals(0, container.getChildCount());
    }

    /** Loads an interstitial ad, telling events of its load or error; the ad lands in the returned slot. */
    private SAInterstitialAd[] loadInterstitial(SAAllianceAdParams params) {
        SAInterstitialAd[] loaded = new SAInterstitialAd[1];
        allianceAd.loadSAInterstitialAd(params, new SAInterstitialAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                events.add("error " + code);
            }

            @Override
            public void onInterstitialAdLoad(SAInterstitialAd ad) {
                loaded[0] = ad;
                events.add("load");
            }

            @Override
            public void onResourceLoad() {
            }
        });
        return loaded;
    }

    @Test
    public void interstitialAdIsShownClickedAndDismissed() throws Exception {
        SAInterstitialAd[] loaded = loadInterstitial(params("obverex-interstitial"));
        awaitEvent("load");
        loaded[0].setInterstitialAdInteractionListener(new SAInterstitialAdInteractionListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdError(int code, String message) {
                events.add("show error");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdDismiss() {
                events.add("dismiss");
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        allianceAd.showInterstitial(activity);
        ViewGroup adView = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        title(adView).performClick();
        control(adView).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("load", "show", "click", "dismiss"), events);
    }

    @Test
    public void rewardAdRewardsOnceItHasPlayedThenCloses() throws Exception {
        SARewardVideoAd[] loaded = new SARewardVideoAd[1];
        allianceAd.loadSARewardAd(params("obverex-reward"), new SARewardVideoAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                events.add("error " + code);
            }

            @Override
            public void onRewardVideoAdLoad(SARewardVideoAd ad) {
                loaded[0] = ad;
                events.add("load");
            }

            @Override
            public void onResourceLoad() {
            }
        });
        awaitEvent("load");
        loaded[0].setRewardVideoAdInteractionListener(new SARewardVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onVideoComplete() {
                events.add("complete");
            }

            @Override
            public void onVideoError() {
                events.add("video error");
            }

            @Override
            public void onRewardVerify(RewardInfo rewardInfo) {
                events.add("reward " + rewardInfo.isValid() + " " + rewardInfo.getUserId());
            }
        });
        allianceAd.showRewardAd(activity);
        ViewGroup adView = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        title(adView).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        control(adView).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("load", "show", "click", "complete", "reward true user-1", "close"), events);
    }

    @Test
    public void rewardAdClosedBeforeItHasPlayedGivesNoReward() throws Exception {
        SARewardVideoAd[] loaded = new SARewardVideoAd[1];
        allianceAd.loadSARewardAd(params("obverex-reward"), new SARewardVideoAdLoadListener() {
            public void onError(int code, String message) { events.add("error " + code); }
            public void onRewardVideoAdLoad(SARewardVideoAd ad) { loaded[0] = ad; events.add("load"); }
            public void onResourceLoad() { }
        });
        awaitEvent("load");
        loaded[0].setRewardVideoAdInteractionListener(new SARewardVideoAdInteractionListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { }
            public void onAdClose() { events.add("close"); }
            public void onVideoComplete() { events.add("complete"); }
            public void onVideoError() { }
            public void onRewardVerify(RewardInfo rewardInfo) { events.add("reward"); }
        });
        allianceAd.showRewardAd(activity);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        control((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(List.of("load", "show", "close"), events);
    }

    @Test
    public void expressFeedAdRendersAndIsShownClickedAndClosed() throws Exception {
        List<SAExpressFeedAd> loaded = new ArrayList<>();
        SAAllianceAdParams params = params("obverex-feed");
        params.setImageAcceptedWidth(320);
        allianceAd.loadSAExpressFeedAd(params, null, new SAExpressFeedAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                events.add("error " + code);
            }

            @Override
            public void onExpressFeedAdLoad(List<SAExpressFeedAd> ads) {
                loaded.addAll(ads);
                events.add("load " + ads.size());
            }

            @Override
            public void onResourceLoad() {
            }
        });
        awaitEvent("load 1");
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        loaded.get(0).setExpressFeedAdInteractionListener(new SAExpressFeedAdInteractionListener() {
            @Override
            public void onRenderSuccess(View adView) {
                events.add("rendered");
                container.addView(adView);
            }

            @Override
            public void onRenderFail(int code, String message) {
                events.add("render failure");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }
        });
        loaded.get(0).render();
        ShadowLooper.idleMainLooper();
        callToAction(container.getChildAt(0)).performClick();
        control(container.getChildAt(0)).performClick();
        assertEquals(List.of("load 1", "rendered", "show", "click", "close"), events);
    }

    @Test
    public void adRequestWithoutCodePositionReportsTheServersError() throws Exception {
        loadInterstitial(new SAAllianceAdParams());
        awaitEvent("error 400");
        assertEquals(List.of("error 400"), events);
    }

    /** The card of the template stand-in: its call-to-action button is its last child; the close control (control) follows the card. */
    private static View callToAction(View adView) {
        ViewGroup card = (ViewGroup) ((ViewGroup) adView).getChildAt(0);
        return card.getChildAt(card.getChildCount() - 1);
    }

    @Test
    public void bannerIsRenderedShownClickedAndClosed() throws Exception {
        SABannerAd[] loaded = new SABannerAd[1];
        SAAdSDK.getLoadManager().loadBannerAd(new SAScene("obverex-banner", 320, 0, true, false), new SAAdLoadManager.LoadListener<SABannerAd>() {
            @Override
            public void onSuccess(SABannerAd ad) {
                loaded[0] = ad;
                events.add("load " + ad.getEcpm());
            }

            @Override
            public void onFailure(int code, String message) {
                events.add("error " + code);
            }
        });
        awaitEvent("load 12.5");
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        loaded[0].setInteractionListener(new SABannerAd.InteractionListener() {
            @Override
            public void onAdRenderSuccess() {
                events.add("rendered");
                container.addView(loaded[0].getAdView());
            }

            @Override
            public void onAdRenderFailure(int code, String message) {
                events.add("render failure " + code);
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdShowFailure(int code, String message) {
                events.add("show failure " + code);
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }
        });
        loaded[0].render();
        ShadowLooper.idleMainLooper();
        callToAction(loaded[0].getAdView()).performClick();
        control(loaded[0].getAdView()).performClick();
        assertEquals(List.of("load 12.5", "rendered", "show", "click", "close"), events);
    }
}
