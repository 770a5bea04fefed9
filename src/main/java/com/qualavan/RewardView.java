package com.qualavan;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualavan.base.models.AdgainAdUnit;

import java.util.Random;

/**
 * The base of the SDK's full-screen ad views (splash, interstitial, reward): the shown unit, its
 * click report, closing, and the host's pause and resume.
 */
public abstract class RewardView extends RelativeLayout {
    public AdgainAdUnit adUnit;
    /** Drawn once per view; a unit's mcr percentage is compared with it. */
    public final int randomPercent = new Random().nextInt(100);

    public RewardView(Context context) {
        super(context);
    }

    public RewardView(Context context, AdgainAdUnit adUnit) {
        super(context);
        this.adUnit = adUnit;
    }

    public AdgainAdUnit getAdUnit() {
        return adUnit;
    }

    /** A click on the ad: tracked, then carried out as the unit's interaction says. */
    public void reportClick(String portal) {
        AdgainAdUnit unit = getAdUnit();
        if (unit == null) {
            return;
        }
        if (unit.getSessionManager() != null) {
            unit.getSessionManager().dispatch(unit, "click");
        }
        unit.getAdConfig().handleClick(this, unit, portal);
    }

    public abstract void handleClick(String portal);

    /** The close control was used on the given view: the ad closes. */
    public void showAd(View view) {
        finishAd();
    }

    public void onClickHandled() {
    }

    public abstract void finishAd();

    public void release() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
