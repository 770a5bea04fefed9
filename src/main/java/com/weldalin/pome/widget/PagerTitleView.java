/*
 * A color-changing pager title that can show bold text when selected and a small red dot near its
 * top-right corner. The dot is a separate View placed in the parent's ViewGroupOverlay.
 * updateDotPosition runs on attach, on layout and when the dot or its layout values change, and it
 * removes the dot whenever it cannot be placed. Selection callbacks switch the bold text and, by
 * default, hide the dot.
 */
package com.weldalin.pome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.weldalin.pome.util.Dimens;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class PagerTitleView extends ColorTransitionPagerTitleView {

    public final View dotView;
    public final GradientDrawable dotDrawable = new GradientDrawable();
    public boolean dotShowing = false;
    public boolean autoHideDotOnSelected = true;
    public boolean boldOnSelected = false;
    /**
     * Tracks the bold state that is really applied, so repeated calls can skip the paint change
     * and the redraw.
     */
    public boolean boldApplied = false;
    public int dotSize = Dimens.dotSize;
    public int dotOffsetY = Dimens.dotOffset;
    public int dotOffsetX = 0;
    /**
     * The parent whose overlay holds the dot now, or null when the dot is not added anywhere.
     */
    public ViewGroup overlayParent;

    public PagerTitleView(Context context) {
        super(context);
        dotView = new View(context);
        initDotDrawable();
    }

    private void setFakeBoldText(boolean isSelected) {
        if (boldApplied == isSelected) {
            return;
        }

        boldApplied = isSelected;
        getPaint().setFakeBoldText(isSelected);
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (boldOnSelected) {
            setFakeBoldText(false);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (boldOnSelected) {
            setFakeBoldText(true);
        }
        // By default, selecting a tab clears its dot.
        if (autoHideDotOnSelected && dotShowing) {
            setDotShowing(false);
        }
    }

    public final void initDotDrawable() {
        dotDrawable.setShape(GradientDrawable.OVAL);
        dotDrawable.setColor(Color.parseColor("#FF7474"));
        dotView.setBackground(dotDrawable);
        // The dot is left out of accessibility because it is purely visual.
        dotView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Safe to call again: once overlayParent is null it does nothing.
     */
    public final void removeDotView() {
        if (overlayParent == null) {
            return;
        }
        overlayParent.getOverlay().remove(dotView);
        overlayParent.invalidate();
        overlayParent = null;
    }

    public void setDotLayout(int dotSize, int dotOffsetY, int dotOffsetX) {
        this.dotSize = dotSize;
        this.dotOffsetY = dotOffsetY;
        this.dotOffsetX = dotOffsetX;
        updateDotPosition();
    }

    /**
     * 将 Dot 摆放在标题右上角，父级容器内绝对定位，并完全绘制
     */
    public final void updateDotPosition() {
        int width = getWidth();
        int height = getHeight();
        if (!dotShowing || dotSize <= 0 || width <= 0 || height <= 0 || !isAttachedToWindow()) {
            removeDotView();
            return;
        }
        ViewParent parent = getParent();
        if (!(parent instanceof ViewGroup)) {
            removeDotView();
            return;
        }

        ViewGroup container = (ViewGroup) parent;
        // The overlay moves to a new parent when the view has been re-parented.
        if (overlayParent != container) {
            removeDotView();
            overlayParent = container;
            container.getOverlay().add(dotView);
        }

        // The overlay uses the parent's coordinates, so x and y are found relative to this view,
        // clamped to stay within it, and then moved by getLeft and getTop. With width 100, dotSize
        // 10 and a content right 95 px from the left edge, x = min(95, 90) = 90.
        final int maxX = Math.max(0, width - dotSize);
        final int maxY = Math.max(0, height - dotSize);
        int x = Math.max(0, Math.min(getContentRight() - getLeft() + dotOffsetX, maxX));
        int y = Math.max(0, Math.min(getPaddingTop() + dotOffsetY, maxY));
        int left = getLeft() + x;
        int top = getTop() + y;
        dotView.layout(left, top, left + dotSize, top + dotSize);
        dotView.invalidate();
        overlayParent.invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateDotPosition();
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes the dot before the detach goes on, while the overlay parent is still known.
        removeDotView();
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateDotPosition();
    }

    public void setAutoHideDotOnSelected(boolean autoHideDotOnSelected) {
        this.autoHideDotOnSelected = autoHideDotOnSelected;
    }

    public void setBoldOnSelected(boolean boldOnSelected) {
        if (this.boldOnSelected == boldOnSelected) {
            return;
        }
        this.boldOnSelected = boldOnSelected;
        // Turning the feature off clears any bold already applied; turning it on changes nothing
        // until the next selection.
        if (!boldOnSelected) {
            setFakeBoldText(false);
        }
    }

    public void setDotShowing(boolean dotShowing) {
        if (this.dotShowing == dotShowing) {
            return;
        }
        this.dotShowing = dotShowing;
        updateDotPosition();
    }
}
