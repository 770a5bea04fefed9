/*
 * Wraps one express-feed slot of an ad network as a bid source. loadADFun stores the auction
 * callback and report info, initializes the SDK, and loads a feed ad through a shared load
 * listener. That listener takes the first returned ad and renders it. Only a successful render
 * sets the banner view, wraps the ad for event reporting, parses its eCPM and reports it as the
 * bid. Later show, click and close events go to that wrapper first and then to the event callback.
 */
package com.elrinor.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.natives.MGHXNativeAd;
import com.elrinor.core.natives.MGHXNativeBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.init.MGHXInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.qualavan.SdkManager;
import com.obverex.api.SAAllianceAd;
import com.obverex.api.SAAllianceAdParams;
import com.obverex.api.SAAllianceAdSdk;
import com.obverex.api.expressfeed.SAExpressFeedAd;
import com.obverex.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.obverex.api.expressfeed.SAExpressFeedAdLoadListener;

import java.util.List;

import util.CacheMediaPlayerHelper;
import org.telrarix.ad.sdk.utils.LogUtils;

public final class MGHXBannerBidSource implements AllBidSource {

    /**
     * Set per load and read when the listener fires, so the latest loadADFun decides where results
     * go.
     */
    public AdBidManager.AdBidCallback bidCallback;
    public double price;
    public SAExpressFeedAd feedAd;
    public SAAllianceAd allianceAd;
    public AdInfoBean adInfo;
    public final String slotId;
    public final String appId;
    public final String tag = "MGSDK " + MGHXBannerBidSource.class.getSimpleName();
    /**
     * Volatile because the SDK thread sets it on render while getBannerView may read it from
     * another thread.
     */
    public volatile View bannerView;
    public AdEventCallback adEventCallback;
    /**
     * Created on render success and used to forward show, click and dismiss events.
     */
    public MGHXNativeAd nativeAd;


    /**
     * The bid callback succeeds only after a successful render; load or render failures fail the
     * bid through it.
     */
    public SAExpressFeedAdLoadListener loadListener = new SAExpressFeedAdLoadListener() {
        /**
         * 模板广告加载回调
         * @param nads 标准模版广告包装类数组
         */
        @Override
        public void onExpressFeedAdLoad(List<SAExpressFeedAd> nads) {
            // An empty result only logs: the bid callback is not called, so the auction counts
            // this source only when its wait times out.
            if (nads == null || nads.isEmpty()) {
                LogUtils.e(tag, "\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25");
                return;
            }
            LogUtils.d(tag, "onExpressFeedAdLoad: ");
            // Only the first ad is used; any others in the list are ignored.
            feedAd = nads.get(0);
            feedAd.setExpressFeedAdInteractionListener(new SAExpressFeedAdInteractionListener() {
                /**
                 * 广告渲染成功回调
                 * @param adView 返回的渲染好的广告view，可以直接使用
                 */
                @Override
                public void onRenderSuccess(View adView) {
                    // If destroy ran between load and render, the rendered view is dropped and no
                    // bid is reported.
                    if (feedAd == null) {
                        LogUtils.d(tag, "onRenderSuccess: adChip is null, skip");
                        return;
                    }
                    // No callback means nothing to report, so the view and price are left
                    // unchanged.
                    if (bidCallback == null) {
                        LogUtils.d(tag, "onRenderSuccess: callback is null, skip");
                        return;
                    }
                    bannerView = adView;
                    nativeAd = new MGHXNativeAd(feedAd, bannerView, allianceAd);
                    // Set before the bid is reported, so getPrice returns it once onSuccess runs.
                    price = Double.parseDouble(feedAd.getECPM());
                    bidCallback.onSuccess(price);
                }

                /**
                 * 广告渲染失败回调
                 */
                @Override
                public void onRenderFail(int code, String errMsg) {
                    LogUtils.e(tag, "\u5e7f\u544a\u6e32\u67d3\u5931\u8d25\uff0ccode = " + code + ", msg = " + errMsg);
                    if (bidCallback != null) {
                        bidCallback.onError(new RuntimeException(tag + " render error, code = " + code + ", msg = " + errMsg));
                    }
                }

                @Override
                public void onAdShow() {
                    LogUtils.d(tag, "\u5e7f\u544a\u6210\u529f\u5c55\u793a");
                    // The wrapper is notified before the app callback; both are skipped when
                    // absent.
                    if (nativeAd != null) {
                        nativeAd.ytShow();
                    }
                    if (adEventCallback != null) {
                        adEventCallback.onShow();
                    }
                }

                @Override
                public void onAdClick() {
                    LogUtils.d(tag, "\u5e7f\u544a\u70b9\u51fb");
                    if (nativeAd != null) {
                        nativeAd.ytClick();
                    }
                    if (adEventCallback != null) {
                        adEventCallback.onClick();
                    }
                }

                @Override
                public void onAdClose() {
                    LogUtils.d(tag, "\u5e7f\u544a\u5173\u95ed");
                    if (nativeAd != null) {
                        nativeAd.ytDismiss();
                    }
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                }
            });
            // Rendering is started only after the interaction listener is attached, so its render
            // result is not missed.
            feedAd.render();
        }

        /**
         * 广告加载失败回调
         */
        @Override
        public void onError(int code, String errMsg) {
            // A load error fails the bid, and no ad or view is kept.
            LogUtils.e(tag, "\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25\uff0ccode = " + code + ", message = " + errMsg);
            if (bidCallback != null) {
                bidCallback.onError(new RuntimeException(tag + " load error, code = " + code + ", message = " + errMsg));
            }
        }

        @Override
        public void onResourceLoad() {

        }
    };

    public MGHXBannerBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void destroy() {
        // Only the reference is dropped: isReady turns false and a later render success is
        // skipped.
        if (feedAd != null) {
            feedAd = null;
        }
    }

    @Override
    public String getAdName() {
        return tag;
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public boolean isReady() {
        // True from the first loaded ad until destroy, even before rendering finishes.
        return feedAd != null;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        // Callback and info are set before the SDK starts, so BidAdapterHelper can copy the info
        // right after this returns.
        bidCallback = adBidCallback;
        adInfo = new AdInfoBean(slotId, AdChannel.yt, appId,
                SdkManager.getSdkVersion(), CacheMediaPlayerHelper.getAppPackage(context), CacheMediaPlayerHelper.getAppVersion(context));
        // The ad is created and loaded only in the init callback, once the SDK is ready.
        MGHXInitManager.getInstance().initSDK(context, appId, () -> {
            SAAllianceAdParams params = new SAAllianceAdParams();
            //参数赋值
            //设置广告位id
            params.setPosId(slotId);
            //设置广告是否静音播放
            params.setMute(true);
            //设置广告期望的图片尺寸大小dp，自适应时，只需要设置宽度即可
            params.setImageAcceptedWidth(MGHXNativeBidSource.getScreenWidthDp(context));
            params.setImageAcceptedHeight(0);
            // The context must be an Activity here, since it is cast for ad creation.
            allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
            // Results arrive through the shared loadListener field.
            allianceAd.loadSAExpressFeedAd(params, null, loadListener);
        });
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;

    }

    @Override
    public void show(Activity context, ViewGroup container) {

    }
}
