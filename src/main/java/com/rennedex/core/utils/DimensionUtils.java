package com.rennedex.core.utils;

import android.content.Context;

/**
 * 像素与 dp 换算
 */
public class DimensionUtils {
    public static float px2dip(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
