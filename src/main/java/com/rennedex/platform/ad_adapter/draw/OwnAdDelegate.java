package com.rennedex.platform.ad_adapter.draw;

import com.rennedex.ad.nativ.NativeAd;
import com.rennedex.core.ad.draw.DrawAdLoadListener;
import com.rennedex.core.ad.draw.DrawCommonAdLoader;
import com.rennedex.core.exception.ErrorCode;
import com.rennedex.core.utils.AdError;
import com.rennedex.platform.ad_adapter.AdAdapter;

/**
 * The own draw ad: builds its media view and hands the ad on, rendered.
 */
public class OwnAdDelegate extends AdAdapter<NativeAd, DrawCommonAdLoader, DrawAdLoadListener> {
    public MgmsDrawOwnListener ownListener;

    public OwnAdDelegate(DrawCommonAdLoader adLoader, NativeAd ad) {
        super(adLoader, ad);
    }

    @Override
    public void loadAd() {
        if (ad.getImageUrls() == null || ad.getImageUrls().length == 0) {
            ownListener.onLoadFail(new AdError(ErrorCode.AD_DATA_ERROR, "no media"));
            return;
        }
        DrawAdAdapter drawAd = new DrawAdAdapter(this);
        ownListener.onLoadSuccess(drawAd);
        renderTime = System.currentTimeMillis();
        ownListener.onRenderSuccess(drawAd);
    }
}
