package com.rennedex.own.draw;

import android.content.Context;
import android.view.ViewGroup;

import com.rennedex.core.ad.BaseAdSlot;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.service.logrecord.EventLogger;
import com.rennedex.core.utils.AdError;
import com.rennedex.platform.ad_adapter.draw.DrawAdAdapter;
import com.rennedex.platform.ad_adapter.draw.MgmsDrawOwnListener;
import com.rennedex.platform.ad_adapter.draw.OwnAdDelegate;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.draw.MsCustomDrawAdapter;

/**
 * The own draw ad as a custom adapter: loads through its OwnAdDelegate and hands the results on.
 */
public class OwnDrawAdapter extends MsCustomDrawAdapter {
    private OwnAdDelegate adDelegate;
    private DrawAdAdapter ad;

    private final MgmsDrawOwnListener ownListener = new MgmsDrawOwnListener() {
        @Override
        public void onLoadSuccess(DrawAdAdapter drawAd) {
            ad = drawAd;
            callLoadedSuccess();
        }

        @Override
        public void onRenderSuccess(DrawAdAdapter drawAd) {
            callRenderSuccess();
        }

        @Override
        public void onLoadFail(AdError error) {
            callLoadedError(error.getCode(), error.getMessage());
        }

        @Override
        public void onAdExposure() {
            callAdExposure();
        }

        @Override
        public void onAdClicked() {
            callAdClicked();
        }
    };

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
        if (ad != null) {
            ad.showAd(view);
        }
    }

    public void setOwnAdDelegate(OwnAdDelegate delegate) {
        adDelegate = delegate;
    }

    public BaseAdSlot getBaseAdSlot() {
        return adDelegate != null ? adDelegate.adSlot : null;
    }

    public DrawAdAdapter getAd() {
        return ad;
    }
}
