package com.rennedex.platform.custom.recycler;

import android.content.Context;

import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.recycler.FeedAd;
import com.rennedex.core.ad.recycler.RecyclerAdEventAdapterListener;
import com.rennedex.core.ad.recycler.RecyclerMixCommonAdLoader;
import com.rennedex.core.utils.SdkHandler;
import com.rennedex.platform.BasePlatformLoader;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.CustomInitLoader;

import java.util.List;

/**
 * 信息流的自定义适配器：初始化平台后加载，广告交给加载器
 */
public abstract class MsCustomRecyclerAdapter extends BasePlatformLoader<RecyclerMixCommonAdLoader, RecyclerAdEventAdapterListener> {

    public abstract void loadCustomAd(Context context, MgmsAdSlot adSlot, CustomInfo customInfo);

    @Override
    public String getPlatform() {
        return "MGMS";
    }

    @Override
    public void loadAd() {
        initADN(new CustomInitLoader.InitCallback() {
            @Override
            public void succ() {
                SdkHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomInfo info = new CustomInfo();
                        if (getSdkAdInfo() != null && !"MGMS".equals(getSdkAdInfo().getSdk())) {
                            info.setApp_id(getSdkAdInfo().getApp_id());
                            info.setApp_key(getSdkAdInfo().getApp_key());
                            info.setReqId(getSdkAdInfo().getReq_id());
                            info.setPid(getSdkAdInfo().getPid());
                            info.setExpress(getSdkAdInfo().getDrawing() != 1);
                        }
                        loadCustomAd(getContext(), getAdLoader().getAdSlot(), info);
                    }
                });
            }

            @Override
            public void fail() {
                callLoadedError(200001, "ADN init error");
            }
        });
    }

    public void callLoadedSuccess(List<FeedAd> ads) {
        for (FeedAd ad : ads) {
            ad.setPlatform(getPlatform());
        }
        if (getConCurrentListener() != null) {
            getConCurrentListener().onLoadedSuccess(ads);
        }
    }

    public void callLoadedError(int code, String message) {
        if (getConCurrentListener() != null) {
            getConCurrentListener().onLoadedError(code, message);
        }
    }
}
