package cj.mobile.jt.common.utils;

import android.content.Context;

/** Converts dp to pixels for the screen's density. */
public final class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
