package com.selvavio.adrequest;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad server's answer to one ad request: a result code and the ad items it offers, each with its
 * creative (landing page, deeplink and material), tracking links, app details, interaction and cache
 * settings. Parcels as the JSON it was read from, so an activity gets the same answer back.
 */
public class AdResponse implements Parcelable {
    public int code;
    public String msg;
    public List<AdItem> items = new ArrayList<>();
    public String json;

    public static AdResponse fromJson(String text) throws Exception {
        JSONObject object = new JSONObject(text);
        AdResponse response = new AdResponse();
        response.json = text;
        response.code = object.optInt("code", -1);
        response.msg = object.optString("msg");
        JSONArray ads = object.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            response.items.add(AdItem.fromJson(ads.getJSONObject(i)));
        }
        return response;
    }

    public static class AdItem {
        public String id;
        public int price;
        public int interactionType;
        public Creative creative;
        public Tracking tracking = new Tracking();
        public AdAppInfo appInfo;
        public AdVideoConfig videoConfig;
        public CacheConfig cacheConfig;
        public String ext;
        /** Set once the user sent feedback on this ad, so it is sent only once. */
        public boolean feedbackSent;

        public String getId() {
            return id;
        }

        public Creative getCreative() {
            return creative;
        }

        static AdItem fromJson(JSONObject object) throws Exception {
            AdItem item = new AdItem();
            item.id = object.optString("id");
            item.price = object.optInt("price");
            item.interactionType = object.optInt("interaction_type");
            item.ext = object.optString("ext", null);
            JSONObject creative = object.optJSONObject("creative");
            if (creative != null) {
                item.creative = Creative.fromJson(creative);
            }
            item.tracking = Tracking.fromJson(object.optJSONObject("tracking"));
            JSONObject app = object.optJSONObject("app");
            if (app != null) {
                item.appInfo = AdAppInfo.fromJson(app);
            }
            JSONObject config = object.optJSONObject("video_config");
            if (config != null) {
                item.videoConfig = AdVideoConfig.fromJson(config);
            }
            JSONObject cache = object.optJSONObject("cache");
            if (cache != null) {
                item.cacheConfig = new CacheConfig();
                item.cacheConfig.cacheable = cache.optBoolean("cacheable");
                item.cacheConfig.cacheMinutes = cache.has("minutes") ? cache.optInt("minutes") : null;
            }
            return item;
        }

        /** Links the SDK calls on each event of the ad (URLs may hold macros such as __PRICE__). */
        public static class Tracking {
            public List<String> imp = new ArrayList<>();
            public List<String> click = new ArrayList<>();
            public List<String> install = new ArrayList<>();
            public List<String> deeplinkStart = new ArrayList<>();
            public List<String> deeplinkEnd = new ArrayList<>();
            public List<String> win = new ArrayList<>();
            public List<String> loss = new ArrayList<>();
            public List<String> videoStart = new ArrayList<>();
            public List<String> videoFirstQuartile = new ArrayList<>();
            public List<String> videoMidPoint = new ArrayList<>();
            public List<String> videoThirdQuartile = new ArrayList<>();
            public List<String> videoComplete = new ArrayList<>();
            public List<String> videoClose = new ArrayList<>();

            static Tracking fromJson(JSONObject object) {
                Tracking tracking = new Tracking();
                if (object == null) {
                    return tracking;
                }
                tracking.imp = strings(object.optJSONArray("imp"));
                tracking.click = strings(object.optJSONArray("click"));
                tracking.install = strings(object.optJSONArray("install"));
                tracking.deeplinkStart = strings(object.optJSONArray("deeplink_start"));
                tracking.deeplinkEnd = strings(object.optJSONArray("deeplink_end"));
                tracking.win = strings(object.optJSONArray("win"));
                tracking.loss = strings(object.optJSONArray("loss"));
                tracking.videoStart = strings(object.optJSONArray("video_start"));
                tracking.videoFirstQuartile = strings(object.optJSONArray("video_first_quartile"));
                tracking.videoMidPoint = strings(object.optJSONArray("video_mid_point"));
                tracking.videoThirdQuartile = strings(object.optJSONArray("video_third_quartile"));
                tracking.videoComplete = strings(object.optJSONArray("video_complete"));
                tracking.videoClose = strings(object.optJSONArray("video_close"));
                return tracking;
            }
        }

        public static class Creative {
            public String landUrl;
            public String deeplink;
            public AdMaterial material;

            static Creative fromJson(JSONObject object) {
                Creative creative = new Creative();
                creative.landUrl = object.optString("land", null);
                creative.deeplink = object.optString("deeplink", null);
                JSONObject adm = object.optJSONObject("adm");
                if (adm != null) {
                    creative.material = AdMaterial.fromJson(adm);
                }
                return creative;
            }

            public static class AdMaterial {
                public int templateType;
                public AdTextInfo title;
                public AdTextInfo desc;
                public List<AdImageInfo> images;
                public List<AdTextList> videos;

                static AdMaterial fromJson(JSONObject object) {
                    AdMaterial material = new AdMaterial();
                    material.templateType = object.optInt("template_type");
                    material.title = AdTextInfo.fromJson(object.optJSONObject("title"));
                    material.desc = AdTextInfo.fromJson(object.optJSONObject("desc"));
                    JSONArray imgs = object.optJSONArray("imgs");
                    if (imgs != null) {
                        material.images = new ArrayList<>();
                        for (int i = 0; i < imgs.length(); i++) {
                            JSONObject img = imgs.optJSONObject(i);
                            AdImageInfo info = new AdImageInfo();
                            info.url = img.optString("url");
                            info.width = img.optInt("width");
                            info.height = img.optInt("height");
                            material.images.add(info);
                        }
                    }
                    JSONArray videos = object.optJSONArray("videos");
                    if (videos != null) {
                        material.videos = new ArrayList<>();
                        for (int i = 0; i < videos.length(); i++) {
                            JSONObject video = videos.optJSONObject(i);
                            AdTextList info = new AdTextList();
                            info.url = video.optString("url");
                            info.width = video.optInt("width");
                            info.height = video.optInt("height");
                            info.duration = video.optInt("duration");
                            material.videos.add(info);
                        }
                    }
                    return material;
                }

                public static class AdTextInfo {
                    public String text;

                    static AdTextInfo fromJson(JSONObject object) {
                        if (object == null) {
                            return null;
                        }
                        AdTextInfo info = new AdTextInfo();
                        info.text = object.optString("text");
                        return info;
                    }
                }

                public static class AdImageInfo {
                    public String url;
                    public int width;
                    public int height;
                }

                /** One video of the material: its URL, size and length in seconds. */
                public static class AdTextList {
                    public String url;
                    public int width;
                    public int height;
                    public int duration;
                }
            }
        }

        public static class AdAppInfo {
            public String appName;
            public String iconUrl;
            public String packageName;
            public String version;
            public String developer;
            public String privacyUrl;
            public String permissionUrl;
            public String downloadUrl;
            public String functionUrl;
            public List<String> importantApps;
            public List<String> installedImportantApps = new ArrayList<>();
            public List<String> installedMappedApps = new ArrayList<>();

            static AdAppInfo fromJson(JSONObject object) {
                AdAppInfo info = new AdAppInfo();
                info.appName = object.optString("name");
                info.iconUrl = object.optString("icon");
                info.packageName = object.optString("package");
                info.version = object.optString("version");
                info.developer = object.optString("developer");
                info.privacyUrl = object.optString("privacy_url");
                info.permissionUrl = object.optString("permission_url");
                info.downloadUrl = object.optString("download_url");
                info.functionUrl = object.optString("function_url");
                info.importantApps = strings(object.optJSONArray("important_apps"));
                return info;
            }
        }

        /** How the ad's video and its shake, rotate, slide, erase and red-packet interactions run. */
        public static class AdVideoConfig {
            public boolean videoSound;
            public boolean shakeEnabled;
            public int shakeSensitivity;
            public int rotateSensitivity;
            public int minSlideDistance;
            public int closeCountdown;
            public int outlineCountdown;
            public int countdown;
            public boolean fullScreenClick;
            public boolean redPacketRain;
            public String redPacketImageUrl;
            public boolean useAltGesture;
            public int eraseDelay;
            public int eraseDuration;

            static AdVideoConfig fromJson(JSONObject object) {
                AdVideoConfig config = new AdVideoConfig();
                config.videoSound = object.optBoolean("video_sound");
                config.shakeEnabled = object.optBoolean("shake");
                config.shakeSensitivity = object.optInt("shake_sensitivity");
                config.rotateSensitivity = object.optInt("rotate_sensitivity");
                config.minSlideDistance = object.optInt("min_slide_distance");
                config.closeCountdown = object.optInt("close_countdown");
                config.outlineCountdown = object.optInt("outline_countdown");
                config.countdown = object.optInt("countdown");
                config.fullScreenClick = object.optBoolean("full_screen_click");
                config.redPacketRain = object.optBoolean("red_packet_rain");
                config.redPacketImageUrl = object.optString("red_packet_image", null);
                config.useAltGesture = object.optBoolean("alt_gesture");
                config.eraseDelay = object.optInt("erase_delay");
                config.eraseDuration = object.optInt("erase_duration");
                return config;
            }
        }

        public static class CacheConfig {
            public boolean cacheable;
            public Integer cacheMinutes;
        }
    }

    static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    public static final Creator<AdResponse> CREATOR = new Creator<AdResponse>() {
        @Override
        public AdResponse createFromParcel(Parcel in) {
            try {
                return fromJson(in.readString());
            } catch (Exception e) {
                return new AdResponse();
            }
        }

        @Override
        public AdResponse[] newArray(int size) {
            return new AdResponse[size];
        }
    };
}
