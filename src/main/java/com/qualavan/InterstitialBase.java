/*
 * Provides the shared behaviour of an interstitial ad view. The constructor asks the subclass for
 * its content view, looks up the named child views, and configures the CTA guide and the
 * privacy-link area. Clicks pass through handleClick, which debounces them and may defer them by a
 * random delay before reporting and notifying the click listener. Taps on the privacy area record
 * the touch and open a privacy dialog, whose state is mirrored in privacyOpen and forwarded to the
 * SoundController, and whose link clicks re-enter handleClick. Closing notifies the
 * InterstitialListener and destroys the ad unit.
 */
package com.qualavan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.view.PrivacyDialog;
import com.qualavan.base.view.gif.GifImageView2;

import java.util.Random;

/**
 * 插屏广告基类
 * 负责插屏广告的公共UI展示、交互逻辑处理、监听回调管理等，子类需实现具体的内容渲染逻辑
 */
public abstract class InterstitialBase extends RewardView {
    
    /** 点击事件监听器 */
    public View.OnClickListener clickListener;
    
    /** 插屏广告监听器 */
    public InterstitialBase.InterstitialListener closeListener;
    
    /** 隐私弹窗显示或关闭时通知的控制器 */
    public SoundController callback;
    
    /** 上次点击时间戳（用于防止快速连续点击） */
    public long lastClickTime = 0L;
    
    /** 隐私协议弹窗是否处于打开状态 */
    public boolean privacyOpen = false;
    
    /** 上下文环境 */
    public Context context;
    
    /** 广告配置参数 */
    public AdConfig2 adConfig;
    
    /** 当前设备屏幕宽度 */
    public int screenWidth;
    
    /** 内容宽度（屏幕宽度的三分之二减去 15dp） */
    public int contentWidth;
    
    /** 插屏广告根视图 */
    public View rootView;
    
    /** 模糊背景图 */
    public ImageView blurImage;
    
    /** 广告主图 */
    public GifImageView2 postImage;
    
    /** 视频广告媒体容器 */
    public FrameLayout postMediaContainer;
    
    /** 广告主图容器 */
    public FrameLayout postContainer;
    
    /** 下载按钮主布局容器 */
    public View ctaLayout;
    
    /** UI中间下载按钮 */
    public TextView ctaButton;
    
    /** UI底部下载按钮 */
    public TextView ctaButtonBottom;

    /** 下载按钮附加视图，配置开启时显示 */
    public View ctaGuide;
    
    /** 隐私协议文字容器 */
    public LinearLayout privacyLayout;
    
    /** 摇一摇互动广告外层容器 */
    public RelativeLayout shakeLayout;
    
    /** 小型摇一摇指引图标 */
    public View smallShake;
    
    /** App 信息容器 */
    public LinearLayout appInfoLayout;
    
    /** App 图标 */
    public GifImageView2 appIcon;
    
    /** App 名称 */
    public TextView appTitle;

    /**
     * 插屏广告构造方法，初始化UI组件、解析广告配置、设置隐私协议区域
     *
     * @param ctx  上下文环境
     * @param unit 广告基础配置单元
     */
    public InterstitialBase(Context ctx, AdgainAdUnit unit) {
        super(ctx, unit);
        context = ctx;
        adConfig = (AdConfig2) unit.getAdConfig();

        DensityUtils.init();
        screenWidth = DensityUtils.screenWidth();
        contentWidth = screenWidth * 2 / 3 - DensityUtils.dpToPx(15);

        // createContentView is called from this constructor, before the subclass's own field
        // initialisers run, so implementations must not rely on subclass fields.
        rootView = createContentView(ctx);
        addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Each view is resolved by resource name, so any of these may be null when the subclass
        // layout lacks that id; only ctaGuide and privacyLayout are null-checked here.
        blurImage = rootView.findViewById(ResourceIds.getViewId(ctx, "qualavan_interstitial_blur_image"));

        postImage = rootView.findViewById(ResourceIds.getViewId(ctx, "qualavan_interstitial_post_image"));
        postMediaContainer = rootView.findViewById(ResourceIds.getViewId(ctx, "qualavan_interstitial_post_media"));
        postContainer = rootView.findViewById(ResourceIds.getViewId(ctx, "qualavan_interstitial_post"));

        ImageView soundImage = rootView.findViewById(ResourceIds.getViewId(ctx, "qualavan_interstitial_sound_image"));

        ctaLayout = rootView.findViewById(ResourceIds.getViewId(ctx, "qualavan_interstitial_cta_ll"));
        ctaButton = rootView.findViewById(ResourceIds.getViewId(ctx, "qualavan_interstitial_cta_bt"));
        ctaButtonBottom = rootView.findViewById(ResourceIds.getViewId(ctx, "qualavan_interstitial_cta_bt_bottom"));
        ctaGuide = rootView.findViewById(ResourceIds.getViewId(ctx, "qualavan_interstitial_cta_bt_gd"));

        // The guide view keeps its layout-defined visibility unless the config's CTA guide type is
        // 1.
        if (adConfig.getCtaGuideType() == 1 && ctaGuide != null) {
            ctaGuide.setVisibility(View.VISIBLE);
        }

        privacyLayout = rootView.findViewById(ResourceIds.getViewId(ctx, "qualavan_interstitial_privacy_ll"));

        shakeLayout = rootView.findViewById(ResourceIds.getViewId(ctx, "qualavan_interstitial_shake_layout"));
        smallShake = rootView.findViewById(ResourceIds.getViewId(ctx, "qualavan_interstitial_small_shake"));

        appInfoLayout = rootView.findViewById(ResourceIds.getViewId(ctx, "qualavan_interstitial_app_info"));

        appIcon = rootView.findViewById(ResourceIds.getViewId(ctx, "qualavan_interstitial_app_icon"));

        appTitle = rootView.findViewById(ResourceIds.getViewId(ctx, "qualavan_interstitial_app_title"));

        // When the unit's mcr is greater than randomPercent, the ad config is switched to mode 0
        // before the privacy area is set up.
        if (unit.mcr > randomPercent) {
            ((AdConfig2) unit.getAdConfig()).setMode(0);
        }

        // Runs last because it needs privacyLayout and the inherited adUnit to be in place.
        setupPrivacyText();
    }

    public abstract View createContentView(Context ctx);

    @Override
    public void handleClick(String note) {
        long now = System.currentTimeMillis();
        // A click less than 1000 ms after the last accepted one is dropped; clicks at t, t+800 and
        // t+1000 ms give two accepted clicks. The timestamp is updated before the null check and
        // before any delay, so it marks acceptance, not execution.
        if (now - lastClickTime < 1000L) {
            AdgainLog.debug("Click too frequently, ignored");
            return;
        }
        lastClickTime = now;
        AdgainLog.error("\n -------------------handleClick----------------- portal = " + note);
        if (adUnit == null) {
            AdgainLog.error("adUnit is null");
            return;
        }

        // 满足延迟条件且尚未回调媒体时，先通知监听器，再随机延迟 300~1300 毫秒执行点击
        if (AdgainDelayUtils.hasImpressionTime(adUnit) && !adUnit.showToMediaCallBack) {
            if (closeListener != null) {
                closeListener.onDialogOpen();
            }
            TaskRunner.schedule(new TaskRunner.MainThreadTask() {
                @Override
                public void onComplete(Exception error) {
                    performClick(note);
                }
            }, new Random().nextInt(1001) + 300);
        } else {
            performClick(note);
        }
    }

    private void performClick(String note) {
        reportClick(note);
        ActionTracker.track(adUnit.getUuid(), "action.reward.video.click");
        if (clickListener != null) {
            // The listener receives a null view, so implementations must not use the argument.
            clickListener.onClick(null);
        }
    }

    @Override
    public void finishAd() {
        try {
            AdgainLog.error("InterstitialBase onAdClose " + (closeListener != null));
            if (closeListener != null) {
                // The close listener is notified before the ad unit is destroyed, and an exception
                // from either is logged instead of propagating.
                closeListener.onClose();
            }
            if (adUnit != null) {
                adUnit.destroy();
            }
        } catch (Throwable err) {
            AdgainLog.errorWithThrowable("InterstitialBase close error ", err);
        }
    }

    public void setCloseListener(InterstitialBase.InterstitialListener listener) {
        closeListener = listener;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    private void setupPrivacyText() {
        try {
            if (privacyLayout == null) {
                return;
            }
            // Every child is cast to TextView; a child of another type throws, and the catch below
            // then skips the visibility decision too. setFlags replaces the paint's existing flags
            // with underline plus anti-aliasing.
            for (int i = 0; i < privacyLayout.getChildCount(); i++) {
                TextView tv = (TextView) privacyLayout.getChildAt(i);
                tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tv.setTextColor(Color.WHITE);
            }
            // The privacy area is shown only when downloadInteractionType is true and the privacy
            // map is non-null; otherwise it is removed from layout.
            boolean shouldShow = adUnit.downloadInteractionType();
            if (shouldShow && adUnit.getPrivacyMap() != null) {
                setupPrivacyTouch();
            } else {
                privacyLayout.setVisibility(View.GONE);
            }
        } catch (Throwable err) {
            AdgainLog.errorWithThrowable("InterstitialBase addBaseLine error: ", err);
        }
    }

    public final void setupPrivacyTouch() {
        try {
            privacyLayout.setVisibility(View.VISIBLE);
            privacyLayout.setOnTouchListener(new View.OnTouchListener() {
                private MotionEvent downEvent;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // With no ad unit the touch is not consumed, so after ACTION_DOWN the rest of
                    // the gesture is not delivered to this listener.
                    if (adUnit == null) {
                        return false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // A copy is kept because the framework may recycle the original event
                        // after dispatch; it is paired with the later ACTION_UP for the touch
                        // macro.
                        downEvent = MotionEvent.obtain(event);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (downEvent == null) {
                            // If no down event was recorded, the up event is used as both the
                            // start and the end of the touch.
                            downEvent = event;
                        }
                        try {
                            // A failure to record the touch is logged and does not stop the dialog
                            // from opening.
                            adUnit.getMacroCommon().recordTouch(downEvent, event);
                        } catch (Throwable tr) {
                            AdgainLog.errorWithThrowable("InterstitialBase privacy click macro set ", tr);
                        }
                        showPrivacyDialog();
                    }
                    return true;
                }
            });
        } catch (Throwable err) {
            AdgainLog.errorWithThrowable("InterstitialBase showPrivacy error", err);
        }
    }

    private void showPrivacyDialog() {
        try {
            // The dialog is initialised with this view's activity and callbacks and then shown;
            // onShow and onDismiss keep privacyOpen in step with the dialog and tell the
            // SoundController.
            adConfig.initPrivacyDialog(AdPresenter.getActivity(this), adUnit, new PrivacyDialog.Callback() {
                @Override
                public void onDismiss() {
                    privacyOpen = false;
                    if (callback != null) {
                        callback.onDialogDismissed();
                    }
                }

                @Override
                public void onClick(String url) {
                    // Link clicks in the dialog go through handleClick with the URL prefixed by 3,
                    // so they are debounced and may be delayed like any other click.
                    handleClick("3" + url);
                }

                @Override
                public void onShow() {
                    privacyOpen = true;
                    if (callback != null) {
                        callback.onDialogShown();
                    }
                }
            });
            adConfig.showPrivacyDialog();
        } catch (Throwable err) {
            AdgainLog.errorWithThrowable("InterstitialBase showDialog error: ", err);
        }
    }

    @Override
    public void release() {
        // Destroys the ad unit without notifying closeListener, unlike finishAd.
        if (adUnit != null) {
            adUnit.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * onDialogOpen is called before a delayed click is carried out; onClose is called from
     * finishAd.
     */
    public interface InterstitialListener {
        void onDialogOpen();

        void onClose();
    }

}
