/*
 * Stand-in for the WindMill ad SDK build that the cj.mobile SDK bundles (cj.mobile.wm), which no
 * registry serves. Ad service: it is not rebuilt. Only the members the app calls.
 */
package cj.mobile.wm.common.nativepot;

import java.util.ArrayList;
import java.util.List;

/** A self-rendered ad's material: the placeholder picture ad (no download app). */
public class AdBaseInfo {
    public static final class MaterialType {
        public static final int NORMAL = 1;
        public static final int VIDEO = 2;
        public static final int HTML = 3;
    }

    public static final class InteractionType {
        public static final int BROWSER = 1;
        public static final int DOWNLOAD = 2;
    }

    /** A download ad's app details. */
    public static class DownloadAppInfo {
        public String getAppName() {
            return "";
        }

        public String getAppDeveloper() {
            return "";
        }

        public String getAppVersion() {
            return "";
        }

        public String getAppIconUrl() {
            return "";
        }
    }

    public int getMaterialType() {
        return MaterialType.NORMAL;
    }

    public int getInteractionType() {
        return InteractionType.BROWSER;
    }

    public String getCrid() {
        return "placeholder";
    }

    public String getTitle() {
        return "广告";
    }

    public String getDesc() {
        return "广告";
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getImageUrls() {
        return new ArrayList<>();
    }

    public String getAdLogoUrl() {
        return "";
    }

    public int getPictureWidth() {
        return 1280;
    }

    public int getPictureHeight() {
        return 720;
    }

    public DownloadAppInfo getDownloadAppInfo() {
        return null;
    }
}
