package com.quaralix.sdk.core.view;

import android.os.Bundle;

/**
 * Dialog-style page of an own interstitial ad opened by {@link com.quaralix.sdk.BaseAd#showAd}: the ad fragment is added as
 * soon as the page is created.
 */
public class YoAdDialogActivity extends YoAdActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment();
    }
}
