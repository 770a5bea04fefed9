/*
 * Wraps one template-rendered (express) ad from the ad SDK for mediation. The constructor marks
 * the ad as express and, under client bidding, publishes its price. render asks the SDK to render
 * and relays the render result, exposure, click and close to mediation, and getExpressView hands
 * out the view the SDK produced. Bid results, readiness and teardown are passed to the wrapped ad
 * in the same way as for the self-rendered wrapper.
 */
package com.evvolin.gm.adapter;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.nativee.express.NativeExpressAd;
import com.evvolin.ssp.open.nativee.express.UBiXNativeExpressInteractionListener;

import java.util.Map;

public class MerakCustomNativeExpressAd extends MediationCustomNativeAd {

    private NativeExpressAd expressAd;

    public MerakCustomNativeExpressAd(boolean isClientBidding, NativeExpressAd ad) {
        super();
        expressAd = ad;
        setExpressAd(true);
        if (isClientBidding) {
            setBiddingPrice(expressAd.getPrice());
        }
    }

    /**
     * Returns the SDK's express view, or null when there is no wrapped ad.
     */
    @Override
    public View getExpressView() {
        if (expressAd != null) {
            return expressAd.getNativeExpressView();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    /**
     * On a win, the price is truncated to a long, so 88.7 is sent as 88. On a loss,
     * MerakCustomUtil builds the loss info from the arguments. Throwables are printed, not
     * rethrown.
     */
    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int loseReason, Map<String, Object> adNetworkInfo) {
        super.receiveBidResult(isWin, winPrice, loseReason, adNetworkInfo);
        Log.i(getClass().getName(), "receiveBidResult b= " + isWin + ";v=" + winPrice + ";i=" + loseReason);
        try {
            if (isWin) {
                if (expressAd != null) {
                    expressAd.winNotice((long) winPrice);
                }
            } else {
                if (expressAd != null) {
                    expressAd.lossNotice(MerakCustomUtil.getLossInfo(winPrice, loseReason, adNetworkInfo));
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * An invalid SDK ad is reported as expired; with no ad the base rule applies.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (expressAd != null) {
            return expressAd.isValid() ?
                    MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED;
        }
        return super.isReadyCondition();
    }

    /**
     * The base render runs first, then the SDK renders the template. On success, width -1 (match
     * parent) and height -2 (wrap content) are reported; a failure passes a null view with the
     * SDK's code and message. A close is reported to mediation as a dislike with code -1 and the
     * label "NativeExpressAd_Closed".
     */
    @Override
    public void render() {
        super.render();
        expressAd.renderExpressNativeAd(new UBiXNativeExpressInteractionListener() {
            @Override
            public void onAdExposed() {
                Log.i(getClass().getName(), "onAdExposed");
                callAdShow();
            }

            @Override
            public void onAdExposeFailed(AdError adError) {
                Log.i(getClass().getName(), "onAdExposeFailed");
            }

            @Override
            public void onAdClicked(View view) {
                Log.i(getClass().getName(), "onAdClicked");
                callAdClick();
            }

            @Override
            public void onAdRenderSucceed(View view) {
                Log.i(getClass().getName(), "onAdRenderSucceed");
                callRenderSuccess(-1, -2);
            }

            @Override
            public void onAdRenderFailed(AdError adError) {
                Log.i(getClass().getName(), "onAdRenderFailed " + adError.getErrorMessage());
                callRenderFail(null, adError.getErrorCode(), adError.getErrorMessage());
            }

            @Override
            public void onAdClosed() {
                Log.i(getClass().getName(), "onAdClosed");
                callDislikeSelected(-1, "NativeExpressAd_Closed");
            }

        });
    }
}
