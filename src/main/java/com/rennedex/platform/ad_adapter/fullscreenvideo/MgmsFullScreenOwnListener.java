package com.rennedex.platform.ad_adapter.fullscreenvideo;

import com.rennedex.core.utils.AdError;
import com.rennedex.platform.ad_adapter.FullScreenAd;

/**
 * Results of the own full-screen video, for OwnFullscreenAdapter.
 */
public interface MgmsFullScreenOwnListener {
    void onLoadSuccess(FullScreenAd ad);

    void onAdFail(FullScreenAd ad, AdError error, int type);

    void onRenderSuccess(FullScreenAd ad);

    void onLoadFail(AdError error);
}
