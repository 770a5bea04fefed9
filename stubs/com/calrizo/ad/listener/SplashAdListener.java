/*
 * Stand-in for the Calrizo ad SDK (com.calrizo) that the GroMore adapters of
 * com.calrizo.ad.sdk.mediation.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs
 * are not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one
 * placeholder ad and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.calrizo.ad.listener;

import com.calrizo.ad.bean.SplashAdInfo;
import com.calrizo.ad.error.CalrizoError;

public interface SplashAdListener {
    void onAdReceive(SplashAdInfo info);

    void onAdFailed(CalrizoError error);

    void onAdExpose(SplashAdInfo info);

    void onAdClick(SplashAdInfo info);

    void onAdSkip(SplashAdInfo info);

    void onAdClose(SplashAdInfo info);

    void onAdTick(long millisUntilFinished);
}
