package com.qualavan.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qualavan.AdActivityInit;
import com.qualavan.AdBaseView;
import com.qualavan.InterstitialView;
import com.qualavan.LandPage;
import com.qualavan.ViewListener;
import com.qualavan.base.reward.RewardVideoAdPage;
import com.qualavan.AdUnitCache;
import com.qualavan.AdUtils;
import com.qualavan.PointAdReporter;
import com.qualavan.SdkManager;
import com.qualavan.base.models.AdgainAdUnit;

/**
 * The SDK's own screen for an ad unit: an interstitial or reward page, its landing page, or a
 * deeplink tried from an activity context. The unit travels by uuid through
 * AdUnitCache.
 */
public class BaseAdActivity extends Activity implements ViewListener {
    public static final String KEY_UUID = "key_adunit_uuid";
    public static final String KEY_ACT_TYPE = "act_type";
    /** The interstitial or reward page this activity shows, if any. */
    public AdBaseView page;

    public static void start(Context context, String uuid, Bundle bundle, String actType) {
        Intent intent = new Intent(context, BaseAdActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(KEY_UUID, uuid);
        intent.putExtra(KEY_ACT_TYPE, actType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the unit's landing page, or with deeplink true its deeplink. */
    public static void launch(boolean deeplink, AdgainAdUnit unit) {
        AdUnitCache.put(unit);
        start(SdkManager.getInstance().getContext(), unit.getUuid(), null, deeplink ? "deeplink" : "landing");
    }

    public static void openDeeplink(boolean fromActivity, AdgainAdUnit unit) {
        launch(true, unit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AdActivityInit.prepare(this);
        super.onCreate(savedInstanceState);
        AdgainAdUnit unit = AdUnitCache.getByUuid(getIntent().getStringExtra(KEY_UUID));
        if (unit == null) {
            finish();
            return;
        }
        String actType = getIntent().getStringExtra(KEY_ACT_TYPE);
        if ("reward_act".equals(actType) || "interstitial_act".equals(actType)) {
            String uuid = getIntent().getStringExtra(KEY_UUID);
            page = "reward_act".equals(actType)
                    ? new RewardVideoAdPage(this, unit, getIntent().getExtras(), uuid, this)
                    : new InterstitialView(this, unit, getIntent().getExtras(), uuid, this);
            page.onCreate();
            page.onShow();
            return;
        }
        if ("deeplink".equals(actType)) {
            AdUtils.openDeeplink(this, unit);
            finish();
            return;
        }
        LandPage land = new LandPage(this, unit, savedInstanceState, getIntent().getStringExtra(KEY_UUID), this);
        page = land;
        land.setUp();
        PointAdReporter.sendPointEvent("landing_page_show", "", unit);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) page.onResume();
    }

    @Override
    protected void onPause() {
        if (page != null) page.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (page != null) page.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (page != null) page.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (page != null) {
            page.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onViewReady(View view) {
    }

    /** The page closed: so does the activity. */
    @Override
    public void onClose() {
        finish();
    }
}
