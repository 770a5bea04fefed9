/*
 * Visibility tests for an ad view. isSpaceEnough requires the view to be non-transparent, on
 * screen, and to cover given fractions of the screen's width and height. isCoveredBySibling
 * reports overlap by later siblings in the same parent. Both measure with getGlobalVisibleRect, so
 * only the on-screen part of the view counts.
 */
package com.quaralix.sdk;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.base.utils.DeviceUtil;

/**
 * 广告展示监测类
 */
public final class AdShowChecker {
    /**
     * 空间是否足够
     *
     * @param view     广告view
     * @param minWidth 预留的最小宽度 0.<=minWidth<=1
     */
    public static boolean isSpaceEnough(View view, float minWidth, float minHeight) {
        if (view == null) {
            return false;
        }
        // Alpha at or below 0.01 counts as invisible, even when the view is laid out.
        if (view.getAlpha() <= 0.01f) {
            Logger.debug("YoAdShowChecker-isSpaceEnough：Alpha=0");
            return false;
        }
        Rect rect = new Rect();
        boolean isVisible = view.getGlobalVisibleRect(rect);
        if (!isVisible) {
            Logger.debug("YoAdShowChecker-isSpaceEnough：isVisible=false");
            return false;
        }

        // Each ratio is visible size over screen size: a 540 px wide visible rect on a 1080 px
        // screen gives 0.5, which fails a minWidth of 0.6.
        float rateInWidth = ((float) rect.width()) * 1.0f / DeviceUtil.getScreenWidth(view.getContext());
        if (rateInWidth < minWidth) {
            Logger.debug("YoAdShowChecker-rateInWidth：", rateInWidth, "<", minWidth);
            return false;
        }

        float rateInHeight = ((float) rect.height()) * 1.0f / DeviceUtil.getScreenHeight(view.getContext());
        if (rateInHeight < minHeight) {
            Logger.debug("YoAdShowChecker-rateInHeight：", rateInHeight, "<", minHeight);
            return false;
        }

        return true;
    }

    /**
     * 是否被遮挡
     */
    public static boolean isCoveredBySibling(View currentView) {
        // Only direct siblings are checked; a view whose parent is not a ViewGroup is never
        // reported as covered.
        if (!(currentView.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parentView = (ViewGroup) currentView.getParent();
        int currentViewIndex = parentView.indexOfChild(currentView);
        Rect currentParentVisibleRectInScreen = new Rect();
        currentView.getGlobalVisibleRect(currentParentVisibleRectInScreen);
        // The loop starts after the view's own index because later children draw over it in the
        // default drawing order; earlier siblings are ignored.
        for (int i = currentViewIndex + 1; i < parentView.getChildCount(); i++) {
            View siblingView = parentView.getChildAt(i);
            if (siblingView.getVisibility() != View.VISIBLE || siblingView.getAlpha() <= 0.01f) {
                continue;
            }
            Rect siblingVisibleRectInScreen = new Rect();
            boolean siblingVisibleRectInCurrentParent = siblingView.getGlobalVisibleRect(siblingVisibleRectInScreen);
            // Rect.intersects needs a positive overlap area, so a sibling that only touches an
            // edge does not count.
            if (siblingVisibleRectInCurrentParent && Rect.intersects(currentParentVisibleRectInScreen, siblingVisibleRectInScreen)) {
                return true;
            }
        }
        return false;
    }
}
