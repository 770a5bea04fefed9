/*
 * Converts sp sizes to whole pixels using the display's font-scaled density.
 */
package app.util;

import android.content.Context;

/**
 * 尺寸工具类
 */
public abstract class DimenUtils {
    static public int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 14sp at scale 2.625 gives
        // 36.75 + 0.5 = 37.25, so 37.
        return (int) (sp * scale + 0.5f);
    }
}
