/*
 * Switches an activity between a translucent status bar with a white spacer under it and a plain
 * white status bar. addStatusBarPadding adds a spacer view tagged statusBarView to the decor view
 * and pushes the content's first child down by the status bar height, tagging that child
 * marginAdded. resetStatusBar uses both tags to remove the spacer and take the margin back off. A
 * null activity makes either call do nothing.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

public final class StatusBarUtil {
    public static void addStatusBarPadding(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View child = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
            // The height comes from the system status_bar_height dimen; if it is not found, both
            // the spacer and the added margin are 0.
            int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int dimensionPixelOffset = identifier > 0 ? activity.getResources().getDimensionPixelOffset(identifier) : 0;
            ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
            // Removing the earlier spacer keeps repeated calls from stacking spacers.
            View oldSpacer = viewGroup.findViewWithTag("statusBarView");
            if (oldSpacer != null) {
                viewGroup.removeView(oldSpacer);
            }
            ViewGroup viewGroup2 = (ViewGroup) activity.getWindow().getDecorView();
            View view = new View(activity);
            android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimensionPixelOffset);
            // The decor view is a FrameLayout, so TOP gravity pins the spacer to the top edge.
            layoutParams.gravity = Gravity.TOP;
            view.setLayoutParams(layoutParams);
            view.setBackgroundColor(Color.WHITE);
            view.setTag("statusBarView");
            viewGroup2.addView(view);
            // The marginAdded tag makes the margin apply once: with a 72 px bar the first call
            // moves topMargin from 0 to 72 and later calls leave it at 72. The cast needs the
            // child's params to be FrameLayout.LayoutParams.
            if (!(child == null || "marginAdded".equals(child.getTag()))) {
                android.widget.FrameLayout.LayoutParams childParams = (android.widget.FrameLayout.LayoutParams) child.getLayoutParams();
                childParams.topMargin += dimensionPixelOffset;
                child.setLayoutParams(childParams);
                child.setTag("marginAdded");
            }
            if (child != null) {
                ViewCompat.setFitsSystemWindows(child, false);
            }
        }
    }

    public static void resetStatusBar(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, setStatusBarColor has no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // Zero clears every system UI visibility flag set earlier.
            window.getDecorView().setSystemUiVisibility(0);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            View statusBarView = decorView.findViewWithTag("statusBarView");
            if (statusBarView != null) {
                decorView.removeView(statusBarView);
            }
            View child = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
            if (child != null) {
                if ("marginAdded".equals(child.getTag())) {
                    int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    int dimensionPixelOffset = identifier > 0 ? activity.getResources().getDimensionPixelOffset(identifier) : 0;
                    android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) child.getLayoutParams();
                    // Subtracts the same dimen that addStatusBarPadding added, so 72 goes back to
                    // 0, and clears the tag so a later padding call adds the margin again.
                    layoutParams.topMargin -= dimensionPixelOffset;
                    child.setLayoutParams(layoutParams);
                    child.setTag(null);
                }
                ViewCompat.setFitsSystemWindows(child, false);
                // Asks for insets to be dispatched again now that the flags and margin have
                // changed.
                ViewCompat.requestApplyInsets(child);
            }
        }
    }
}
