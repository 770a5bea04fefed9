/*
 * Stand-in for the Calrizo ad SDK (com.calrizo) that the GroMore adapters of
 * com.calrizo.ad.sdk.mediation.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs
 * are not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one
 * placeholder ad and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.calrizo.ad.listener;

import com.calrizo.ad.bean.NativeAdInfo;
import com.calrizo.ad.error.CalrizoError;

import java.util.List;

public interface NativeAdListener {
    void onAdReceive(List<NativeAdInfo> ads);

    void onAdFailed(CalrizoError error);

    void onAdExpose(NativeAdInfo info);

    void onAdClick(NativeAdInfo info);

    void onAdClose(NativeAdInfo info);

    void onRenderFailed(NativeAdInfo info, CalrizoError error);
}
