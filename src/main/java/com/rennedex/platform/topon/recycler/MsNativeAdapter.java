package com.rennedex.platform.topon.recycler;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.rennedex.core.AdSdk;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.recycler.RecyclerAdData;
import com.rennedex.core.ad.recycler.RecyclerAdLoadListener;
import com.rennedex.core.ad.recycler.RecyclerMixAdEventLoader;
import com.rennedex.core.utils.AdError;
import com.rennedex.platform.topon.TopOnInitManager;

import java.util.List;
import java.util.Map;

/**
 * 信息流 自定义适配器：按服务端配置的 slot_id 加载，每条广告交给 MsExpressAd
 */
public class MsNativeAdapter extends CustomNativeAdapter {
    private String slotId;
    private RecyclerMixAdEventLoader adLoader;

    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        slotId = (String) serverExtra.get("slot_id");
        if (TextUtils.isEmpty(slotId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "slot_id is empty!");
            }
            return;
        }
        TopOnInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                MgmsAdSlot adSlot = new MgmsAdSlot.Builder().setPid(slotId).build();
                adLoader = new RecyclerMixAdEventLoader(context, adSlot, new RecyclerAdLoadListener() {
                    @Override
                    public void onLoadedSuccess(List<RecyclerAdData> list) {
                        MsExpressAd[] ads = new MsExpressAd[list.size()];
                        for (int i = 0; i < ads.length; i++) {
                            ads[i] = new MsExpressAd(list.get(i));
                        }
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded(ads);
                        }
                    }

                    @Override
                    public void onLoadFail(AdError error) {
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError(String.valueOf(error.getCode()), error.getMessage());
                        }
                    }
                });
                adLoader.loadAd();
            }

            @Override
            public void onFail(String msg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", msg);
                }
            }
        });
    }

    @Override
    public void destory() {
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return AdSdk.getVersionName();
    }

    @Override
    public String getNetworkName() {
        return TopOnInitManager.getInstance().getNetworkName();
    }
}
