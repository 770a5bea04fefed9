/*
 * Stand-in for the PTG ad SDK (com.ptg.adsdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.ptg.adsdk.lib.model;

import java.util.ArrayList;
import java.util.List;

/** What a loaded ad shows: the placeholder's texts and one image of its own size. */
public class AdvertData {
    public static class Image {
        public String getImageUrl() {
            return "";
        }
    }

    public static class App {
        public String getName() {
            return "";
        }

        public String getDevelopers() {
            return "";
        }

        public String getAppVersion() {
            return "";
        }

        public String getIcon_url() {
            return "";
        }
    }

    private final String aid;

    public AdvertData(String aid) {
        this.aid = aid;
    }

    public String getAid() {
        return aid;
    }

    public String getMaterialId() {
        return aid;
    }

    public String getTitle() {
        return "广告";
    }

    public String getDesc() {
        return "";
    }

    public String getLogo() {
        return "";
    }

    public String getButtonText() {
        return "查看";
    }

    /** 0 would be a download; the placeholder only opens a page. */
    public int getAction() {
        return 1;
    }

    public int getWidth() {
        return 640;
    }

    public int getHeight() {
        return 360;
    }

    public List<Image> getImageList() {
        List<Image> images = new ArrayList<>();
        images.add(new Image());
        return images;
    }

    /** Not a download ad, so no app. */
    public App getApp() {
        return null;
    }
}
