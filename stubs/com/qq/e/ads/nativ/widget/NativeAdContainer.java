/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), which no registry serves. Ad service: it is not
 * rebuilt. Only the members the app calls.
 */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame a native ad's own views are bound in. */
public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
