package com.rennedex.core.ad.paster;

import android.content.Context;
import android.text.TextUtils;

import com.rennedex.ad.nativ.NativeAd2;
import com.rennedex.base.AdConfigHolder;
import com.rennedex.core.domain.MgmsAdInfo;
import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.loader.AdLoader;
import com.rennedex.core.utils.SdkClsUtil;
import com.rennedex.own.paster.OwnPasterAdapter;
import com.rennedex.platform.ad_adapter.paster.PasterDelegate;
import com.rennedex.platform.custom.CustomFactory;

/**
 * 贴片广告加载器：自有广告经 OwnPasterAdapter 加载，其他来源按类名创建适配器
 */
public class PasterCommonAdLoader extends AdLoader<PasterAdLoadListener> {

    @Override
    public AdDelegate createOwnAdDelegate(Context context, MgmsAdInfo adInfo) {
        NativeAd2 nativeAd = new NativeAd2();
        nativeAd.new NativeAdBuilder().setAppId(AdConfigHolder.adConfig() == null ? null : AdConfigHolder.adConfig().appId())
                .setEventUrl(adInfo.getEventUrl()).setReqId(adInfo.getReq_id()).setFromId(adInfo.getFrom_id())
                .setPosId(adInfo.getPid()).setCid(adInfo.getCid()).setEcpm(adInfo.getEcpm()).setCBC(adInfo.getCbc())
                .setActType(adInfo.getAct_type()).setInteractionType(adInfo.getTarget_type()).setTitle(adInfo.getTitle())
                .setContent(adInfo.getContent()).setIcon(adInfo.getIcon()).setImageUrls(adInfo.getSrcUrls())
                .setMonitorUrl(adInfo.getMonitorUrl()).setClickUrl(adInfo.getClickUrl()).setDeepLink(adInfo.getDeep_link())
                .setDefaultCoord(adInfo.getDefault_coord()).setAdPatternType(adInfo.getCreative_type())
                .setErrorUrl(adInfo.getErrorUrl()).build();
        PasterDelegate ownDelegate = new PasterDelegate(this, nativeAd);
        SdkAdInfo sdkAdInfo = new SdkAdInfo();
        SdkClsUtil.handleOwnSdkCls(sdkAdInfo, getAdType());
        sdkAdInfo.setEventUrl(adInfo.getEventUrl());
        sdkAdInfo.setAppendInfo(adInfo.getAppendInfo());
        AdDelegate delegate = createDelegate(sdkAdInfo, adInfo);
        if (delegate instanceof OwnPasterAdapter) {
            ownDelegate.init(this, sdkAdInfo);
            ((OwnPasterAdapter) delegate).setPasterAdDelegate(ownDelegate);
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
