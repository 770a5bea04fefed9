package com.quaralix.sdk.core.view;

import android.os.Bundle;

/**
 * Full-screen page of an own interstitial ad opened by {@link com.quaralix.sdk.BaseAd#showAd}: the ad fragment is added as
 * soon as the page is created.
 */
public class YoAdFullActivity extends YoAdActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment();
    }
}
