package com.calrizo.ad.sdk.mediation.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {
    /**
     * Detaches the view from its parent; a null view or one without a parent is left alone.
     */
    public static void removeSelfFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
