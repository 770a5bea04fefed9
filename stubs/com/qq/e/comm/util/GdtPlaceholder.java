/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), which no registry serves. Ad service: it is not
 * rebuilt. Only the members the app calls.
 */
package com.qq.e.comm.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import server.PlaceholderAds;

/** The one solid view that each placeholder ad shows (tap = click), with a close label. */
public final class GdtPlaceholder {
    private GdtPlaceholder() {
    }

    /** A frame holding the solid ad view and, top right, a label that closes it. */
    public static FrameLayout create(Context context, String closeText, Runnable onClick, Runnable onClose) {
        return PlaceholderAds.closableFrame(context, Color.parseColor("#81C784"), Color.parseColor("#1B5E20"), closeText, onClick, onClose);
    }

    /** Covers the activity's content with the placeholder until its close label is tapped. */
    public static void cover(Activity activity, Runnable onClick, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(create(activity, "关闭", onClick, onClose), new ViewGroup.LayoutParams(-1, -1));
    }
}
