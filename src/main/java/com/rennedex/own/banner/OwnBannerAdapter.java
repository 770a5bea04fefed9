package com.rennedex.own.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.rennedex.core.ad.BaseAdSlot;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.loader.InteractionListener;
import com.rennedex.core.service.logrecord.EventLogger;
import com.rennedex.core.utils.AdError;
import com.rennedex.platform.ad_adapter.banner.BannerAdAdapter;
import com.rennedex.platform.ad_adapter.banner.MgmsBannerOwnListener;
import com.rennedex.platform.ad_adapter.banner.OwnAdCallback;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.banner.MsCustomBannerAdapter;

/**
 * 自有横幅广告的适配器
 */
public class OwnBannerAdapter extends MsCustomBannerAdapter {
    private OwnAdCallback adDelegate;
    private BannerAdAdapter bannerAd;

    private final MgmsBannerOwnListener ownListener = new MgmsBannerOwnListener() {
        @Override
        public void onLoadSuccess(BannerAdAdapter ad) {
            bannerAd = ad;
            if (!TextUtils.isEmpty(ad.getAdSlot().getEcpm())) {
                setEcpm(Integer.parseInt(ad.getAdSlot().getEcpm()));
            }
            ad.setInteractionListener(new InteractionListener() {
                @Override
                public void onAdClicked() {
                    callAdClicked();
                }

                @Override
                public void onAdClosed() {
                    callAdClosed();
                }

                @Override
                public void onAdExposure() {
                    callAdExposure();
                }
            });
            callLoadedSuccess();
        }

        @Override
        public void onRenderSuccess(BannerAdAdapter ad) {
            callRenderSuccess();
        }

        @Override
        public void onLoadFail(AdError error) {
            callLoadedError(error.getCode(), error.getMessage());
        }
    };

    public void setQzxAdDelegate(AdDelegate delegate) {
        adDelegate = (OwnAdCallback) delegate;
    }

    public BannerAdAdapter getBannerAd() {
        return bannerAd;
    }

    public BaseAdSlot getBaseAdSlot() {
        return adDelegate == null ? null : adDelegate.ad;
    }

    @Override
    public void loadCustomAd(Context context, MgmsAdSlot adSlot, CustomInfo customInfo) {
        EventLogger.logEvent(5, "", this);
        if (adDelegate != null) {
            adDelegate.setLocalParams(getLocalParams());
            adDelegate.ownListener = ownListener;
            adDelegate.loadAd();
        }
    }

    @Override
    public void showAd(ViewGroup view) {
        if (bannerAd != null) {
            bannerAd.showAd(view);
        }
    }

    @Override
    public void destory() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
}
