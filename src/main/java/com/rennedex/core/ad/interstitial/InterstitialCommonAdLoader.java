package com.rennedex.core.ad.interstitial;

import android.content.Context;

import com.rennedex.ad.interstitial.InterstitialSlot;
import com.rennedex.core.domain.MgmsAdInfo;
import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.loader.AdLoader;
import com.rennedex.own.intertitial.OwnIntertitialAdapter;
import com.rennedex.platform.ad_adapter.interstitial.InterstitialDelegate;

/**
 * 插屏广告加载器：自有广告经 OwnIntertitialAdapter 加载，其他来源按类名创建适配器
 */
public class InterstitialCommonAdLoader extends AdLoader<InterstitialAdLoadListener> {

    @Override
    public AdDelegate createOwnAdDelegate(Context context, MgmsAdInfo adInfo) {
        InterstitialSlot slot = new InterstitialSlot();
        fillOwnAd(slot.new Builder(), adInfo);
        InterstitialDelegate ownDelegate = new InterstitialDelegate(this, slot);
        SdkAdInfo sdkAdInfo = newOwnSdkAdInfo(adInfo);
        AdDelegate delegate = createDelegate(sdkAdInfo, adInfo);
        if (delegate instanceof OwnIntertitialAdapter) {
            ownDelegate.init(this, sdkAdInfo);
            ((OwnIntertitialAdapter) delegate).setOwnAdDelegate(ownDelegate);
        }
        return delegate;
    }
}
