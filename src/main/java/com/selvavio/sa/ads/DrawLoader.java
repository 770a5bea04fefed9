/*
 * Wraps the StarsAdManage native ad flow for the bidding layer. loadAd first initialises the SDK
 * through AdSdkHelper, then requests a native ad for a slot built from bidItem and the base class
 * requestId. On success, onNativeLoadSuccess stores the ad and wires its show, click, close and
 * video events to the base notify methods and the RenderEvent callback. It also converts the ad's
 * MaterialBean into an SARenderAdBean and hands the media view and bean to the callback before
 * reporting the eCPM through notifyLoaded. Later, reportResult passes the auction outcome back,
 * showAd binds the stored ad to the callback's views, and destroy releases it.
 */
package com.selvavio.sa.ads;

import android.app.Activity;

import com.selvavio.core.bean.AdSlot;
import com.selvavio.core.bean.MaterialBean;
import com.selvavio.core.bean.StarsAdError;
import com.selvavio.open.api.StarsAdManage;
import com.selvavio.open.api.SelvaVioSDK;
import com.selvavio.open.api.StartsVideoListener;
import com.selvavio.open.api.nativeexpress.StarsNativeAd;
import com.selvavio.sa.ad.base.NativeAdLoaderBase;
import com.selvavio.sa.bean.SARenderAdBean;
import com.selvavio.sa.bid.AdResult;
import com.selvavio.sa.logging.SALog;
import com.selvavio.sa.render.RenderEvent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * SDK包装类本地信息流加载类
 */
public class DrawLoader extends NativeAdLoaderBase implements StarsAdManage.StarsNativeListener {
    /**
     * Set only by bindNativeAd, so it stays null until a load succeeds; reportResult, showAd and
     * destroy skip their work while it is null.
     */
    public StarsNativeAd ad;
    /**
     * Rebuilt on each successful SDK init, holding the slot id parsed from bidItem and the current
     * request id.
     */
    public AdSlot adSlot;
    /**
     * Shadows the inherited requestId, which is why the inherited value must be read as
     * DrawLoader.super.requestId when the request is made.
     */
    public String requestId;
    /**
     * The same RenderEvent passed to the base constructor, kept here for view binding and for
     * close and video callbacks.
     */
    public RenderEvent callback;

    public DrawLoader(SoftReference<Activity> reference, RenderEvent event) {
        super(reference, event);
        callback = event;
    }


    /**
     * Forwards the auction outcome to the SDK ad. A win sends the score as a string, and a loss
     * sends the code AdSdkHelper maps from lossFlag together with that score string.
     */
    @Override
    public void reportResult(boolean win, AdResult adResult) {
        try {
            if (null != ad) {
                if (win) {
                    ad.biddingWin(String.valueOf(adResult.score));
                } else {
                    ad.biddingLoss(AdSdkHelper.getLossCode(adResult.lossFlag)
                            , String.valueOf(adResult.score));
                }
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    /**
     * Releases the SDK ad when one has loaded; before that it does nothing.
     */
    @Override
    public void destroy() {
        try {
            if (null != ad) {
                ad.destroy();
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    /**
     * The ad request starts only after AdSdkHelper reports a successful init. An init failure is
     * parsed into a StarsAdError and sent to notifyError, and no request is made.
     */
    @Override
    public void loadAd() {
        AdSdkHelper.initSdk(this, new AdSdkHelper.InitResultListener() {
            @Override
            public void onFail(String code, String msg) {
                notifyError(StarsAdError.parseErr(code, msg));
            }

            @Override
            public void onSuccess() {
                try {
                    StarsAdManage manage = SelvaVioSDK.getAdManager();
                    // If the SDK returns no manager, nothing is requested, so no load callback
                    // follows and neither notifyLoaded nor notifyError is reached on this path.
                    if (null != manage) {
                        requestId = DrawLoader.super.requestId;
                        // The slot id comes from bidItem via AdSdkHelper.parseAppId, and the
                        // request id is attached to the slot after it is built.
                        adSlot = new AdSlot.Builder()
                                .slotId(AdSdkHelper.parseAppId(bidItem)).build();
                        adSlot.setReqId(requestId);
                        // DrawLoader.this is needed because a plain this here is the
                        // InitResultListener. Results come back to onNativeLoadSuccess or
                        // onNativeLoadFail.
                        manage.loadNativeAd(adSlot, getActivity(), DrawLoader.this);
                    }
                } catch (Throwable e) {
                    SALog.e(e);
                }
            }
        });
    }

    /**
     * Binds the loaded ad to the container and view groups the RenderEvent supplies, so the
     * callback must already hold those views; before a load succeeds nothing is bound.
     */
    @Override
    public void showAd() {
        try {
            if (null != ad) {
                ad.bindView(callback.getAdContainer(), callback.getViews()
                        , callback.getDefaultView(), callback.getOtherViews());
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    /**
     * The SDK error is rebuilt through parseErr from its code and message before it goes down the
     * base error path.
     */
    @Override
    public void onNativeLoadFail(StarsAdError error) {
        try {
            notifyError(StarsAdError.parseErr(error.getCode(), error.getMsg()));
        } catch (Throwable t) {
            SALog.e(t);
        }
    }

    /**
     * 广告加载成功后会被调用
     *
     * @param starsNativeAd StarsNativeAd类对象
     */
    @Override
    public void onNativeLoadSuccess(StarsNativeAd starsNativeAd) {
        try {
            // bindNativeAd runs before notifyLoaded, so the listeners, media view and render bean
            // are in place by the time the bidding layer learns of the load and its eCPM.
            bindNativeAd(starsNativeAd);
            notifyLoaded(starsNativeAd.getECPM());
        } catch (Throwable t) {
            SALog.e(t);
        }

    }


    /**
     * Stores the ad, registers its listeners, then publishes data to the callback. A throw at any
     * step is logged and stops the later steps; for example, a failing setVideoListener leaves the
     * media view and bean unpublished.
     */
    public final void bindNativeAd(StarsNativeAd starsNativeAd) {
        try {
            this.ad = starsNativeAd;
            ad.setNativeAdListener(new StarsNativeAd.NativeAdListener() {
                @Override
                public void onNativeAdShow() {
                    try {
                        // An impression reports the ad's eCPM, narrowed to float, through the base
                        // reportEcpm.
                        reportEcpm((float) ad.getECPM());
                    } catch (Throwable t) {
                        SALog.e(t);
                    }
                }

                @Override
                public void onNativeAdShowError(StarsAdError starsAdError) {
                    try {
                        // A show-time failure goes through the same notifyError path as a load
                        // failure.
                        notifyError(StarsAdError.parseErr(starsAdError.getCode(), starsAdError.getMsg()));
                    } catch (Throwable t) {
                        SALog.e(t);
                    }
                }

                @Override
                public void onNativeAdClick() {
                    try {
                        notifyClick();
                    } catch (Throwable t) {
                        SALog.e(t);
                    }
                }

                @Override
                public void onNativeAdClose() {
                    try {
                        // Close is reported to the callback with the current bidItem; with no
                        // callback the event is dropped.
                        if (null != callback) {
                            callback.onClosed(bidItem);
                        }
                    } catch (Throwable t) {
                        SALog.e(t);
                    }
                }
            });
            //设置视频播放状态监听
            ad.setVideoListener(new StartsVideoListener() {
                @Override
                public void onVideoStart() {
                    try {
                        // Each video event is forwarded only when both the callback and its video
                        // listener exist; otherwise it is silently dropped.
                        if (null != callback && null != callback.getVideoListener()) {
                            callback.getVideoListener().onVideoStart();
                        }
                    } catch (Throwable e) {
                        SALog.e(e);
                    }
                }

                @Override
                public void onVideoPause() {
                    try {
                        if (null != callback && null != callback.getVideoListener()) {
                            callback.getVideoListener().onVideoPause();
                        }
                    } catch (Throwable e) {
                        SALog.e(e);
                    }
                }

                @Override
                public void onVideoError(int code, String message) {
                    try {
                        if (null != callback && null != callback.getVideoListener()) {
                            callback.getVideoListener().onVideoError(code, message);
                        }
                    } catch (Throwable e) {
                        SALog.e(e);
                    }
                }

                @Override
                public void onVideoComplete() {
                    try {
                        if (null != callback && null != callback.getVideoListener()) {
                            callback.getVideoListener().onVideoComplete();
                        }
                    } catch (Throwable e) {
                        SALog.e(e);
                    }
                }

                @Override
                public void onVideoProgressUpdate(long millisUntilFinished, long totalDuration) {
                    try {
                        if (null != callback && null != callback.getVideoListener()) {
                            callback.getVideoListener().onVideoProgressUpdate(millisUntilFinished
                                    , totalDuration);
                        }
                    } catch (Throwable e) {
                        SALog.e(e);
                    }
                }
            });
            // Only when a callback exists are results published. A video ad also gets its media
            // view stored under the scene key, while every ad gets its converted bean stored under
            // the same key.
            if (null != callback) {
                // The scene key is the bidItem description, or the empty string when there is no
                // bidItem.
                String scene = bidItem != null ? bidItem.description : "";
                /*当前渲染样式判断*/
                if (ad.isVideo()) {
                    /*视频广告控件*/
                    callback.putView(scene, ad.getMediaView());
                }
                /*数据元素*/
                callback.putBean(scene, toRenderBean(ad.getAdData()));
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    /**
     * Builds the render bean section by section. App, image and video data are converted only when
     * present on the MaterialBean, while title and description are always set, even when null. An
     * Exception here, such as from a null data argument, sends code 9902 through notifyError and
     * still returns the partly filled bean.
     */
    public final SARenderAdBean toRenderBean(MaterialBean data) {
        SARenderAdBean bean = new SARenderAdBean();
        try {
            /*App信息*/
            if (data.getAdApp() != null) {
                bean.setAdApp(toAppBean(data));
            }
            /*图片信息*/
            if (data.getImgList() != null) {

                bean.setImgList(toImageBeans(data));
            }
            /*视频信息*/
            if (data.getVideoList() != null) {
                bean.setVideoList(toVideoBeans(data));
            }

            // TitleBean serves as a plain text holder for both the title and, below, the
            // description.
            SARenderAdBean.TitleBean ti = new SARenderAdBean.TitleBean();
            ti.setText(data.getTitle());
            bean.setTitle(ti);


            SARenderAdBean.TitleBean t = new SARenderAdBean.TitleBean();
            t.setText(data.getDesc());
            bean.setDesc(t);
        } catch (Exception e) {
            notifyError(StarsAdError.parseErr("9902", "Data packaging analysis error"));
        }
        return bean;
    }

    /**
     * Copies each AdApp field one to one; callers must check that getAdApp is non-null first. A
     * throw midway is logged and returns the bean with only the earlier fields set.
     */
    public final SARenderAdBean.AdAppBean toAppBean(MaterialBean data) {
        SARenderAdBean.AdAppBean bean = new SARenderAdBean.AdAppBean();
        try {
            bean.setAppName(data.getAdApp().getAppName());
            bean.setIconUrl(data.getAdApp().getIconUrl());
            bean.setPackageName(data.getAdApp().getPackageName());
            bean.setCommentCount(data.getAdApp().getCommentCount());
            bean.setScore(data.getAdApp().getScore());
            bean.setPackageSize(data.getAdApp().getPackageSize());
            bean.setPackageMd5(data.getAdApp().getPackageMd5());
            bean.setAppVersion(data.getAdApp().getAppVersion());
            bean.setDescUrl(data.getAdApp().getDescUrl());
            bean.setPrivacyUrl(data.getAdApp().getPrivacyUrl());
            bean.setPermissionUrl(data.getAdApp().getPermissionUrl());
            bean.setDeveloper(data.getAdApp().getDeveloper());
            bean.setAppBeiAn(data.getAdApp().getAppBeiAn());
            bean.setAppAge(data.getAdApp().getAppAge());
        } catch (Throwable t) {
            SALog.e(t);
        }

        return bean;
    }

    /**
     * Converts each image entry into an ImgBean with url, width and height, in list order. A throw
     * inside the loop is logged and returns the entries done so far, so a three-entry list failing
     * on the second yields one bean.
     */
    public final List<SARenderAdBean.ImgBean> toImageBeans(MaterialBean data) {
        List<SARenderAdBean.ImgBean> list = new ArrayList<>();
        try {
            for (int i = 0; i < data.getImgList().size(); i++) {
                SARenderAdBean.ImgBean b = new SARenderAdBean.ImgBean();
                b.setUrl(data.getImgList().get(i).getUrl());
                b.setWidth(data.getImgList().get(i).getWidth());
                b.setHeight(data.getImgList().get(i).getHeight());
                list.add(b);
            }
        } catch (Throwable t) {
            SALog.e(t);
        }

        return list;
    }

    /**
     * Follows the same pattern as toImageBeans with duration added. An empty source list yields an
     * empty list, not null.
     */
    public final List<SARenderAdBean.VideoBean> toVideoBeans(MaterialBean data) {
        List<SARenderAdBean.VideoBean> list = new ArrayList<>();
        try {
            for (int i = 0; i < data.getVideoList().size(); i++) {
                SARenderAdBean.VideoBean b = new SARenderAdBean.VideoBean();
                b.setUrl(data.getVideoList().get(i).getUrl());
                b.setDuration(data.getVideoList().get(i).getDuration());
                b.setWidth(data.getVideoList().get(i).getWidth());
                b.setHeight(data.getVideoList().get(i).getHeight());
                list.add(b);
            }
        } catch (Throwable t) {
            SALog.e(t);
        }

        return list;
    }

}
