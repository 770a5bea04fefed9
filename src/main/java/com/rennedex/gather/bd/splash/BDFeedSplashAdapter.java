/*
 * Builds a splash screen out of a native feed ad. loadCustomAd requests feed ads, takes the first
 * response, records its ECPM and reports loading success, then showNativeSplash downloads the ad's
 * image. When the download succeeds, showNativeLayout inflates the splash view into the adRoot
 * field, picks a portrait or landscape inner layout from the image's aspect ratio, binds the ad's
 * text, icon, logo and image, registers the action area for exposure and click callbacks, and
 * wires the skip view. showAd later attaches adRoot to the host container, so it has an effect
 * only after the download has built the view. Load failures go to callLoadedError, and image or
 * exposure failures go to callRenderError.
 */
package com.rennedex.gather.bd.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XNativeView;
import com.example.sdk.R;
import com.rennedex.activity.MgmsDownloadDetailActivity;
import com.rennedex.activity.MgmsWebviewActivity;
import com.rennedex.ad.splash.MgmsSplashRootView;
import com.rennedex.ad.splash.SplashSkipView;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.bquery.ImageCacheHelper;
import com.rennedex.core.domain.HttpResponse;
import com.rennedex.core.safe.SafeOnClickListener;
import com.rennedex.core.utils.AdManager;
import com.rennedex.core.utils.BannerPresenter;
import com.rennedex.core.utils.BlurUtil;
import com.rennedex.core.utils.DownloadDialogBean;
import com.rennedex.core.utils.ImageLoadCallback;
import com.rennedex.core.view.gif.GifImageView;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.splash.MsCustomSplashAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BDFeedSplashAdapter extends MsCustomSplashAdapter {

    /**
     * Root of the inflated splash view. It stays null until showNativeLayout runs, and showAd does
     * nothing while it is null.
     */
    private MgmsSplashRootView adRoot;
    /**
     * Set once adRoot has been attached, so later showAd calls neither re-add the view nor call
     * c() on the skip view again.
     */
    private boolean showed;
    /**
     * Skip view looked up inside adRoot by showSkipView. showAd calls c() on it only when it has
     * been set.
     */
    private SplashSkipView splashSkipView;

    /**
     * Picks the main image URL: the single image URL when non-empty, otherwise the first entry of
     * the multi-picture list when that entry is non-empty, otherwise an empty string. The empty
     * string is also returned if any call throws.
     */
    private String getImageUrl(NativeResponse response) {
        try {
            String imgUrl = response.getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                return imgUrl;
            }
            List<String> list = response.getMultiPicUrls();
            if (list != null && list.size() > 0) {
                String s = list.get(0);
                if (!TextUtils.isEmpty(s)) {
                    return s;
                }
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Fills and shows the download info layer only when the ad's action type is 2; for other types
     * the layer keeps the visibility its layout declares. Any exception while binding is printed
     * and swallowed, so showNativeLayout carries on building the rest of the splash.
     */
    private void handleDownloadView(MgmsSplashRootView adRoot,
                                    final NativeResponse adData) {
        try {
            if (adData.getAdActionType() == 2) {
                ((RelativeLayout) adRoot.findViewById(R.id.ms_download_layer_root_view)).setVisibility(View.VISIBLE);
                TextView appName = adRoot.findViewById(R.id.ms_download_layer_app_name);
                TextView appVersion = adRoot.findViewById(R.id.ms_download_layer_app_version);
                TextView appSize = adRoot.findViewById(R.id.ms_download_layer_app_size);
                TextView appOwner = adRoot.findViewById(R.id.ms_download_layer_app_owner);
                final TextView appPrivacy = adRoot.findViewById(R.id.ms_download_layer_app_privacy);
                final TextView appPermission = adRoot.findViewById(R.id.ms_download_layer_app_permission);
                final TextView appIntroduce = adRoot.findViewById(R.id.ms_download_layer_app_introduce);

                appName.setText(adData.getBrandName());
                appVersion.setText(adData.getAppVersion());
                // Integer division by 1024*1024 truncates: 52428800 bytes shows "50Mb", 1500000
                // shows "1Mb", and anything below one MiB shows "0Mb".
                appSize.setText((adData.getAppSize() / (1024 * 1024)) + "Mb");
                appOwner.setText(adData.getPublisher());
                appPrivacy.setOnClickListener(new SafeOnClickListener() {
                    @Override
                    public void safeOnClick(View v) {
                        try {
                            // The web view activity receives the privacy link as a one-element
                            // array under EXTRA_AD_DURL_KEY.
                            String[] durls = new String[]{adData.getAppPrivacyLink()};
                            Intent intent = new Intent(adRoot.getContext(), MgmsWebviewActivity.class);
                            intent.putExtra("EXTRA_AD_DURL_KEY", durls);
                            adRoot.getContext().startActivity(intent);
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }
                });
                // The permission and introduction labels open the same detail activity with an
                // identical bean, built from the ad's fields at click time rather than when the
                // layout is bound.
                appPermission.setOnClickListener(new SafeOnClickListener() {
                    @Override
                    public void safeOnClick(View v) {
                        try {
                            DownloadDialogBean downloadDialogBean = new DownloadDialogBean();
                            downloadDialogBean.setApp_name(adData.getBrandName());
                            downloadDialogBean.setApp_intro(adData.getDesc());
                            downloadDialogBean.setApp_privacy(adData.getAppPrivacyLink());
                            downloadDialogBean.setApp_size((adData.getAppSize() / (1024 * 1024)) + "Mb");
                            downloadDialogBean.setDeveloper(adData.getPublisher());
                            downloadDialogBean.setApp_permission_url(adData.getAppPermissionLink());
                            MgmsDownloadDetailActivity.startActivity(adRoot.getContext(), downloadDialogBean);
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }
                });
                appIntroduce.setOnClickListener(new SafeOnClickListener() {
                    @Override
                    public void safeOnClick(View v) {
                        try {
                            DownloadDialogBean downloadDialogBean = new DownloadDialogBean();
                            downloadDialogBean.setApp_name(adData.getBrandName());
                            downloadDialogBean.setApp_intro(adData.getDesc());
                            downloadDialogBean.setApp_privacy(adData.getAppPrivacyLink());
                            downloadDialogBean.setApp_size((adData.getAppSize() / (1024 * 1024)) + "Mb");
                            downloadDialogBean.setDeveloper(adData.getPublisher());
                            downloadDialogBean.setApp_permission_url(adData.getAppPermissionLink());
                            MgmsDownloadDetailActivity.startActivity(adRoot.getContext(), downloadDialogBean);
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                        }
                    }
                });


            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Builds adRoot for an ad whose image has already been downloaded. bmVerticalImage becomes the
     * main image and bmHorizontalImage the blurred background. width and height are the image's
     * pixel size and are used only in the portrait branch; that branch is taken only when the
     * caller decoded a bitmap, so width is non-zero there.
     */
    private void showNativeLayout(final NativeResponse adData, boolean isWide, boolean isVertical, Bitmap bmVerticalImage, Bitmap bmHorizontalImage, int width, int height) {
        // Each call replaces any earlier view, and showAd attaches whatever adRoot holds at the
        // time it runs.
        adRoot = (MgmsSplashRootView) LayoutInflater.from(context).inflate(R.layout.mgms_layout_native_splash, null);
        ImageView ivBg = adRoot.findViewById(R.id.mgms_layout_native_splash_bg);
        SplashSkipView skipView = adRoot.findViewById(R.id.mgms_skipView);
        RelativeLayout llMain = adRoot.findViewById(R.id.mgms_native_splash_ad_container);
        GifImageView ivShake = adRoot.findViewById(R.id.mgms_layout_native_splash_shake_img);
        // The inner content defaults to the landscape layout. A portrait image swaps in the second
        // layout before anything is added to the container.
        View inflate = View.inflate(context, R.layout.mgms_layout_native_splash_1, null);
        if (isVertical) {
            inflate = View.inflate(context, R.layout.mgms_layout_native_splash_2, null);
        }
        llMain.addView(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout video = inflate.findViewById(R.id.activity_sdk_splash_mediaContainer);
        LinearLayout llActionButton = inflate.findViewById(R.id.mgms_layout_native_splash_ll);
        GifImageView ivImage = inflate.findViewById(R.id.layout_native_splash_imageview);
        TextView tvTitle = inflate.findViewById(R.id.layout_native_splash_title);
        ImageView ivIcon = inflate.findViewById(R.id.layout_native_splash_icon);
        ImageView ivScore = inflate.findViewById(R.id.layout_native_splash_score);
        TextView tvDesc = inflate.findViewById(R.id.layout_native_splash_desc);
        ImageView ivLogo = adRoot.findViewById(R.id.mgms_layout_native_splash_logo);
        TextView tvCid = adRoot.findViewById(R.id.mgms_layout_native_splash_cid);
        TextView mgmsJumpBtn = inflate.findViewById(R.id.mgms_jump_btn);
        tvCid.setVisibility(View.GONE);
        // Download ads (action type 2) get a "tap to download" label. Every other action type gets
        // a "tap or shake for details" label.
        if (adData.getAdActionType() == 2) {
            mgmsJumpBtn.setText("点击下载");
        } else {
            mgmsJumpBtn.setText("点击或摇动了解详情");
        }
        handleDownloadView(adRoot, adData);
        ImageCacheHelper imageCacheHelper = new ImageCacheHelper(adRoot);
        if (!TextUtils.isEmpty(adData.getAdLogoUrl())) {
            imageCacheHelper.b(R.id.mgms_layout_native_splash_logo).a(adData.getBaiduLogoUrl(), false);
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // In landscape mode the title, description and icon come from the ad. An empty description
        // shows the score image instead, but an empty title hides the score again, so when both
        // are empty neither the text nor the score appears.
        if (!isVertical) {
            if (!TextUtils.isEmpty(adData.getDesc())) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(adData.getDesc());
            } else {
                tvDesc.setVisibility(View.GONE);
                ivScore.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(adData.getTitle())) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(adData.getTitle());
            } else {
                tvTitle.setVisibility(View.GONE);
                ivScore.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(adData.getIconUrl())) {
                ivIcon.setVisibility(View.VISIBLE);
                imageCacheHelper.d = ivIcon;
                imageCacheHelper.a(adData.getIconUrl(), false);
            } else {
                ivIcon.setVisibility(View.GONE);
            }
        } else {
            // In portrait mode the action area takes 86% of the screen width and keeps the image's
            // aspect ratio. On a 1080 by 2340 screen with a 720 by 1280 image it becomes 928 by
            // 1651 pixels, with top and bottom margins of 163 (7% of the height). The text and
            // icon views are hidden so the image fills the area.
            RelativeLayout.LayoutParams llLayoutParams = (RelativeLayout.LayoutParams) llActionButton.getLayoutParams();
            llLayoutParams.width = (int) (dm.widthPixels * 0.86);
            llLayoutParams.height = (int) (dm.widthPixels * 0.86 * height / width);
            llLayoutParams.topMargin = llLayoutParams.bottomMargin = (int) (dm.heightPixels * 0.07);
            llActionButton.setLayoutParams(llLayoutParams);
            tvTitle.setVisibility(View.GONE);
            tvDesc.setVisibility(View.GONE);
            ivScore.setVisibility(View.GONE);
            ivIcon.setVisibility(View.GONE);
        }

        try {
            // Video material is rendered by a native video view that replaces the media
            // container's children and is forced to fill it. Other material uses the downloaded
            // bitmaps.
            if (adData.getMaterialType().equals(NativeResponse.MaterialType.VIDEO)) {
                XNativeView videoView = new XNativeView(context);
                videoView.setNativeItem(adData);
                //设置是否使用内部的下载策略
                videoView.setUseDownloadFrame(true);
                videoView.setVideoMute(false);
                videoView.render();

                video.removeAllViews();
                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                // The freshly rendered view may have no layout params yet, so a default is created
                // before both dimensions are set to MATCH_PARENT.
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                video.addView(videoView, layoutParams);
                callRenderSuccess();
            } else {
                // Without a decoded bitmap, the main image falls back to the URL from getImageUrl,
                // passed to imageCacheHelper after its d field is pointed at ivImage.
                if (bmVerticalImage != null) {
                    ivImage.setImageBitmap(bmVerticalImage);
                } else {
                    String imgUrlOrBase64 = getImageUrl(adData);
                    imageCacheHelper.d = ivImage;
                    imageCacheHelper.a(imgUrlOrBase64, false);
                }
                if (bmHorizontalImage != null) {
                    Context applicationContext = this.context.getApplicationContext();
                    Bitmap bitmap = BlurUtil.a(bmHorizontalImage, 20);
                    ivBg.setImageBitmap(bitmap);
                }

                // Render success is reported before the click registration and skip wiring below.
                // An exception in either branch is only printed, and no render error is sent for
                // it.
                callRenderSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the action area is registered as clickable. Exposure and click events from the SDK
        // are forwarded, and an exposure failure becomes a render error carrying the SDK's reason
        // code.
        final List<View> clickableViews = new ArrayList<>();
        clickableViews.add(llActionButton);
        adData.registerViewForInteraction(llActionButton, clickableViews, null, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                callAdExposure();
            }

            @Override
            public void onADExposureFailed(int reason) {
                callRenderError((int) reason, "onADExposureFailed");
            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onAdClick() {
                callAdClicked();
            }

            @Override
            public void onAdUnionClick() {

            }
        });
        // Must run after adRoot is inflated, because the skip view is looked up inside it.
        showSkipView(adRoot);
    }

    /**
     * Starts the image download for a NORMAL ad and, on a usable response, decodes it and builds
     * the layout. The URL is chosen in the same order as getImageUrl, and an empty URL is still
     * passed to AdManager.a.
     */
    private void showNativeSplash(final NativeResponse adData) {
        // Only NORMAL material reaches the image path; video and any other type are reported as
        // a render error.
        if (adData.getMaterialType() != NativeResponse.MaterialType.VIDEO
                && adData.getMaterialType() == NativeResponse.MaterialType.NORMAL) {
            String u = "";
            if (!TextUtils.isEmpty(adData.getImageUrl())) {
                u = adData.getImageUrl();
            } else if (adData.getMultiPicUrls() != null && adData.getMultiPicUrls().size() > 0) {
                u = adData.getMultiPicUrls().get(0);
            }
            AdManager.a(u, new ImageLoadCallback() {
                @Override
                public void onFailure(IOException ioe) {
                    callRenderError(200004, "图片加载失败");
                }

                @Override
                public void onResponse(HttpResponse<byte[]> response) throws IOException {
                    try {
                        if (response.isSuccessful()) {
                            byte[] body = response.getResponseBody();
                            // An empty body is reported as a render error and no layout is built.
                            if (body == null || body.length <= 0) {
                                callRenderError(200004, "图片加载失败");
                                return;
                            }
                            // Bodies whose length is at least BannerPresenter.a() are reported as
                            // a render error and are never decoded.
                            if (body.length >= BannerPresenter.a()) {
                                callRenderError(200004, "图片加载失败");
                            } else {
                                Bitmap bm = BitmapFactory.decodeByteArray(body, 0, body.length);
                                int bmW = 0;
                                int bmH = 0;
                                boolean canShowVerticalScreen = false;
                                if (bm != null) {
                                    bmW = bm.getWidth();
                                    bmH = bm.getHeight();
                                    // Images narrower than 0.67 of their height use the portrait
                                    // layout: 720 by 1280 gives 0.5625 and is portrait, while 1280
                                    // by 720 gives 1.78 and is landscape. An undecodable body
                                    // leaves the sizes at 0 and the layout landscape, and both
                                    // bitmap arguments are null, so the main image falls back to
                                    // its URL and no background is set.
                                    canShowVerticalScreen = (bmW * 1f / bmH < 0.67);
                                }
                                // A second decode of the same bytes supplies the bitmap that is
                                // blurred for the background, separate from the one shown as the
                                // main image.
                                Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
                                showNativeLayout(adData, true, canShowVerticalScreen, bm, bitmap, bmW, bmH);
                            }
                        } else {
                            callRenderError(200004, "图片加载失败");
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            });
        } else {
            callRenderError(200004, "unsupported material type");
        }
    }

    /**
     * Connects the skip view's skip, tick and time-over events to the matching adapter callbacks.
     * It also stores the view in splashSkipView so that showAd can reach it.
     */
    private void showSkipView(MgmsSplashRootView adRoot) {
        this.splashSkipView = adRoot.findViewById(R.id.mgms_skipView);
        SplashSkipView.SkipListener skipListener = new SplashSkipView.SkipListener() {
            @Override
            public void onSkip() {
                callAdSkip();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                callAdTick(millisUntilFinished);
            }

            @Override
            public void onTimeOver() {
                callAdTimeOver();
            }
        };
        this.splashSkipView.setOnSkipListener(skipListener);
    }

    /**
     * Requests feed ads with the placement and app ids from sdkAdInfo, on the application context
     * of getContext().
     */
    @Override
    public void loadCustomAd(Context context, MgmsAdSlot slot, CustomInfo customInfo) {
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(this.getContext().getApplicationContext(), this.sdkAdInfo.getPid());
        baiduNativeManager.setAppSid(this.sdkAdInfo.getApp_id());
        //设置移动网络下视频是否缓存
        baiduNativeManager.setCacheVideoOnlyWifi(true);
        baiduNativeManager.loadFeedAd(new RequestParameters.Builder().downloadAppConfirmPolicy(3).build(), new BaiduNativeManager.FeedAdListener() {
            // Both overloads of the failure and no-ad callbacks report a load error with the SDK's
            // code and message.
            @Override
            public void onNativeFail(int errorCode, String message, NativeResponse nativeResponse) {
                callLoadedError(errorCode, message);
            }

            @Override
            public void onNoAd(int errorCode, String message, NativeResponse nativeResponse) {
                callLoadedError(errorCode, message);
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                callLoadedError(errorCode, message);
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                callLoadedError(errorCode, message);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                try {
                    // A null or empty list is a load error with code 200008 and an empty message.
                    if (list == null || list.size() == 0) {
                        callLoadedError(200008, "");
                        return;
                    }
                    NativeResponse nativeResponse = list.get(0);
                    // A non-numeric ECPM level is printed and setEcpm is not called, but loading
                    // still counts as a success.
                    try {
                        String ecpmLevel = nativeResponse.getECPMLevel();
                        setEcpm(Integer.parseInt(ecpmLevel));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Load success is reported before the image is fetched, so the host hears of
                    // the ad while adRoot is still null. Rendering is later reported as a success
                    // by showNativeLayout or as a failure by showNativeSplash.
                    callLoadedSuccess();
                    showNativeSplash(nativeResponse);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }
        });
    }

    /**
     * Attaches adRoot at most once, replacing the container's children. The call does nothing
     * before the image has loaded (adRoot is null) and nothing after a successful show. Any
     * exception is reported as a render error.
     */
    @Override
    public void showAd(ViewGroup viewGroup) {
        try {
            if (!this.showed && this.adRoot != null) {
                viewGroup.removeAllViews();
                viewGroup.addView(this.adRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                this.showed = true;
                if (this.splashSkipView != null) {
                    this.splashSkipView.c();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            callRenderError(200004, "show ad error");
        }
    }
}
