/*
 * Wraps an express feed ad from RecyclerAdData in the Pangle mediation custom native ad contract.
 * The constructor flags the ad as express, and render() sets listeners on the ad data before
 * asking it to render into an Activity. Those listeners forward exposure, click, close and render
 * results, plus video events when the ad is a video, into the base class call methods.
 * getExpressView returns the view saved on render success, so it is null before then.
 */
package com.rennedex.platform.csjblend;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.rennedex.core.ad.recycler.ExpressMediaListener;
import com.rennedex.core.ad.recycler.FeedExpressAdInteractionListener;
import com.rennedex.core.ad.recycler.RecyclerAdData;
import com.rennedex.core.utils.LogUtil;

/**
 * 分类: 穿山甲Blend
 * 功能: 信息流广告
 **/
public class MsCBGMExpressAd extends MediationCustomNativeAd {
    private static final String TAG = "MsCBGMExpressAd";
    private Context context;
    private RecyclerAdData adData;
    /**
     * Set only in onRenderSuccess, so failure callbacks may pass null here.
     */
    private View mExpressView;

    public MsCBGMExpressAd(Context context, RecyclerAdData adData){
        this.context = context;
        this.adData = adData;
        // Pairs with getExpressView as the source of the ad's view instead of separate native
        // assets.
        this.setExpressAd(true);
    }

    @Override
    public View getExpressView() {
        return mExpressView;
    }

    @Override
    public void render() {
        // The base render runs before any listener is set on the ad data.
        super.render();
        try{
            // With null ad data, render reports neither success nor failure.
            if(null != adData) {
                // 视频类广告额外监听视频事件
                if(adData.getAdPatternType() == 2) {
                    adData.setExpressMediaListener(new ExpressMediaListener() {
                        @Override
                        public void onVideoLoaded() {
                            // Index 0 of a fresh stack trace is the current method, so this logs
                            // "onVideoLoaded"; the load itself is not forwarded.
                            LogUtil.d(TAG, "DEMO ADEVENT "+ new Throwable().getStackTrace()[0].getMethodName());
                        }

                        @Override
                        public void onVideoStart() {
                            LogUtil.d(TAG, "DEMO ADEVENT "+ new Throwable().getStackTrace()[0].getMethodName());
                            callVideoStart();
                        }

                        @Override
                        public void onVideoPause() {
                            LogUtil.d(TAG, "DEMO ADEVENT "+ new Throwable().getStackTrace()[0].getMethodName());
                            callVideoPause();
                        }

                        @Override
                        public void onVideoResume() {
                            LogUtil.d(TAG, "DEMO ADEVENT "+ new Throwable().getStackTrace()[0].getMethodName());
                            callVideoResume();
                        }

                        @Override
                        public void onVideoCompleted() {
                            LogUtil.d(TAG, "DEMO ADEVENT "+ new Throwable().getStackTrace()[0].getMethodName());
                            callVideoCompleted();
                        }

                        @Override
                        public void onVideoError(int code, String message) {
                            LogUtil.d(TAG, "DEMO ADEVENT "+ new Throwable().getStackTrace()[0].getMethodName());
                            callVideoError(code, message);
                        }
                    });
                }
                // Set before adData.render is called, so render and exposure results arriving
                // after that call reach these handlers.
                adData.setExpressAdInteractionListener(new FeedExpressAdInteractionListener() {
                    @Override
                    public void onAdExposure() {
                        LogUtil.d(TAG, "DEMO ADEVENT "+ new Throwable().getStackTrace()[0].getMethodName());
                        callAdShow();
                    }
                    @Override
                    public void onAdClicked() {
                        LogUtil.d(TAG, "DEMO ADEVENT "+ new Throwable().getStackTrace()[0].getMethodName());
                        callAdClick();
                    }
                    @Override
                    public void onAdClosed() {
                        LogUtil.d(TAG, "DEMO ADEVENT "+ new Throwable().getStackTrace()[0].getMethodName());
                        // A template close is reported to mediation as a dislike with code -1.
                        callDislikeSelected(-1, "模板关闭");
                    }

                    @Override
                    public void onRenderError(int code, String message) {
                        LogUtil.d(TAG, "DEMO ADEVENT "+ new Throwable().getStackTrace()[0].getMethodName());
                        callRenderFail(mExpressView, code,message);
                    }

                    @Override
                    public void onRenderSuccess() {
                        Log.d(TAG, "DEMO ADEVENT "+ new Throwable().getStackTrace()[0].getMethodName());
                        // The view is saved before success is reported, so getExpressView already
                        // returns it when mediation reacts.
                        mExpressView = adData.getExpressView();
                        callRenderSuccess(-1, -2);
                    }
                });
                // A non-Activity context fails at once with code -1, and the ad data is never
                // rendered.
                if(context instanceof Activity) {
                    adData.render((Activity)context);
                } else {
                    callRenderFail(mExpressView, -1,"context must is activity");
                }
            }
        } catch (Throwable e){
            e.printStackTrace();
            callRenderFail(mExpressView, -1,"render error." + e.toString());
        }
    }
}
