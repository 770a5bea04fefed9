package com.rennedex.core.ad.paster;

import android.content.Context;

import com.rennedex.ad.nativ.NativeAd;
import com.rennedex.core.domain.MgmsAdInfo;
import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.loader.AdLoader;
import com.rennedex.own.paster.OwnPasterAdapter;
import com.rennedex.platform.ad_adapter.paster.PasterDelegate;

/**
 * 贴片广告加载器：自有广告经 OwnPasterAdapter 加载，其他来源按类名创建适配器
 */
public class PasterCommonAdLoader extends AdLoader<PasterAdLoadListener> {

    @Override
    public AdDelegate createOwnAdDelegate(Context context, MgmsAdInfo adInfo) {
        NativeAd nativeAd = new NativeAd();
        fillOwnAd(nativeAd.new NativeAdBuilder(), adInfo).setContent(adInfo.getContent()).setIcon(adInfo.getIcon())
                .setDefaultCoord(adInfo.getDefault_coord()).build();
        PasterDelegate ownDelegate = new PasterDelegate(this, nativeAd);
        SdkAdInfo sdkAdInfo = newOwnSdkAdInfo(adInfo);
        AdDelegate delegate = createDelegate(sdkAdInfo, adInfo);
        if (delegate instanceof OwnPasterAdapter) {
            ownDelegate.init(this, sdkAdInfo);
            ((OwnPasterAdapter) delegate).setPasterAdDelegate(ownDelegate);
        }
        return delegate;
    }
}
