package com.rennedex.core.ad.reward;

import android.content.Context;
import android.text.TextUtils;

import com.rennedex.ad.nativ.NativeAd2;
import com.rennedex.base.AdConfigHolder;
import com.rennedex.core.ad.BaseFullScreenVideoAdLoader;
import com.rennedex.core.domain.MgmsAdInfo;
import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.utils.SdkClsUtil;
import com.rennedex.own.reward.OwnRewardAdapter;
import com.rennedex.platform.ad_adapter.reward.RewardVideoAdWrap;
import com.rennedex.platform.custom.CustomFactory;

/**
 * 激励视频广告加载器：自有广告经 OwnRewardAdapter 加载，其他来源按类名创建适配器
 */
public class RewardVideoCommonLoader extends BaseFullScreenVideoAdLoader<RewardAdLoadListener> {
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
        if (adInfo.getCreative_type() == 2 && adInfo.getSrcUrls() != null && adInfo.getSrcUrls().length > 0) {
            nativeAd.setImageUrl(adInfo.getSrcUrls()[0]);
        }
        ownSdkAdInfo = new SdkAdInfo();
        SdkClsUtil.handleOwnSdkCls(ownSdkAdInfo, getAdType());
        ownSdkAdInfo.setEventUrl(adInfo.getEventUrl());
        ownSdkAdInfo.setAppendInfo(adInfo.getAppendInfo());
        return createOwnAdDelegateInternal(nativeAd);
    }

    @Override
    public AdDelegate createOwnAdDelegateInternal(NativeAd2 nativeAd) {
        RewardVideoAdWrap ownDelegate = new RewardVideoAdWrap(this, nativeAd);
        AdDelegate delegate = createDelegate(ownSdkAdInfo, null);
        if (delegate instanceof OwnRewardAdapter) {
            ownDelegate.init(this, ownSdkAdInfo);
            ((OwnRewardAdapter) delegate).setRewardAdDelegate(ownDelegate);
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
