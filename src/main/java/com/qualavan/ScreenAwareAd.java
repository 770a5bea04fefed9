/*
 * An AdManagerBase built with a request queue and listener, whose constructor also reads the
 * screen size from the display of the given context.
 */
package com.qualavan;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;

public class ScreenAwareAd extends AdManagerBase {
    public ScreenAwareAd(RequestQueue requestQueue, Context applicationContext, AdListener requestListener) {
        super(requestQueue, requestListener);

        // When no display is found, the size lookup is skipped.
        Display display = DeviceUtils.getDisplay(applicationContext);
        if (display != null) {
            Point maxScreenSize = new Point();
            display.getSize(maxScreenSize);
            int shorterSide = Math.min(maxScreenSize.x, maxScreenSize.y);
        }


    }

}
