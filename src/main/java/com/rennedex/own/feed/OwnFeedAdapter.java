/*
 * Connects a recycler native ad delegate to the custom recycler adapter callbacks.
 * setOwnAdDelegate supplies the delegate, and loadCustomAd gives it the local params and the
 * internal listener before starting the load, so the delegate's load results come back through
 * callLoadedSuccess or callLoadedError.
 */
package com.rennedex.own.feed;

import android.content.Context;

import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.ad.recycler.FeedAd;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.service.logrecord.EventLogger;
import com.rennedex.core.utils.AdError;
import com.rennedex.platform.ad_adapter.recycler.MgmsRecyclerOwnListener;
import com.rennedex.platform.ad_adapter.recycler.RecyclerNativeAdWrapper;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.recycler.MsCustomRecyclerAdapter;

import java.util.List;

public class OwnFeedAdapter extends MsCustomRecyclerAdapter {
    /**
     * Load success passes the ad list through unchanged, and load failure is reduced to the
     * error's code and message.
     */
    private final MgmsRecyclerOwnListener ownListener = new MgmsRecyclerOwnListener() {
        @Override
        public void onAdFail(List<FeedAd> ads, AdError error, int type) {

        }


        @Override
        public void onLoadSuccess(List<FeedAd> ads) {
            callLoadedSuccess(ads);
        }

        @Override
        public void onLoadFail(AdError error) {
            callLoadedError(error.getCode(), error.getMessage());
        }

        @Override
        public void onRenderSuccess(List<FeedAd> ads) {

        }


    };
    private RecyclerNativeAdWrapper aDelegate;

    @Override
    public void loadCustomAd(Context context, MgmsAdSlot adSlot, CustomInfo customInfo) {
        EventLogger.logEvent(5, "", this);
        // Without an injected delegate the method only logs, so no success or error callback
        // follows for this load.
        if (aDelegate != null) {
            aDelegate.setLocalParams(getLocalParams());
            aDelegate.ownListener = ownListener;
            aDelegate.loadAd();
        }
    }

    /**
     * The cast requires a RecyclerNativeAdWrapper; any other AdDelegate type throws
     * ClassCastException here rather than at load time.
     */
    public void setOwnAdDelegate(AdDelegate delegate) {
        aDelegate = (RecyclerNativeAdWrapper) delegate;
    }
}
