/*
 * Hosts YoAdFragment in an AppCompatActivity with transition animations turned off. addFragment
 * sets the yo_view_page layout, puts the launching intent's extras (or an empty bundle) plus
 * durationTopMargin 40 into the fragment's arguments, and replaces yo_container's content with
 * that fragment.
 */
package com.quaralix.sdk.core.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quaralix.sdk.multi.pack.R;

public class YoAdActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 关闭页面切换动画
        overridePendingTransition(0, 0);
    }

    public void addFragment() {
        setContentView(R.layout.yo_view_page);
        YoAdFragment yoAdFragment = new YoAdFragment();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("durationTopMargin", 40);
        yoAdFragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.yo_container, yoAdFragment)
                .commitAllowingStateLoss();
    }
}
