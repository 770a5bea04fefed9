/*
 * Abstract RelativeLayout base for banner views: subclasses supply init and release, and
 * showOverlayMessage overlays a small grey caption on a translucent dark strip along the bottom.
 */
package com.qualavan;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class MessageBannerView extends RelativeLayout {

    public MessageBannerView(Context context) {
        super(context);
    }

    public abstract void init();

    public void showOverlayMessage(final String message) {
        final TextView textView = new TextView(getContext());
        textView.setText(message);
        textView.setTextColor(0xffdddddd);
        textView.setBackgroundColor(0x55000000);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Posted so that it runs after layout, when getMeasuredHeight is known. A top margin of
        // the height minus 20dp puts the label in the bottom 20dp: for example, a 300px view at
        // density 2 gives a 260px margin. Each call adds another TextView and none are removed.
        post(new Runnable() {
            @Override
            public void run() {
                AdgainLog.debug("-----getMeasuredHeight: " + getMeasuredHeight());
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(
                        0, getMeasuredHeight() - DensityUtils.dpToPx(20f), 0, 0);
                addView(textView, layoutParams);
                textView.setGravity(Gravity.CENTER);
            }
        });
    }

    public abstract void release();
}
