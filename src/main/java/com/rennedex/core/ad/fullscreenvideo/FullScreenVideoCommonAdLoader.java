package com.rennedex.core.ad.fullscreenvideo;

import android.content.Context;
import android.text.TextUtils;

import com.rennedex.ad.nativ.NativeAd2;
import com.rennedex.base.AdConfigHolder;
import com.rennedex.core.ad.BaseFullScreenVideoAdLoader;
import com.rennedex.core.domain.MgmsAdInfo;
import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.utils.SdkClsUtil;
import com.rennedex.own.fullscreen.OwnFullscreenAdapter;
import com.rennedex.platform.ad_adapter.fullscreenvideo.FullScreenVideoDelegate;
import com.rennedex.platform.custom.CustomFactory;

/**
 * 全屏视频广告加载器：自有广告经 OwnFullscreenAdapter 加载，其他来源按类名创建适配器
 */
public class FullScreenVideoCommonAdLoader extends BaseFullScreenVideoAdLoader<FullScreenAdLoadListener> {
    private SdkAdInfo ownSdkAdInfo;

    @Override
    public AdDelegate createOwnAdDelegate(Context context, MgmsAdInfo adInfo) {
        NativeAd2 nativeAd = new NativeAd2();
        nativeAd.new NativeAdBuilder().setAppId(AdConfigHolder.adConfig() == null ? null : AdConfigHolder.adConfig().appId())
                .setEventUrl(adInfo.getEventUrl()).setReqId(adInfo.getReq_id()).setFromId(adInfo.getFrom_id())
                .setPosId(adInfo.getPid()).setCid(adInfo.getCid()).setEcpm(adInfo.getEcpm()).setCBC(adInfo.getCbc())
                .setActType(adInfo.getAct_type()).setInteractionType(adInfo.getTarget_type()).setTitle(adInfo.getTitle())
                .setContent(adInfo.getContent()).setIcon(adInfo.getIcon()).setImageUrls(adInfo.getSrcUrls())
                .setMonitorUrl(adInfo.getMonitorUrl()).setClickUrl(adInfo.getClickUrl()).setDeepLink(adInfo.getDeep_link())
                .setAdPatternType(adInfo.getCreative_type()).setErrorUrl(adInfo.getErrorUrl()).build();
        ownSdkAdInfo = new SdkAdInfo();
        SdkClsUtil.handleOwnSdkCls(ownSdkAdInfo, getAdType());
        ownSdkAdInfo.setEventUrl(adInfo.getEventUrl());
        ownSdkAdInfo.setAppendInfo(adInfo.getAppendInfo());
        return createOwnAdDelegateInternal(nativeAd);
    }

    @Override
    public AdDelegate createOwnAdDelegateInternal(NativeAd2 nativeAd) {
        FullScreenVideoDelegate ownDelegate = new FullScreenVideoDelegate(this, nativeAd);
        AdDelegate delegate = createDelegate(ownSdkAdInfo, null);
        if (delegate instanceof OwnFullscreenAdapter) {
            ownDelegate.init(this, ownSdkAdInfo);
            ((OwnFullscreenAdapter) delegate).setOwnAdDelegate(ownDelegate);
        }
        return delegate;
    }

    @Override
    public AdDelegate createDelegate(SdkAdInfo sdkAdInfo, MgmsAdInfo adInfo) {
        if (sdkAdInfo == null || TextUtils.isEmpty(sdkAdInfo.getCls())) {
            return null;
        }
        AdDelegate delegate = CustomFactory.create(sdkAdInfo.getCls());
        if (delegate != null) {
            delegate.init(this, sdkAdInfo);
        }
        return delegate;
    }
}
