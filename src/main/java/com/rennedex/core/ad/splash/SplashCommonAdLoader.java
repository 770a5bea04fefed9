package com.rennedex.core.ad.splash;

import android.content.Context;
import android.text.TextUtils;

import com.rennedex.ad.splash.SplashSlot;
import com.rennedex.base.AdConfigHolder;
import com.rennedex.core.domain.MgmsAdInfo;
import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.loader.AdLoader;
import com.rennedex.core.utils.SdkClsUtil;
import com.rennedex.own.splash.OwnSplashAdapter;
import com.rennedex.platform.ad_adapter.splash.SplashAdDelegate;
import com.rennedex.platform.custom.CustomFactory;

/**
 * 开屏广告加载器：自有广告经 OwnSplashAdapter 加载，其他来源按类名创建适配器
 */
public class SplashCommonAdLoader extends AdLoader<SplashAdLoadListener> {

    @Override
    public AdDelegate createOwnAdDelegate(Context context, MgmsAdInfo adInfo) {
        SplashSlot slot = new SplashSlot();
        slot.new Builder().setAppId(AdConfigHolder.adConfig() == null ? null : AdConfigHolder.adConfig().appId())
                .setEventUrl(adInfo.getEventUrl()).setReqId(adInfo.getReq_id()).setFromId(adInfo.getFrom_id())
                .setPosId(adInfo.getPid()).setCid(adInfo.getCid()).setEcpm(adInfo.getEcpm()).setCBC(adInfo.getCbc())
                .setActType(adInfo.getAct_type()).setInteractionType(adInfo.getTarget_type()).setTitle(adInfo.getTitle())
                .setImageUrls(adInfo.getSrcUrls()).setMonitorUrl(adInfo.getMonitorUrl()).setClickUrl(adInfo.getClickUrl())
                .setDeepLink(adInfo.getDeep_link()).setAdPatternType(adInfo.getCreative_type()).setErrorUrl(adInfo.getErrorUrl());
        SplashAdDelegate ownDelegate = new SplashAdDelegate(this, slot);
        SdkAdInfo sdkAdInfo = new SdkAdInfo();
        SdkClsUtil.handleOwnSdkCls(sdkAdInfo, getAdType());
        sdkAdInfo.setEventUrl(adInfo.getEventUrl());
        sdkAdInfo.setEcpm(adInfo.getEcpm());
        sdkAdInfo.setAppendInfo(adInfo.getAppendInfo());
        AdDelegate delegate = createDelegate(sdkAdInfo, adInfo);
        if (delegate instanceof OwnSplashAdapter) {
            ownDelegate.init(this, sdkAdInfo);
            ((OwnSplashAdapter) delegate).setSplashAdDelegate(ownDelegate);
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
