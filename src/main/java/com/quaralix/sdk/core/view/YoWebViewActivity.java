package com.quaralix.sdk.core.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The landing page of an own ad: a {@link YoWebViewFragment} given the page's url and the ad data
 * index ("keyParamData") of its starting intent.
 */
public class YoWebViewActivity extends FragmentActivity {
    public YoWebViewFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new YoWebViewFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }

    @Override
    public void onBackPressed() {
        if (!fragment.onBackPress()) {
            super.onBackPressed();
        }
    }
}
