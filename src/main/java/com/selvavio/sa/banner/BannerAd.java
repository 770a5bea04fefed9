/*
 * Runs one banner slot in which several suppliers load views and one winner is shown.
 * requestSuppliers starts the suppliers with this object as their handler, and they return their
 * views through cacheView. onWinnerChosen then fixes currentKey and picks the matching cached
 * view, and aDidExposure reports the show, passes the winner to destroyOtherAdapters and empties
 * the cache. Until a winner is chosen, views from every key are kept; after that, only the
 * winner's view is accepted.
 */
package com.selvavio.sa.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selvavio.sa.ads.AdSdkHelper;
import com.selvavio.sa.api.SAAdBanner;
import com.selvavio.sa.bid.AdType;
import com.selvavio.sa.bid.BidItem;
import com.selvavio.sa.event.BaseAdLoader;
import com.selvavio.sa.logging.SALog;

import java.util.HashMap;
import java.util.Map;

public class BannerAd extends BaseAdLoader implements BannerAdHandler {
    /**
     * getType returns this value, and nothing in this class changes it from 0.
     */
    public int type = 0;
    public ViewGroup container;
    public View currentView;
    public SAAdBanner.SABannerListener bannerListener;

    @Override
    public int getType() {
        return type;
    }

    /**
     * Stays null until onWinnerChosen runs, and while it is empty cacheView stores views from
     * every key.
     */
    public String currentKey;
    // 视图缓存池：[SupplierKey -> View]
    public final Map<String, View> viewCache = new HashMap<>();

    /**
     * If the winner's view has not arrived yet, currentView keeps its old value and cacheView sets
     * it later. Example: winner "a2" with nothing cached leaves currentView unchanged, then a
     * later cacheView("a2", v) makes v current.
     */
    @Override
    public void onWinnerChosen(String bestKey) {
        try {
            currentKey = bestKey;
            if (!TextUtils.isEmpty(bestKey) && viewCache.containsKey(bestKey)) {
                currentView = viewCache.get(bestKey);
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void cacheView(String key, View view) {
        try {
            if (TextUtils.isEmpty(key)) return;
            if (view == null) return;
            // Once a winner exists, a view from any other key is dropped, so a losing supplier
            // that answers late cannot replace the shown view.
            if (!TextUtils.isEmpty(currentKey) && !key.equals(currentKey)) {
                SALog.i(key, "广告已决出赢家，丢弃迟到或竞败的 View");
                return;
            }
            // 缓存新生成的广告 View，并建立与 Supplier 的绑定
            viewCache.put(key, view);
            // Only the winner's own view becomes current here; views cached before a winner was
            // chosen wait for onWinnerChosen to select them.
            if (key.equals(currentKey)) currentView = view;
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    public BannerAd(Activity context, ViewGroup container, String posId) {
        super(context, posId);
        try {
            adSlot = AdType.BANNER;
            this.container = container;
            AdSdkHelper.dpToPx((float) AdSdkHelper.getScreenWidth());
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void aDidExposure(BidItem inf) {
        // This call sits outside the try, so a throw from the three-argument report skips the
        // cleanup below; requestId and showStartTime are inherited state.
        aDidExposure(inf, requestId, showStartTime);
        try {
            if (topSupplier != null) {
                destroyOtherAdapters(topSupplier);
            }
            if (viewCache != null) {
                viewCache.clear();
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public void onDislike(BidItem inf) {
        try {
            initAdapter("aDidDislike", inf);
            if (bannerListener != null) bannerListener.onAdClose();
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    /**
     * Starts seven keys in this fixed order, each with this object as handler; they share one try,
     * so a throw stops every key after it.
     */
    @Override
    public void requestSuppliers() {
        try {
            initAdapter("a1", this);
            initAdapter("a2", this);
            initAdapter("a3", this);
            initAdapter("a0", this);
            initAdapter("a7", this);
            initAdapter("a8", this);
            initAdapter("a9", this);
        } catch (Throwable e) {
            SALog.e(e);
        }
    }
}
