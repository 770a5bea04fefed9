package com.quaralix.sdk.base.utils;

import android.app.Activity;
import android.content.Context;

import com.quaralix.sdk.AnalyticsRegistry;

/**
 * 当前前台Activity与前后台状态
 */
public final class ActivityUtil {
    /**
     * The context itself when it is a live activity, else the activity last resumed.
     */
    public static Activity getTopActivity(Context context) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            return (Activity) context;
        }
        return AnalyticsRegistry.getTopActivity();
    }

    public static Activity getTopActivity() {
        return AnalyticsRegistry.getTopActivity();
    }

    public static boolean isBackground(Context context) {
        return !AnalyticsRegistry.isForeground();
    }
}
