/*
 * Adapts one ad unit of the CJ ad SDK to the mediation framework's custom native adapter, serving
 * either a ready-made express view or a self-rendered ad whose assets are copied into a
 * NativeAdExt. A normal load requests an ad and reports to mLoadListener. A bidding request loads
 * first and reports a price to the bidding listener. It also records in HelpUtils' static maps,
 * keyed by unit id, whether that load succeeded and which SDK object holds it. A later load call
 * on the same unit reads that record, adopts the stored object and removes the flag instead of
 * requesting again.
 */
package cj.mobile.help.topon;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cj.mobile.CJMobileAd;
import cj.mobile.CJNativeExpress;
import cj.mobile.CJRenderNative;
import cj.mobile.listener.CJMediaListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRenderListener;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.BaseAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.Map;

public class LYNativeExpressAdapter extends CustomNativeAdapter {

    /**
     * Read from the "unitid" server extra by either entry point, then used as the key into the
     * shared HelpUtils maps and returned as the placement id; null until one of them has run.
     */
    public String unitId;
    /**
     * Chooses between the express-view path and the self-render path in load, bidding and destory;
     * set to false only when the server "type" extra is "native".
     */
    public boolean isExpress = true;
    /**
     * Replaced by the instance cached in HelpUtils when a load call follows a bidding request for
     * the same unit.
     */
    public CJNativeExpress expressAd = new CJNativeExpress();
    public CJRenderNative renderAd = new CJRenderNative();
    /**
     * The single native ad object handed to both listeners; the SDK callbacks report impressions,
     * clicks and video events through it.
     */
    public NativeAdExt nativeAdExt = new NativeAdExt();

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        String appId = (String) serverExtra.get("appid");
        unitId = (String) serverExtra.get("unitid");
        Object t = serverExtra.get("type");
        if (t != null && t.toString().equals("native")) {
            isExpress = false;
        }
        HelpUtils.init(context, appId);
        // Sizes default to 0 when absent; parsing the toString form accepts both "320" and an
        // Integer 320, while a non-numeric value throws NumberFormatException.
        int width = 0;
        int height = 0;
        if (localExtra.containsKey("key_width")) {
            width = Integer.parseInt(localExtra.get("key_width").toString());
        }
        if (localExtra.containsKey("key_height")) {
            height = Integer.parseInt(localExtra.get("key_height").toString());
        }
        if (isExpress) {
            // A bidding request already loaded this unit: report its cached result
            if (HelpUtils.isLoadBidding.containsKey(unitId)) {
                // Unboxes the flag the bidding callbacks stored: true means the bid load
                // succeeded, false means it failed. In both cases no new request is made.
                if (HelpUtils.isLoadBidding.get(unitId)) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("", "bidding ad no cache");
                    }
                }
                // Adopts the object the bidding load stored so that destory releases that
                // instance; removing the flag makes the next load for this unit start a fresh
                // request.
                expressAd = HelpUtils.cjNativeExpressMap.get(unitId);
                HelpUtils.isLoadBidding.remove(unitId);
            } else {
                startLoadExpress(context, unitId, width, height, null);
            }
        } else {
            // Same cached-bid handling as the express branch, using the render-ad map.
            if (HelpUtils.isLoadBidding.containsKey(unitId)) {
                if (HelpUtils.isLoadBidding.get(unitId)) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("", "bidding ad no cache");
                    }
                }
                renderAd = HelpUtils.cjNativeRenderMap.get(unitId);
                HelpUtils.isLoadBidding.remove(unitId);
            } else {
                startLoadNative(context, unitId, width, height, null);
            }
        }
    }

    /**
     * The express branch destroys the field and also the instance cached in the shared map, then
     * drops the entry. The render branch only releases and removes the cached map entry, so a
     * render ad loaded without bidding is not destroyed here.
     */
    @Override
    public void destory() {
        if (isExpress) {
            expressAd.destroy();
            if (HelpUtils.cjNativeExpressMap.get(unitId) != null) {
                HelpUtils.cjNativeExpressMap.get(unitId).destroy();
                HelpUtils.cjNativeExpressMap.remove(unitId);
            }
        } else {
            if (HelpUtils.cjNativeRenderMap.get(unitId) != null) {
                HelpUtils.cjNativeRenderMap.get(unitId).destroy();
                HelpUtils.cjNativeRenderMap.remove(unitId);
            }
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return CJMobileAd.getSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return "LYAD";
    }

    /**
     * Starts a client-side bid. Unlike loadCustomNetworkAd it passes the bidding listener, so the
     * load callbacks store the outcome in the shared maps for the load call that follows.
     * Returning true only means the request started; the price or failure arrives later through
     * the listener.
     */
    @Override
    public boolean startBiddingRequest(Context context,
                                       Map<String, Object> serverExtra,
                                       Map<String, Object> localExtra, ATBiddingListener listener) {
        final String appId = (String) serverExtra.get("appid");
        unitId = (String) serverExtra.get("unitid");
        Object t = serverExtra.get("type");
        if (t != null && t.toString().equals("native")) {
            isExpress = false;
        }
        int width = 0;
        int height = 0;
        if (localExtra.containsKey("key_width")) {
            width = Integer.parseInt(localExtra.get("key_width").toString());
        }
        if (localExtra.containsKey("key_height")) {
            height = Integer.parseInt(localExtra.get("key_height").toString());
        }
        HelpUtils.init(context, appId);
        if (isExpress) {
            startLoadExpress(context, unitId, width, height, listener);
        } else {
            startLoadNative(context, unitId, width, height, listener);
        }
        return true;
    }

    /**
     * Passes listener as null for a normal load and non-null for a bid. The shared map is keyed by
     * the field and the flag by the parameter; the callers shown pass the field, so both keys
     * match.
     */
    public void startLoadExpress(final Context context, final String unitId, int w, int h, ATBiddingListener listener) {
        expressAd.loadAd(context, w, h, unitId, new CJNativeExpressListener() {
            @Override
            public void loadSuccess(View view) {
                nativeAdExt.setView(view);
                // mLoadListener is whatever the framework has set at callback time. During a bid
                // it may be null, in which case only the bidding listener is told.
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded(nativeAdExt);
                }
                if (listener != null) {
                    HelpUtils.cjNativeExpressMap.put(LYNativeExpressAdapter.this.unitId, expressAd);
                    HelpUtils.isLoadBidding.put(unitId, true);
                    // The SDK eCPM is divided by 100 before being reported in RMB, so 250 becomes
                    // 2.5. nativeAdExt is supplied as the cached ad that wins if the bid is
                    // accepted.
                    listener.onC2SBiddingResultWithCache(ATBiddingResult.success(expressAd.getEcpm() / 100.0, "", null, ATAdConst.CURRENCY.RMB), nativeAdExt);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(errorCode, errorMessage);
                }
                if (listener != null) {
                    // A failed load is still stored with a false flag, so the later load call
                    // reports "bidding ad no cache" and destory can release the instance.
                    HelpUtils.cjNativeExpressMap.put(LYNativeExpressAdapter.this.unitId, expressAd);
                    HelpUtils.isLoadBidding.put(unitId, false);
                    listener.onC2SBidResult(ATBiddingResult.fail(errorCode));
                }
            }

            @Override
            public void onShow(View view) {
                nativeAdExt.notifyAdImpression();
            }

            @Override
            public void onClick(View view) {
                nativeAdExt.notifyAdClicked();
            }

            // Closing the express view is reported to the framework as a dislike click.
            @Override
            public void onClose(View view) {
                nativeAdExt.notifyAdDislikeClick();
            }
        });
    }

    /**
     * w and h are accepted for symmetry with startLoadExpress but are not passed to the render
     * load.
     */
    public void startLoadNative(final Context context, final String unitId, int w, int h, ATBiddingListener listener) {
        renderAd.loadAd(context, unitId, new CJRenderListener() {
            @Override
            public void onLoad() {
                // Copies every asset from the render info into nativeAdExt before either listener
                // is notified, so the ad already carries title, images, app info and button text
                // when the framework receives it.
                nativeAdExt.setCjRenderNative(renderAd);
                nativeAdExt.setContext(context);
                nativeAdExt.setIsNativeExpress(isExpress);
                nativeAdExt.setImageUrlList(renderAd.getRenderAdInfo().getImgListUrls());
                nativeAdExt.setIconImageUrl(renderAd.getRenderAdInfo().getAppIconUrl());
                nativeAdExt.setAdChoiceIconUrl(renderAd.getRenderAdInfo().getAdIconUrl());
                LYAppInfo adAppInfo = new LYAppInfo();
                adAppInfo.setAppName(renderAd.getRenderAdInfo().getAppName());
                adAppInfo.setAppVersion(renderAd.getRenderAdInfo().getAppVersionName());
                adAppInfo.setPublisher(renderAd.getRenderAdInfo().getAppAuthorName());
                nativeAdExt.setAdAppInfo(adAppInfo);
                nativeAdExt.setMainImageWidth(renderAd.getRenderAdInfo().getImgWidth());
                nativeAdExt.setMainImageHeight(renderAd.getRenderAdInfo().getImgHeight());
                nativeAdExt.setMainImageUrl(renderAd.getRenderAdInfo().getImgUrl());
                nativeAdExt.setTitle(renderAd.getRenderAdInfo().getTitle());
                nativeAdExt.setDescriptionText(renderAd.getRenderAdInfo().getDesc());
                nativeAdExt.setCallToActionText(renderAd.getRenderAdInfo().getButtonText());
                // Ad type 3 carries a video that needs a media view
                if (renderAd.getRenderAdInfo().getAdType() == 3) {
                    // The media container is created only for this ad type and stored on
                    // nativeAdExt. Of the video callbacks, only start and completion are
                    // forwarded; the rest are left empty.
                    FrameLayout flMedia = new FrameLayout(context);
                    renderAd.bindMediaView(context, flMedia, new CJMediaListener() {
                        @Override
                        public void onVideoInit() {

                        }

                        @Override
                        public void onVideoLoading() {

                        }

                        @Override
                        public void onVideoReady() {

                        }

                        @Override
                        public void onVideoLoaded(int videoDuration) {

                        }

                        @Override
                        public void onVideoClicked() {

                        }

                        @Override
                        public void onVideoStart() {
                            nativeAdExt.notifyAdVideoStart();

                        }

                        @Override
                        public void onVideoPause() {

                        }

                        @Override
                        public void onVideoResume() {

                        }

                        @Override
                        public void onVideoCompleted() {
                            nativeAdExt.notifyAdVideoEnd();

                        }

                        @Override
                        public void onVideoError(String error, String msg) {

                        }

                        @Override
                        public void onVideoStop() {

                        }
                    });
                    nativeAdExt.setFlMedia(flMedia);
                }
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded(nativeAdExt);
                }
                // Same bidding bookkeeping as the express path: store the render ad, set the flag
                // to true and report its eCPM divided by 100.
                if (listener != null) {
                    HelpUtils.cjNativeRenderMap.put(LYNativeExpressAdapter.this.unitId, renderAd);
                    HelpUtils.isLoadBidding.put(unitId, true);
                    listener.onC2SBiddingResultWithCache(ATBiddingResult.success(renderAd.getEcpm() / 100.0, "", null, ATAdConst.CURRENCY.RMB), nativeAdExt);
                }
            }

            @Override
            public void onError(String error, String msg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(error, msg);
                }
                if (listener != null) {
                    // As on the express path, a failed render load is still stored with a false
                    // flag so the following load call reports the missing cache.
                    HelpUtils.cjNativeRenderMap.put(LYNativeExpressAdapter.this.unitId, renderAd);
                    HelpUtils.isLoadBidding.put(unitId, false);
                    listener.onC2SBidResult(ATBiddingResult.fail(error));
                }
            }

            // Impressions and clicks from the SDK are forwarded so the framework can count them
            // for this ad.
            @Override
            public void onShow() {
                nativeAdExt.notifyAdImpression();

            }

            @Override
            public void onClick() {
                nativeAdExt.notifyAdClicked();
            }
        });
    }
}
