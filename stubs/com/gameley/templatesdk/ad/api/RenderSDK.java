// Stand-in for the gameley template SDK's RenderSDK (vendor SDK, not on the registry): its settings, and its renderer,
// which renders every template as this stand-in's one plain card (see BaseAdViewHolder).
package com.gameley.templatesdk.ad.api;

import android.app.Application;
import android.content.Context;

public final class RenderSDK {
    static Application application;
    static int showTimeUpdateInterval;
    static int renderTheme;
    static boolean debug;

    public static void setSdk(Application app) {
        application = app;
    }

    public static void setShowTimeUpdateTimeInterval(int ms) {
        showTimeUpdateInterval = ms;
    }

    public static void setRenderTheme(int theme) {
        renderTheme = theme;
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public interface ViewRenderer {
        BaseAdViewHolder render(String template, Context context, int widthDp, int heightDp, Object data);
    }

    /** Sizes are in dp; a size of 0 or less is a layout size (match or wrap). */
    public static ViewRenderer getViewRenderer() {
        return (template, context, widthDp, heightDp, data) -> {
            float density = context.getResources().getDisplayMetrics().density;
            return new BaseAdViewHolder(context, widthDp > 0 ? Math.round(widthDp * density) : widthDp,
                    heightDp > 0 ? Math.round(heightDp * density) : heightDp);
        };
    }
}
