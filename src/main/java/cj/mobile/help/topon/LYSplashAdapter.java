/*
 * Adapts a CJSplash ad to the mediation SDK's custom splash interface, following the same
 * bid-then-load handshake as the rewarded-video adapter. startBiddingRequest and
 * loadCustomNetworkAd both read the app id, unit id and optional requested size, then call
 * loadSplash. The bid path records the ad and its outcome in HelpUtils.cjSplashMap and
 * isLoadBidding. A later loadCustomNetworkAd for the same unit replays that outcome and adopts the
 * cached ad instead of loading again. show replaces the load listener with one that forwards show,
 * click and close events to mImpressionListener.
 */
package cj.mobile.help.topon;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cj.mobile.CJMobileAd;
import cj.mobile.CJSplash;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.common.AdLogger;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;

import java.util.Map;

public class LYSplashAdapter extends CustomSplashAdapter {
    /**
     * Swapped for the cached instance from HelpUtils.cjSplashMap when a prior bid left one for
     * this unit.
     */
    public CJSplash splashAd = new CJSplash();
    public String placementId;
    /**
     * width and height are passed to CJSplash.loadAd. They default to 1080 by 1920 unless the
     * local extras supply key_width or key_height.
     */
    public int width;
    public int height;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        String appid = (String) serverExtras.get("appid");
        placementId = (String) serverExtras.get("unitid");
        width = 1080;
        height = 1920;
        if (localExtras.containsKey("key_width")) {
            // toString() lets the extra be an Integer or a String. For example, "720" becomes
            // width 720, while a non-numeric value throws NumberFormatException before any load
            // starts.
            width = Integer.parseInt(localExtras.get("key_width").toString());
        }
        if (localExtras.containsKey("key_height")) {
            height = Integer.parseInt(localExtras.get("key_height").toString());
        }
        // Size and ids are settled before init and the bid-cache check, so loadSplash sees the
        // final values in the fields.
        HelpUtils.init(context, appid);

        // A bidding request already loaded this unit: report its cached result and reuse the ad
        if (HelpUtils.isLoadBidding.containsKey(placementId)) {
            // true means the earlier bid loaded and false means it failed. The listener is told
            // immediately, and no second load is issued.
            if (HelpUtils.isLoadBidding.get(placementId)) {
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            } else {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", "bidding ad no cache");
                }
            }
            // After a failed bid, onError has already removed this entry, so the newly created
            // splashAd is kept.
            if (HelpUtils.cjSplashMap.get(placementId) != null) {
                splashAd = HelpUtils.cjSplashMap.get(placementId);
            }
            // Clearing the flag sends the next load for this unit back through loadSplash.
            HelpUtils.isLoadBidding.remove(placementId);
        } else {
            loadSplash(context, null);
        }
    }

    @Override
    public void destory() {
        // Logs with the same "splash" tag and "-topon-" + placementId pattern as the load and
        // error paths, so one unit's lifecycle can be followed in the log.
        AdLogger.log("splash", "destroy-topon-" + placementId);
        splashAd.destroy();
        // The entry may be the very object held in splashAd, in which case destroy runs on it
        // twice.
        if (HelpUtils.cjSplashMap.get(placementId) != null) {
            HelpUtils.cjSplashMap.get(placementId).destroy();
            HelpUtils.cjSplashMap.remove(placementId);
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public boolean isAdReady() {
        return splashAd.isValid();
    }

    @Override
    public String getNetworkName() {
        return "LYAD";
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // Overrides the listener given to loadAd. onError and onLoad are no-ops here, since
        // loading is finished by the time show is called.
        splashAd.setListener(new CJSplashListener() {
            @Override
            public void onError(String code, String message) {

            }

            @Override
            public void onLoad() {
            }

            @Override
            public void onShow() {
                if (getShowListener() != null)
                    getShowTarget().onSplashAdShow();

            }

            @Override
            public void onClick() {
                if (getShowClickListener() != null)
                    getShowClickTarget().onSplashAdClicked();
            }

            @Override
            public void onClose() {
                if (getShowCloseListener() != null)
                    getShowCloseTarget().onSplashAdDismiss();
            }
        });
        splashAd.showAd(activity, viewGroup);
    }

    /**
     * Each of these getters returns mImpressionListener or mLoadListener, so every null check
     * guards a call on the same field.
     */
    private CustomSplashEventListener getShowCloseTarget() {
        return mImpressionListener;
    }

    private CustomSplashEventListener getShowCloseListener() {
        return mImpressionListener;
    }

    private CustomSplashEventListener getShowClickTarget() {
        return mImpressionListener;
    }

    private CustomSplashEventListener getShowClickListener() {
        return mImpressionListener;
    }

    private CustomSplashEventListener getShowTarget() {
        return mImpressionListener;
    }

    private CustomSplashEventListener getShowListener() {
        return mImpressionListener;
    }

    private ATCustomLoadListener getLoadSuccessTarget() {
        return mLoadListener;
    }

    private ATCustomLoadListener getLoadErrorTarget() {
        return mLoadListener;
    }

    @Override
    public String getNetworkSDKVersion() {
        return CJMobileAd.getSdkVersion();
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        String appid = (String) serverExtras.get("appid");
        placementId = (String) serverExtras.get("unitid");
        width = 1080;
        height = 1920;
        if (localExtras.containsKey("key_width")) {
            width = Integer.parseInt(localExtras.get("key_width").toString());
        }
        if (localExtras.containsKey("key_height")) {
            height = Integer.parseInt(localExtras.get("key_height").toString());
        }
        HelpUtils.init(context, appid);

        loadSplash(context, biddingListener);
        // The bid outcome arrives later through onLoad or onError in loadSplash.
        return true;
    }

    /**
     * Reads placementId, width and height from the fields, so both callers set them first. A null
     * biddingListener means a plain load whose outcome goes only to mLoadListener.
     */
    public final void loadSplash(Context context, final ATBiddingListener biddingListener) {
        AdLogger.log("splash", "loadad-topon-" + placementId);

        splashAd.loadAd(context, placementId, width, height, new CJSplashListener() {
            @Override
            public void onError(String code, String message) {
                if (getLoadErrorListener() != null)
                    getLoadErrorTarget().onAdLoadError(code, message);
                if (biddingListener != null) {
                    // The ad and a false flag are stored before the fail result, so the later load
                    // step reports "bidding ad no cache" rather than loading again.
                    HelpUtils.cjSplashMap.put(getPlacementId(), splashAd);
                    HelpUtils.isLoadBidding.put(getPlacementId(), false);
                    biddingListener.onC2SBidResult(ATBiddingResult.fail(code));
                }
                AdLogger.log("splash", "onError-topon-" + getPlacementId());
                // On every error the ad is destroyed, and so is the entry just cached under this
                // unit, which is then removed.
                splashAd.destroy();
                if (HelpUtils.cjSplashMap.get(getPlacementId()) != null) {
                    HelpUtils.cjSplashMap.get(getPlacementId()).destroy();
                    HelpUtils.cjSplashMap.remove(getPlacementId());
                }
            }

            @Override
            public void onLoad() {
                if (getLoadSuccessListener() != null)
                    getLoadSuccessTarget().onAdCacheLoaded();
                if (biddingListener != null) {
                    HelpUtils.cjSplashMap.put(getPlacementId(), splashAd);
                    HelpUtils.isLoadBidding.put(getPlacementId(), true);
                    // Unlike the rewarded adapter, this uses onC2SBidResult without the cache
                    // variant. The price is getEcpm() / 100.0 in RMB, so 1500 becomes 15.0.
                    biddingListener.onC2SBidResult(ATBiddingResult.success(splashAd.getEcpm() / 100.0, "", null, ATAdConst.CURRENCY.RMB));
                }
            }

            @Override
            public void onShow() {
                // The load listener forwards show, click and close events only until show replaces
                // it.
                if (getLoadShowListener() != null)
                    getShowEventTarget().onSplashAdShow();
            }

            @Override
            public void onClick() {
                if (getLoadClickListener() != null)
                    getLoadClickTarget().onSplashAdClicked();
            }

            @Override
            public void onClose() {
                if (getLoadCloseListener() != null)
                    getLoadCloseTarget().onSplashAdDismiss();
            }
        });
    }

    private CustomSplashEventListener getLoadCloseTarget() {
        return mImpressionListener;
    }

    private CustomSplashEventListener getShowEventTarget() {
        return mImpressionListener;
    }

    private CustomSplashEventListener getLoadShowListener() {
        return mImpressionListener;
    }

    private CustomSplashEventListener getLoadCloseListener() {
        return mImpressionListener;
    }

    private CustomSplashEventListener getLoadClickTarget() {
        return mImpressionListener;
    }

    private CustomSplashEventListener getLoadClickListener() {
        return mImpressionListener;
    }

    private String getPlacementId() {
        return placementId;
    }

    private ATCustomLoadListener getLoadErrorListener() {
        return mLoadListener;
    }

    private ATCustomLoadListener getLoadSuccessListener() {
        return mLoadListener;
    }
}
