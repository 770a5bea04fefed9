/*
 * Stand-in for the mgmobimw ad SDK (com.mgmobimw, WMAdSdk), which no registry serves; the wm
 * channel bid sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobimw.common.Ilistener;

import com.mgmobimw.common.bean.XAdRewardVideoAd;

import java.util.List;

public interface XAdRewardVideoListener {
    void onRewardVideoLoad(int code, List<XAdRewardVideoAd> list);

    void onRewardVideoError(int code, String errorMsg);

    void onRewardVideoCached(XAdRewardVideoAd ad);

    void onVideoPlay(XAdRewardVideoAd ad);

    void onRewardBarShow(XAdRewardVideoAd ad);

    void onRewardBarClick(XAdRewardVideoAd ad);

    void onSkippedVideo(XAdRewardVideoAd ad);

    void onVideoComplete(XAdRewardVideoAd ad);

    void onRewardedClosed(XAdRewardVideoAd ad);
}
