package com.rennedex.core.ad.splash;

import android.content.Context;

import com.rennedex.ad.splash.SplashSlot;
import com.rennedex.core.domain.MgmsAdInfo;
import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.loader.AdLoader;
import com.rennedex.own.splash.OwnSplashAdapter;
import com.rennedex.platform.ad_adapter.splash.SplashAdDelegate;

/**
 * 开屏广告加载器：自有广告经 OwnSplashAdapter 加载，其他来源按类名创建适配器
 */
public class SplashCommonAdLoader extends AdLoader<SplashAdLoadListener> {

    @Override
    public AdDelegate createOwnAdDelegate(Context context, MgmsAdInfo adInfo) {
        SplashSlot slot = new SplashSlot();
        fillOwnAd(slot.new Builder(), adInfo);
        SplashAdDelegate ownDelegate = new SplashAdDelegate(this, slot);
        SdkAdInfo sdkAdInfo = newOwnSdkAdInfo(adInfo);
        sdkAdInfo.setEcpm(adInfo.getEcpm());
        AdDelegate delegate = createDelegate(sdkAdInfo, adInfo);
        if (delegate instanceof OwnSplashAdapter) {
            ownDelegate.init(this, sdkAdInfo);
            ((OwnSplashAdapter) delegate).setSplashAdDelegate(ownDelegate);
        }
        return delegate;
    }
}
