package com.adsdk.core.impl;

import com.obverex.api.n.SASplashAd;
import com.obverex.api.n.SAScene;
import com.obverex.core.base.BaseAd;

/** A loaded splash ad; AbstractBaseAd renders, shows and destroys it (AdActivity shows it by its request id). */
public final class SplashAdImpl extends AbstractBaseAd implements SASplashAd {
    public SplashAdImpl(BaseAd baseAd, SAScene scene) {
        super(baseAd, scene);
    }

    @Override
    public void onRenderFailure(int code, String message) {
        data.reportShowFailure(code, message);
    }
}
