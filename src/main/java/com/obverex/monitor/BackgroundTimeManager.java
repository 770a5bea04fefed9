package com.obverex.monitor;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The deeplinks after which the user stayed away from the app, by how many seconds they stayed away,
 * kept in the SDK's preferences until init reports them.
 */
public final class BackgroundTimeManager {
    public static final class DeeplinkInfo {
        public Map<String, Object> adInfo;
        public Map<String, Object> basicInfo;
        public Map<String, Object> customInfo;
        public Map<String, Object> extraInfo;
    }

    private final SharedPreferences prefs;

    public BackgroundTimeManager(Context context) {
        prefs = context.getSharedPreferences("yt_ad_sdk_deeplink_background", Context.MODE_PRIVATE);
    }

    public List<Integer> getRecordedSeconds() {
        List<Integer> seconds = new ArrayList<>();
        for (String key : prefs.getAll().keySet()) {
            seconds.add(Integer.valueOf(key));
        }
        return seconds;
    }

    public DeeplinkInfo getDeeplinkInfo(int seconds) {
        return new Gson().fromJson(prefs.getString(String.valueOf(seconds), null), DeeplinkInfo.class);
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
