package com.rennedex.core.ad.recycler;

import android.content.Context;

import com.rennedex.ad.nativ.NativeAd;
import com.rennedex.base.AdConfigHolder;
import com.rennedex.core.domain.MgmsAdInfo;
import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.loader.AdLoader;
import com.rennedex.core.utils.AdError;
import com.rennedex.own.feed.OwnFeedAdapter;
import com.rennedex.platform.ad_adapter.recycler.RecyclerNativeAdWrapper;

import java.util.List;

/**
 * 信息流广告加载器：自有广告经 OwnFeedAdapter 加载，结果交给 RecyclerAdEventAdapterListener
 */
public class RecyclerMixCommonAdLoader extends AdLoader<RecyclerAdEventAdapterListener> {

    @Override
    public AdDelegate createOwnAdDelegate(Context context, MgmsAdInfo adInfo) {
        NativeAd ad = new NativeAd();
        ad.new NativeAdBuilder().setAppId(AdConfigHolder.adConfig() == null ? null : AdConfigHolder.adConfig().appId())
                .setPosId(adInfo.getPid()).setReqId(adInfo.getReq_id()).setFromId(adInfo.getFrom_id())
                .setTitle(adInfo.getTitle()).setContent(adInfo.getContent()).setImageUrls(adInfo.getSrcUrls())
                .setAdPatternType(adInfo.getCreative_type()).setWidth(adInfo.getWidth()).setHeight(adInfo.getHeight())
                .setEcpm(adInfo.getEcpm()).setCBC(adInfo.getCbc()).setClickUrl(adInfo.getClickUrl())
                .setMonitorUrl(adInfo.getMonitorUrl()).setEventUrl(adInfo.getEventUrl()).build();
        RecyclerNativeAdWrapper ownDelegate = new RecyclerNativeAdWrapper(this, ad);
        SdkAdInfo sdkAdInfo = newOwnSdkAdInfo(adInfo);
        sdkAdInfo.setEcpm(adInfo.getEcpm());
        AdDelegate delegate = createDelegate(sdkAdInfo, adInfo);
        if (delegate instanceof OwnFeedAdapter) {
            ownDelegate.init(this, sdkAdInfo);
            ((OwnFeedAdapter) delegate).setOwnAdDelegate(ownDelegate);
        }
        return delegate;
    }

    /** 模板广告可用的宽度（像素）：屏幕宽 */
    public Integer getAccept_ad_width() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /** 模板广告可用的高度（像素）：0 为随内容 */
    public Integer getAccept_ad_height() {
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoadedSuccess(Object ads) {
        if (getLoaderListener() != null) {
            getLoaderListener().onLoadSuccess((List<RecyclerAdData>) ads);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRenderSuccess(Object ads) {
        if (getLoaderListener() != null) {
            getLoaderListener().onRenderSuccess((List<RecyclerAdData>) ads);
        }
    }

    @Override
    protected void onLoadFail(AdError error) {
        if (getLoaderListener() != null) {
            getLoaderListener().onLoadFail(error);
        }
    }
}
