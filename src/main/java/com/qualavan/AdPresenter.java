package com.qualavan;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the SDK's ad activity that builds its own screen (the landing page), with the view
 * helpers of the ad screens: the hosting activity, visibility on screen, detaching.
 */
public abstract class AdPresenter extends AdBaseView {

    public AdPresenter(Activity activity, String uuid, ViewListener listener) {
        super(activity, uuid, listener);
    }

    /** Builds the page's screen. */
    public void setUp() {
    }

    public void onStart() {
    }

    public static Activity getActivity(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Shown, attached and at least partly on screen. */
    public static boolean isViewVisible(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
