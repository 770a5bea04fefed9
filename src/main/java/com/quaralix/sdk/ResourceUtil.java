/*
 * Looks up a string resource through ContextUtil's context, returning an empty string when no
 * context is available.
 */
package com.quaralix.sdk;

import android.content.Context;

import com.quaralix.sdk.base.utils.ContextUtil;

/**
 * 资源文件工具类
 */
public final class ResourceUtil {


    public static String getString(int id) {
        Context context = ContextUtil.getContext((Context) null);
        return context == null ? "" : context.getResources().getString(id);
    }
}
