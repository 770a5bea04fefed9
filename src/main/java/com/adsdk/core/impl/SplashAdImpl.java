package com.adsdk.core.impl;

import com.obverex.api.n.SASplashAd;
import com.obverex.api.n.SAScene;
import com.obverex.core.base.BaseAd2;
import com.obverex.core.base.TemplateViewHolderUtils;

/** A loaded splash ad; AbstractBaseAd renders and shows it (AdActivity shows it by its request id). */
public final class SplashAdImpl extends AbstractBaseAd implements SASplashAd {
    public SplashAdImpl(BaseAd2 baseAd, SAScene scene) {
        super(baseAd, scene);
    }

    @Override
    public void onRenderFailure(int code, String message) {
        data.reportShowFailure(code, message);
    }

    @Override
    public void destroy() {
        data.destroy3();
        TemplateViewHolderUtils.destroyHolder(adHolder);
    }
}
