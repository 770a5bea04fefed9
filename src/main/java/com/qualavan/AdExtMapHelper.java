package com.qualavan;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last "extra" map a slot received, kept with its hash so that a later bid that sends only
 * the hash can be completed from it.
 */
public final class AdExtMapHelper {
    private static final AdExtMapHelper INSTANCE = new AdExtMapHelper();

    public static AdExtMapHelper getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return SdkManager.getInstance().getContext().getSharedPreferences("qualavan_ext_map", Context.MODE_PRIVATE);
    }

    public String queryCurrentHash(String codeId) {
        return prefs().getString("hash_" + codeId, "");
    }

    public void saveExtMap(String codeId, String hash, String json) {
        prefs().edit().putString("hash_" + codeId, hash).putString("map_" + codeId, json).apply();
    }

    public static String queryExtMap(String codeId) {
        return prefs().getString("map_" + codeId, "{}");
    }
}
