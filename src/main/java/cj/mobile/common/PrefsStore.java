package cj.mobile.common;

import android.content.Context;

/** The SDK's stored strings (a placement's last server answer, won prices), in its own preferences. */
public class PrefsStore {
    public static String getString(Context context, String key) {
        return context.getSharedPreferences("cj_mobile", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("cj_mobile", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
