/*
 * Maps an SDK code and ad type to a concrete ad loader bound to the given activity reference and
 * listener. Only the codes "a0" and "a9" are recognised, each with its own set of loader classes.
 * The ad type's ordinal picks the class, and the listener is cast to the matching event type. Any
 * other code, an unhandled ordinal, or a failure in lookup, casting or construction yields null.
 */
package com.selvavio.sa.loader;

import android.app.Activity;

import com.selvavio.sa.ad.BannerAdapter;
import com.selvavio.sa.ad.FeedAdapter;
import com.selvavio.sa.ad.InterstitialAdapter;
import com.selvavio.sa.ad.NativeAdLoader;
import com.selvavio.sa.ad.RewardAdLoader;
import com.selvavio.sa.ad.SplashAdLoader;
import com.selvavio.sa.ads.BannerAdLoader;
import com.selvavio.sa.ads.DrawLoader;
import com.selvavio.sa.ads.FeedLoader;
import com.selvavio.sa.ads.InterstitialAdLoader;
import com.selvavio.sa.ads.NativeExpressAdLoader;
import com.selvavio.sa.ads.NativeLoader;
import com.selvavio.sa.banner.BannerAdHandler;
import com.selvavio.sa.bid.AdType;
import com.selvavio.sa.event.AbstractAdLoader;
import com.selvavio.sa.nativeexpress.NativeExpressEvent;
import com.selvavio.sa.interstitial.InterstitialEvent;
import com.selvavio.sa.logging.SALog;
import com.selvavio.sa.render.RenderEvent;
import com.selvavio.sa.reward.RewardVideoEvent;
import com.selvavio.sa.splash.SplashEvent;

import java.lang.ref.SoftReference;

public class LoaderFactory {

    public static AbstractAdLoader createLoader(String sdkCode, AdType loaderType, SoftReference<Activity> reference, Object listener) {
        // 65535 marks an unmatched code; it becomes 0 for "a0" or 1 for "a9".
        char c = 65535;
        int ordinal;
        try {
            // Each hashCode case is confirmed with equals because distinct strings can share a
            // hash. For example, "a0" hashes to 97*31+48 = 3055 and "a9" to 97*31+57 = 3064.
            switch (sdkCode.hashCode()) {
                case 3055:
                    if (sdkCode.equals("a0")) {
                        c = 0;
                        break;
                    }
                    break;
                case 3064:
                    if (sdkCode.equals("a9")) {
                        c = 1;
                        break;
                    }
                    break;
            }
            if (c != 0 && c != 1) {
                return null;
            }
            // A null sdkCode or loaderType throws here and is caught below, which logs and returns
            // null before any loader is built.
            ordinal = loaderType.ordinal();
        } catch (Exception e) {
            SALog.e("Release loader error: " + e.getMessage());
            return null;
        }
        // Loader creation failures are swallowed and yield no loader
        try {
            // Code "a0" uses the com.selvavio.sa.ads loaders; ordinal 5 and any ordinal past 6
            // fall to default and return null.
            if (c == 0) {
                switch (ordinal) {
                    case 0:
                        return new FeedLoader(reference, (SplashEvent) listener);
                    case 1:
                        return new BannerAdLoader(reference, (BannerAdHandler) listener);
                    case 2:
                        return new InterstitialAdLoader(reference, (InterstitialEvent) listener);
                    case 3:
                        return new NativeExpressAdLoader(reference, (NativeExpressEvent) listener);
                    case 4:
                        return new NativeLoader(reference, (RewardVideoEvent) listener);
                    case 6:
                        return new DrawLoader(reference, (RenderEvent) listener);
                    default:
                        return null;
                }
            }
            // Reached only for "a9", which uses the loaders from com.selvavio.sa.ad with the same
            // ordinal-to-listener-type pairing.
            switch (ordinal) {
                case 0:
                    return new SplashAdLoader(reference, (SplashEvent) listener);
                case 1:
                    return new BannerAdapter(reference, (BannerAdHandler) listener);
                case 2:
                    return new InterstitialAdapter(reference, (InterstitialEvent) listener);
                case 3:
                    return new FeedAdapter(reference, (NativeExpressEvent) listener);
                case 4:
                    return new RewardAdLoader(reference, (RewardVideoEvent) listener);
                case 6:
                    return new NativeAdLoader(reference, (RenderEvent) listener);
                default:
                    return null;
            }
        } catch (Throwable e) {
            return null;
        }
    }
}
