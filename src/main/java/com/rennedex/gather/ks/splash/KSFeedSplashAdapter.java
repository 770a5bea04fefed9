/*
 * Loads one native ad from the Kwai ad SDK for the position id in the ad info and turns it into a
 * splash screen. On a non-empty result it stores the ad's eCPM, then on the UI thread reports
 * success and builds the view tree into adRoot, wiring click, exposure and countdown callbacks.
 * showAd later attaches that tree to the host container and starts the skip countdown. The adRoot,
 * splashSkipView and showed fields carry state from loading to showing, so showAd does nothing
 * until a load has built adRoot.
 */
package com.rennedex.gather.ks.splash;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.sdk.R;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.rennedex.ad.splash.MgmsSplashRootView;
import com.rennedex.ad.splash.SplashSkipView;
import com.rennedex.core.ad.MgmsAdSlot;
import com.rennedex.core.bquery.ViewImageLoader;
import com.rennedex.core.exception.ErrorCode;
import com.rennedex.core.safe.SafeRunnable;
import com.rennedex.core.utils.LogUtil;
import com.rennedex.core.utils.SdkHandler;
import com.rennedex.core.view.gif.GifImageView;
import com.rennedex.platform.custom.CustomInfo;
import com.rennedex.platform.custom.splash.MsCustomSplashAdapter;

import java.util.ArrayList;
import java.util.List;

public class KSFeedSplashAdapter extends MsCustomSplashAdapter {
    private static final String TAG = "KSFeedSplashAdapter";
    /**
     * Built by showNativeSplash on the UI thread and stays null until a load succeeds; showAd
     * checks it before attaching.
     */
    private MgmsSplashRootView adRoot;
    /**
     * Set by the first successful showAd so later calls cannot re-attach the same view tree or
     * restart the countdown.
     */
    private boolean showed;
    /**
     * The skip view from adRoot with its listener already set; showAd starts it once the splash is
     * on screen.
     */
    private SplashSkipView splashSkipView;

    public KSFeedSplashAdapter() {
    }

    @Override
    public void loadCustomAd(Context context, MgmsAdSlot adSlot, CustomInfo customInfo) {
        try {
            // A pid that is not a decimal long throws NumberFormatException here, which the outer
            // catch reports as an AD_LOAD_EMPTY load error.
            long posId = Long.parseLong(this.getSdkAdInfo().getPid());
            // Only one ad is requested, and only the first entry of the result is used below.
            KsScene scene = new KsScene.Builder(posId).adNum(1).build();
            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onNativeAdLoad(@Nullable List<KsNativeAd> ksNativeAdList) {
                    // Anything thrown while handling the result is only printed, so no load error
                    // is reported for it.
                    try {
                        if (ksNativeAdList == null || ksNativeAdList.isEmpty()) {
                            LogUtil.e(TAG, "onNativeAdLoad ksNativeAdList is null");
                            callLoadedError(ErrorCode.AD_LOAD_EMPTY, "onNativeAdLoad ksNativeAdList is null");
                            return;
                        }

                        KsNativeAd ksNativeAd = ksNativeAdList.get(0);
                        int sdkEcpm = ksNativeAd.getECPM();
                        // The eCPM is written onto the inherited ad info as a string before
                        // success is reported.
                        sdkAdInfo.setEcpm(String.valueOf(sdkEcpm));

                        SdkHandler.getInstance().runOnUiThread(new SafeRunnable() {
                            @Override
                            public void safeRun() {
                                // Success is reported before the view is built, so adRoot is
                                // filled in only after this callback returns.
                                callLoadedSuccess();
                                showNativeSplash(ksNativeAd);
                            }
                        });

                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }


                @Override
                public void onError(int errorCode, String errorMsg) {
                    callLoadedError(errorCode, errorMsg);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            callLoadedError(ErrorCode.AD_LOAD_EMPTY, "load ad error: " + e.getMessage());
        }
    }

    private void showNativeSplash(KsNativeAd ksNativeAd) {
        // Inflated with no parent; showAd later adds it to the host container with MATCH_PARENT in
        // both dimensions.
        adRoot = (MgmsSplashRootView) LayoutInflater.from(context).inflate(R.layout.mgms_layout_native_splash, null);
        ImageView bgView = adRoot.findViewById(R.id.mgms_layout_native_splash_bg);
        final LinearLayout linearLayout = adRoot.findViewById(R.id.mgms_layout_native_splash_ll);
        RelativeLayout mediaContainer = adRoot.findViewById(R.id.activity_sdk_splash_mediaContainer);
        final SplashSkipView skipView = adRoot.findViewById(R.id.mgms_skipView);
        GifImageView imageView = adRoot.findViewById(R.id.layout_native_splash_imageview);
        TextView title = adRoot.findViewById(R.id.layout_native_splash_title);
        ImageView iconView = adRoot.findViewById(R.id.layout_native_splash_icon);
        ImageView scoreView = adRoot.findViewById(R.id.layout_native_splash_score);
        TextView desc = adRoot.findViewById(R.id.layout_native_splash_desc);
        TextView cid = adRoot.findViewById(R.id.mgms_layout_native_splash_cid);
        TextView jumpBtn = adRoot.findViewById(R.id.mgms_jump_btn);
        Drawable pic = context.getResources().getDrawable(R.drawable.mgms_ksad_sdk_logo);
        int minWidth = pic.getMinimumWidth();
        int minHeight = pic.getMinimumHeight();
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // intrinsic minimum size first.
        pic.setBounds(0, 0, minWidth, minHeight);
        cid.setCompoundDrawables(pic, null, null, null);

        ViewImageLoader imageLoader = new ViewImageLoader(adRoot);

        // The score view's visibility depends on both checks: an empty description shows it, but
        // an empty app name, checked afterwards, hides it again whatever the description was.
        if (!TextUtils.isEmpty(ksNativeAd.getAdDescription())) {
            desc.setVisibility(View.VISIBLE);
            desc.setText(ksNativeAd.getAdDescription());
        } else {
            desc.setVisibility(View.GONE);
            scoreView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(ksNativeAd.getAppName())) {
            title.setVisibility(View.VISIBLE);
            title.setText(ksNativeAd.getAppName());
        } else {
            title.setVisibility(View.GONE);
            scoreView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) {
            iconView.setVisibility(View.VISIBLE);
            imageLoader.targetView = iconView;
            imageLoader.loadImage(ksNativeAd.getAppIconUrl(), false);
        } else {
            iconView.setVisibility(View.GONE);
        }
        // Interaction type 1 gets the download label; every other type gets the tap-or-shake
        // label.
        if (ksNativeAd.getInteractionType() != 1) {
            jumpBtn.setText("点击或摇动了解详情");
        } else {
            jumpBtn.setText("点击下载");
        }

        ArrayList<View> clickViewList = new ArrayList<>();
        clickViewList.add(linearLayout);
        // Only the linear layout is registered as the clickable area, and the SDK's show and click
        // callbacks are forwarded as exposure and click events.
        ksNativeAd.registerViewForInteraction(linearLayout, clickViewList, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                callAdClicked();
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                callAdExposure();
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                // Returning false leaves download confirmation handling to the SDK.
                return false;
            }

        });

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        // The media width is the screen width minus 70 dp, for example 1080 px at density 3 gives
        // 1080 - 210 = 870 px.
        int realWidth =  (int) (dm.widthPixels - 70 * density);
        // Material type 1 takes the video path; every other type is shown as an image.
        if (ksNativeAd.getMaterialType() == 1) {
            KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(false).build();
            View fullView = ksNativeAd.getVideoView(context, playConfig);
            // When the SDK returns no video view, the media container keeps whatever the layout
            // already holds.
            if (fullView != null) {
                mediaContainer.removeAllViews();
                int videoWidth = ksNativeAd.getVideoWidth();
                int videoHeight = ksNativeAd.getVideoHeight();
                int realHeight = 0;
                if (videoWidth > 0 && videoHeight > 0) {
                    realHeight = realWidth * videoHeight / videoWidth;
                }
                // The video view fills the media container in both dimensions.
                mediaContainer.addView(fullView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } else {//图片展示
            List<KsImage> imageList = ksNativeAd.getImageList();
            // With a null or empty image list, the image view keeps its layout size and no image
            // is loaded.
            if (imageList != null && imageList.size() > 0) {
                KsImage ksImage = imageList.get(0);
                int w = ksImage.getWidth();
                int h = ksImage.getHeight();
                String url = imageList.get(0).getImageUrl();
                imageLoader.targetView = imageView;
                imageLoader.loadImage(url, false);
                int realHeight = 0;
                if (w > 0 && h > 0) {
                    // Height keeps the image's aspect ratio with integer division, for example 870
                    // * 720 / 1280 = 489 px; a zero width or height leaves it at 0.
                    realHeight = realWidth * h / w;
                }
                ViewGroup.LayoutParams layoutp = imageView.getLayoutParams();
                layoutp.height = realHeight;
                layoutp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                imageView.setLayoutParams(layoutp);
            }
        }
        // The skip view is configured in both the video and image cases; its countdown begins only
        // in showAd.
        showSkipView(adRoot);
    }

    private void showSkipView(MgmsSplashRootView rootView) {
        splashSkipView = rootView.findViewById(R.id.mgms_skipView);
        SplashSkipView.SkipListener skipListener = new SplashSkipView.SkipListener() {
            @Override
            public void onTick(long milliseconds) {
                callAdTick(milliseconds);
            }

            @Override
            public void onTimeOver() {
                callAdTimeOver();
            }

            @Override
            public void onSkip() {
                callAdSkip();
            }

        };
        splashSkipView.setOnSkipListener(skipListener);

    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        try {
            // Skipped when no ad has been built yet or the splash was already shown, so repeated
            // calls are harmless.
            if (!showed && adRoot != null) {
                // The container is cleared first so the splash is its only child.
                viewGroup.removeAllViews();
                viewGroup.addView(adRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                showed = true;
                if (splashSkipView != null) {
                    splashSkipView.start();
                }
            }
        } catch (Throwable throwable) {
            // Any failure while attaching or starting the countdown is reported as a render error
            // with code 200007.
            callRenderError(200007, "show ad error");
            throwable.printStackTrace();
        }
    }
}
