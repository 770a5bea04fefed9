package com.selvavio.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.selvavio.adrequest.AdResponse;
import com.selvavio.adrequest.AdTrackInfo;
import com.selvavio.core.CoreConstant;
import com.selvavio.core.bean.AdSlot;
import com.selvavio.core.bean.BuriedDataBuilder;
import com.selvavio.core.bean.ConfigBean;
import com.selvavio.core.bean.MaterialBean;
import com.selvavio.core.bean.StarsAdError;
import com.selvavio.core.http.impl.HttpClientFactory;
import com.selvavio.core.http.impl.IHttpClient;
import com.selvavio.core.http.impl.TextResponseHandler;
import com.selvavio.core.logging.Timber;
import com.selvavio.core.statistics.StatisticsImpl;
import com.selvavio.deeplink.AdConfigUtils;
import com.selvavio.deeplink.CancelableDelayedTask;
import com.selvavio.deeplink.DeepLinkManager;
import com.selvavio.deeplink.FileCache;
import com.selvavio.deeplink.ResourceDownloader;
import com.selvavio.deeplink.TrackingUtils;
import com.selvavio.open.api.SelvaVioSDK;
import com.selvavio.open.api.StarsAdManage;
import com.selvavio.open.api.StartsVideoListener;
import com.selvavio.open.api.nativeexpress.StarsNativeAd;
import com.selvavio.open.util.CacheEnum;
import com.selvavio.open.widget.video.StarsVideoView;

import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The self-rendered native ad: loads the slot's ad from the ad server, hands the host its material
 * (getAdData) and a media view, and once bound tracks the impression when the container is first
 * drawn and each click on the given views, which then opens the ad.
 */
public class NativeAdImpl implements StarsNativeAd {
    public Activity activity;
    public AdSlot adSlot;
    public long slotId;
    public long mid;
    public String reqId;
    public String dspType;
    public AdResponse adResponse;
    public ConfigBean.SlotConfigBean slotConfig;
    public AdTrackInfo trackInfo = new AdTrackInfo();
    public CancelableDelayedTask timeoutTimer;
    private boolean destroyed;
    public NativeAdListener adListener;
    public StartsVideoListener videoListener;
    public StarsVideoView videoView;
    /** Held here, as ResourceDownloader keeps its callbacks only weakly. */
    public ResourceDownloader.ResultCallback imageCallback;
    public boolean loaded;
    public boolean shown;
    public boolean deeplinkPending;
    public long loadStartTime;
    public float touchDownX, touchDownY, touchUpX, touchUpY;

    public NativeAdImpl(AdSlot adSlot, Activity activity, StarsAdManage.StarsNativeListener listener) {
        if (SelvaVioSDK.isInit()) {
            loadAd(adSlot, activity, listener);
        } else if (listener != null) {
            listener.onNativeLoadFail(new StarsAdError(StarsAdError.NO_INIT_ERROR, "sdk no init,check init state"));
        }
    }

    public final void loadAd(AdSlot adSlot, Activity activity, StarsAdManage.StarsNativeListener listener) {
        try {
            this.activity = activity;
            this.adSlot = adSlot;
            slotId = adSlot.getSlotId();
            adSlot.setMid(CoreConstant.MEDIA_ID);
            mid = adSlot.getMid();
            reqId = TextUtils.isEmpty(adSlot.getReqId()) ? UUID.randomUUID().toString() : adSlot.getReqId();
            adSlot.setUuid(reqId);
            loadStartTime = System.currentTimeMillis();
            StatisticsImpl.getInstance().sendBuriedData("sdk_load", new BuriedDataBuilder().setSdkLoad(slotId, reqId, "a0"));
            IHttpClient httpClient = HttpClientFactory.getAsyncClient();
            httpClient.addBidHeader();
            ArrayList<ConfigBean.SlotConfigBean> slotConfigs = new ArrayList<>();
            JSONObject body = httpClient.builderBidRequest(adSlot, SdkInitializer.slotConfigs, slotConfigs);
            if (body == null) {
                AdUtils.logWarn(slotId, "native slot id error,check parameters");
                reportLoadFail(listener, new StarsAdError(StarsAdError.NATIVE_SLOT_ID_ERROR, "native slot id error,check parameters"));
                return;
            }
            slotConfig = slotConfigs.get(0);
            if (slotConfig.getTimeout() != 0) {
                timeoutTimer = new CancelableDelayedTask(slotConfig.getTimeout(),
                        () -> reportLoadFail(listener, new StarsAdError("25008", "native ad request timeout")));
            }
            httpClient.post(new URL("https", "api.example", "/bid?mid=" + mid).toString(), body.toString(), true, new TextResponseHandler() {
                @Override
                public void onFailure(Throwable error) {
                    AdUtils.logError(slotId, error, "native ad request fail");
                    reportLoadFail(listener, new StarsAdError(StarsAdError.NATIVE_NETWORK_ERROR, "network error,check network state"));
                }

                @Override
                public void onSuccess(String content) {
                    AdResponse response = AdUtils.parseAdResponse(content);
                    if (response == null || response.code != 0 || !AdUtils.hasItems(response)) {
                        reportLoadFail(listener, new StarsAdError(StarsAdError.NATIVE_NO_AD_ERROR, "no ad"));
                        return;
                    }
                    if (destroyed || timeoutTimer != null && !timeoutTimer.complete()) {
                        AdUtils.logInfo(slotId, "load success but request timeout");
                        return;
                    }
                    adResponse = response;
                    dspType = AdConfigUtils.getDspType(response);
                    loaded = true;
                    StatisticsImpl.getInstance().sendBuriedData("sdk_load_success", new BuriedDataBuilder().setSdkLoad(slotId, reqId, "a0")
                            .setSdkLoadSuccess(getECPM(), System.currentTimeMillis() - loadStartTime));
                    if (listener != null) {
                        listener.onNativeLoadSuccess(NativeAdImpl.this);
                    }
                }
            });
        } catch (Throwable e) {
            Timber.e(e);
            reportLoadFail(listener, new StarsAdError("25006", "unknow native load fail"));
        }
    }

    void reportLoadFail(StarsAdManage.StarsNativeListener listener, StarsAdError error) {
        if (timeoutTimer != null && !timeoutTimer.complete() && !"25008".equals(error.getCode())) {
            return;
        }
        StatisticsImpl.getInstance().sendBuriedData("sdk_load_fail", new BuriedDataBuilder().setSdkLoad(slotId, reqId, "a0")
                .setSdkLoadFail(System.currentTimeMillis() - loadStartTime, error.getCode(), error.getMsg()));
        if (listener != null) {
            listener.onNativeLoadFail(error);
        }
    }

    @Override
    public boolean isVideo() {
        return AdUtils.hasVideoUrl(adResponse);
    }

    @Override
    public View getMediaView() {
        if (!loaded || activity == null) {
            return null;
        }
        if (isVideo()) {
            if (videoView == null) {
                String url = adResponse.items.get(0).creative.material.videos.get(0).url;
                videoView = new StarsVideoView(activity);
                videoView.setSource(2, FileCache.Holder.INSTANCE.videoFile(url), url);
                videoView.setAutoPlay(true);
            }
            return videoView;
        }
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (AdUtils.hasImage(adResponse)) {
            String url = adResponse.items.get(0).creative.material.images.get(0).url;
            ResourceDownloader.Holder.INSTANCE.fetchResource(url, FileCache.Holder.INSTANCE.imageFile(url), imageCallback = success -> {
                byte[] bytes = success ? FileCache.Holder.INSTANCE.readBytes(url, CacheEnum.IMAGE) : null;
                if (bytes != null) {
                    imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                }
            });
        }
        return imageView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindView(ViewGroup container, List<View> clickViews, View clickExtView, List<View> creativeViews) {
        if (!loaded || container == null) {
            if (adListener != null) {
                adListener.onNativeAdShowError(new StarsAdError("25004", "native ad is not loaded"));
            }
            return;
        }
        List<View> views = new ArrayList<>();
        if (clickViews != null) {
            views.addAll(clickViews);
        }
        if (creativeViews != null) {
            views.addAll(creativeViews);
        }
        if (clickExtView != null) {
            views.add(clickExtView);
        }
        for (View view : views) {
            view.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchUpX = event.getX();
                    touchUpY = event.getY();
                }
                return false;
            });
            view.setOnClickListener(v -> handleClick(this, 1));
        }
        container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                container.getViewTreeObserver().removeOnPreDrawListener(this);
                onShow();
                return true;
            }
        });
    }

    void onShow() {
        if (shown) {
            return;
        }
        shown = true;
        StatisticsImpl.getInstance().sendBuriedData("sdk_show_success", new BuriedDataBuilder().setSdkShow(slotId, reqId, "a0")
                .setSdkShowSuccess(getECPM(), 0));
        if (AdUtils.hasTrackInfo(adResponse)) {
            TrackingUtils.sendEvents("IMP", dspType, adResponse.items.get(0).tracking.imp, String.valueOf(slotId), reqId, trackInfo);
        }
        if (adListener != null) {
            adListener.onNativeAdShow();
        }
    }

    /** A click on the ad: reported, tracked with its points, told to the host, and the ad opened. */
    public static void handleClick(NativeAdImpl ad, int clickType) {
        try {
            if (!ad.loaded || ad.activity == null) {
                return;
            }
            StatisticsImpl.getInstance().sendBuriedData("sdk_click", new BuriedDataBuilder().setSdkClick(ad.slotId, ad.reqId, "a0", clickType));
            ad.trackInfo.setClickType(clickType);
            ad.trackInfo.setTouchPoints(ad.touchDownX, ad.touchDownY, ad.touchUpX, ad.touchUpY);
            if (AdUtils.hasTrackInfo(ad.adResponse)) {
                TrackingUtils.sendEvents("CLICK", ad.dspType, ad.adResponse.items.get(0).tracking.click, String.valueOf(ad.slotId), ad.reqId, ad.trackInfo);
            }
            if (ad.adListener != null) {
                ad.adListener.onNativeAdClick();
            }
            DeepLinkManager.Holder.INSTANCE.launch(ad.activity, ad.adResponse, ad.mid, ad.slotId, ad.reqId, clicked -> ad.deeplinkPending = clicked);
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    @Override
    public MaterialBean getAdData() {
        MaterialBean bean = new MaterialBean();
        if (!AdUtils.isAdmDataValid(adResponse)) {
            return bean;
        }
        AdResponse.AdItem item = adResponse.items.get(0);
        AdResponse.AdItem.Creative.AdMaterial material = item.creative.material;
        bean.setTitle(material.title != null ? material.title.text : "");
        bean.setDesc(material.desc != null ? material.desc.text : "");
        List<MaterialBean.ImgBean> images = new ArrayList<>();
        if (material.images != null) {
            for (AdResponse.AdItem.Creative.AdMaterial.AdImageInfo info : material.images) {
                MaterialBean.ImgBean img = new MaterialBean.ImgBean();
                img.setUrl(info.url);
                img.setWidth(info.width);
                img.setHeight(info.height);
                images.add(img);
            }
        }
        bean.setImgList(images);
        List<MaterialBean.VideoBean> videos = new ArrayList<>();
        if (material.videos != null) {
            for (AdResponse.AdItem.Creative.AdMaterial.AdTextList info : material.videos) {
                MaterialBean.VideoBean video = new MaterialBean.VideoBean();
                video.setUrl(info.url);
                video.setWidth(info.width);
                video.setHeight(info.height);
                video.setDuration(info.duration);
                videos.add(video);
            }
        }
        bean.setVideoList(videos);
        if (item.appInfo != null) {
            MaterialBean.AdAppBean app = new MaterialBean.AdAppBean();
            app.setAppName(item.appInfo.appName);
            app.setIconUrl(item.appInfo.iconUrl);
            app.setPackageName(item.appInfo.packageName);
            app.setAppVersion(item.appInfo.version);
            app.setDeveloper(item.appInfo.developer);
            app.setPrivacyUrl(item.appInfo.privacyUrl);
            app.setPermissionUrl(item.appInfo.permissionUrl);
            app.setDescUrl(item.appInfo.functionUrl);
            app.setDownloadUrl(item.appInfo.downloadUrl);
            bean.setAdApp(app);
        }
        return bean;
    }

    @Override
    public void setNativeAdListener(NativeAdListener listener) {
        this.adListener = listener;
    }

    @Override
    public void stratVideo() {
        if (videoView != null) {
            videoView.play();
            if (videoListener != null) {
                videoListener.onVideoStart();
            }
        }
    }

    @Override
    public void pauseVideo() {
        if (videoView != null) {
            videoView.pause(true);
            if (videoListener != null) {
                videoListener.onVideoPause();
            }
        }
    }

    @Override
    public void setVideoListener(StartsVideoListener listener) {
        this.videoListener = listener;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        adListener = null;
        activity = null;
    }

    @Override
    public int getECPM() {
        return AdUtils.hasItems(adResponse) ? adResponse.items.get(0).price : 0;
    }

    @Override
    public boolean isValid() {
        return loaded;
    }

    @Override
    public void biddingWin(String ceiling) {
        if (AdUtils.hasTrackInfo(adResponse)) {
            trackInfo.setWinPrice(ceiling);
            TrackingUtils.trackBidding("WIN", dspType, adResponse.items.get(0).tracking.win, trackInfo);
        }
    }

    @Override
    public void biddingLoss(String ceiling, String failInfo) {
        if (AdUtils.hasTrackInfo(adResponse)) {
            trackInfo.setWinPrice(ceiling);
            trackInfo.setLossReason(failInfo);
            TrackingUtils.trackBidding("LOSE", dspType, adResponse.items.get(0).tracking.loss, trackInfo);
        }
    }
}
