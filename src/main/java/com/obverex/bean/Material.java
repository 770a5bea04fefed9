package com.obverex.bean;

import java.util.List;

/**
 * An ad's creative: its texts, images and video, its landing page or deeplink, and for an app download
 * the app's facts and download address.
 */
public class Material {
    private String title;
    private String desc;
    private List<String> imgurl;
    private String iconurl;
    private String videourl;
    private String ldp;
    private String dplink;
    private String durl;
    private String apkname;
    private String packagename;
    private String appPublisher;
    private String versionName;
    private String privacyUrl;
    private String permissionUrl;
    private String appIntro;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getImgurl() {
        return imgurl;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getLdp() {
        return ldp;
    }

    public String getDplink() {
        return dplink;
    }

    public String getDurl() {
        return durl;
    }

    public String getApkname() {
        return apkname;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getAppPublisher() {
        return appPublisher;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public String getAppIntro() {
        return appIntro;
    }
}
