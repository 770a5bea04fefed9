/*
 * Adapts the SYAdSdk interstitial ad to the BaseInterstitialAdapter bidding flow. load() requests
 * an interstitial for bidItem.adId once AdSdkHelper reports the SDK ready. On success the ad is
 * kept and given an InterstitialInteractionListener2, which is stored both per instance and in a
 * shared static, and its eCPM is reported. show() displays the ad on the current activity only
 * while it is valid, and reportResult passes the bid outcome to the SDK. destroy() detaches this
 * instance's listener by clearing its weak reference, so later events are ignored, and then
 * releases the ad.
 */
package com.selvavio.sa.ad;

import android.app.Activity;

import com.selvavio.core.bean.StarsAdError;
import com.selvavio.sa.ads.AdSdkHelper;
import com.selvavio.sa.ad.base.BaseInterstitialAdapter;
import com.selvavio.sa.bid.AdResult;
import com.selvavio.sa.interstitial.InterstitialEvent;
import com.selvavio.sa.logging.SALog;
import com.selvavio.sy.SYAdSdk;
import com.selvavio.sy.api.AdBidLossInfo;
import com.selvavio.sy.api.AdBidWinInfo;
import com.selvavio.sy.api.SYAdLoadParams;
import com.selvavio.sy.api.ad.AdError;
import com.selvavio.sy.api.ad.SYInterstitialAd;
import com.selvavio.sy.api.listener.SYInterstitialAdLoaderListener;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class InterstitialAdapter extends BaseInterstitialAdapter implements SYInterstitialAdLoaderListener {

    /**
     * Receives onClosed and failure reports from the listener.
     */
    public final InterstitialEvent callback;
    /**
     * Null until a load succeeds; reportResult and show do nothing while it is null.
     */
    public SYInterstitialAd interstitialAd;
    /**
     * Static, so it holds the listener of the most recently loaded interstitial across all
     * instances, and destroy() clears it only when it belongs to the destroyed instance.
     */
    public static InterstitialInteractionListener2 currentListener;
    /**
     * The listener created by this instance, so destroy() can still find it after another instance
     * has replaced the static one.
     */
    private InterstitialInteractionListener2 ownListener;

    public InterstitialAdapter(SoftReference<Activity> context, InterstitialEvent callback) {
        super(context, callback);
        this.callback = callback;
    }


    @Override
    public void reportResult(boolean bidSuccess, AdResult result) {
        try {
            // Bid results are ignored when no ad was loaded.
            if (interstitialAd == null) {
                return;
            }

            if (bidSuccess) {
                interstitialAd.notifyBidWin(new AdBidWinInfo(result.score));
            } else {
                // For a loss, lossFlag is mapped to the SDK's loss type and the score is sent as
                // text. The winning network is named with the OTHER constant plus _ADN.
                AdBidLossInfo adBidLossInfo = new AdBidLossInfo(
                        AdSdkHelper.getLoseType(result.lossFlag),
                        String.valueOf(result.score)
                );
                adBidLossInfo.setAdnName(AdBidLossInfo.AdLoseAdn.Companion.getOTHER() + "_ADN");
                interstitialAd.notifyBidLoss(adBidLossInfo);
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void destroy() {
        try{
            // Clearing this instance's weak reference makes later callbacks return early. The
            // static is reset only when it still holds this instance's listener, which leaves a
            // newer instance's listener in place.
            InterstitialInteractionListener2 listener = ownListener;
            if (listener != null) {
                WeakReference<InterstitialAdapter> ref = listener.adRef;
                if (ref != null) {
                    ref.clear();
                    listener.adRef = null;
                }
                if (currentListener == listener) {
                    currentListener = null;
                }
            }

            // The SDK ad is released after the listener is detached.
            if(interstitialAd != null){
                interstitialAd.destroy();
            }
        }catch (Throwable e){
            SALog.e(e);
        }
    }


    @Override
    public void load() {

        // Startup errors are converted with parseErr and reported; the request is sent only from
        // onReady.
        AdSdkHelper.startSdk(this,new InitListener() {
            @Override
            public void onError(String code, String msg) {
                try {
                    notifyError(StarsAdError.parseErr(code, msg));
                } catch (Throwable e) {
                    SALog.e(e);
                }

            }

            @Override
            public void onReady() {
                try {
                    SYAdLoadParams adLoadParams = new SYAdLoadParams.Builder()
                            .setSlotId(bidItem.adId)
                            .build();
                    // Results arrive in onInterstitialLoadSuccess or onInterstitialLoadFail.
                    SYAdSdk.getAdManger().loadInterstitialAd(adLoadParams, InterstitialAdapter.this);
                } catch (Throwable e) {
                    SALog.e(e);
                }

            }
        });

    }

    @Override
    public void show() {
        try{
            // Shows only when an ad is loaded and isValid returns true; otherwise nothing happens.
            if(interstitialAd != null && interstitialAd.isValid()){
                interstitialAd.show(getActivity());
            }
        }catch (Throwable e){
            SALog.e(e);
        }
    }

    @Override
    public void onInterstitialLoadFail(AdError adError) {
        try {
            notifyError(adError.getCode(), adError.getMessage());
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void onInterstitialLoadSuccess(SYInterstitialAd interstitialAd) {
        try {
            this.interstitialAd = interstitialAd;
            // The same new listener goes into both fields, so destroy() can later tell whether the
            // static is still this instance's listener.
            ownListener = currentListener = new InterstitialInteractionListener2(this);
            this.interstitialAd.setAdInteractionListener(currentListener);
        } catch (Throwable e) {
            SALog.e(e);
        }

        // A separate try, so the load is still reported even if attaching the listener failed. The
        // eCPM is read from the ad passed in, which is the one just stored.
        try {
            notifyLoaded(interstitialAd.getEcpm());
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    /**
     * Routes interstitial events to the adapter through a weak reference; each callback returns
     * without effect once the reference is cleared or empty.
     */
    public static class InterstitialInteractionListener2 implements SYInterstitialAd.AdInteractionListener {

        public WeakReference<InterstitialAdapter> adRef;

        public InterstitialInteractionListener2(InterstitialAdapter adapter) {
            this.adRef = new WeakReference<>(adapter);
        }

        @Override
        public void onInterstitialAdShow(SYInterstitialAd interstitialAd) {
            try {
                InterstitialAdapter adapter = adRef != null ? adRef.get(): null;
                if(adapter == null){
                    return;
                }
                if (adapter.interstitialAd != null) {
                    // On impression, the ad's eCPM is reported as a float.
                    adapter.reportEcpm((float) adapter.interstitialAd.getEcpm());
                }
            } catch (Throwable e) {
                SALog.e(e);
            }
        }

        @Override
        public void onInterstitialAdClick(SYInterstitialAd interstitialAd) {
            try{
                InterstitialAdapter adapter = adRef != null ? adRef.get(): null;
                if(adapter == null){
                    return;
                }
                adapter.notifyClick();
            }catch (Throwable e){
                SALog.e(e);
            }
        }

        @Override
        public void onInterstitialAdClose(SYInterstitialAd interstitialAd) {
            try{
                InterstitialAdapter adapter = adRef != null ? adRef.get(): null;
                if(adapter == null){
                    return;
                }
                // The close is reported to the event callback with this bid item; the adapter
                // itself is not released here.
                if(adapter.callback != null) {
                    adapter.callback.onClosed(adapter.bidItem);
                }
            }catch (Throwable e){
                SALog.e(e);
            }

        }

        @Override
        public void onInterstitialAdRenderFail(SYInterstitialAd interstitialAd, AdError adError) {
            try{
                InterstitialAdapter adapter = adRef != null ? adRef.get() : null;
                if (adapter == null) {
                    return;
                }

                // A render failure is reported as code 9904 through aDidFailed rather than
                // notifyError. Its own try keeps a callback error from escaping.
                try {
                    if(adapter.callback != null){
                        adapter.callback.aDidFailed(StarsAdError.parseErr("9904","onAdFailed"),adapter.bidItem);
                    }
                } catch (Throwable e) {
                    SALog.e(e);
                }
            }catch (Throwable e){
                SALog.e(e);
            }

        }
    }
}
