/*
 * Adapts the SYAdSdk feed express ad to the BaseFeedAdapter bidding flow. load() waits for the SDK
 * to start, then requests feed ads for bidItem.adId. From a successful load, the first ad is kept,
 * given a FeedInteractionListener2, and its eCPM is reported through notifyLoaded. Rendering waits
 * until show(), which draws the ad into the NativeExpressEvent's container. reportResult sends the
 * bid outcome to the kept ad, and listener callbacks forward show, click, close and render failure
 * to the adapter while its weak reference is still set.
 */
package com.selvavio.sa.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selvavio.core.bean.StarsAdError;
import com.selvavio.sa.ads.AdSdkHelper;
import com.selvavio.sa.ad.base.BaseFeedAdapter;
import com.selvavio.sa.bid.AdResult;
import com.selvavio.sa.nativeexpress.NativeExpressEvent;
import com.selvavio.sa.logging.SALog;
import com.selvavio.sy.SYAdSdk;
import com.selvavio.sy.api.AdBidLossInfo;
import com.selvavio.sy.api.AdBidWinInfo;
import com.selvavio.sy.api.SYAdLoadParams;
import com.selvavio.sy.api.ad.AdError;
import com.selvavio.sy.api.ad.SYFeedExpressAd;
import com.selvavio.sy.api.listener.SYFeedExpressAdLoaderListener;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.List;

public class FeedAdapter extends BaseFeedAdapter implements SYFeedExpressAdLoaderListener{

    /**
     * Supplies the ad container used by show() and by the close callback, and receives onClosed.
     */
    public final NativeExpressEvent container;
    /**
     * The first ad from the latest successful load; it is null before that, and while it is null
     * reportResult returns early.
     */
    public SYFeedExpressAd feedAd;
    /**
     * Static, so only the listener of the most recent load across all FeedAdapter instances is
     * kept, and destroy() clears it only when it belongs to the adapter being destroyed.
     */
    public static FeedInteractionListener2 currentListener;
    /**
     * The view rendered in show(); the close listener clears it after emptying the container.
     */
    public View feedView;

    public FeedAdapter(SoftReference<Activity> context, NativeExpressEvent container) {
        super(context, container);
        this.container = container;
    }


    @Override
    public void destroy() {

        // With no per-instance listener field, the adapter detaches a listener only when the
        // shared static still points at this instance. Clearing the weak reference makes later SDK
        // callbacks return early.
        try {
            FeedInteractionListener2 listener = currentListener;
            if (listener != null && listener.adRef != null && listener.adRef.get() == this) {
                WeakReference<FeedAdapter> ref = listener.adRef;
                if (ref != null) {
                    ref.clear();
                    listener.adRef = null;
                }
                currentListener = null;
            }

            // Releases the SDK ad whether or not a listener was detached.
            if(feedAd != null){
                feedAd.destroy();
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void load() {

        // No request is made unless the SDK reports ready; a startup error is converted by
        // parseErr and reported.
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
                    // This adapter receives the result in onFeedLoadSuccess or onFeedLoadFail.
                    SYAdSdk.getAdManger().loadFeedExpressAd(adLoadParams, FeedAdapter.this);
                } catch (Throwable e) {
                    SALog.e(e);
                }

            }
        });
    }


    @Override
    public void reportResult(boolean bidSuccess, AdResult result) {
        try {
            if (feedAd == null) {
                return;
            }

            // A win sends the score. A loss sends the mapped loss type, the score as text, and the
            // OTHER network name with an _ADN suffix.
            if (bidSuccess) {
                feedAd.notifyBidWin(new AdBidWinInfo(result.score));
            } else {
                AdBidLossInfo adBidLossInfo = new AdBidLossInfo(
                        AdSdkHelper.getLoseType(result.lossFlag),
                        String.valueOf(result.score)
                );
                adBidLossInfo.setAdnName(AdBidLossInfo.AdLoseAdn.Companion.getOTHER() + "_ADN");
                feedAd.notifyBidLoss(adBidLossInfo);
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void show() {
        try {
            // Rendering uses the container's own context. With no container nothing is rendered,
            // and feedView keeps its earlier value.
            ViewGroup adContainer = container.getAdContainer();
           if(adContainer != null){
               feedView = feedAd.render(adContainer.getContext());
           }

            // The view is swapped in only when a view exists and the ad is valid; removeAllViews
            // first keeps a single ad in the container. If no ad has loaded, feedAd is null, and
            // the resulting exception is logged.
            if(feedView != null && feedAd.isValid()){
                if(adContainer != null){
                    adContainer.removeAllViews();
                    adContainer.addView(feedView);
                }
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void onFeedLoadFail(AdError adError) {
        try {
            // The SDK code and message are passed on unchanged.
            notifyError(adError.getCode(), adError.getMessage());
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void onFeedLoadSuccess(List<SYFeedExpressAd> list) {
        try {
            // Only the first ad is used. An empty list throws here; the exception is logged and no
            // load is reported.
            this.feedAd = list.get(0);
            // Listener setup has its own try, so a failure there still lets notifyLoaded report
            // the eCPM.
            try {
                // Replaces the shared static listener with one bound to this adapter.
                currentListener = new FeedInteractionListener2(this);
                feedAd.setAdInteractionListener(currentListener);
            } catch (Throwable e) {
                SALog.e(e);
            }
            notifyLoaded(feedAd.getEcpm());
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    /**
     * Forwards feed ad events to the adapter through a weak reference. Every callback does nothing
     * once destroy() clears the reference or the referent is gone.
     */
    public static class FeedInteractionListener2 implements SYFeedExpressAd.AdInteractionListener {
        public WeakReference<FeedAdapter> adRef;

        public FeedInteractionListener2(FeedAdapter adapter) {
            this.adRef = new WeakReference<>(adapter);
        }

        @Override
        public void onFeedAdClose(SYFeedExpressAd feedExpressAd) {
            try {
                FeedAdapter adapter = adRef != null ? adRef.get(): null;
                if(adapter == null){
                    return;
                }
                // Reports the close for this bid item, then empties the container; feedView is
                // dropped only when a container exists.
                if(adapter.container != null) {
                    adapter.container.onClosed(adapter.bidItem);
                    ViewGroup container = adapter.container.getAdContainer();
                    if(container != null){
                        container.removeAllViews();
                        adapter.feedView = null;
                    }
                }
            } catch (Throwable e) {
                SALog.e(e);
            }
        }

        @Override
        public void onFeedAdShow(SYFeedExpressAd feedExpressAd) {
            try{
                FeedAdapter adapter = adRef != null ? adRef.get() : null;
                if (adapter == null) {
                    return;
                }
                if(adapter.feedAd != null){
                    // On impression, the kept ad's eCPM is reported as a float.
                    adapter.reportEcpm((float) adapter.feedAd.getEcpm());
                }
            }catch (Throwable e){
                SALog.e(e);
            }
        }

        @Override
        public void onFeedAdClick(SYFeedExpressAd feedExpressAd) {
            try{
                FeedAdapter adapter = adRef != null ? adRef.get() : null;
                if (adapter == null) {
                    return;
                }
                adapter.notifyClick();
            }catch (Throwable e){
                SALog.e(e);
            }
        }

        @Override
        public void onFeedAdRenderFail(SYFeedExpressAd syFeedExpressAd, AdError adError) {
            try{
                FeedAdapter adapter = adRef != null ? adRef.get() : null;
                if (adapter == null) {
                    return;
                }
                // Render failures pass on the SDK code and message, unlike the banner listener,
                // which wraps them in a fixed code.
                adapter.notifyError(adError.getCode(),adError.getMessage());
            }catch (Throwable e){
                SALog.e(e);
            }
        }
    }

}
