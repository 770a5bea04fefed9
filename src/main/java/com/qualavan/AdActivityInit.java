package com.qualavan;

import android.app.Activity;
import android.view.Window;

/**
 * Readies an SDK activity before its content is set: no title bar, and the SDK started if the
 * process was restored straight into this activity.
 */
public final class AdActivityInit {
    private AdActivityInit() {
    }

    public static void prepare(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (SdkManager.getInstance().getContext() == null) {
            CacheFolders.initCacheFolders(activity.getApplicationContext(), "qualavan");
        }
    }
}
