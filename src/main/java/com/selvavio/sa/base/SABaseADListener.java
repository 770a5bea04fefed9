package com.selvavio.sa.base;

import com.selvavio.core.bean.StarsAdError;

/** What every mediation ad tells the host: loaded, shown, clicked, or failed. */
public interface SABaseADListener {
    void onAdSucceed();

    void onAdExposure();

    void onAdClicked();

    void onAdFailed(StarsAdError error);
}
