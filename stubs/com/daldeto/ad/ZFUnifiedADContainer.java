/*
 * Stand-in for the ZF ad SDK (com.daldeto.ad; the tree holds only its HTTP helpers), which no
 * registry serves. Ad service: it is not rebuilt. A request with an ad id loads one plain
 * placeholder ad (a solid view) once the SDK is started, and reports the callbacks that the code
 * listens for. Only the members the code calls.
 */
package com.daldeto.ad;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame a self-rendered ad is bound into, so that the SDK sees its views and clicks. */
public class ZFUnifiedADContainer extends FrameLayout {
    public ZFUnifiedADContainer(Context context) {
        super(context);
    }
}
