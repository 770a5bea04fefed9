/*
 * Stand-in for the Calrizo ad SDK (com.calrizo) that the GroMore adapters of
 * com.calrizo.ad.sdk.mediation.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs
 * are not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one
 * placeholder ad and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.calrizo.ad.listener;

import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.ad.error.CalrizoError;

public interface InterstitialAdListener {
    void onAdReceive(InterstitialAdInfo info);

    void onAdFailed(CalrizoError error);

    void onAdExpose(InterstitialAdInfo info);

    void onAdClick(InterstitialAdInfo info);

    void onAdClose(InterstitialAdInfo info);

    void onVideoStart(InterstitialAdInfo info);

    void onVideoPause(InterstitialAdInfo info);

    void onVideoFinish(InterstitialAdInfo info);

    void onVideoError(InterstitialAdInfo info);
}
