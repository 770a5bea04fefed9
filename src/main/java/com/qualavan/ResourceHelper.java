package com.qualavan;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The SDK's resources looked up by name in the host app, with the display metrics.
 */
public final class ResourceHelper {
    private static final ResourceHelper INSTANCE = new ResourceHelper();

    public static ResourceHelper getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return SdkManager.getInstance().getContext();
    }

    public DisplayMetrics getDisplayMetrics() {
        return context().getResources().getDisplayMetrics();
    }

    /** 0 when the style does not exist. */
    public int getStyleId(String name) {
        return ResourceIds.getResourceId(context(), name, "style");
    }
}
