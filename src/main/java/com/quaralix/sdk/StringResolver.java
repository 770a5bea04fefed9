package com.quaralix.sdk;

import android.content.Context;

import com.quaralix.sdk.base.utils.ContextUtil;

/**
 * Reads the SDK's string resources from the application context.
 */
public final class StringResolver {
    public static String getString(int resId) {
        Context context = ContextUtil.getContext();
        return context != null ? context.getString(resId) : null;
    }
}
