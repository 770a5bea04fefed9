/*
 * Loads the PingFang font from assets on the first request and keeps it in a public static field
 * for reuse.
 */
package app.content;

import android.graphics.Typeface;

import core.AppContextHolder;

public abstract class FontManager {
    public static Typeface typeface;

    public static Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(AppContextHolder.getContext().getAssets(), "font/PingFang.ttf");
        }
        return typeface;
    }
}
