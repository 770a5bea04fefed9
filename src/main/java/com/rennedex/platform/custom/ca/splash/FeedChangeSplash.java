/*
 * Turns a custom feed ad into a full-screen splash ad. createSplashAd stores the context and ad.
 * render or showAd then build the view tree in showNativeAd, which inflates the splash root, picks
 * one of two content layouts, binds clicks and exposure, loads the icon, logo and main image, and
 * wires the skip countdown. showAd puts the built root into the caller's container once and starts
 * the countdown. Results go back through the SplashChangeAdapter: success at most once, with its
 * timing set by renderState, errors with code -1 or 200002, and click, exposure, skip, tick and
 * time-over events.
 */
package com.rennedex.platform.custom.ca.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdk.R;
import com.rennedex.activity.MgmsDownloadDetailActivity;
import com.rennedex.activity.MgmsWebviewActivity;
import com.rennedex.ad.splash.MgmsSplashRootView;
import com.rennedex.ad.splash.SplashSkipView;
import com.rennedex.core.ad.recycler.FeedInteractionListener;
import com.rennedex.core.bquery.BaseQuery;
import com.rennedex.core.bquery.ViewQuery;
import com.rennedex.core.domain.HttpResponse;
import com.rennedex.core.domain.MgmsAdInfo;
import com.rennedex.core.router.log.bean.LoadResState;
import com.rennedex.core.safe.SafeOnClickListener;
import com.rennedex.core.service.logrecord.EventKeyUtil;
import com.rennedex.core.service.logrecord.LogRecorder;
import com.rennedex.core.utils.ActTypeUtil;
import com.rennedex.core.utils.BlurUtil;
import com.rennedex.core.utils.DownloadDialogBean;
import com.rennedex.core.utils.HttpCallback;
import com.rennedex.core.utils.ImageDownloader;
import com.rennedex.core.utils.ImageLimitUtil;
import com.rennedex.core.utils.LogUtil;
import com.rennedex.core.utils.RenderUtil;
import com.rennedex.core.view.gif.GifImageView;
import com.rennedex.platform.custom.recycler.MsCustomRecyclerFeedAd;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Each instance handles one ad. The flags isStartRender, isRenderSucc and showed make building,
 * success reporting and attaching each happen at most once.
 */
public class FeedChangeSplash implements ISplashChangeAd<MsCustomRecyclerFeedAd> {

    private static final String TAG = "FeedChangeSplash";

    /**
     * Set only by createSplashAd, so render and showAd depend on that call having run first.
     */
    private Context context;
    private MsCustomRecyclerFeedAd ad;
    /**
     * Built by showNativeAd and null until then; showAd attaches it only when it is non-null.
     */
    private MgmsSplashRootView adRoot;
    private SplashSkipView splashSkipView;

    /**
     * Set at the start of showNativeAd, so any later call from render or showAd returns at once
     * and the first build is kept.
     */
    private boolean isStartRender;
    private int loadType;
    // 渲染成功回调时机：0 图片解码后，1 开始渲染时，2 图片下载成功后
    private int renderState = 0;
    /**
     * Every success path checks this is false and sets it before calling changeRenderSuccess, so
     * success is reported at most once per instance.
     */
    private boolean isRenderSucc;
    /**
     * True once adRoot has been added to a container; it stops later showAd calls from re-adding
     * the root or restarting the countdown.
     */
    private boolean showed;
    /**
     * Receives every lifecycle callback; every use is null-checked, although it is only assigned
     * from the constructor argument.
     */
    private final SplashChangeAdapter splashChangeAdapter;
    /**
     * Supplies the rs value that chooses the render-success timing; it may be null.
     */
    private final MgmsAdInfo msAdInfo;

    @Override
    public void createSplashAd(Context context, MsCustomRecyclerFeedAd ad){
        LogUtil.d(TAG, "createSplashAd--");
        this.context = context;
        this.ad = ad;
        try {
            // Reads the slot's auto-render flag but does not use the result; any failure along the
            // call chain is only printed.
            splashChangeAdapter.getAdLoader().getAdSlot().isAutoRender();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the adapter and ad info; the context and ad arrive later through createSplashAd.
     */
    public FeedChangeSplash(SplashChangeAdapter splashChangeAdapter, MgmsAdInfo msAdInfo) {
        this.splashChangeAdapter = splashChangeAdapter;
        this.msAdInfo = msAdInfo;

    }

    private void handleDownloadView(final MgmsSplashRootView adRoot, final MsCustomRecyclerFeedAd ad) {
        try {
            // Interaction type 1 shows the download information layer and fills in the name,
            // version and developer. Other types leave the layer as the layout inflated it.
            if (ad.getInteractionType() == 1) {
                RelativeLayout ms_download_layer_root_view = adRoot.findViewById(R.id.ms_download_layer_root_view);
                ms_download_layer_root_view.setVisibility(View.VISIBLE);
                TextView ms_download_layer_app_name = adRoot.findViewById(R.id.ms_download_layer_app_name);
                TextView ms_download_layer_app_version = adRoot.findViewById(R.id.ms_download_layer_app_version);

                TextView ms_download_layer_app_size = adRoot.findViewById(R.id.ms_download_layer_app_size);
                TextView ms_download_layer_app_owner = adRoot.findViewById(R.id.ms_download_layer_app_owner);
                TextView ms_download_layer_app_privacy = adRoot.findViewById(R.id.ms_download_layer_app_privacy);
                TextView ms_download_layer_app_permission = adRoot.findViewById(R.id.ms_download_layer_app_permission);
                TextView ms_download_layer_app_introduce = adRoot.findViewById(R.id.ms_download_layer_app_introduce);
                ms_download_layer_app_name.setText(ad.getAppName());
                ms_download_layer_app_version.setText(ad.getAppVersion());
                ms_download_layer_app_owner.setText(ad.getDeveloper());


                // Opens the web view activity with the privacy agreement address, passed as a
                // one-element array under EXTRA_AD_DURL_KEY.
                ms_download_layer_app_privacy.setOnClickListener(new SafeOnClickListener() {
                    @Override
                    public void safeOnClick(View v) {
                        try {
                            String[] privacy_durl = new String[]{ad.getPrivacyAgreement()};
                            Intent intent = new Intent(adRoot.getContext(), MgmsWebviewActivity.class);
                            intent.putExtra("EXTRA_AD_DURL_KEY", privacy_durl);
                            adRoot.getContext().startActivity(intent);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                });

                // The permission and introduction links both open the same download detail screen
                // with an identical bean.
                ms_download_layer_app_permission.setOnClickListener(new SafeOnClickListener() {
                    @Override
                    public void safeOnClick(View v) {
                        try {
                            DownloadDialogBean downloadDialogBean = new DownloadDialogBean();
                            downloadDialogBean.setApp_name(ad.getAppName());
                            downloadDialogBean.setApp_privacy(ad.getPrivacyAgreement());
                            downloadDialogBean.setDeveloper(ad.getDeveloper());
                            downloadDialogBean.setApp_permission_url(ad.getAppPremissionUrl());
                            MgmsDownloadDetailActivity.startActivity(adRoot.getContext(), downloadDialogBean);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                });

                ms_download_layer_app_introduce.setOnClickListener(new SafeOnClickListener() {
                    @Override
                    public void safeOnClick(View v) {
                        try {
                            DownloadDialogBean downloadDialogBean = new DownloadDialogBean();
                            downloadDialogBean.setApp_name(ad.getAppName());
                            downloadDialogBean.setApp_privacy(ad.getPrivacyAgreement());
                            downloadDialogBean.setDeveloper(ad.getDeveloper());
                            downloadDialogBean.setApp_permission_url(ad.getAppPremissionUrl());
                            MgmsDownloadDetailActivity.startActivity(adRoot.getContext(), downloadDialogBean);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the event-times map that the ad info's append info keeps under this ad's event key,
     * and tests for one marker key. Any exception, including a missing append info, counts as not
     * recorded, so showAd then writes the log.
     */
    private boolean recordedStartShowAdLog(){
        try {
            return splashChangeAdapter.getSdkAdInfo().getAppendInfo()
                    .getEventTimes(EventKeyUtil.getKey(splashChangeAdapter.getSdkAdInfo())).containsKey("");
        }catch (Exception e){
            return  false;
        }
    }

    private void showNativeAd(final Context context, MsCustomRecyclerFeedAd ad) {

        if (isStartRender) {
            // 防止重复渲染
            return;
        }
        LogUtil.d(TAG, "开始渲染广告");
        isStartRender = true;

        // The ad info's rs value wins when present, otherwise RenderUtil's default is used. For
        // example, rs 2 delays success until the main image download succeeds.
        if (msAdInfo != null && msAdInfo.getRs() != null) {
            renderState = msAdInfo.getRs();
        } else {
            renderState = RenderUtil.getDefaultRenderState();
        }
        // Timing 1 reports success as soon as building starts, before any view is inflated.
        if (renderState == 1 && !isRenderSucc) {
            if (splashChangeAdapter != null) {
                isRenderSucc = true;
                LogUtil.d(TAG, "");
                splashChangeAdapter.changeRenderSuccess();
            }
        }

        adRoot = (MgmsSplashRootView) View.inflate(context, R.layout.mgms_layout_native_splash, null);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ImageView bg = adRoot.findViewById(R.id.mgms_layout_native_splash_bg);
        // 跳过区域
        splashSkipView = adRoot.findViewById(R.id.mgms_skipView);
        RelativeLayout adsContainer = adRoot.findViewById(R.id.mgms_native_splash_ad_container);
        GifImageView shakeImg = adRoot.findViewById(R.id.mgms_layout_native_splash_shake_img);
        try {
            handleDownloadView(adRoot, ad);
        }catch (Throwable e){
            e.printStackTrace();
        }
        View contentView = View.inflate(context, R.layout.mgms_layout_native_splash_1, null);
        boolean needAdjustPercent = false;

        // A tall creative switches to the second layout. For example, 720x1280 gives 0.5625, which
        // is below 0.67, so the layout is switched and the percent adjustment is applied later;
        // 1280x720 gives 1.78 and keeps the first layout. Pattern type 2 and zero sizes never
        // switch.
        if (ad.getAdPatternType() != 2 && ad.getWidth() > 0 && ad.getHeight() > 0) {
            if ((ad.getWidth() * 1.0f / ad.getHeight()) < 0.67) {
                needAdjustPercent = true;
                contentView = View.inflate(context, R.layout.mgms_layout_native_splash_2, null);
            }
        }

        // 媒体容器
        RelativeLayout mediaContainer = contentView.findViewById(R.id.activity_sdk_splash_mediaContainer);
        // 广告模板容器
        LinearLayout nativeAdLl = contentView.findViewById(R.id.mgms_layout_native_splash_ll);
        GifImageView imageView = contentView.findViewById(R.id.layout_native_splash_imageview);
        TextView title = contentView.findViewById(R.id.layout_native_splash_title);
        ImageView icon = contentView.findViewById(R.id.layout_native_splash_icon);
        ImageView score = contentView.findViewById(R.id.layout_native_splash_score);
        TextView desc = contentView.findViewById(R.id.layout_native_splash_desc);
        LinearLayout logoLl = adRoot.findViewById(R.id.mgms_layout_native_splash_logo_ll);
        ImageView logo = adRoot.findViewById(R.id.mgms_layout_native_splash_logo);
        TextView findView = contentView.findViewById(R.id.mgms_jump_btn);

        ArrayList<View> clickViewList = new ArrayList<>();
        // If bit 0 of act_type is set, the whole template is clickable; otherwise only the jump
        // button is. For example, act_type 3 uses the template and act_type 2 uses the button.
        if (splashChangeAdapter != null && (splashChangeAdapter.getSdkAdInfo().getAct_type() & 1) == 1) {
            clickViewList.add(nativeAdLl);
        } else {
            clickViewList.add(findView);
        }

        // Pattern type 2 shows the ad's own media view instead of downloading an image, so the
        // image download further down is skipped for it.
        if (ad.getAdPatternType() == 2) {
            LogUtil.d(TAG, "LogEvent.START_LOAD_RES");
            LogRecorder.record(5, "", splashChangeAdapter);
            View mNativeOnePicView = ad.getMediaView();
            // The media view may have no layout params yet; either way it is forced to full width
            // with wrapped height.
            ViewGroup.LayoutParams layoutParams = mNativeOnePicView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mediaContainer.removeAllViews();
            mediaContainer.addView(mNativeOnePicView, layoutParams);
            // The template is sized to 86% of screen width with top and bottom margins of 7% of
            // screen height. For example, on a 1080x2340 screen that is 928 px wide with 163 px
            // margins. Parents other than FrameLayout or RelativeLayout keep their params
            // unchanged.
            if (nativeAdLl.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams mAdMarkParams = (FrameLayout.LayoutParams) nativeAdLl.getLayoutParams();
                mAdMarkParams.width = (int) (dm.widthPixels * 0.86);
                mAdMarkParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mAdMarkParams.topMargin = mAdMarkParams.bottomMargin = (int) (dm.heightPixels * 0.07);
                nativeAdLl.setLayoutParams(mAdMarkParams);
            } else if (nativeAdLl.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams mAdMarkParams = (RelativeLayout.LayoutParams) nativeAdLl.getLayoutParams();
                mAdMarkParams.width = (int) (dm.widthPixels * 0.86);
                mAdMarkParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mAdMarkParams.topMargin = mAdMarkParams.bottomMargin = (int) (dm.heightPixels * 0.07);
                nativeAdLl.setLayoutParams(mAdMarkParams);
            }
            LogUtil.d(TAG, "LogEvent.LOAD_RES_SUCCESS");
            LogRecorder.record(5, "", splashChangeAdapter);
            // This branch has no image decode step, so timing 0 reports success right after the
            // media view is placed.
            if (renderState == 0 && !isRenderSucc) {
                if (splashChangeAdapter != null) {
                    isRenderSucc = true;
                    LogUtil.d(TAG, "");
                    splashChangeAdapter.changeRenderSuccess();
                }
            }
        }

        // Clicks and exposure are forwarded to the adapter; close events are ignored.
        ad.bindAdToView(context, nativeAdLl, clickViewList, new FeedInteractionListener() {
            @Override
            public void onAdClicked() {
                if (splashChangeAdapter != null) {
                    splashChangeAdapter.changeAdClicked();
                }
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdExposure() {
                if (splashChangeAdapter != null) {
                    splashChangeAdapter.changeAdExposure();
                }
            }
        });

        // When the act type supports shake, a shake icon is shown left of the button text. The
        // icon is 30 dp square (90 px at density 3), and the horizontal padding is a fixed 60 px.
        if (splashChangeAdapter != null && ActTypeUtil.supportsShake(splashChangeAdapter.getSdkAdInfo().getAct_type())) {
            Drawable mTopDrawable = context.getResources().getDrawable(R.drawable.mgms_shake_angle);
            int d30 = (int) (dm.density * 30);
            mTopDrawable.setBounds(0, 0, d30, d30);
            int d60 = 60;
            findView.setPadding(d60, 0, d60, 0);
            findView.setCompoundDrawables(mTopDrawable, null, null, null);
        }

        BaseQuery imageLoaderHelper = new ViewQuery(adRoot);
        // An empty description shows the star score in its place, but an empty title hides the
        // score again. So with description "" and a title, the score shows, and with both empty,
        // neither shows.
        if (!TextUtils.isEmpty(ad.getDesc())) {
            desc.setVisibility(View.VISIBLE);
            desc.setText(ad.getDesc());
        } else {
            desc.setVisibility(View.GONE);
            // 没有描述，显示星级
            score.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(ad.getTitle())) {
            title.setVisibility(View.VISIBLE);
            title.setText(ad.getTitle());
        } else {
            title.setVisibility(View.GONE);
            score.setVisibility(View.GONE);
        }
        // The icon goes through both the view query loader and a direct download that decodes the
        // bytes into it. A download failure hides the icon, while a bad or empty body leaves
        // whatever the loader set.
        if (!TextUtils.isEmpty(ad.getIconUrl())) {
            icon.setVisibility(View.VISIBLE);
            imageLoaderHelper.targetView = icon;
            imageLoaderHelper.load(ad.getIconUrl(), false);
            ImageDownloader.loadImage(ad.getIconUrl(), new HttpCallback() {
                @Override
                public void onFailure(IOException e) {
                    icon.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(HttpResponse<byte[]> response) throws IOException {
                    if (response.isSuccessful()) {
                        byte[] bytes = response.getResponseBody();
                        if (bytes != null && bytes.length > 0) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            if (bitmap != null) {
                                icon.setImageBitmap(bitmap);
                            }
                        }
                    }
                }
            });
        } else {
            icon.setVisibility(View.GONE);
        }
        // A null image array becomes an empty address and goes to the download, whose failure then
        // reports a render error.
        if (ad.getAdPatternType() != 2) {
            final String[] imgUrls = ad.getImgUrls();
            String firstImageUrl = imgUrls != null ? imgUrls[0] : "";
            // The height follows the creative's ratio so the image keeps its shape. For example,
            // with a 1080 px screen and a 720x1280 creative, the width is 928.8 and the height is
            // 928.8 / 0.5625 = 1651.2, stored as 928 and 1651.
            if (needAdjustPercent){
                if (nativeAdLl.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams mAdMarkParams = (FrameLayout.LayoutParams) nativeAdLl.getLayoutParams();
                    double width = dm.widthPixels * 0.86;
                    mAdMarkParams.width = (int) width;
                    double aspectRatio = ad.getWidth() * 1.0 / ad.getHeight();
                    mAdMarkParams.height = (int)(width / aspectRatio);
                    mAdMarkParams.topMargin = mAdMarkParams.bottomMargin = (int) (dm.heightPixels * 0.07);
                    nativeAdLl.setLayoutParams(mAdMarkParams);
                } else if (nativeAdLl.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams mAdMarkParams = (RelativeLayout.LayoutParams) nativeAdLl.getLayoutParams();
                    double width = dm.widthPixels * 0.86;
                    mAdMarkParams.width = (int) width;
                    double aspectRatio = ad.getWidth() * 1.0 / ad.getHeight();
                    mAdMarkParams.height = (int)(width / aspectRatio);
                    mAdMarkParams.topMargin = mAdMarkParams.bottomMargin = (int) (dm.heightPixels * 0.07);
                    nativeAdLl.setLayoutParams(mAdMarkParams);
                }
                // The tall layout shows the image alone, so the title, description, score and icon
                // are all hidden, overriding the choices made above.
                title.setVisibility(View.GONE);
                desc.setVisibility(View.GONE);
                score.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
            }else {
                // Normal ratio: same 86% width and 7% margins as the media-view path, with wrapped
                // height.
                if (nativeAdLl.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams mAdMarkParams = (FrameLayout.LayoutParams) nativeAdLl.getLayoutParams();
                    mAdMarkParams.width = (int) (dm.widthPixels * 0.86);
                    mAdMarkParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mAdMarkParams.topMargin = mAdMarkParams.bottomMargin = (int) (dm.heightPixels * 0.07);
                    nativeAdLl.setLayoutParams(mAdMarkParams);
                } else if (nativeAdLl.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams mAdMarkParams = (RelativeLayout.LayoutParams) nativeAdLl.getLayoutParams();
                    mAdMarkParams.width = (int) (dm.widthPixels * 0.86);
                    mAdMarkParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mAdMarkParams.topMargin = mAdMarkParams.bottomMargin = (int) (dm.heightPixels * 0.07);
                    nativeAdLl.setLayoutParams(mAdMarkParams);
                }
            }

            LogRecorder.record(5, "", splashChangeAdapter);
            // Failure callbacks report render error -1, so the splash fails when the main image
            // cannot be fetched.
            ImageDownloader.loadImage(firstImageUrl, new HttpCallback() {
                @Override
                public void onFailure(IOException e) {
                    LogRecorder.record(5, "", splashChangeAdapter, new LoadResState().setFail(2));
                    if (splashChangeAdapter != null) {
                        splashChangeAdapter.changeRenderError(-1, "image load error");
                    }
                }

                @Override
                public void onResponse(HttpResponse<byte[]> response) throws IOException {
                    try {
                        if (response.isSuccessful()) {
                            LogRecorder.record(5, "", splashChangeAdapter, new LoadResState().setSuccess(1, 1, 0));
                            // Timing 2 reports success on a successful response, before size or
                            // decode checks. A later error call can still follow it.
                            if (renderState == 2 && !isRenderSucc) {
                                if (splashChangeAdapter != null) {
                                    isRenderSucc = true;
                                    LogUtil.d(TAG, "");
                                    splashChangeAdapter.changeRenderSuccess();
                                }
                            }
                            // A successful response with a null or empty body reports neither
                            // success at timing 0 nor an error.
                            byte[] bytes = response.getResponseBody();
                            if (bytes != null && bytes.length > 0) {
                                // Bodies at or above the size limit are rejected before decoding.
                                if (bytes.length >= ImageLimitUtil.getMaxImageBytes()) {
                                    if (splashChangeAdapter != null) {
                                        splashChangeAdapter.changeRenderError(-1, "image load error");
                                    }
                                    return;
                                }
                                // Undecodable bytes report an error and stop before either image
                                // view is touched.
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                if (bitmap == null && splashChangeAdapter != null) {
                                    splashChangeAdapter.changeRenderError(-1, "image load error");
                                    return;
                                }
                                if (bitmap != null) {
                                    imageView.setImageBitmap(bitmap);
                                }
                                // A second decode gives a separate bitmap, which is blurred with
                                // radius 20 and used as the full-screen background.
                                Bitmap bitmap_tmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                if (bitmap_tmp != null) {
                                    context.getApplicationContext();
                                    bitmap_tmp = BlurUtil.blur(bitmap_tmp, 20);
                                    bg.setImageBitmap(bitmap_tmp);
                                }
                                // Timing 0 reports success only after the image has been decoded
                                // and set.
                                if (renderState == 0 && !isRenderSucc) {
                                    if (splashChangeAdapter != null) {
                                        isRenderSucc = true;
                                        LogUtil.d(TAG, "");
                                        splashChangeAdapter.changeRenderSuccess();
                                    }
                                }
                            }
                        } else {
                            if (splashChangeAdapter != null) {
                                splashChangeAdapter.changeRenderError(-1, "image load error");
                            }
                        }
                    } catch (Throwable e) {
                        if (splashChangeAdapter != null) {
                            splashChangeAdapter.changeRenderError(-1, "image load error");
                        }
                    }
                }
            });
        }
        // A logo address takes priority over a logo bitmap; with neither, the logo is hidden. The
        // bitmap branch leaves visibility as the layout set it.
        if (ad.getFromLogo() != null) {
            logo.setVisibility(View.VISIBLE);
            imageLoaderHelper.targetView = logo;
            imageLoaderHelper.load(ad.getFromLogo(), false);
        } else if (ad.getFromLogoBitmap() != null) {
            logo.setImageBitmap(ad.getFromLogoBitmap());
        }else {
            logo.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams jumpBtnLp = findView.getLayoutParams();
        // The button is 77% of the template width; for example, 1080 × 0.86 × 0.77 = 715.2, stored
        // as 715 px.
        jumpBtnLp.width = (int) ((dm.widthPixels) * 0.86 * 0.77);
        findView.setLayoutParams(jumpBtnLp);

        // Download ads get the download call-to-action text; all others get an empty label.
        if (ad.getInteractionType() == 1) {
            findView.setText("点击/摇一摇下载第三方应用");
        } else {
            findView.setText("");
        }
        // -1 is MATCH_PARENT for both width and height, so the content fills the ad container.
        adsContainer.addView(contentView, -1, -1);

        // The countdown is only wired here; showAd starts it after attaching the root.
        this.showSkipView(adRoot);
    }

    /**
     * Looks up the skip view in the given root again and forwards skip, each tick's remaining
     * milliseconds, and time-over to the adapter. A missing view is caught and printed, leaving
     * the splash without skip callbacks.
     */
    private void showSkipView(MgmsSplashRootView adRoot) {
        try {
            splashSkipView = adRoot.findViewById(R.id.mgms_skipView);
            splashSkipView.setOnSkipListener(new SplashSkipView.OnSkipListener() {
                @Override
                public void onSkip() {
                    if (splashChangeAdapter != null) {
                        splashChangeAdapter.changeAdSkip();
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (splashChangeAdapter != null) {
                        splashChangeAdapter.changeAdTick(millisUntilFinished);
                    }
                }

                @Override
                public void onTimeOver() {
                    if (splashChangeAdapter != null) {
                        splashChangeAdapter.changeAdTimeOver();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void render() {
        LogUtil.d(TAG, "");
        // renderState keeps its initial 0 until showNativeAd assigns it, so this check fires only
        // if a previous build already set timing 1.
        if (renderState == 1 && !isRenderSucc) {
            if (splashChangeAdapter != null) {
                isRenderSucc = true;
                LogUtil.d(TAG, "");
                splashChangeAdapter.changeRenderSuccess();
            }
        }
        // Build failures that escape showNativeAd are reported as error 200002. Because
        // isStartRender is already set, a retry will not rebuild.
        try {
            showNativeAd(context, ad);
        } catch (Exception e) {
            if (splashChangeAdapter != null) {
                splashChangeAdapter.changeRenderError(200002, "show ad error");
            }
            e.printStackTrace();
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            LogUtil.d(TAG, "showAd--");
            // A null container is reported as error 200002 and nothing is built.
            if (container == null) {
                if (splashChangeAdapter != null) {
                    splashChangeAdapter.changeRenderError(200002, "container is null");
                }
                return;
            }
            try {
                // If render already built the view, this call returns at once and the existing
                // adRoot is used.
                showNativeAd(context, ad);
            } catch (Exception e) {
                if (splashChangeAdapter != null) {
                    splashChangeAdapter.changeRenderError(200002, "show ad error");
                }
                e.printStackTrace();
            }
            // Attaches only once and only after a successful build. The start-show log is written
            // unless the event map already holds its marker.
            if (!showed && adRoot != null) {
                if(!recordedStartShowAdLog()){
                    LogRecorder.record(5, "", splashChangeAdapter);
                }
                // Any views already in the container are removed, so the splash replaces them
                // instead of stacking on top.
                container.removeAllViews();
                container.addView(adRoot, -1, -1);
                showed = true;

                LogUtil.d(TAG,"splashSkipView=" + splashSkipView);
                // The countdown starts only after the root is in the container, so ticks and
                // time-over begin when the ad is actually attached.
                if (splashSkipView != null) splashSkipView.startCountDown();
            }
        } catch (Throwable e) {
            if (splashChangeAdapter != null) {
                splashChangeAdapter.changeRenderError(200002, "show ad error");
            }
            e.printStackTrace();
        }

    }
}
