/*
 * Finds the visible candidate view with the largest width-times-height area and reports it through
 * AdUtils, together with the parent, slot id, position and listener. Candidates are the parent's
 * eligible children; when the parent has exactly one child and that child is a ViewGroup, its
 * eligible children are used instead.
 */
package com.selvavio.deeplink;

import android.view.View;
import android.view.ViewGroup;

import com.selvavio.impl.AdUtils;

import java.util.ArrayList;
import java.util.List;

public final class LargestVisibleViewTask implements Runnable {
    public final ViewGroup parent;
    public final String slotId;
    public final int position;
    public final Listener listener;

    public LargestVisibleViewTask(ViewGroup parent, String slotId, int position, Listener listener) {
        this.parent = parent;
        this.slotId = slotId;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void run() {
        ViewGroup parent = this.parent;
        List<View> validChildren = new ArrayList<>();
        int childCount = parent.getChildCount();

        // 收集候选子视图
        if (childCount == 1) {
            // A lone child that is a ViewGroup is treated as a wrapper and its children become the
            // candidates; a lone plain view is added without the eligibility check.
            View singleChild = parent.getChildAt(0);
            if (singleChild instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) singleChild;
                for (int j = 0; j < viewGroup.getChildCount(); j++) {
                    View grandChild = viewGroup.getChildAt(j);
                    if (AdUtils.isEligibleView(grandChild)) {
                        validChildren.add(grandChild);
                    }
                }
            } else {
                validChildren.add(singleChild);
            }
        } else if (childCount > 1) {
            for (int k = 0; k < childCount; k++) {
                View child = parent.getChildAt(k);
                if (AdUtils.isEligibleView(child)) {
                    validChildren.add(child);
                }
            }
        }

        // An empty parent, or one with no eligible views, ends the task without a report.
        if (validChildren.isEmpty()) {
            return;
        }

        // 查找最大可见区域子视图
        View visibleTopView = null;
        // Because maxArea starts at 0, a view with zero width or height is never chosen; the
        // comparison is strict, so the first view with the largest area wins ties.
        int maxArea = 0;
        for (View view : validChildren) {
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }
            int width = view.getWidth();
            int height = view.getHeight();
            // Area uses the view's full size, not only its on-screen part; for example 300x200 =
            // 60000 beats 500x100 = 50000.
            int visibleArea = width * height;
            if (visibleArea > maxArea) {
                maxArea = visibleArea;
                visibleTopView = view;
            }
        }

        // Nothing is reported when every candidate is hidden or has zero size.
        if (visibleTopView != null) {
            AdUtils.reportVisibleView(this.parent, visibleTopView, this.slotId, this.position, this.listener);
        }
    }
}
