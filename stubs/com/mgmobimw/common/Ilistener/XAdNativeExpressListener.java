/*
 * Stand-in for the mgmobimw ad SDK (com.mgmobimw, WMAdSdk), which no registry serves; the wm
 * channel bid sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobimw.common.Ilistener;

import com.mgmobimw.common.bean.AdInfo;

public interface XAdNativeExpressListener {
    void onAdvertLoad(AdInfo adInfo);

    void onAdvertLoadFailed(AdInfo adInfo);

    void onCacheFailed(AdInfo adInfo);

    void onRenderSuccess(AdInfo adInfo);

    void onRenderFailed(AdInfo adInfo);

    void onAdvertDisplay(AdInfo adInfo);

    void onAdvertExposure(AdInfo adInfo);

    void onAdvertClick(AdInfo adInfo);

    void onAdvertClose(AdInfo adInfo, int closeType, String closeMsg);

    void onSkippedVideo(AdInfo adInfo);

    void onVideoComplete(AdInfo adInfo);

    void onVideoError(AdInfo adInfo);
}
