package com.obverex.api;

import android.app.Activity;

/** Makes the ad loaders of an activity. */
public class SAAllianceAdManager {
    public SAAllianceAd createSAAllianceAd(Activity activity) {
        return new SAAllianceAd();
    }
}
