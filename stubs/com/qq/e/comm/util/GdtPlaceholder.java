/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), which no registry serves. Ad service: it is not
 * rebuilt. Only the members the app calls.
 */
package com.qq.e.comm.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The one solid view that each placeholder ad shows (tap = click), with a close label. */
public final class GdtPlaceholder {
    private GdtPlaceholder() {
    }

    /** A frame holding the solid ad view and, top right, a label that closes it. */
    public static FrameLayout create(Context context, String closeText, Runnable onClick, Runnable onClose) {
        FrameLayout frame = new FrameLayout(context);
        TextView body = new TextView(context);
        body.setBackgroundColor(Color.parseColor("#81C784"));
        body.setTextColor(Color.parseColor("#1B5E20"));
        body.setGravity(Gravity.CENTER);
        body.setText("广告");
        body.setOnClickListener(v -> onClick.run());
        frame.addView(body, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText(closeText);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x88000000);
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(v -> {
            if (frame.getParent() != null) {
                ((ViewGroup) frame.getParent()).removeView(frame);
            }
            onClose.run();
        });
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** Covers the activity's content with the placeholder until its close label is tapped. */
    public static void cover(Activity activity, Runnable onClick, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(create(activity, "关闭", onClick, onClose), new ViewGroup.LayoutParams(-1, -1));
    }
}
