package cj.mobile.help.topon;

import android.content.Context;

import cj.mobile.CJInterstitial;
import cj.mobile.CJMobileAd;
import cj.mobile.CJNativeExpress;
import cj.mobile.CJRenderNative;
import cj.mobile.CJRewardVideo;
import cj.mobile.CJSplash;
import cj.mobile.common.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the TopOn adapters share: the SDK start, and the ads a bid loaded, kept by unit id with
 * whether they filled, for the load call that follows the bid.
 */
public class HelpUtils {
    public static final Map<String, Boolean> isLoadBidding = new HashMap<>();
    public static final Map<String, CJSplash> cjSplashMap = new HashMap<>();
    public static final Map<String, CJInterstitial> cjInterstitialMap = new HashMap<>();
    public static final Map<String, CJRewardVideo> cjRewardVideoMap = new HashMap<>();
    public static final Map<String, CJNativeExpress> cjNativeExpressMap = new HashMap<>();
    public static final Map<String, CJRenderNative> cjNativeRenderMap = new HashMap<>();
    /** Interstitials on screen, so that each one's close is told to its own adapter. */
    public static final List<CJInterstitial> cjInterstitialListOnShow = new ArrayList<>();

    /** Starts the SDK with the app id that the TopOn placement carries, once. */
    public static void init(Context context, String appId) {
        if (!AppConfig.isReady) {
            CJMobileAd.init(context, appId);
        }
    }
}
