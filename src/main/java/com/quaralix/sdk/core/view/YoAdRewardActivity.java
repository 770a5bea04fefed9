package com.quaralix.sdk.core.view;

import android.os.Bundle;

/**
 * Page of an own reward video ad opened by {@link com.quaralix.sdk.BaseAd#showAd}: the ad fragment is added as
 * soon as the page is created.
 */
public class YoAdRewardActivity extends YoAdActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment();
    }
}
