/*
 * Collects static view helpers: a click debouncer, setters that change one compound drawable of a
 * TextView and keep the other three, status-bar offset helpers, visibility toggles and an in-place
 * child swap. The debouncer keeps its state in two shared static fields. That state is global
 * across every view, so an accepted click on any view restarts the window for all of them.
 */
package com.weldalin.pome.util;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public abstract class ClickGuard {
    /**
     * Time of the last accepted click, from SystemClock.elapsedRealtime(), which keeps counting
     * through sleep and ignores wall-clock changes; dropped clicks leave it unchanged.
     */
    public static long lastClickTime;
    /**
     * Id of the view whose click last got through; it starts at -1 before any click.
     */
    public static int lastClickViewId = -1;

    /** 防快速点击：600ms 内重复点击同一 view 返回 true */
    public static boolean isDoubleClick(View v) {
        return isRapidClick(v, 600);
    }
    /** True when the click comes too soon after the last one and is to be dropped (isDoubleClick). */
    public static boolean guard(View v) {
        return isDoubleClick(v);
    }

    public static boolean isRapidClick(View v, long minInterval) {
        // A null view counts as a rapid click, so callers drop it.
        if (v == null) return true;
        int viewId = v.getId();
        long currentTime = SystemClock.elapsedRealtime();
        // 间隔内点击同一 id 才算重复点击
        if (Math.abs(currentTime - lastClickTime) < minInterval && viewId == lastClickViewId) {
            return true;
        }
        // Updated only for accepted clicks, so the window is measured from the last accepted
        // click, not from a dropped one.
        lastClickTime = currentTime;
        lastClickViewId = viewId;
        return false;
    }

    public static void setLeftDrawableRes(TextView tv, int drawableRes) {
        // A null result from ContextCompat leaves the view unchanged.
        var drawable = ContextCompat.getDrawable(tv.getContext(), drawableRes);
        if (drawable != null) {
            setLeftDrawable(tv, drawable);
        }
    }

    public static void setLeftDrawable(TextView tv, Drawable drawable) {
        // getCompoundDrawables returns left, top, right and bottom in that order; the other three
        // are passed back so only the left slot changes, and the IntrinsicBounds setter sizes each
        // drawable to its intrinsic size.
        Drawable[] drawables = tv.getCompoundDrawables();
        tv.setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3]);
    }

    /**
     * 设置左 + 右侧图标
     */
    public static void setLeftAndRightDrawables(TextView tv, Drawable leftDrawable, Drawable rightDrawable) {
        Drawable[] drawables = tv.getCompoundDrawables();
        tv.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, drawables[1], rightDrawable, drawables[3]);
    }

    public static void setRightDrawableRes(TextView tv, int drawableRes) {
        var drawable = ContextCompat.getDrawable(tv.getContext(), drawableRes);
        if (drawable != null) {
            setRightDrawable(tv, drawable);
        }
    }

    public static void setRightDrawable(TextView tv, Drawable drawable) {
        Drawable[] drawables = tv.getCompoundDrawables();
        tv.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3]);
    }

    public static void setTopDrawableRes(TextView tv, int drawableRes) {
        var drawable = ContextCompat.getDrawable(tv.getContext(), drawableRes);
        if (drawable != null) {
            setTopDrawable(tv, drawable);
        }
    }

    public static void setTopDrawable(TextView tv, Drawable drawable) {
        Drawable[] drawables = tv.getCompoundDrawables();
        tv.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawable, drawables[2], drawables[3]);
    }

    /**
     * 为 view 的上边距加上状态栏高度
     */
    public static View addStatusBarTopMargin(View v) {
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams mlp) {
                // Each call adds the height again, so calling it twice on one view doubles the
                // offset.
                mlp.topMargin += Dimens.statusBarHeight(); // 在原有 topMargin 上累加
            }
        }
        return v;
    }

    public static View addStatusBarPadding(View v) {
        if (v != null) {
            // Like the margin variant, repeated calls keep adding the status bar height to the top
            // padding.
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop() + Dimens.statusBarHeight(), v.getPaddingRight(), v.getPaddingBottom());
        }
        return v;
    }

    /**
     * 为 views 的上边距加上状态栏高度
     */
    public static void addTopMarginToAll(View... views) {
        // Read once and applied to every view in the array.
        int margin = Dimens.statusBarHeight();
        for (var v : views) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams mlp) {
                mlp.topMargin += margin; // 在原有 topMargin 上累加
            }
        }
    }

    public static boolean isVisible(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    public static boolean isGone(View v) {
        return v.getVisibility() == View.GONE;
    }

    public static void visibleAll(View... views) {
        for (View view : views) {
            // Null entries are skipped, and setVisibility is only called when the state actually
            // differs.
            if (view != null && view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void goneAll(View... views) {
        for (View view : views) {
            if (view != null && view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public static void invisibleAll(View... views) {
        for (View view : views) {
            if (view != null && view.getVisibility() != View.INVISIBLE) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        if (view != null) {
            if (visible) {
                visibleAll(view);
            } else {
                goneAll(view);
            }
        }
    }

    public static void setVisibleOrInvisible(View view, boolean visible) {
        if (view != null) {
            if (visible) {
                visibleAll(view);
            } else {
                invisibleAll(view);
            }
        }
    }

    public static void replaceView(ViewGroup parent, View oldView, View newView) {
        // The index is read before removal so newView takes the old slot; if oldView is not a
        // child, indexOfChild gives -1 and addView appends at the end.
        int index = parent.indexOfChild(oldView);
        parent.removeView(oldView);
        parent.addView(newView, index);
    }
}
