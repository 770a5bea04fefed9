/*
 * Loads and shows one native ad from the SY SDK for a bidding layer and passes its content to a
 * RenderEvent. loadAd starts the SDK through AdSdkHelper and asks for a native ad for
 * bidItem.adId, with this loader as the load listener. onNativeLoadSuccess binds the first ad:
 * bindAd forwards its video events, turns it into an SARenderAdBean and gives that bean to the
 * callback under bidItem.description, then the ecpm is reported. reportResult sends the bid
 * outcome back to that ad. showAd attaches the ad to the callback's views through a
 * NativeInteraction that reaches this loader only weakly, and release cuts that link and destroys
 * the ad. showAd and reportResult do nothing until a load has succeeded and set nativeAd.
 */
package com.selvavio.sa.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.selvavio.core.bean.StarsAdError;
import com.selvavio.sa.ads.AdSdkHelper;
import com.selvavio.sa.ad.base.NativeAdLoaderBase;
import com.selvavio.sa.bean.SARenderAdBean;
import com.selvavio.sa.bid.AdResult;
import com.selvavio.sa.logging.SALog;
import com.selvavio.sa.render.RenderEvent;
import com.selvavio.sy.SYAdSdk;
import com.selvavio.sy.api.AdBidLossInfo;
import com.selvavio.sy.api.AdBidWinInfo;
import com.selvavio.sy.api.SYAdLoadParams;
import com.selvavio.sy.api.ad.AdError;
import com.selvavio.sy.api.ad.SYDownloadListener;
import com.selvavio.sy.api.ad.SYNativeAd;
import com.selvavio.sy.api.listener.SYNativeAdLoaderListener;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader extends NativeAdLoaderBase implements SYNativeAdLoaderListener {


    /**
     * The same event object is also passed to the base class; this copy supplies the container,
     * the views to register, the video listener and the bean and view sinks.
     */
    public final RenderEvent callback;

    /**
     * Stays null until onNativeLoadSuccess, so every method that uses it checks for null first.
     */
    public SYNativeAd nativeAd;

    public NativeAdLoader(SoftReference<Activity> activityRef, RenderEvent callback) {
        super(activityRef, callback);
        this.callback = callback;
    }



    @Override
    public void loadAd() {

        // The ad request is sent only from onReady; an SDK start failure is turned into a
        // StarsAdError by parseErr and sent to notifyError instead.
        AdSdkHelper.startSdk(this, new InitListener() {
            @Override
            public void onError(String code, String message) {
                notifyError(StarsAdError.parseErr(code, message));
            }

            @Override
            public void onReady() {
                try {
                    // bidItem must already be set, because its adId becomes the slot id; any
                    // exception while building the request or calling the SDK is only logged here
                    // and is not passed to notifyError.
                    SYAdLoadParams adLoadParams = new SYAdLoadParams.Builder()
                            .setSlotId( bidItem.adId).build();
                    SYAdSdk.getAdManger().loadNativeAd(adLoadParams, NativeAdLoader.this);
                } catch (Throwable e) {
                    SALog.e(e);
                }
            }
        });

    }

    
    /**
     * Does nothing if no ad has been loaded. A win sends result.score, and a loss maps
     * result.lossFlag through AdSdkHelper.getLoseType, sends the score as a string and names the
     * winning network as the SDK's OTHER value plus "_ADN".
     */
    @Override
    public void reportResult(boolean success, AdResult result) {
        try {
            if (nativeAd != null) {
                if (success) {
                    nativeAd.notifyBidWin(new AdBidWinInfo(result.score));
                } else {
                    AdBidLossInfo info = new AdBidLossInfo(AdSdkHelper.getLoseType(result.lossFlag), String.valueOf(result.score));
                    info.setAdnName(AdBidLossInfo.AdLoseAdn.Companion.getOTHER() + "_ADN");
                    nativeAd.notifyBidLoss(info);
                }
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }


    /**
     * Skips showing unless an ad is loaded and the SDK still reports it as valid.
     */
    @Override
    public void showAd() {
        try {
            if (nativeAd != null && nativeAd.isValid()) {
                if (callback.getOtherViews() != null) {
                    // Clicking a close view clears the ad container
                    for (View v : callback.getOtherViews()) {
                        // setOnClickListener replaces any listener these views already had, so
                        // each of the callback's other views now only empties the container when
                        // clicked.
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (callback.getAdContainer() != null) {
                                        callback.getAdContainer().removeAllViews();
                                    }
                                } catch (Throwable e) {
                                    SALog.e(e);
                                }
                            }
                        });
                    }
                }
                // Stored in a static field and on this loader so release() can sever it, and it
                // refers back to this loader only weakly, so the SDK holding the listener does not
                // keep the loader alive.
                interaction = new NativeInteraction(NativeAdLoader.this);
                currentInteraction = interaction;
                // The container and the callback's views are registered with the SDK, and clicks
                // and impressions on them come back through the interaction created just above.
                nativeAd.registerViewForInteraction(callback.getAdContainer(),
                        callback.getViews(),
                        currentInteraction);

            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }


    /**
     * Shared across all NativeAdLoader instances. Showing a second native ad overwrites the first
     * one's handle, and releasing a loader clears it only when it is that loader's interaction.
     */
    public static NativeInteraction currentInteraction;

    /**
     * The interaction made by this loader's own showAd; release compares it with the static field
     * so that it clears only its own handle.
     */
    private NativeInteraction interaction;

    /**
     * Clears the weak owner first, so that any later SDK callback on the old interaction finds no
     * loader and does nothing. It then resets the shared static only if it still points to this
     * loader's interaction, and destroys the ad last.
     */
    @Override
    public void release() {
        try {
            if (interaction != null) {
                WeakReference<NativeAdLoader> weakReference = interaction.owner;
                if (weakReference != null) {
                    weakReference.clear();
                    interaction.owner = null;
                }
                if (currentInteraction == interaction) {
                    currentInteraction = null;
                }
                interaction = null;
            }
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Throwable e) {
            SALog.e(e);
        }

    }

    /**
     * Called on load success. It stores the ad, hooks its video and download listeners and then
     * publishes the rendered bean; any exception stops the remaining steps and is only logged.
     */
    public final void bindAd(SYNativeAd result) {
        try {
            nativeAd = result;
            // Each video event is forwarded to callback.getVideoListener() when one is set. The
            // SDK gives no error detail here, so an error is reported as code -1 with a fixed
            // message.
            nativeAd.setVideoListener(new SYNativeAd.AdVideoListener() {
                @Override
                public void onVideoStart() {
                    try {

                        if (callback != null) {
                            if (callback.getVideoListener() != null) {
                                callback.getVideoListener().onVideoStart();
                            }

                        }
                    } catch (Throwable e) {
                        SALog.e(e);
                    }
                }

                @Override
                public void onVideoPause() {
                    try {
                        if (callback != null) {
                            if (callback.getVideoListener() != null) {
                                callback.getVideoListener().onVideoPause();
                            }

                        }
                    } catch (Throwable e) {
                        SALog.e(e);
                    }
                }

                @Override
                public void onVideoComplete() {
                    try {
                        if (callback != null) {
                            if (callback.getVideoListener() != null) {
                                callback.getVideoListener().onVideoComplete();
                            }

                        }
                    } catch (Throwable e) {
                        SALog.e(e);
                    }
                }

                @Override
                public void onVideoError() {
                    try {
                        if (callback != null) {
                            if (callback.getVideoListener() != null) {
                                callback.getVideoListener().onVideoError(-1, "unknow error");
                            }

                        }
                    } catch (Throwable e) {
                        SALog.e(e);
                    }
                }
            });
            // Download progress events are accepted and ignored.
            nativeAd.setDownloadListener(new SYDownloadListener.SYDownloadListenerWrapper() {
                @Override
                public void onDownloadStart() {


                }

                @Override
                public void onDownloadUpdate(long l, long l1) {

                }

                @Override
                public void onDownloadPaused() {

                }

                @Override
                public void onDownloadFailed() {

                }

                @Override
                public void onDownloadCompleted() {

                }

                @Override
                public void onInstalled() {

                }
            });
            if (callback != null) {
                // The bean and the optional video view are stored under bidItem.description, or
                // under an empty key when bidItem is null.
                String key = bidItem != null ? bidItem.description : "";
                SARenderAdBean bean = buildRenderBean(nativeAd);
                callback.putBean(key, bean);
                // Template type 100 also hands over the SDK's video view
                if (nativeAd != null && nativeAd.getTemplateType() == 100) {
                    // The video view is built with the container's context, so this step needs
                    // getAdContainer() to be non-null; the bean has already been stored by the
                    // time it runs.
                    callback.putView(key, nativeAd.getVideoView(callback.getAdContainer().getContext()));
                }

            }
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    /**
     * Each section is filled only when the ad provides its source: app info needs compliance info,
     * the video list holds at most one entry, and title or description need non-empty text. If an
     * exception happens part way, the bean is returned with only the sections filled so far.
     */
    public final SARenderAdBean buildRenderBean(SYNativeAd result) {
        SARenderAdBean bean = new SARenderAdBean();
        try {
            if (result.getComplianceInfo() != null) {
                bean.setAdApp(buildAppBean(result));
            }
            if (result.getImageList() != null) {
                bean.setImgList(buildImageList(result));
            }
            if (result.getCustomVideo() != null) {
                ArrayList<SARenderAdBean.VideoBean> list = new ArrayList<>();
                try {
                    if (result.getCustomVideo() != null) {
                        SARenderAdBean.VideoBean image = new SARenderAdBean.VideoBean();
                        image.setUrl(result.getCustomVideo().getVideoUrl());
                        list.add(image);
                    }

                } catch (Throwable e) {
                    SALog.e(e);
                }
                bean.setVideoList(list);
            }
            if (!TextUtils.isEmpty(result.getTitle())) {
                SARenderAdBean.TitleBean titleBean = new SARenderAdBean.TitleBean();
                titleBean.setText(result.getTitle());
                bean.setTitle(titleBean);
            }
            if (!TextUtils.isEmpty(result.getDescription())) {
                SARenderAdBean.TitleBean titleBean = new SARenderAdBean.TitleBean();
                titleBean.setText(result.getDescription());
                bean.setDesc(titleBean);
            }


        } catch (Exception e) {
            SALog.e(e);
        }

        return bean;


    }

    /**
     * Copies url, width and height for each SDK image in order. The result is an empty list when
     * the ad has no image list, and if an exception happens mid-loop it holds only the images
     * copied before it.
     */
    public final List<SARenderAdBean.ImgBean> buildImageList(SYNativeAd result) {
        List<SARenderAdBean.ImgBean> list = new ArrayList<>();
        try {
            if (result.getImageList() != null) {
                for (int j = 0; j < result.getImageList().size(); j++) {
                    SARenderAdBean.ImgBean image = new SARenderAdBean.ImgBean();
                    image.setUrl(result.getImageList().get(j).getUrl());
                    image.setWidth(result.getImageList().get(j).getWidth());
                    image.setHeight(result.getImageList().get(j).getHeight());
                    list.add(image);
                }
            }
        } catch (Throwable e) {
            SALog.e(e);
        }

        return list;
    }

    /**
     * The icon comes from getAdIcon and the other fields from compliance info; when compliance
     * info is null, the bean is returned with nothing set.
     */
    public final SARenderAdBean.AdAppBean buildAppBean(SYNativeAd result) {
        SARenderAdBean.AdAppBean bean = new SARenderAdBean.AdAppBean();
        try {
            if (result.getComplianceInfo() != null) {
                bean.setAppName(result.getComplianceInfo().getAppName());
                bean.setIconUrl(result.getAdIcon());
                bean.setPackageName(result.getComplianceInfo().getAppPkgName());
                bean.setAppVersion(result.getComplianceInfo().getAppVersion());
                bean.setDescUrl(result.getComplianceInfo().getDescUrl());
                bean.setPrivacyUrl(result.getComplianceInfo().getPrivacyUrl());
                bean.setPermissionUrl(result.getComplianceInfo().getPermissionUrl());
                bean.setDeveloper(result.getComplianceInfo().getDeveloper());
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
        return bean;

    }

    /**
     * A static nested class, so it holds no hidden reference to a loader; its only link is the
     * weak owner, which release sets to null.
     */
    public static class NativeInteraction implements SYNativeAd.AdInteractionListener {
        public WeakReference<NativeAdLoader> owner;

        public NativeInteraction(NativeAdLoader owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void onAdClicked(SYNativeAd adn) {
            try {
                // A null owner or a collected loader makes the click a no-op.
                NativeAdLoader adLoaderAbstract = owner != null ? owner.get() : null;
                if (adLoaderAbstract != null) {
                    adLoaderAbstract.notifyClick();
                }
            } catch (Throwable e) {
                SALog.e(e);
            }
        }

        @Override
        public void onAdShow(SYNativeAd adn) {
            try {
                NativeAdLoader adLoaderAbstract = owner != null ? owner.get() : null;
                if (adLoaderAbstract != null) {
                    SYNativeAd ad = adLoaderAbstract.nativeAd;
                    if (ad != null) {
                        // Reports the ecpm again at impression time, cast to float, in addition to
                        // the report made on load success.
                        adLoaderAbstract.reportEcpm((float) ad.getEcpm());
                    }
                }
            } catch (Throwable e) {
                SALog.e(e);
            }
        }


    }

    @Override
    public void onNativeLoadSuccess(List<SYNativeAd> list) {
        try {
            // Only the first ad in the list is used; an empty list throws, and the exception is
            // caught and logged without calling notifyError.
            bindAd(list.get(0));
            this.reportEcpm(nativeAd.getEcpm());
        } catch (Throwable e) {
            SALog.e(e);
        }
    }

    @Override
    public void onNativeLoadFail(AdError error) {
        try {
            // SDK load failures go to notifyError as the raw code and message.
            notifyError(error.getCode(), error.getMessage());
        } catch (Throwable e) {
            SALog.e(e);
        }
    }


}
