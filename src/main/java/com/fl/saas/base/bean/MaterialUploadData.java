/*
 * Mutable holder for the text, links, app details and image or video URLs of one ad's material.
 * Nothing is filled in at construction, and no setter validates or copies its input, so any field
 * may be null. The getters return exactly what the setters last stored.
 */
package com.fl.saas.base.bean;

import java.util.List;

public class MaterialUploadData {
    public String title;
    public String desc;
    public String publisher;//开发者
    public String landingPageUrl;
    public String appPackageName;
    public String appName;
    public String appVersion;
    public String deepLinkUrl;
    public String functionDescUrl;//应用介绍
    /**
     * Kept apart from imageUrl; nothing here keeps the single URL and the list in step.
     */
    public List<String> imageUrlList;//图片素材列表
    public String imageUrl;
    public String appIconUrl;
    public String downLoadUrl;
    public String appPrivacyUrl;//隐私协议
    public String appPermission;//权限协议
    /**
     * Like imageUrlList, it is null until set.
     */
    public List<String> videoUrlList;//视频素材列表

    /**
     * Leaves every field null, so callers fill in only what a given ad supplies.
     */
    public MaterialUploadData() {
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppPermission() {
        return appPermission;
    }

    public String getAppPrivacyUrl() {
        return appPrivacyUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getFunctionDescUrl() {
        return functionDescUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getVideoUrlList() {
        return videoUrlList;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAppPermission(String appPermission) {
        this.appPermission = appPermission;
    }

    public void setAppPrivacyUrl(String appPrivacyUrl) {
        this.appPrivacyUrl = appPrivacyUrl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setFunctionDescUrl(String functionDescUrl) {
        this.functionDescUrl = functionDescUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getImageUrlList.
     */
    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the reference as given, the same way as setImageUrlList.
     */
    public void setVideoUrlList(List<String> videoUrlList) {
        this.videoUrlList = videoUrlList;
    }
}
