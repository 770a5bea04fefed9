package com.selvavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selvavio.core.api.InitCallback;
import com.selvavio.core.api.PrivacyConfig;
import com.selvavio.core.bean.SelvaVioConfig;
import com.selvavio.core.bean.StarsAdError;
import com.selvavio.open.activity.LandingWebActivity;
import com.selvavio.open.widget.ad.reward.RewardActivity;
import com.selvavio.sa.api.SAAdBanner;
import com.selvavio.sa.api.SAAdInterstitial;
import com.selvavio.sa.api.SAAdManager;
import com.selvavio.sa.api.SAAdNativeExpress;
import com.selvavio.sa.api.SAAdRewardVideo;
import com.selvavio.sa.api.SAAdSDK;
import com.selvavio.sa.api.SAAdSplash;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import server.SelvaVioAdServer;

/**
 * The com.selvavio SDK's formats, called the way a host app calls them: through its mediation (SAAdSDK,
 * SAAdManager), which hands each slot to the SDK's own network (SelvaVioSDK). Ads come from the stand-in
 * of its servers (stubs/server), reached through this JVM's proxy settings; Conscrypt is left out so
 * that the JDK's TLS talks to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SelvaVioAdsTest {

    private static SelvaVioAdServer server;
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SelvaVioAdServer.start().use();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void initSdk() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        SelvaVioConfig config = new SelvaVioConfig.Builder().appId(10001).appSecret("5e1fa9c0b2d34e7f8a6b9c0d1e2f3a4b")
                .privacyConfig(new PrivacyConfig() {
                }).build();
        SAAdSDK.init(activity, config, new InitCallback() {
            @Override
            public void onSuccess() {
                heard.add("init");
            }

            @Override
            public void onFail(StarsAdError error) {
                heard.add("init fail " + error.getCode());
            }
        });
        waitFor(() -> !heard.isEmpty());
        assertEquals("init", heard.remove(0));
    }

    @Test
    public void splashLoadsShowsIsClickedAndSkipped() {
        SAAdSplash ad = SAAdManager.createSplashAd(activity, container, String.valueOf(SelvaVioAdServer.SPLASH));
        ad.setADListener(new SAAdSplash.SASplashListener() {
            public void onAdSucceed() { heard.add("loaded"); }
            public void onAdExposure() { heard.add("show"); }
            public void onAdClicked() { heard.add("click"); }
            public void onAdFailed(StarsAdError error) { heard.add("fail " + error.getCode()); }
            public void onAdClose() { heard.add("close"); }
        });
        ad.load();
        waitFor(() -> heard.contains("loaded"));
        ad.show(activity, container);
        waitFor(() -> heard.contains("show"));
        click(container, "starsad_splash_actionbar_native");
        assertEquals(LandingWebActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(container, "starsad_skip_view_area");
        assertEquals(List.of("loaded", "show", "click", "close"), heard);
    }

    @Test
    public void interstitialShowsInADialogIsClickedAndClosed() {
        SAAdInterstitial ad = SAAdManager.createInterstitialAd(activity, String.valueOf(SelvaVioAdServer.INTERSTITIAL));
        ad.setADListener(new SAAdInterstitial.SAInterstitialListener() {
            public void onAdSucceed() { heard.add("loaded"); }
            public void onAdExposure() { heard.add("show"); }
            public void onAdClicked() { heard.add("click"); }
            public void onAdFailed(StarsAdError error) { heard.add("fail " + error.getCode()); }
            public void onAdClose() { heard.add("close"); }
        });
        ad.load();
        waitFor(() -> heard.contains("loaded"));
        ad.show(activity);
        waitFor(() -> heard.contains("show"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), "starsad_shake_btn_view");
        assertEquals(LandingWebActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(dialog.getWindow().getDecorView(), "starsad_interstitial_close");
        assertEquals(List.of("loaded", "show", "click", "close"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardVideoPaysItsRewardWhenPlayedThrough() {
        SAAdRewardVideo ad = SAAdManager.createRewardVideoAd(activity, String.valueOf(SelvaVioAdServer.REWARD_VIDEO));
        ad.setADListener(new SAAdRewardVideo.SARewardVideoListener() {
            public void onAdSucceed() { heard.add("loaded"); }
            public void onAdExposure() { heard.add("show"); }
            public void onAdClicked() { heard.add("click"); }
            public void onAdFailed(StarsAdError error) { heard.add("fail " + error.getCode()); }
            public void onAdClose() { heard.add("close"); }
            public void onAdReward() { heard.add("reward"); }
            public void onVideoComplete() { heard.add("complete"); }
            public void onVideoSkip() { heard.add("skip"); }
        });
        ad.load();
        waitFor(() -> heard.contains("loaded"));
        ad.show(activity);
        Intent intent = nextStarted();
        assertEquals(RewardActivity.class.getName(), intent.getComponent().getClassName());
        RewardActivity page = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        waitFor(() -> heard.contains("show"));
        click(page.getWindow().getDecorView(), "starsad_splash_actionbar_native");
        // The slot's countdown is 3 s: the reward comes once it has run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> heard.contains("reward"));
        click(page.getWindow().getDecorView(), "starsad_skip_view_area");
        assertEquals(List.of("loaded", "show", "click", "complete", "reward", "close"), heard);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFinishedDownloadInstallsFromTheRewardPageThroughAContentUri() throws Exception {
        SAAdRewardVideo ad = SAAdManager.createRewardVideoAd(activity, String.valueOf(SelvaVioAdServer.REWARD_VIDEO));
        ad.setADListener(new SAAdRewardVideo.SARewardVideoListener() {
            public void onAdSucceed() { heard.add("loaded"); }
            public void onAdExposure() { heard.add("show"); }
            public void onAdClicked() { }
            public void onAdFailed(StarsAdError error) { heard.add("fail " + error.getCode()); }
            public void onAdClose() { }
            public void onAdReward() { }
            public void onVideoComplete() { }
            public void onVideoSkip() { }
        });
        ad.load();
        waitFor(() -> heard.contains("loaded"));
        ad.show(activity);
        RewardActivity page = Robolectric.buildActivity(RewardActivity.class, nextStarted()).setup().get();
        waitFor(() -> heard.contains("show"));
        // an app's ad whose apk has finished downloading (state 2) where the page keeps it
        page.appInfo = new com.selvavio.adrequest.AdResponse.AdItem.AdAppInfo();
        page.appInfo.appName = page.appInfo.developer = "Game";
        page.appInfo.version = "1.0";
        page.appInfo.privacyUrl = page.appInfo.permissionUrl = "https://game.example/terms";
        java.io.File apk = new java.io.File(page.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "stars/Game.apk");
        apk.getParentFile().mkdirs();
        java.nio.file.Files.write(apk.toPath(), "apk".getBytes());
        page.downModel = new com.selvavio.core.db.impl.DownModel();
        page.downModel.setPath(apk.getPath());
        page.downModel.setState(2);
        // the end card comes once the slot's 3 s countdown has run out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> page.downloadButton != null);
        page.downloadButton.performClick();
        android.net.Uri uri = shadowOf(page).getNextStartedActivity().getData();
        assertEquals("content", uri.getScheme());
        assertEquals("apk", new String(page.getContentResolver().openInputStream(uri).readAllBytes()));
    }

    @Test
    public void bannerShowsInItsHostIsClickedAndClosed() {
        SAAdBanner ad = SAAdManager.createBannerAd(activity, container, String.valueOf(SelvaVioAdServer.BANNER));
        ad.setADListener(new SAAdBanner.SABannerListener() {
            public void onAdSucceed() { heard.add("loaded"); }
            public void onAdExposure() { heard.add("show"); }
            public void onAdClicked() { heard.add("click"); }
            public void onAdFailed(StarsAdError error) { heard.add("fail " + error.getCode()); }
            public void onAdClose() { heard.add("close"); }
        });
        ad.load();
        waitFor(() -> heard.contains("loaded"));
        ViewGroup banner = (ViewGroup) ad.getBannerAdView();
        container.addView(banner);
        ad.show();
        waitFor(() -> heard.contains("show"));
        banner.performClick();
        assertEquals(LandingWebActivity.class.getName(), nextStarted().getComponent().getClassName());
        // the banner's third child is its close button
        banner.getChildAt(2).performClick();
        assertEquals(List.of("loaded", "show", "click", "close"), heard);
    }

    @Test
    public void nativeExpressAdShowsIsClickedAndClosed() {
        SAAdNativeExpress ad = SAAdManager.createNativeExpressAd(activity, String.valueOf(SelvaVioAdServer.NATIVE_EXPRESS));
        ad.setADListener(new SAAdNativeExpress.SANativeExpressListener() {
            public void onAdSucceed() { heard.add("loaded"); }
            public void onAdExposure() { heard.add("show"); }
            public void onAdClicked() { heard.add("click"); }
            public void onAdFailed(StarsAdError error) { heard.add("fail " + error.getCode()); }
            public void onAdClose() { heard.add("close"); }
        });
        ad.setAdContainer(container);
        ad.load();
        waitFor(() -> heard.contains("loaded"));
        ad.show();
        waitFor(() -> heard.contains("show"));
        click(container, "starsad_express_ttbi_root");
        assertEquals(LandingWebActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(container, "starsad_express_ttbi_close");
        assertEquals(List.of("loaded", "show", "click", "close"), heard);
    }

    @Test
    public void loadWithNoAdReportsTheErrorCallback() {
        SAAdSplash ad = SAAdManager.createSplashAd(activity, container, String.valueOf(SelvaVioAdServer.SPLASH));
        ad.setADListener(new SAAdSplash.SASplashListener() {
            public void onAdSucceed() { heard.add("loaded"); }
            public void onAdExposure() { heard.add("show"); }
            public void onAdClicked() { heard.add("click"); }
            public void onAdFailed(StarsAdError error) { heard.add("fail " + error.getCode()); }
            public void onAdClose() { heard.add("close"); }
        });
        server.fill(false);
        try {
            ad.load();
            waitFor(() -> !heard.isEmpty());
        } finally {
            server.fill(true);
        }
        // 9999: the mediation heard that its network had no ad
        assertEquals(List.of("fail 9999"), heard);
    }

    @Test
    public void loadWithAnAnswerOfNoAdReportsTheErrorCallback() {
        SAAdSplash splash = SAAdManager.createSplashAd(activity, container, String.valueOf(SelvaVioAdServer.SPLASH));
        splash.setADListener(new SAAdSplash.SASplashListener() {
            public void onAdSucceed() { heard.add("splash loaded"); }
            public void onAdExposure() { }
            public void onAdClicked() { }
            public void onAdFailed(StarsAdError error) { heard.add("splash fail " + error.getCode()); }
            public void onAdClose() { }
        });
        SAAdInterstitial interstitial = SAAdManager.createInterstitialAd(activity, String.valueOf(SelvaVioAdServer.INTERSTITIAL));
        interstitial.setADListener(new SAAdInterstitial.SAInterstitialListener() {
            public void onAdSucceed() { heard.add("interstitial loaded"); }
            public void onAdExposure() { }
            public void onAdClicked() { }
            public void onAdFailed(StarsAdError error) { heard.add("interstitial fail " + error.getCode()); }
            public void onAdClose() { }
        });
        // code 0, but no ad in the answer
        server.empty(true);
        try {
            splash.load();
            waitFor(() -> !heard.isEmpty());
            interstitial.load();
            waitFor(() -> heard.size() == 2);
        } finally {
            server.empty(false);
        }
        assertEquals(List.of("splash fail 9999", "interstitial fail 9999"), heard);
    }

    private static void click(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View view = root.findViewById(id);
        assertNotNull(idName, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Runs the main looper until the SDK's answers (from its pool threads) have come in. */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
