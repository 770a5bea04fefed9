/*
 * Stand-in for SmartSwipe (com.billy.android:smart-swipe, not served): wraps a view so that its
 * consumers see the swipes made on it.
 */
package com.billy.android.swipe;

import android.view.View;
import android.view.ViewGroup;

public final class SmartSwipe {
    private SmartSwipe() {
    }

    /** Puts a SmartSwipeWrapper in the view's place in its parent, holding the view. */
    public static SmartSwipeWrapper wrap(View view) {
        if (view.getParent() instanceof SmartSwipeWrapper) {
            return (SmartSwipeWrapper) view.getParent();
        }
        SmartSwipeWrapper wrapper = new SmartSwipeWrapper(view.getContext());
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(wrapper, index, params);
        }
        wrapper.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return wrapper;
    }
}
