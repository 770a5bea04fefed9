package com.obverex.core.template;

import com.obverex.core.base.BaseAd;

/** Hands a rendered template's actions to its ad: a click is the ad's click, a close its close. */
public class TemplateBinding {
    public BaseAd baseAd;

    public void dispatch(TemplateAction action) {
        if ("click".equals(action.action)) {
            baseAd.click();
        } else if ("close".equals(action.action) && baseAd.adEventListener != null) {
            baseAd.adEventListener.onAdClose();
        }
    }
}
