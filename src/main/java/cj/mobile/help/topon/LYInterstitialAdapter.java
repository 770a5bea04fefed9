/*
 * Wraps a CJInterstitial ad in the anythink custom interstitial adapter. In bidding,
 * startBiddingRequest loads the ad, then records the outcome and the ad per placement id in
 * HelpUtils before reporting the bid. A later loadCustomNetworkAd for that placement reads the
 * record, reports it, takes over the stored ad and clears the flag; with no record it loads
 * directly. show forwards click, close and show events, and destory releases the ad and its map
 * entry.
 */
package cj.mobile.help.topon;

import android.app.Activity;
import android.content.Context;

import cj.mobile.CJInterstitial;
import cj.mobile.CJMobileAd;
import cj.mobile.listener.CJInterstitialListener;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.BaseAd;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

import java.util.Map;

public class LYInterstitialAdapter extends CustomInterstitialAdapter {

    /**
     * Starts as a fresh instance, but loadCustomNetworkAd may swap in the ad that an earlier bid
     * stored for this placement.
     */
    public CJInterstitial interstitialAd=new CJInterstitial();
    /**
     * Taken from the "unitid" server extra on both paths; it keys every HelpUtils entry this class
     * touches.
     */
    public String placementId;

    @Override
    public void destory() {
        interstitialAd.destroy();
        // Also drops the shared entry, so that a later loadCustomNetworkAd cannot take over this
        // destroyed instance.
        if (HelpUtils.cjInterstitialMap.get(placementId)!=null){
            HelpUtils.cjInterstitialMap.remove(placementId);
        }
    }

    @Override
    public String getNetworkName() {
        return "LYAD";
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return CJMobileAd.getSdkVersion();
    }

    @Override
    public boolean isAdReady() {
        return interstitialAd.isValid();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        String appId=(String)serverExtras.get("appid");
        placementId=(String)serverExtras.get("unitid");
        HelpUtils.init(context,appId);

        // A bidding request already loaded this unit; reuse its cached result
        if (HelpUtils.isLoadBidding.containsKey(placementId)){
            if (HelpUtils.isLoadBidding.get(placementId)){
                if (mLoadListener!=null){
                    mLoadListener.onAdCacheLoaded(new BaseAd[0]);
                }
            }else {
                if (mLoadListener!=null){
                    mLoadListener.onAdLoadError("","bidding ad no cache");
                }
            }
            // After a failed bid the error path removed the map entry, so the current
            // interstitialAd is kept in that case.
            CJInterstitial cachedAd=HelpUtils.cjInterstitialMap.get(placementId);
            if (cachedAd!=null){
                interstitialAd=cachedAd;
            }
            // Clearing the flag sends the next load for this placement, if no new bid comes first,
            // down the direct-load path.
            HelpUtils.isLoadBidding.remove(placementId);
        }else {
            // With no bid record, the ad loads with a null bidding listener. Only mLoadListener
            // hears the result, and nothing is written to the HelpUtils maps.
            loadInterstitial(context,null);
        }
    }

    @Override
    public void show(Activity activity) {
        // In this show-time listener, onLoad and onError do nothing; only click, close and show
        // reach mImpressListener.
        interstitialAd.setListener(new CJInterstitialListener() {
            @Override
            public void onLoad() {

            }

            @Override
            public void onError(String code, String message) {

            }

            @Override
            public void onClick() {
                if (mImpressListener!=null){
                    mImpressListener.onInterstitialAdClicked();
                }
            }

            @Override
            public void onClose() {
                if (mImpressListener!=null){
                    mImpressListener.onInterstitialAdClose();
                }
            }

            @Override
            public void onShow() {
                if (mImpressListener!=null){
                    mImpressListener.onInterstitialAdShow();
                }
            }
        });
        interstitialAd.showAd(activity);
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener listener) {
        String appId=(String)serverExtras.get("appid");
        placementId=(String)serverExtras.get("unitid");
        HelpUtils.init(context,appId);
        // Returns true as soon as the load starts; the bid result reaches listener later from the
        // load callbacks.
        loadInterstitial(context,listener);
        return true;
    }

    /**
     * Both paths use this method. listener is non-null only for bidding, and only then are the ad
     * and its outcome stored for the follow-up loadCustomNetworkAd.
     */
    public final void loadInterstitial(Context context, ATBiddingListener listener){
        interstitialAd.loadAd(context, placementId, new CJInterstitialListener() {
            @Override
            public void onLoad() {
                if (mLoadListener!=null){
                    mLoadListener.onAdCacheLoaded(new BaseAd[0]);
                }
                if (listener!=null){
                    HelpUtils.cjInterstitialMap.put(placementId,interstitialAd);
                    HelpUtils.isLoadBidding.put(placementId,true);

                    // The eCPM is divided by 100 before being bid in RMB; for example, a getEcpm()
                    // of 1250 bids 12.5.
                    listener.onC2SBiddingResultWithCache(ATBiddingResult.success(interstitialAd.getEcpm() / 100D, "", null, ATAdConst.CURRENCY.RMB), null);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (mLoadListener!=null){
                    mLoadListener.onAdLoadError(code,message);
                }
                if (listener!=null){
                    // A false flag is stored here, so the placement is recorded as a failed bid.
                    // The ad entry put alongside it is destroyed and removed just below, which
                    // leaves only the flag for loadCustomNetworkAd to report as an error.
                    HelpUtils.cjInterstitialMap.put(placementId,interstitialAd);
                    HelpUtils.isLoadBidding.put(placementId,false);
                    listener.onC2SBidResult(ATBiddingResult.fail(code));
                }
                interstitialAd.destroy();
                if (HelpUtils.cjInterstitialMap.get(placementId)!=null) {
                    HelpUtils.cjInterstitialMap.get(placementId).destroy();
                    HelpUtils.cjInterstitialMap.remove(placementId);
                }
            }

            @Override
            public void onClick() {
                if (mImpressListener!=null){
                    mImpressListener.onInterstitialAdClicked();
                }
            }

            @Override
            public void onClose() {
                // Removes this ad from the shared list of on-screen ads, matching by reference.
                for (int i = 0; i< HelpUtils.cjInterstitialListOnShow.size(); i++){
                    if (HelpUtils.cjInterstitialListOnShow.get(i)==interstitialAd){
                        HelpUtils.cjInterstitialListOnShow.remove(i);
                    }
                }
                if (mImpressListener!=null){
                    mImpressListener.onInterstitialAdClose();
                }
            }

            @Override
            public void onShow() {
                if (mImpressListener!=null){
                    mImpressListener.onInterstitialAdShow();
                    // The ad joins the on-screen list only when an impression listener is set.
                    HelpUtils.cjInterstitialListOnShow.add(interstitialAd);
                }
            }
        });
    }
}
