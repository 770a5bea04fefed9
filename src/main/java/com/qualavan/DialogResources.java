/*
 * Looks up dialog style resource ids by name through the shared ResourceHelper. The layout lookup
 * picks the fullscreen dialog name when the screen is wider than it is tall, and the regular name
 * otherwise.
 */
package com.qualavan;

import android.util.DisplayMetrics;

public abstract class DialogResources {

    public static int getDialogLayoutId() {
        DisplayMetrics metrics = ResourceHelper.getInstance().getDisplayMetrics();
        String layout_name;
        // A square screen (equal width and height) takes the regular dialog name.
        if (metrics.widthPixels > metrics.heightPixels)
            layout_name = "qualavan_custom_fullscreen_dialog";
        else
            layout_name = "qualavan_custom_dialog";
        return ResourceHelper.getInstance().getStyleId(layout_name);
    }

    public static int getDialogAnimStyle() {
        return ResourceHelper.getInstance().getStyleId("qualavan_dialog_window_anim");
    }

    public static int getLandThemeStyle() {
        return ResourceHelper.getInstance().getStyleId("qualavan_land_theme");
    }
}
