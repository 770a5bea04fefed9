package com.selvavio.sa.event;

import android.app.Activity;

import com.selvavio.core.bean.StarsAdError;
import com.selvavio.sa.ads.AdSdkHelper;
import com.selvavio.sa.base.BaseEvent;
import com.selvavio.sa.bid.AdResult;
import com.selvavio.sa.bid.BidItem;
import com.selvavio.sa.collector.BidResultCollector;
import com.selvavio.sa.logging.SALog;

import java.lang.ref.SoftReference;

/**
 * One ad network's adapter inside a bidding round of BaseAdLoader: it loads an ad for its supplier
 * (bidItem), hands its price to the round's result collector (-1 when it has no ad), shows the ad
 * when it won, and tells the round's event listener of exposures, clicks and failures.
 */
public abstract class AbstractAdLoader {
    public final String tag = "[" + this.getClass().getSimpleName() + "] ";
    public SoftReference<Activity> activityRef;
    public final BaseEvent eventListener;
    /** The supplier of this round; its adId is the network's slot, title its app id, iconUrl its key. */
    public BidItem bidItem;
    public String slotId = "";
    public String requestId = "";
    public BidResultCollector resultCollector;
    public volatile boolean destroyed;
    public long loadStartTime;
    public long showTime;
    public int ecpm;
    private boolean loaded;

    public AbstractAdLoader(SoftReference<Activity> activityRef, BaseEvent eventListener) {
        this.activityRef = activityRef;
        this.eventListener = eventListener;
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    public String getAppKey() {
        return bidItem == null ? "" : bidItem.iconUrl;
    }

    public void load() {
        loadAd();
    }

    public void show() {
        showAd();
    }

    public void release() {
        destroy();
    }

    /** Loads the network's ad; adapters override this or load(). */
    public void loadAd() {
    }

    public void showAd() {
    }

    public void destroy() {
    }

    /** Tells the network whether its bid won, with the round's prices. */
    public abstract void reportResult(boolean win, AdResult result);

    public boolean hasLoaded() {
        return loaded;
    }

    /** The network loaded an ad at this price: it is reported and bid into the round. */
    public void notifyLoaded(int ecpm) {
        this.ecpm = ecpm;
        AdSdkHelper.runOnMainThread(new SdkLoadListener(this));
    }

    public void finishLoad() {
        loaded = true;
        if (resultCollector != null && bidItem != null) {
            resultCollector.addResult(bidItem.description, ecpm);
        }
    }

    /** Before the round ends the error is a bid of -1 (no ad); after it, the round fails with it. */
    public void notifyError(StarsAdError error) {
        SALog.w(error, tag + "load fail");
        if (resultCollector != null && !resultCollector.finished && bidItem != null) {
            resultCollector.addResult(bidItem.description, -1);
        } else if (eventListener != null) {
            AdSdkHelper.runOnMainThread(() -> eventListener.aDidFailed(error, bidItem));
        }
    }

    public void notifyError(int code, String message) {
        notifyError(StarsAdError.parseErr(String.valueOf(code), message));
    }

    /** The ad was shown at this price. */
    public void reportEcpm(float price) {
        if (showTime == 0) {
            showTime = System.currentTimeMillis();
        }
        AdSdkHelper.runOnMainThread(new ExposureListener(this, requestId, showTime));
    }

    public void notifyClick() {
        if (eventListener != null) {
            AdSdkHelper.runOnMainThread(() -> eventListener.aDidClicked(bidItem));
        }
    }
}
