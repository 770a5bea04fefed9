/*
 * Renders a native ad as a white banner at least 120 dp tall. A media area sits on the left, and a
 * column with icon, title and call-to-action button sits on the right. The layout is built once,
 * after the view is attached, in a posted runnable so that parent widths are known. The width
 * comes from the parent, grandparent, own width or measured width, whichever is first positive,
 * and is capped at 300 dp; the rendered flag keeps later attaches from rebuilding it.
 */
package com.qualavan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualavan.base.models.AdgainAdUnit;

public class NativeAdBannerView extends BannerAdView {

    /**
     * Set only after buildLayout finishes; checked both on attach and inside the posted runnable.
     */
    public boolean rendered = false;

    public NativeAdBannerView(Context context, AdgainAdUnit adgainAdUnit, boolean closeBt, AdListener splashListener) {
        super(context, adgainAdUnit, closeBt, splashListener);
    }

    @Override
    public void setup() {
        setBackgroundColor(0xffffffff);
        setMinimumHeight(DensityUtils.dpToPx(120));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rendered) {
            return;
        }
        
        // Deferred with post so measurement has run; the second rendered check stops a duplicate
        // build when the view is attached twice before the first runnable executes.
        post(new Runnable() {
            @Override
            public void run() {
                if (rendered) {
                    return;
                }
                
                int w = measureParentWidth();
                if (w <= 0) {
                    w = getWidth();
                }
                if (w <= 0) {
                    w = getMeasuredWidth();
                }
                
                // If every source gave 0 or less, w stays non-positive and buildLayout falls back
                // to the 120 dp minimum media width.
                w = Math.min(w, DensityUtils.dpToPx(300));
                
                buildLayout(w);
                rendered = true;
            }
        });
    }

    public final void buildLayout(int viewW) {
        // Removes earlier children, so calling it again replaces the layout rather than stacking a
        // second one.
        removeAllViews();
        
        setMinimumWidth(viewW);
        requestLayout();
        
        int totalW = Math.min(viewW, DensityUtils.dpToPx(300));
        int adH = DensityUtils.dpToPx(120);
        // Media width is three fifths of the capped width but never below 120 dp. With 1 dp = 2
        // px, a 600 px width gives 360 px, while 300 px gives 180 px, raised to 240 px.
        int adW = totalW * 3 / 5;
        adW = Math.max(DensityUtils.dpToPx(120), adW);

        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(0xffffffff);
        addView(row, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        FrameLayout adContainer = new FrameLayout(getContext());
        row.addView(adContainer, new LinearLayout.LayoutParams(adW, adH, 0));

        View adView;
        if (adUnit.isVideoAd()) {
            adView = createVideoView(180, 120);
            ImageView blurBg = new ImageView(getContext());
            // The blurred image is added before the video view, so it sits behind it inside the
            // FrameLayout.
            adContainer.addView(blurBg, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            loadBlurredBackground(blurBg);
        } else {
            adView = createPosterView(180, 120);
        }
        FrameLayout.LayoutParams adLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        adLp.gravity = Gravity.CENTER;
        adContainer.addView(adView, adLp);

        LinearLayout infoBar = new LinearLayout(getContext());
        infoBar.setOrientation(LinearLayout.VERTICAL);
        infoBar.setGravity(Gravity.TOP);
        infoBar.setPadding(DensityUtils.dpToPx(12), DensityUtils.dpToPx(8), DensityUtils.dpToPx(8), DensityUtils.dpToPx(8));
        // Zero width with weight 1 lets the info column take whatever width the fixed media
        // container leaves.
        row.addView(infoBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        boolean noIcon = TextUtils.isEmpty(getAdUnit().getIconUrl());

        LinearLayout iconRow = new LinearLayout(getContext());
        iconRow.setOrientation(LinearLayout.HORIZONTAL);
        iconRow.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams iconRowLp;
        // With an icon, the row shares the column height equally with the title and CTA rows.
        // Without one it has weight 0 and is GONE, so the title and CTA split the height.
        if (!noIcon) {
            iconRowLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            iconRow.setVisibility(View.VISIBLE);
        } else {
            iconRowLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
            iconRow.setVisibility(View.GONE);
        }
        infoBar.addView(iconRow, iconRowLp);

        ImageView iconImg = new ImageView(getContext());
        iconImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int iconSize = DensityUtils.dpToPx(32);
        iconRow.addView(iconImg, new LinearLayout.LayoutParams(iconSize, iconSize));
        if (!noIcon) {
            ImageLoader.with(getContext()).load(getAdUnit().getIconUrl()).into(iconImg);
        }

        TextView titleTv = new TextView(getContext());
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setMaxLines(1);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setGravity(Gravity.CENTER);
        // A missing or empty title shows the placeholder text Title.
        titleTv.setText(TextUtils.isEmpty(getAdUnit().getTitle()) ? "Title" : getAdUnit().getTitle());
        LinearLayout.LayoutParams titleLp = noIcon
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        infoBar.addView(titleTv, titleLp);

        LinearLayout ctaRow = new LinearLayout(getContext());
        ctaRow.setOrientation(LinearLayout.HORIZONTAL);
        ctaRow.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams ctaRowLp = noIcon
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        infoBar.addView(ctaRow, ctaRowLp);

        Button ctaBtn = createButton();
        ctaBtn.setText(getCallToAction());
        ctaBtn.setTextColor(0xffffffff);
        ctaBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        ctaBtn.setPadding(DensityUtils.dpToPx(12), DensityUtils.dpToPx(6), DensityUtils.dpToPx(12), DensityUtils.dpToPx(6));
        ctaBtn.setAllCaps(false);
        ctaBtn.setGravity(Gravity.CENTER);
        // If building or setting the rounded drawable throws, the button falls back to a flat fill
        // of the same blue.
        try {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xff1966ff);
            bg.setCornerRadius(DensityUtils.dpToPx(20));
            ctaBtn.setBackground(bg);
        } catch (Exception ignored) {
            ctaBtn.setBackgroundColor(0xff1966ff);
        }
        ctaRow.addView(ctaBtn, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(28)));
        decorateButton(ctaBtn);

        // bindButton receives both the whole row and the button, and the close button is added
        // only after all content is in place.
        bindButton(row, ctaBtn);

        addCloseButton();
    }

    /**
     * Returns the parent's width if positive, else the grandparent's, else 0; non-View parents are
     * skipped and any exception also yields 0.
     */
    public final int measureParentWidth() {
        try {
            ViewParent parent = getParent();
            
            if (parent instanceof View) {
                int pw = ((View) parent).getWidth();
                if (pw > 0) return pw;
            }
            
            if (parent != null) {
                ViewParent grandParent = parent.getParent();
                if (grandParent instanceof View) {
                    int gpw = ((View) grandParent).getWidth();
                    if (gpw > 0) return gpw;
                }
            }
        } catch (Throwable t) {
            // 无法读取父布局宽度时返回 0
        }
        return 0;
    }
}
