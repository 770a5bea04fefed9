/*
 * Lays out an ad view with an optional fixed width-to-height ratio (whRatio), or a fallback ratio
 * (maxWhRatio) used only when whRatio is not positive. addAdvanceView rebuilds the children in a
 * set order: the ad view, an interaction container, and a top container drawn over both.
 * getAdvanceView and getClickableView rely on the ad view staying at child index 0.
 */
package com.quaralix.sdk.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.multi.pack.R;

public class YoAdvanceLayout extends FrameLayout {

    public FrameLayout topContainer;

    public FrameLayout interactionContainer;

    /**
     * Both ratios are width divided by height, and 0 turns that sizing mode off.
     */
    public float whRatio = 0.0f;

    public float maxWhRatio = 0.0f;

    public YoAdvanceLayout(Context context) {
        this(context, null);
    }

    public YoAdvanceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YoAdvanceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public void setRatio(float ratio) {
        if (this.whRatio != ratio) {
            this.whRatio = ratio;
            requestLayout();
            invalidate();
        }
    }

    public void setMaxRatio(float ratio) {
        if (this.maxWhRatio != ratio) {
            this.maxWhRatio = ratio;
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width size is used whatever its mode. When the height is exact, the width is capped
        // at height times ratio. For example, height 600, ratio 1.5 and width 1080 give 900 by
        // 600, while width 800 gives 800 by 533. The height is always derived from the chosen
        // width and forced exact.
        if (whRatio > 0) {
            int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
            int websiteWidth;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                int baseWidth = (int) (heightSize * whRatio);
                websiteWidth = Math.min(baseWidth, availableWidth);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(websiteWidth,
                        MeasureSpec.EXACTLY);
            } else {
                websiteWidth = availableWidth;
            }
            int websiteHeight = (int) (websiteWidth / whRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(websiteHeight, MeasureSpec.EXACTLY);
        } else if (maxWhRatio > 0) {
            int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
            int websiteWidth;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                int baseWidth = (int) (heightSize * maxWhRatio);
                websiteWidth = Math.min(baseWidth, availableWidth);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(websiteWidth,
                        MeasureSpec.EXACTLY);
            } else {
                websiteWidth = availableWidth;
            }
            int websiteHeight = (int) (websiteWidth / maxWhRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(websiteHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public View getClickableView() {
        View adView = getAdvanceView();
        // 视频广告时返回其可点击组件，否则返回广告视图本身
        View view;
        // A video ad hands back its own clickable component, and any other view is returned
        // itself. Before addAdvanceView the result is null.
        if (adView != null && adView instanceof YoVideoView) {
            view = ((YoVideoView) adView).getClickableView();
        } else {
            view = adView;
        }
        return view;
    }

    public void addAdvanceView(final View adView) {
        // Removing every child first keeps the ad view at index 0 and stops containers piling up
        // on repeated calls.
        removeAllViews();
        ViewUtil.addToFrameLayout(this, adView);
        interactionContainer = new FrameLayout(getContext());
        ViewUtil.addToFrameLayout(this, interactionContainer);
        // 顶部容器最后添加，使它位于最上层
        topContainer = new FrameLayout(getContext());
        topContainer.setId(R.id.yo_top_container);
        ViewUtil.addToFrameLayout(this, topContainer);
    }

    public View getAdvanceView() {
        if (getChildCount() > 0) {
            return getChildAt(0);
        }
        return null;
    }

    public FrameLayout getInteractionContainer() {
        // This is null until addAdvanceView has run.
        return this.interactionContainer;
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.YoAdvanceLayout);
            if (a != null) {
                // 宽/高比例
                float viewWidthHeightRatio = a.getFloat(R.styleable.YoAdvanceLayout_wh_ratio, 0.0f);
                // Only positive values replace the defaults. Any failure while reading leaves both
                // ratios at 0, which gives plain FrameLayout measuring.
                if (viewWidthHeightRatio > 0) {
                    whRatio = viewWidthHeightRatio;
                }
                float viewWidthHeightRatioMax = a.getFloat(R.styleable.YoAdvanceLayout_wh_ratio_max, 0.0f);
                if (viewWidthHeightRatioMax > 0) {
                    maxWhRatio = viewWidthHeightRatioMax;
                }
            }
        } catch (Throwable ignored) {
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }
}
