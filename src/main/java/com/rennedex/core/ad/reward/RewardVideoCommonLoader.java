package com.rennedex.core.ad.reward;

import android.content.Context;

import com.rennedex.ad.nativ.NativeAd;
import com.rennedex.core.ad.BaseFullScreenVideoAdLoader;
import com.rennedex.core.domain.MgmsAdInfo;
import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.own.reward.OwnRewardAdapter;
import com.rennedex.platform.ad_adapter.reward.RewardVideoAdWrap;

/**
 * 激励视频广告加载器：自有广告经 OwnRewardAdapter 加载，其他来源按类名创建适配器
 */
public class RewardVideoCommonLoader extends BaseFullScreenVideoAdLoader<RewardAdLoadListener> {
    private SdkAdInfo ownSdkAdInfo;

    @Override
    public AdDelegate createOwnAdDelegate(Context context, MgmsAdInfo adInfo) {
        NativeAd nativeAd = new NativeAd();
        fillOwnAd(nativeAd.new NativeAdBuilder(), adInfo).setContent(adInfo.getContent()).setIcon(adInfo.getIcon()).build();
        if (adInfo.getCreative_type() == 2 && adInfo.getSrcUrls() != null && adInfo.getSrcUrls().length > 0) {
            nativeAd.setImageUrl(adInfo.getSrcUrls()[0]);
        }
        ownSdkAdInfo = newOwnSdkAdInfo(adInfo);
        return createOwnAdDelegateInternal(nativeAd);
    }

    @Override
    public AdDelegate createOwnAdDelegateInternal(NativeAd nativeAd) {
        RewardVideoAdWrap ownDelegate = new RewardVideoAdWrap(this, nativeAd);
        AdDelegate delegate = createDelegate(ownSdkAdInfo, null);
        if (delegate instanceof OwnRewardAdapter) {
            ownDelegate.init(this, ownSdkAdInfo);
            ((OwnRewardAdapter) delegate).setRewardAdDelegate(ownDelegate);
        }
        return delegate;
    }
}
