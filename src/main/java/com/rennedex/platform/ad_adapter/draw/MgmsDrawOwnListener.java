package com.rennedex.platform.ad_adapter.draw;

import com.rennedex.core.utils.AdError;

/**
 * Results and events of the own draw ad, for OwnDrawAdapter.
 */
public interface MgmsDrawOwnListener {
    void onLoadSuccess(DrawAdAdapter ad);

    void onRenderSuccess(DrawAdAdapter ad);

    void onLoadFail(AdError error);

    void onAdExposure();

    void onAdClicked();
}
