package com.quaralix.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.YA;
import com.quaralix.sdk.core.YMConfig;
import com.quaralix.sdk.core.YMInitCallback;
import com.quaralix.sdk.core.YoMoreAd;
import com.quaralix.sdk.core.scene.BannerAd;
import com.quaralix.sdk.core.scene.BannerInteractionListener;
import com.quaralix.sdk.core.scene.BannerLoadListener;
import com.quaralix.sdk.core.scene.FeedAd;
import com.quaralix.sdk.core.scene.FeedInteractionListener;
import com.quaralix.sdk.core.scene.FeedLoadListener;
import com.quaralix.sdk.core.scene.InterstitialAd;
import com.quaralix.sdk.core.scene.InterstitialInteractionListener;
import com.quaralix.sdk.core.scene.InterstitialLoadListener;
import com.quaralix.sdk.core.scene.RewardInteractionListener;
import com.quaralix.sdk.core.scene.RewardLoadListener;
import com.quaralix.sdk.core.scene.RewardVideoAd;
import com.quaralix.sdk.core.scene.SplashAd;
import com.quaralix.sdk.core.scene.SplashInteractionListener;
import com.quaralix.sdk.core.scene.SplashLoadListener;
import com.quaralix.sdk.core.scene.base.CommonAd;
import com.quaralix.sdk.core.video.MediaHelper;
import com.quaralix.sdk.core.video.YoMediaPlayer;
import com.quaralix.sdk.core.view.YoAdRewardActivity;
import com.quaralix.sdk.core.view.YoDownloadPreDialog;
import com.quaralix.sdk.core.view.YoRewardRemainDialog;
import com.quaralix.sdk.core.view.YoWebViewActivity;
import com.quaralix.sdk.multi.pack.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.util.DataSource;

import server.QuaralixAdServer;

/**
 * The bundled YoAd SDK's formats, called the way a host app calls them: the startup initializer (YA,
 * as androidx.startup runs it), YoMoreAd.init and its load calls, then the ads' own show calls. Ads
 * come from the stand-in of its server (stubs/server), reached through this JVM's proxy settings; the
 * SDK's own runtime switch points it at its plain-http test host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuaralixAdsTest {
    private static final String APP_ID = "yo-app-1";

    private QuaralixAdServer server;
    private final List<String> heard = new ArrayList<>();
    private ActivityController<Activity> controller;
    private Activity activity;
    private FrameLayout container;

    @Before
    public void initSdk() throws Exception {
        server = QuaralixAdServer.startAsProxy();
        ShadowSystemProperties.override("debug.YoAdSdk.env.runtime.mode", APP_ID);
        Application app = RuntimeEnvironment.getApplication();
        new YA().create(app);
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        YoMoreAd.init(app, YMConfig.newBuilder().setAppId(APP_ID).setUseMediation(false).build(), new YMInitCallback() {
            @Override
            public void onSuccess() {
                heard.add("init");
            }

            @Override
            public void onFailure(int code, String msg) {
                heard.add("init fail " + code);
            }
        });
        waitFor(() -> !heard.isEmpty());
        assertEquals("init", heard.remove(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static AdParams params(String adId) {
        return AdParams.newBuilder().setAdId(adId).build();
    }

    @Test
    public void splashLoadsShowsAndIsClicked() {
        List<SplashAd> ads = new ArrayList<>();
        YoMoreAd.loadSplashAd(activity, params(QuaralixAdServer.SPLASH), new SplashLoadListener() {
            public void onLoaded(List<SplashAd> list) { ads.addAll(list); heard.add("loaded"); }
            public void onFail(int code, String msg) { heard.add("fail " + code); }
            public void onAdReady(SplashAd ad) { }
            public void onAdPrepareFail(SplashAd ad, int code, String msg) { }
        });
        waitFor(() -> heard.contains("loaded"));
        SplashAd ad = ads.get(0);
        ad.setInteractionListener(new Listener());
        ad.show(activity, container);
        windowShown();
        waitFor(() -> heard.contains("show"));
        adRoot(container).performClick();
        // The splash closes once its play time (5 s) has run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("loaded", "show", "click", "close"), heard);
    }

    @Test
    public void feedShowsInItsHostIsClickedAndClosed() {
        List<FeedAd> ads = new ArrayList<>();
        YoMoreAd.loadFeedAd(activity, params(QuaralixAdServer.FEED), new FeedLoadListener() {
            public void onLoaded(List<FeedAd> list) { ads.addAll(list); heard.add("loaded"); }
            public void onFail(int code, String msg) { heard.add("fail " + code); }
            public void onAdReady(FeedAd ad) { }
            public void onAdPrepareFail(FeedAd ad, int code, String msg) { }
        });
        waitFor(() -> heard.contains("loaded"));
        FeedAd ad = ads.get(0);
        ad.setInteractionListener(new Listener());
        container.addView(ad.getAdView(activity, container));
        windowShown();
        waitFor(() -> heard.contains("show"));
        adRoot(container).performClick();
        container.findViewById(R.id.yo_owner_close).performClick();
        assertEquals(List.of("loaded", "show", "click", "close"), heard);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void clickOpensTheAdsLandingPage() throws Exception {
        FeedAd ad = loadFeed(activity, QuaralixAdServer.FEED);
        container.addView(ad.getAdView(activity, container));
        windowShown();
        adRoot(container).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoWebViewActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = openPage(intent);
        WebView web = page.findViewById(R.id.yo_web_view);
        assertEquals("http://ad.quaralix.example/landing", shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.yo_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void downloadAdClickDownloadsItsAppAndStartsTheInstall() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout box = new FrameLayout(host);
        host.setContentView(box);
        FeedAd ad = loadFeed(host, QuaralixAdServer.DOWNLOAD);
        box.addView(ad.getAdView(host, box));
        adRoot(box).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        YoDownloadPreDialog dialog = (YoDownloadPreDialog) host.getSupportFragmentManager()
                .findFragmentByTag(YoDownloadPreDialog.class.getName());
        dialog.getView().findViewById(R.id.yo_download_btn).performClick();
        File app = new File(DownloadPathResolver.resolve(host, "http://ad.quaralix.example/app.apk"));
        waitFor(() -> dialog.getDialog() == null);
        assertArrayEquals(QuaralixAdServer.APP, Files.readAllBytes(app.toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void bannerShowsInItsHostIsClickedAndClosed() {
        List<BannerAd> ads = new ArrayList<>();
        YoMoreAd.loadBannerAd(activity, params(QuaralixAdServer.BANNER), new BannerLoadListener() {
            public void onLoaded(List<BannerAd> list) { ads.addAll(list); heard.add("loaded"); }
            public void onFail(int code, String msg) { heard.add("fail " + code); }
            public void onAdReady(BannerAd ad) { }
            public void onAdPrepareFail(BannerAd ad, int code, String msg) { }
        });
        waitFor(() -> heard.contains("loaded"));
        BannerAd ad = ads.get(0);
        ad.setInteractionListener(new Listener());
        ad.show(activity, container);
        windowShown();
        waitFor(() -> heard.contains("show"));
        adRoot(container).performClick();
        container.findViewById(R.id.yo_close).performClick();
        assertEquals(List.of("loaded", "show", "click", "close"), heard);
    }

    @Test
    public void interstitialOpensItsPageShowsIsClickedAndClosed() {
        List<InterstitialAd> ads = new ArrayList<>();
        YoMoreAd.loadInterstitialAd(activity, params(QuaralixAdServer.INTERSTITIAL), new InterstitialLoadListener() {
            public void onLoaded(List<InterstitialAd> list) { ads.addAll(list); heard.add("loaded"); }
            public void onFail(int code, String msg) { heard.add("fail " + code); }
            public void onAdReady(InterstitialAd ad) { }
            public void onAdPrepareFail(InterstitialAd ad, int code, String msg) { }
        });
        waitFor(() -> heard.contains("loaded"));
        InterstitialAd ad = ads.get(0);
        ad.setInteractionListener(new Listener());
        ad.show(activity);
        Activity page = openPage(shadowOf(activity).getNextStartedActivity());
        waitFor(() -> heard.contains("show"));
        adRoot(page.getWindow().getDecorView()).performClick();
        page.findViewById(R.id.yo_close).performClick();
        assertEquals(List.of("loaded", "show", "click", "close"), heard);
        assertTrue(page.isFinishing());
    }

    @Test
    public void rewardPaysItsRewardWhenItsTimeHasRun() {
        List<RewardVideoAd> ads = new ArrayList<>();
        YoMoreAd.loadRewardVideoAd(activity, params(QuaralixAdServer.REWARD), new RewardLoadListener() {
            public void onLoaded(List<RewardVideoAd> list) { ads.addAll(list); heard.add("loaded"); }
            public void onFail(int code, String msg) { heard.add("fail " + code); }
            public void onAdReady(RewardVideoAd ad) { }
            public void onAdPrepareFail(RewardVideoAd ad, int code, String msg) { }
        });
        waitFor(() -> heard.contains("loaded"));
        RewardVideoAd ad = ads.get(0);
        ad.setInteractionListener(new Listener());
        ad.show(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoAdRewardActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = openPage(intent);
        waitFor(() -> heard.contains("show"));
        adRoot(page.getWindow().getDecorView()).performClick();
        // The ad's play time is 5 s: the reward comes once it has run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        waitFor(() -> heard.contains("reward"));
        page.findViewById(R.id.yo_close).performClick();
        assertEquals(List.of("loaded", "show", "click", "complete", "reward", "close"), heard);
    }

    @Test
    public void rewardClosedEarlyAsksToKeepWatching() {
        List<RewardVideoAd> ads = new ArrayList<>();
        YoMoreAd.loadRewardVideoAd(activity, params(QuaralixAdServer.REWARD), new RewardLoadListener() {
            public void onLoaded(List<RewardVideoAd> list) { ads.addAll(list); heard.add("loaded"); }
            public void onFail(int code, String msg) { heard.add("fail " + code); }
            public void onAdReady(RewardVideoAd ad) { }
            public void onAdPrepareFail(RewardVideoAd ad, int code, String msg) { }
        });
        waitFor(() -> heard.contains("loaded"));
        ads.get(0).setInteractionListener(new Listener());
        ads.get(0).show(activity);
        FragmentActivity page = (FragmentActivity) openPage(shadowOf(activity).getNextStartedActivity());
        waitFor(() -> heard.contains("show"));
        page.findViewById(R.id.yo_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        YoRewardRemainDialog dialog = (YoRewardRemainDialog) page.getSupportFragmentManager()
                .findFragmentByTag(YoRewardRemainDialog.class.getName());
        dialog.getView().findViewById(R.id.yo_dialog_submit).performClick();
        assertEquals(List.of("loaded", "show"), heard);
        page.findViewById(R.id.yo_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (YoRewardRemainDialog) page.getSupportFragmentManager().findFragmentByTag(YoRewardRemainDialog.class.getName());
        dialog.getView().findViewById(R.id.yo_dialog_cancel).performClick();
        assertEquals(List.of("loaded", "show", "close"), heard);
    }

    @Test
    public void finishedVideoIsNotPlayedAgainWhenItsPageResumes() {
        String url = "http://ad.quaralix.example/video.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        YoMediaPlayer player = new YoMediaPlayer(url);
        player.setVideoListener(new Listener());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The page goes to the background and back, as AdvanceUi passes it on.
        MediaHelper.pauseMediaPlayer(player);
        MediaHelper.resumeMediaPlayer(player);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MediaHelper.destroyMediaPlayer(player);
        assertEquals(List.of("complete"), heard);
    }

    @Test
    public void failedLoadReportsItsError() {
        server.setNoFill(QuaralixAdServer.FEED);
        YoMoreAd.loadFeedAd(activity, params(QuaralixAdServer.FEED), new FeedLoadListener() {
            public void onLoaded(List<FeedAd> list) { heard.add("loaded"); }
            public void onFail(int code, String msg) { heard.add("fail " + code + " " + msg); }
            public void onAdReady(FeedAd ad) { }
            public void onAdPrepareFail(FeedAd ad, int code, String msg) { }
        });
        waitFor(() -> !heard.isEmpty());
        assertEquals(List.of("fail 204 no fill"), heard);
    }

    @Test
    public void runtimeTaskStartsWithTheDevicesConnectivity() {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        DeepLinkTask task = new DeeplinkTask(null);
        task.start();
        assertTrue(task.networkConnected.get());
        task.stop();
    }

    @Test
    public void runtimeTaskHearsTheNetworkComingBack() {
        DeepLinkTask task = new DeepLinkTask(0, null) {
            @Override
            public void onBackgroundHook() { heard.add("reconnected"); }
        };
        task.updateNetworkState(false);
        task.onNetworkChanged(true);
        assertEquals(List.of("reconnected"), heard);
    }

    private FeedAd loadFeed(Activity host, String adId) {
        List<FeedAd> ads = new ArrayList<>();
        YoMoreAd.loadFeedAd(host, params(adId), new FeedLoadListener() {
            public void onLoaded(List<FeedAd> list) { ads.addAll(list); }
            public void onFail(int code, String msg) { }
            public void onAdReady(FeedAd ad) { }
            public void onAdPrepareFail(FeedAd ad, int code, String msg) { }
        });
        waitFor(() -> !ads.isEmpty());
        return ads.get(0);
    }

    /** The host window turning visible once laid out, which Robolectric does not report to added views. */
    private void windowShown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
    }

    /** The ad's own view: the root of its layout, around the style container. */
    private static View adRoot(View host) {
        return (View) host.findViewById(R.id.yo_view_container).getParent();
    }

    private Activity openPage(Intent intent) {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> page;
        try {
            page = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** Hears every format's interaction callbacks in one list. */
    private final class Listener implements SplashInteractionListener, FeedInteractionListener, BannerInteractionListener,
            InterstitialInteractionListener, RewardInteractionListener {
        public void onAdShowed() { heard.add("show"); }
        public void onAdClicked() { heard.add("click"); }
        public void onAdClosed() { heard.add("close"); }
        public void onAdShowFail(int code, String msg) { heard.add("show fail " + code); }
        public void onVideoStart() { }
        public void onVideoComplete() { heard.add("complete"); }
        public void onVideoError(int code, String msg) { }
        public void onVideoSkipped() { }
        public void onTimeOver() { }
        public void onRewardVerify(boolean valid, Bundle bundle) { heard.add("reward"); }
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
