package com.qualavan;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * The default display of a context.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static Display getDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm == null ? null : wm.getDefaultDisplay();
    }
}
