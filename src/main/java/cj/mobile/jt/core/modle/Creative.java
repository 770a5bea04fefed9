package cj.mobile.jt.core.modle;

import cj.mobile.jt.common.track.event.EventType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One creative of an answer: what it shows, where a click leads, its app, and its tracking urls by event. */
public final class Creative {
    public String id;
    public int adType;
    public int layoutType;
    public String title;
    public String description;
    public String imageUrl;
    public String iconUrl;
    public String clickUrl;
    public String downloadUrl;
    public String appTitle;
    public String appName;
    public String appId;
    public String permissionUrl;
    public String privacyUrl;
    public String versionName;
    public final Map<EventType, List<String>> trackUrls = new HashMap<>();

    static Creative fromJson(JSONObject json) {
        Creative creative = new Creative();
        creative.id = json.optString("id");
        creative.adType = json.optInt("adType");
        creative.layoutType = json.optInt("layoutType");
        creative.title = json.optString("title");
        creative.description = json.optString("description");
        creative.imageUrl = json.optString("imageUrl");
        creative.iconUrl = json.optString("iconUrl");
        creative.clickUrl = json.optString("clickUrl");
        creative.downloadUrl = json.optString("downloadUrl");
        creative.appTitle = json.optString("appTitle");
        creative.appName = json.optString("appName");
        creative.appId = json.optString("appId");
        creative.permissionUrl = json.optString("permissionUrl");
        creative.privacyUrl = json.optString("privacyUrl");
        creative.versionName = json.optString("versionName");
        JSONObject tracks = json.optJSONObject("trackUrls");
        if (tracks != null) {
            for (java.util.Iterator<String> it = tracks.keys(); it.hasNext(); ) {
                String event = it.next();
                JSONArray urls = tracks.optJSONArray(event);
                List<String> list = new ArrayList<>();
                for (int i = 0; urls != null && i < urls.length(); i++) {
                    list.add(urls.optString(i));
                }
                creative.trackUrls.put(EventType.of(Integer.parseInt(event)), list);
            }
        }
        return creative;
    }
}
