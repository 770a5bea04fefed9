package com.adsdk.core.impl;

import com.obverex.api.n.SANativeFeedAdData;
import com.obverex.api.n.SAScene;
import com.obverex.core.base.BaseAd;

/** A loaded native feed ad; AbstractBaseAd renders, shows and destroys it (AdActivity shows it by its request id). */
public final class NativeFeedAdImpl extends AbstractBaseAd implements SANativeFeedAdData {
    public NativeFeedAdImpl(BaseAd baseAd, SAScene scene) {
        super(baseAd, scene);
    }

    @Override
    public void onRenderFailure(int code, String message) {
        data.reportShowFailure(code, message);
    }
}
