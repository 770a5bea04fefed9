/*
 * Interstitial ad built on BaseAd. It forwards bid wins and losses to the base notifications and
 * reads its price from request. It shows itself in a full-screen or dialog activity depending on
 * the style value.
 */
package com.quaralix.sdk;

import android.app.Activity;

import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.InterstitialAd;
import com.quaralix.sdk.core.scene.InterstitialInteractionListener;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;
import com.quaralix.sdk.core.view.YoAdDialogActivity;
import com.quaralix.sdk.core.view.YoAdFullActivity;

public final class InterstitialAdImpl2 extends BaseAd<InterstitialInteractionListener, InterstitialAd> implements InterstitialAd {

    @Override
    public boolean isRealPrice() {
        // The price always counts as real, and isCanShow likewise always returns true.
        return true;
    }

    @Override
    public int getPrice() {
        // The price comes from AdUtils.getCodeValue applied to the base's request.
        return AdUtils.getCodeValue(request);
    }

    @Override
    public void bidWin(String platform, int secondBidPrice) {
        notifyBidSucceeded(platform, secondBidPrice);
    }

    @Override
    public void bidLoss(int bidWinCode, String winPlatform, int winRealPrice) {
        notifyBidFailed(bidWinCode, winPlatform, winRealPrice);
    }

    @Override
    public boolean isCanShow() {
        return true;
    }

    @Override
    public void setInteractionListener(BaseInteractionListener listener) {
        // The cast throws ClassCastException if listener is not an
        // InterstitialInteractionListener.
        setListenerDelegate((InterstitialInteractionListener) listener);
    }

    @Override
    public void show(Activity activity) {
        // A full-screen style at key 4 shows the ad full screen; any other value shows it as a
        // dialog.
        Class<? extends Activity> cls = StatusCodes.isFullScreenStyle(AdUtils.getIntOrDefault(request, 4))
                ? YoAdFullActivity.class : YoAdDialogActivity.class;
        showAd(activity, cls);
    }

    @Override
    public AdInfo getAdInfo() {
        // Returns the base's result field as the AdInfo.
        return result;
    }
}
