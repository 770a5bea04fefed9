package com.rennedex.platform.csjblend;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.recycler.RecyclerAdData;
import com.rennedex.core.ad.recycler.RecyclerAdLoadListener;
import com.rennedex.core.ad.recycler.RecyclerMixAdEventLoader;
import com.rennedex.core.utils.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类: 穿山甲Blend
 * 功能: 信息流广告的 GroMore 自定义加载器：按后台配置的广告位加载，每条广告交给 MsCBGMExpressAd
 **/
public class MsCBGMNativeLoader extends MediationCustomNativeLoader {
    @Override
    public void load(final Context context, AdSlot adSlot, MediationCustomServiceConfig config) {
        MgmsAdSlot slot = new MgmsAdSlot.Builder().setPid(config.getADNNetworkSlotId()).setAutoRender(true).build();
        new RecyclerMixAdEventLoader(context, slot, new RecyclerAdLoadListener() {
            @Override
            public void onLoadedSuccess(List<RecyclerAdData> list) {
                List<MsCBGMExpressAd> ads = new ArrayList<>();
                for (RecyclerAdData data : list) {
                    ads.add(new MsCBGMExpressAd(context, data));
                }
                callLoadSuccess(ads);
            }

            @Override
            public void onLoadFail(AdError error) {
                callLoadFail(error.getCode(), error.getMessage());
            }
        }).loadAd();
    }
}
