package com.quaralix.sdk.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 广告视图的添加、移除、显隐、尺寸换算与动画
 */
public final class ViewUtil {

    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * The current orientation, or the given default when there is no context.
     */
    public static int getScreenOrientation(Context context, int defaultOrientation) {
        if (context == null) {
            return defaultOrientation;
        }
        return context.getResources().getConfiguration().orientation;
    }

    public static boolean isLandscape(Context context) {
        return getScreenOrientation(context, Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void removeParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void removeParent(ViewGroup container, View view) {
        if (container != null && view != null) {
            container.removeView(view);
        }
    }

    private static void add(FrameLayout layout, View view, FrameLayout.LayoutParams params) {
        if (layout == null || view == null) {
            return;
        }
        removeParent(view);
        layout.addView(view, params);
    }

    public static void addToFrameLayout(FrameLayout layout, View view) {
        add(layout, view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public static void addToFrameLayoutTop(FrameLayout layout, View view, int topDp) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        params.topMargin = dpToPx(layout != null ? layout.getContext() : null, topDp);
        add(layout, view, params);
    }

    public static void addToFrameLayoutBottom(FrameLayout layout, View view) {
        add(layout, view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Width and height are layout sizes (-1 match, -2 wrap); margins are in dp and a negative one
     * is left out.
     */
    public static void addToFrameLayoutCustom(FrameLayout layout, View view, int width, int height, int gravity,
                                              int topDp, int bottomDp, int startDp, int endDp) {
        Context context = layout != null ? layout.getContext() : null;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);
        params.topMargin = topDp > 0 ? dpToPx(context, topDp) : 0;
        params.bottomMargin = bottomDp > 0 ? dpToPx(context, bottomDp) : 0;
        params.setMarginStart(startDp > 0 ? dpToPx(context, startDp) : 0);
        params.setMarginEnd(endDp > 0 ? dpToPx(context, endDp) : 0);
        add(layout, view, params);
    }

    public static void addToFrameLayoutTopRight(FrameLayout layout, View view, int topDp, int endDp) {
        addToFrameLayoutCustom(layout, view, -2, -2, Gravity.TOP | Gravity.END, topDp, 0, 0, endDp);
    }

    public static void addToFrameLayoutTopLeft(FrameLayout layout, View view, int topDp, int startDp) {
        addToFrameLayoutCustom(layout, view, -2, -2, Gravity.TOP | Gravity.START, topDp, 0, startDp, 0);
    }

    public static void addToFrameLayoutBottomLeft(FrameLayout layout, View view, int width, int height) {
        add(layout, view, new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.START));
    }

    public static void addToFrameLayoutBottomCenter(FrameLayout layout, View view, int width, int height, int bottomDp) {
        addToFrameLayoutCustom(layout, view, width, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, bottomDp, 0, 0);
    }

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void invisibleView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Sets an image on the image view with the given id inside the parent.
     */
    public static void setImageViewRes(View parent, int viewId, int resId) {
        View view = parent != null ? parent.findViewById(viewId) : null;
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
    }

    /**
     * Slides in from the given fraction of its own size.
     */
    public static Animation getTranslateAnim(float fromX, float toX, float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }

    /**
     * Pulses between normal size and the given scale, without end.
     */
    public static Animation getScaleAnim(float scale) {
        ScaleAnimation animation = new ScaleAnimation(1f, scale, 1f, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * A phone-shake wobble, repeated.
     */
    public static AnimationSet getShakeAnim() {
        AnimationSet set = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(-15f, 15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(150);
        rotate.setRepeatMode(Animation.REVERSE);
        rotate.setRepeatCount(Animation.INFINITE);
        set.addAnimation(rotate);
        return set;
    }
}
