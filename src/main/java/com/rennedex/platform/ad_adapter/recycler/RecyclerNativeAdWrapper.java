/*
 * Loads and renders a recycler feed ad from a NativeAdSlot and passes the results to ownListener.
 * loadAd rejects slots without image URLs, then builds a CacheMediaPlayerHelper around adListener
 * and gives it to NativeAdRenderer as its callback. adListener keeps the list from onAdReady in
 * feedAds, so later exposure and render-fail callbacks report that same list. ownListener must be
 * set before loadAd for the callbacks to reach anyone, and each call checks it for null.
 */
package com.rennedex.platform.ad_adapter.recycler;

import androidx.annotation.NonNull;

import com.rennedex.ad.nativ.NativeAdSlot;
import com.rennedex.core.AdSdk;
import com.rennedex.core.ad.recycler.FeedAd;
import com.rennedex.core.ad.recycler.RecyclerAdEventAdapter;
import com.rennedex.core.ad.recycler.RecyclerAdListener;
import com.rennedex.core.ad.recycler.RecyclerMixCommonAdLoader;
import com.rennedex.core.exception.AdErrorCode;
import com.rennedex.core.loader.AdPlatformError;
import com.rennedex.core.utils.AdError;
import com.rennedex.core.utils.DimensionUtils;
import com.rennedex.core.utils.LogUtil;
import com.rennedex.platform.ad_adapter.AdAdapter;
import com.rennedex.platform.ad_adapter.NativeAdRenderer;

import java.util.List;

public class RecyclerNativeAdWrapper extends AdAdapter<NativeAdSlot, RecyclerMixCommonAdLoader, RecyclerAdEventAdapter> {


    public MgmsRecyclerOwnListener ownListener;

    public CacheMediaPlayerHelper loadCallback;

    /**
     * Null until onAdReady runs, so an exposure or render failure before that passes null.
     */
    public List<FeedAd> feedAds;

    public RecyclerNativeAdWrapper(@NonNull RecyclerMixCommonAdLoader adLoader, NativeAdSlot ad) {
        super(adLoader, ad);
    }

    public final RecyclerAdListener adListener = new RecyclerAdListener() {

        @Override
        public void onAdLoaded(Object data) {
            List list = (List) data;
        }

        @Override
        public void onAdReady(Object data) {
            List list = (List) data;
            feedAds = list;
            if (ownListener != null) {
                ownListener.onLoadSuccess(list);
            }
        }

        @Override
        public void onAdExposure() {
            if (ownListener != null) {
                ownListener.onRenderSuccess(feedAds);
            }
        }

        @Override
        public void onAdError() {
            // onAdError carries no details, so a generic LOAD_ERROR is sent.
            if (ownListener != null) {
                ownListener.onLoadFail(new AdError(AdErrorCode.LOAD_ERROR, "load error"));
            }
        }

        @Override
        public void onAdRenderFail(String data, int errorCode) {
            if (ownListener != null) {
                ownListener.onAdFail(feedAds, new AdError(errorCode, data), 0);
            }
        }

        @Override
        public void onAdPlatformError(AdPlatformError data) {

        }

        @Override
        public void onAdClosed() {

        }
    };

    @Override
    public void loadAd() {
        try {
            // A missing slot or an empty image URL array fails fast with INVALID_AD_DATA, and
            // nothing is rendered.
            if (ad == null || ad.getImageUrls() == null || ad.getImageUrls().length == 0) {
                LogUtil.i("MeishuAdNativeWrapper", "");
                if (ownListener != null) {
                    ownListener.onLoadFail(new AdError(AdErrorCode.INVALID_AD_DATA, ""));
                }
                return;
            }

            loadCallback = new CacheMediaPlayerHelper(this, adListener);
            boolean autoPlay = getAdLoader().getAdSlot().getIsVideoAutoPlay();
            // In test mode the slot's own videoAutoPlay flag replaces the loader's setting.
            if (AdSdk.isTestMode) autoPlay = ad.videoAutoPlay;
            NativeAdRenderer renderer = new NativeAdRenderer(getContext(), this);

            boolean isShowDetail = getAdLoader().getAdSlot().getIsShowDetail();
            // The accepted ad width and height come from the loader in pixels and are converted to
            // dip before rendering.
            float width = DimensionUtils.px2dip(getContext(), getAdLoader().getAccept_ad_width().intValue());
            float height = DimensionUtils.px2dip(getContext(), getAdLoader().getAccept_ad_height().intValue());

            try {
                ad.getErrorUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
            renderer.render(ad, loadCallback, true, isShowDetail, autoPlay, width, height);
        } catch (Throwable e) {
            // Any failure during setup or rendering is only printed, and ownListener gets no
            // load-fail call on this path.
            e.printStackTrace();
        }
    }

}
