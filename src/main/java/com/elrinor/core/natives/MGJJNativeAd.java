/*
 * Adapts an AdvistaSdk TemplateAd to BaseNativeAd. The eCPM, the view and destruction all go
 * through the ad's controller proxy, and the jt methods pass SDK events on to the base class's
 * onClick, onDismiss and onShow.
 */
package com.elrinor.core.natives;

import android.view.View;

import androidx.annotation.NonNull;

import com.mgmobijt.mob.ad.TemplateAd;

public class MGJJNativeAd extends BaseNativeAd<TemplateAd> {
    public final TemplateAd templateAd;

    public MGJJNativeAd(@NonNull TemplateAd templateAd) {
        super(templateAd);
        this.templateAd = templateAd;
    }

    @Override
    public void setBindingResult(boolean isWin, int cpmPrice, int winPrice, int reason) {
    }

    @Override
    public void destroy() {
        // The base class is cleaned up first, then the SDK ad is destroyed through its proxy.
        super.destroy();
        if (null != templateAd) {
            templateAd.getAdControllerProxy().destroyAd();
        }
    }

    @Override
    public int getAdEcpm() {
        // The proxy already returns an int eCPM, so it is passed through unchanged.
        return templateAd.getAdControllerProxy().getECPM();
    }

    @Override
    public View getAdView() {
        return templateAd.getAdControllerProxy().getAdView();
    }

    public void jtClick() {
        onClick();
    }

    public void jtDismiss() {
        onDismiss();
    }

    public void jtShow() {
        onShow();
    }
}
