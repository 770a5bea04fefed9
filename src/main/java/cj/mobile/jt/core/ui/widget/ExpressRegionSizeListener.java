/*
 * Sizes a region view once its parent layout has a measured width, then gives it either an
 * animated border drawable or a static background, depending on the layout's animation flag.
 */
package cj.mobile.jt.core.ui.widget;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cj.ad.ly.R;

public final class ExpressRegionSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RelativeLayout regionView;

    public final ExpressRegionLayout layout;

    public ExpressRegionSizeListener(ExpressRegionLayout layout,RelativeLayout regionView) {
        this.regionView=regionView;
        this.layout=layout;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistering first makes this run once, so later layout passes neither recompute the
        // width nor create another drawable.
        regionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) regionView.getLayoutParams();
        // Fills the parent's width minus both horizontal margins, e.g. 1080 - 40 - 40 = 1000 px.
        layoutParams.width = layout.getWidth() - layoutParams.rightMargin - layoutParams.leftMargin;
        if (layout.withAnimation) {
            layout.regionDrawable = new AnimatedBorderRegionDrawable(layout.getContext());
            regionView.setBackground(layout.regionDrawable);
            layout.regionDrawable.start();
        } else {
            regionView.setBackgroundResource(R.drawable.jutui_region_bg_80);
        }
    }
}
