package cj.mobile.common;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's state that CJMobileAd.init sets and every placement reads. */
public class AppConfig {
    /** Hears shows and clicks of the SDK's own ads of type 3. */
    public interface SupplyListener {
        void onShow(String posId, String res);

        void onClick(String posId, String res);
    }

    /** The app key that CJMobileAd.init was given; every request carries it. */
    public static String sdkVersion = "";
    /** The secret the server shares with the app for signing rewards; set by CJMobileAd.init. */
    public static String sourceKey = "";
    public static boolean isDebugLog;
    /** The app's channel, secret and Android id as the app hands them to the networks, if it does. */
    public static String channelName = "";
    public static String appSecret = "";
    public static String androidId = "";
    /** Set by CJMobileAd.init; no placement loads before it. */
    public static boolean isReady;
    public static SupplyListener adListener;
    /** Release builds send the networks less device information. */
    public static boolean isReleaseBuild;
    /** Whether the networks may read the list of installed apps. */
    public static boolean isStatEnabled;
    /** Whether the networks may read the device's OAID. */
    public static boolean isCacheEnabled;
    /** Whether personalised ads are turned off for the networks. */
    public static boolean isDownloading;
    /** Set to 1 once the TopOn network has started. */
    public static int adRetryCount;
    /** The Qlick network's start: 0 while starting, 1 started, 2 failed. */
    public static int adWeight;
    /** The screen width the Qlick interstitial is sized from, in pixels. */
    public static int adLimit;
    /** The screen height the CSJ rewarded video is sized from, in pixels (adLimit is its width). */
    public static int adRefreshInterval;
    /** Whether CSJ loads through its GroMore mediation ("gm") rather than as "csj". */
    public static boolean isLoaded;
    /** The CSJ app id, and its start: 1 started, 2 failed. */
    public static String mediaId = "";
    public static int statCountZ;
    /** 1 once the Qumeng network has started; and whether the app turned personal recommendations off. */
    public static int adTimeout;
    public static boolean closePersonalRecommend;
    /** 1 once the Huawei network has started. */
    public static int adStatusCode;
    /** The BeiZi network's app id, and 1 once it has started. */
    public static String placementId = "";
    public static int adFailCount;
    /** GDT start-up: 0 not started, 1 started, 2 failed. */
    public static int gdtInitState;
    /** WindMill (cj.mobile.wm) start-up: 0 not settled, 1 started, 2 failed. */
    public static int adPriority;
    /** The OAID the app hands to WindMill when it may not read one itself. */
    public static String devOaid = "";
    /** The Baidu app id, kept when Baidu starts (its ads carry it), and 1 once it has started. */
    public static String appVersion = "";
    public static int adShowCount;
    /** Whether the TopOn network may serve splash ads. */
    public static boolean isAutoRefresh = true;
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Set once the Kuaishou, Jy, Zy, Zf, Fw and Jd networks have started; no start of theirs is in the build. */
    public static boolean isTestMode, isUploading, isClicked, isPermissionGranted, isVideoAd, isNativeAd;
    /** Whether the phone has a SIM card (0: none, so GDT is skipped where the placement says so); nothing reads the card. */
    public static int logLevel;
    /** 1 while the networks are still starting: native express loads wait for 2. */
    public static int sessionCount;
    /** The thread a native express waterfall runs on, started on first use. */
    public static HandlerThread workerThread;

    public static synchronized void startWorkerThread() {
        if (workerThread == null) {
            workerThread = new HandlerThread("cj-worker");
            workerThread.start();
        }
    }

    public static String generateRequestId() {
        return UUID.randomUUID().toString();
    }

    /** Keeps the price a platform won a placement with. */
    public static void saveTypePrice(Context context, String placementId, String platform, int price) {
        PrefsStore.putString(context, "price" + placementId + platform, String.valueOf(price));
    }

    public static String decodeSourceKey() {
        return sourceKey;
    }
}
