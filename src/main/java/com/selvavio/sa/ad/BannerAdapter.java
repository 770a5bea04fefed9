/*
 * Adapts the SYAdSdk banner ad to the BannerLoaderBase bidding flow. load() waits for AdSdkHelper
 * to start the SDK, then requests a banner for bidItem.adId with this adapter as the load
 * listener. A successful load renders the view, caches it with the BannerAdHandler and reports the
 * eCPM through notifyLoaded. After bidding, reportResult tells the SDK ad whether it won or lost.
 * Show, click, close and render-failure events arrive at a BannerInteractionListener2, which
 * reaches the adapter only through a weak reference; destroy() clears that reference, so events
 * after destroy find no adapter and return.
 */
package com.selvavio.sa.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selvavio.core.bean.StarsAdError;
import com.selvavio.sa.ads.AdSdkHelper;
import com.selvavio.sa.banner.BannerAdHandler;
import com.selvavio.sa.ad.base.BannerLoaderBase;
import com.selvavio.sa.bid.AdResult;
import com.selvavio.sa.logging.SALog;
import com.selvavio.sy.SYAdSdk;
import com.selvavio.sy.api.AdBidLossInfo;
import com.selvavio.sy.api.AdBidWinInfo;
import com.selvavio.sy.api.SYAdLoadParams;
import com.selvavio.sy.api.ad.AdError;
import com.selvavio.sy.api.ad.SYBannerAd;
import com.selvavio.sy.api.listener.SYBannerAdLoaderListener;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class BannerAdapter extends BannerLoaderBase implements SYBannerAdLoaderListener  {

    /**
     * Set by renderBanner from the SDK render call, and cleared by the close listener once the
     * container has been emptied.
     */
    public View bannerView;
    /**
     * The loaded ad; it stays null until onBannerLoadSuccess, and while it is null reportResult
     * does nothing.
     */
    public SYBannerAd bannerAd;
    public final BannerAdHandler callback;
    /**
     * Static, so it holds the listener made by the most recent renderBanner call across all
     * BannerAdapter instances, and destroy() clears it only when it is this adapter's listener.
     */
    public static BannerInteractionListener2 currentListener;
    /**
     * The listener this instance created in renderBanner; destroy() uses it, rather than the
     * shared static, to find and detach its own listener.
     */
    private BannerInteractionListener2 ownListener;


    /**
     * The handler is also kept in this class's own field so the listener can call cacheView,
     * onDislike and getContainer on it.
     */
    public BannerAdapter(SoftReference<Activity> context, BannerAdHandler callback) {
        super(context, callback);
        this.callback = callback;
    }

    // The banner view is rendered as soon as it loads.
    @Override
    public void show() {

    }

    @Override
    public void destroy() {

        // Clearing the weak reference first means any SDK callback arriving later finds no adapter
        // and returns at once. The static is reset only when it still holds this instance's
        // listener, so a newer adapter's listener is left alone. Errors are logged, not thrown.
        try {
            BannerInteractionListener2 listener = ownListener;
            if (listener != null) {
                // Copied to a local so a concurrent reset of the field cannot cause a null
                // dereference between the check and its use.
                WeakReference<BannerAdapter> ref = listener.adRef;
                if (ref != null) {
                    ref.clear();
                    listener.adRef = null;
                }
                if (currentListener == listener) {
                    currentListener = null;
                }
                ownListener = null;
            }

            // Releases the SDK ad after the listener is detached; this step is skipped when no ad
            // was ever loaded.
            if(bannerAd != null){
                bannerAd.destroy();
            }
        } catch (Throwable e) {
            SALog.e(e);
        }

    }

    @Override
    public void load() {

        // The request is issued only in onReady. If startup fails, onError converts the code and
        // message with StarsAdError.parseErr and reports them, and no ad is requested.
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
                    // bidItem must be set before the SDK becomes ready; the slot id comes from its
                    // adId.
                    SYAdLoadParams adLoadParams = new SYAdLoadParams.Builder()
                            .setSlotId(bidItem.adId)
                            .build();
                    // Passing this adapter makes onBannerLoadSuccess or onBannerLoadFail the next
                    // step.
                    SYAdSdk.getAdManger().loadBannerAd(adLoadParams, BannerAdapter.this);
                } catch (Throwable e) {
                    SALog.e(e);
                }
            }
        });

    }


    /**
     * Stores the ad, attaches a fresh listener, renders the view against the current activity and
     * hands the view to the handler's cache. The cache key is the bid item's description, or an
     * empty string when there is no bid item. Any exception is logged and swallowed, so a failure
     * part-way leaves the remaining steps undone without the caller knowing.
     */
    public final void renderBanner(SYBannerAd ad) {
        try {

            this.bannerAd = ad;
            ownListener = new BannerInteractionListener2(this);
            // Overwrites the static slot even when it holds another adapter's listener.
            currentListener = ownListener;
            bannerAd.setAdInteractionListener(currentListener);
            bannerView = bannerAd.render(getActivity());
            if (callback != null) {
                callback.cacheView((bidItem != null ? bidItem.description : ""), bannerView);
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void reportResult(boolean bidSuccess, AdResult result) {
        try {
            if (bannerAd == null) {
                return;
            }

            if (bidSuccess) {
                // A win passes the score straight to the SDK.
                bannerAd.notifyBidWin(new AdBidWinInfo(result.score));
            } else {
                // A loss passes the loss type mapped from lossFlag, together with the score
                // converted with String.valueOf.
                AdBidLossInfo adBidLossInfo = new AdBidLossInfo(
                        AdSdkHelper.getLoseType(result.lossFlag),
                        String.valueOf(result.score)
                );
                // The winning network is reported as the SDK's OTHER constant with an _ADN suffix.
                adBidLossInfo.setAdnName(AdBidLossInfo.AdLoseAdn.Companion.getOTHER() + "_ADN");
                bannerAd.notifyBidLoss(adBidLossInfo);
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void onBannerLoadFail(AdError adError) {
        try {
            // Passes the SDK error code and message as they are, unlike the init path, which goes
            // through parseErr.
            notifyError(adError.getCode(), adError.getMessage());
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void onBannerLoadSuccess(SYBannerAd bannerAd) {
        try {
            // renderBanner catches its own errors, so notifyLoaded still runs with the ad's eCPM
            // when rendering fails.
            renderBanner(bannerAd);
            notifyLoaded(bannerAd.getEcpm());
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    /**
     * Receives the SDK's interaction events. It holds the adapter weakly so that a registered
     * listener does not keep the adapter reachable, and every callback returns early once the
     * reference is cleared or empty.
     */
    public static class BannerInteractionListener2 implements SYBannerAd.AdInteractionListener {
        public WeakReference<BannerAdapter> adRef;

        public BannerInteractionListener2(BannerAdapter adapter) {
            this.adRef = new WeakReference<>(adapter);
        }

        @Override
        public void onBannerAdShow(SYBannerAd bannerAd) {
            try {
                BannerAdapter adapter = adRef != null ? adRef.get() : null;
                if (adapter == null) {
                    return;
                }
                if (adapter.bannerAd != null) {
                    // On impression, the ad's eCPM is reported, narrowed to float.
                    adapter.reportEcpm((float) adapter.bannerAd.getEcpm());
                }
            } catch (Throwable e) {
                SALog.e(e);
            }
        }

        @Override
        public void onBannerAdClick(SYBannerAd bannerAd) {
            try {
                BannerAdapter adapter = adRef != null ? adRef.get() : null;
                if (adapter == null) {
                    return;
                }
                adapter.notifyClick();
            } catch (Throwable e) {
                SALog.e(e);
            }

        }

        @Override
        public void onBannerAdClose(SYBannerAd bannerAd) {
            try {
                BannerAdapter adapter = adRef != null ? adRef.get() : null;
                if (adapter == null) {
                    return;
                }
                if(adapter.callback != null) {
                    // Tells the handler the user dismissed this bid item, then empties the
                    // container; bannerView is cleared only when a container exists.
                    adapter.callback.onDislike(adapter.bidItem);
                    ViewGroup container = adapter.callback.getContainer();
                    if (container != null) {
                        container.removeAllViews();
                        adapter.bannerView = null;
                    }
                }
            } catch (Throwable e) {
                SALog.e(e);
            }
        }


        @Override
        public void onBannerAdRenderFail(SYBannerAd bannerAd,
                                         AdError adError) {
            try {
                BannerAdapter adapter = adRef != null ? adRef.get() : null;
                if (adapter == null) {
                    return;
                }
                // Render failures use the fixed code 9915, with the SDK's code and message joined
                // into one message string.
                adapter.notifyError(StarsAdError.parseErr("9915", adError.getCode() + "\uff0c " + adError.getMessage()));
            } catch (Throwable e) {
                SALog.e(e);
            }
        }
    }

}
