package com.rennedex.platform.ad_adapter.paster;

import com.rennedex.core.ad.paster.PasterAd;
import com.rennedex.core.utils.AdError;

/**
 * Results of the own paster ad, for OwnPasterAdapter.
 */
public interface MgmsPasterOwnListener {
    void onAdFail(PasterAd ad, AdError error, int type);

    void onLoadSuccess(PasterAd ad);

    void onRenderSuccess(PasterAd ad);

    void onLoadFail(AdError error);

    void onVideoComplete();

    void onVideoLoaded();
}
