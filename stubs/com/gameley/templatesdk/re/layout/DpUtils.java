// Stand-in for the gameley template SDK's DpUtils (vendor SDK, not on the registry): dp/px conversion.
package com.gameley.templatesdk.re.layout;

import android.content.Context;

public final class DpUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
