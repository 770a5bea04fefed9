package com.qualavan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.view.PrivacyDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Base for splash ad views: inflates the subclass layout, binds shared controls and drives the
 * skip countdown and close/click tracking.
 */
public abstract class SplashBaseView extends RewardView {
    public interface SplashActionListener {
        void onAdClosing();

        void onAdClicked();
    }

    public View contentView;
    public SplashActionListener listener;
    public AdConfig callback;

    public PausableCountDownTimer splashCountDownTimer;

    public ImageView blurImage;
    public LinearLayout soundSkipLayout;
    public LinearLayout skipLayout;
    public TextView skipText;
    public ImageView soundImage;
    public FrameLayout postMediaLayout;
    public ImageView postImage;
    public View ctaLayout;
    public TextView ctaButton;
    public TextView ctaBottomButton;
    public View ctaGradient;
    public LinearLayout privacyLayout;

    public SplashBaseView(Context context, AdRequest3 adRequest, AdgainAdUnit adUnit, AdConfig callback) {
        super(context, adUnit);
        setBackgroundColor(0xFF000000);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.callback = callback;
        this.adUnit = adUnit;
        int layoutId = getLayoutId(context);
        contentView = View.inflate(context, layoutId, null);
        addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        blurImage = contentView.findViewById(
                ResourceIds.getViewId(context, "qualavan_splash_blur_image"));
        soundSkipLayout = contentView.findViewById(
                ResourceIds.getViewId(context, "qualavan_splash_sound_and_skip_layout"));
        skipLayout = contentView.findViewById(
                ResourceIds.getViewId(context, "qualavan_splash_skip_ll"));
        skipText = contentView.findViewById(
                ResourceIds.getViewId(context, "qualavan_splash_skip_text"));
        soundImage = contentView.findViewById(
                ResourceIds.getViewId(context, "qualavan_splash_sound_image"));
        postMediaLayout = contentView.findViewById(
                ResourceIds.getViewId(context, "qualavan_splash_post_media"));
        postImage = contentView.findViewById(
                ResourceIds.getViewId(context, "qualavan_splash_post_image"));
        LinearLayout iconTextLayout = contentView.findViewById(
                ResourceIds.getViewId(context, "qualavan_splash_icon_text_layout"));
        ctaLayout = contentView.findViewById(
                ResourceIds.getViewId(context, "qualavan_splash_cta_ll"));
        ctaButton = contentView.findViewById(
                ResourceIds.getViewId(context, "qualavan_splash_cta_bt"));
        ctaBottomButton = contentView.findViewById(
                ResourceIds.getViewId(context, "qualavan_splash_cta_bt_bottom"));
        ctaGradient = contentView.findViewById(
                ResourceIds.getViewId(context, "qualavan_splash_cta_bt_gd"));
        // A timeout value of exactly 1 turns on the CTA gradient; ctaGradient must exist in every
        // subclass layout or this throws during construction.
        if (callback.getTimeout()==1){
            ctaGradient.setVisibility(VISIBLE);
        }

        privacyLayout = contentView.findViewById(
                ResourceIds.getViewId(context, "qualavan_splash_privacy_ll"));

        // Tapping the skip area is routed through showAd with the CTA layout rather than closing
        // the ad.
        skipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            showAd(ctaLayout);
            }
        });
        addBaseLine();
    }

    /**
     * The timer is reset before cancel so a later start does not resume from a paused remainder;
     * close is tracked with isSkip=true.
     */
    private void closeAd() {
        if (splashCountDownTimer != null) {
            splashCountDownTimer.reset();
            splashCountDownTimer.cancel();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("isSkip", true);
        // adUnit is dereferenced here before its null check below, so a null unit throws at this
        // point.
        ActionTracker.track(adUnit.getUuid(), params, "action.splash.close");
        if (adUnit != null) {
            adUnit.destroy();
        }
    }

    private void showPrivacy() {
        try {

            privacyLayout.setOnTouchListener(new OnTouchListener() {
                private MotionEvent downEvent;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (adUnit == null) {
                        return false;
                    }
                    // The down event is copied because the framework recycles the original.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downEvent = MotionEvent.obtain(event);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (null == downEvent) {
                            // If no down was seen, the up event stands in for both points of the
                            // recorded touch.
                            downEvent = event;
                        }

                        try {
                           adUnit.getMacroCommon().recordTouch(downEvent, event);
                        } catch (Throwable e) {
                            AdgainLog.errorWithThrowable("splash privacy click macro set ", e);
                        }

                        callback.finishTouch();
                    }

                    return true;
                }
            });
            // While the privacy dialog shows, the countdown is reset; on dismiss a fresh timer is
            // created and started.
            callback.bindPrivacy(AdPresenter.getActivity(this),adUnit, new PrivacyDialog.PrivacyCallback() {
                @Override
                public void onDialogDismiss() {
                    if (SplashBaseView.this.splashCountDownTimer != null) {
                        SplashBaseView.this.splashCountDownTimer.createTimer();
                        SplashBaseView.this.splashCountDownTimer.start();
                    }
                }

                @Override
                public void onDownloadClick(String yybPkg) {
                    // A download click is tagged with prefix "3" followed by the package name.
                    handleClick("3" + yybPkg);
                }

                @Override
                public void onDialogShow() {
                    if (SplashBaseView.this.splashCountDownTimer != null) {
                        SplashBaseView.this.splashCountDownTimer.reset();
                    }
                }
            });
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("showPrivacy error ", e);
        }
    }

    public abstract int getLayoutId(Context context);

    public void setListener(SplashActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void finishAd() {
        // With an impression delay and no media callback yet, listeners hear the close at once but
        // closeAd waits 300 to 400 ms (nextInt(101) gives 0 to 100).
        if (AdgainDelayUtils.hasImpressionTime(adUnit) && !adUnit.showToMediaCallBack) {
            if (listener != null) {
                listener.onAdClosing();
            }
            Random random = new Random();
            TaskRunner.schedule(new TaskRunner.MainThreadTask() {
                @Override
                public void onComplete(Exception e) {
                    closeAd();
                }
            }, 300 + random.nextInt(101));
        } else {
            closeAd();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PressAnimationUtils.resetView(ctaLayout);
    }

    private void clickDelayed(String url) {
        Random random = new Random();
        // Delayed clicks fire after 300 to 1300 ms, since nextInt(1001) returns 0 to 1000.
        TaskRunner.schedule(new TaskRunner.MainThreadTask() {
            @Override
            public void onComplete(Exception e) {
                reportAndTrackClick(url);
            }
        }, 300 + random.nextInt(1001));
    }

    /**
     * Underlines every child of the first privacy row, which must all be TextViews or the cast
     * throws and the catch skips the visibility step.
     */
    private void addBaseLine() {
        try {
            if (privacyLayout == null) {
                return;
            }
            ViewGroup subLayout = (ViewGroup) privacyLayout.getChildAt(0);
            for (int i = 0; i < subLayout.getChildCount(); i++) {
                TextView textView = (TextView) subLayout.getChildAt(i);
                // Underline the privacy links
                textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            // The privacy row shows only for interaction type 3 with a privacy map; otherwise it
            // is hidden.
            if (adUnit.getInteractionType() == 3 && adUnit.getPrivacyMap() != null) {

                showPrivacy();
            } else {
                privacyLayout.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("Splash addBaseLine error: ", e);
        }
    }

    private void reportAndTrackClick(String clickTag) {
        reportClick(clickTag);
        ActionTracker.track(adUnit.getUuid(), "action.splash.click");
    }

    @Override
    public void handleClick(String clickTag) {
        // A null unit is logged and the click dropped, before any listener or tracking call.
        if (adUnit == null) {
            AdgainLog.error("---handleClick adUnit exception");
            return;
        }
        if (AdgainDelayUtils.hasImpressionTime(adUnit) && !adUnit.showToMediaCallBack) {
            if (listener != null) {
                listener.onAdClicked();
            }
            clickDelayed(clickTag);
        } else {
            reportAndTrackClick(clickTag);
        }
    }

    public void startCountDown() {
        if (splashCountDownTimer != null) {
            splashCountDownTimer.reset();
            splashCountDownTimer.cancel();
        }
        // The impression delay is truncated to whole seconds and 5 s added; e.g. 2750 ms becomes
        // 2000 + 5000 = 7000 ms. Without a delay the countdown is 5000 ms.
        long time = AdgainDelayUtils.hasImpressionTime(adUnit) ? AdgainDelayUtils.getImpressionTime(adUnit) / 1000 * 1000 + 5000 : 5000;
        splashCountDownTimer = new PausableCountDownTimer(time, 500);
        splashCountDownTimer.setListener(new PausableCountDownTimer.TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 1 makes the label count from the ceiling of whole seconds, so 4500 ms
                // left shows 5 and the last tick still shows 1.
                String text = "跳过｜" + (int) (millisUntilFinished / 1000 + 1);
                try {
                    int index = text.indexOf("｜");
                    SpannableString spannableString = new SpannableString(text);
                    // Only the separator character is dimmed to half-transparent white; on any
                    // failure plain text is set instead.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#80FFFFFF")), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    skipText.setText(spannableString);
                } catch (Exception e) {
                    if (skipText != null)
                        skipText.setText(text);
                }

            }

            @Override
            public void onFinish() {
                AdgainLog.debugWithTag("SplashBaseView", "----------onFinish----------");
                Map<String, Object> params = new HashMap<>();
                params.put("isSkip", false);
                // A natural finish is tracked with isSkip=false; the ad is not destroyed here,
                // unlike closeAd.
                ActionTracker.track(adUnit.getUuid(), params, "action.splash.close");
            }

        });

        splashCountDownTimer.createTimer();
        splashCountDownTimer.start();
    }

    @Override
    public void onPause() {
        AdgainLog.debugWithTag("SplashBaseView", "----------onResume----------");
        // skip2 status is applied only when dpStatus is 1 and skip2 is set, before the superclass
        // pause.
        if (adUnit != null && adUnit.dpStatus == 1 && adUnit.skip2 != null) {
            Skip2Handler.applySkip2Status(adUnit);
        }
        super.onPause();
    }

    public abstract void bindLayout();

}
