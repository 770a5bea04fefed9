package com.rennedex.core.ad.fullscreenvideo;

import android.content.Context;

import com.rennedex.ad.nativ.NativeAd;
import com.rennedex.core.ad.BaseFullScreenVideoAdLoader;
import com.rennedex.core.domain.MgmsAdInfo;
import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.own.fullscreen.OwnFullscreenAdapter;
import com.rennedex.platform.ad_adapter.fullscreenvideo.FullScreenVideoDelegate;

/**
 * 全屏视频广告加载器：自有广告经 OwnFullscreenAdapter 加载，其他来源按类名创建适配器
 */
public class FullScreenVideoCommonAdLoader extends BaseFullScreenVideoAdLoader<FullScreenAdLoadListener> {
    private SdkAdInfo ownSdkAdInfo;

    @Override
    public AdDelegate createOwnAdDelegate(Context context, MgmsAdInfo adInfo) {
        NativeAd nativeAd = new NativeAd();
        fillOwnAd(nativeAd.new NativeAdBuilder(), adInfo).setContent(adInfo.getContent()).setIcon(adInfo.getIcon()).build();
        ownSdkAdInfo = newOwnSdkAdInfo(adInfo);
        return createOwnAdDelegateInternal(nativeAd);
    }

    @Override
    public AdDelegate createOwnAdDelegateInternal(NativeAd nativeAd) {
        FullScreenVideoDelegate ownDelegate = new FullScreenVideoDelegate(this, nativeAd);
        AdDelegate delegate = createDelegate(ownSdkAdInfo, null);
        if (delegate instanceof OwnFullscreenAdapter) {
            ownDelegate.init(this, ownSdkAdInfo);
            ((OwnFullscreenAdapter) delegate).setOwnAdDelegate(ownDelegate);
        }
        return delegate;
    }
}
