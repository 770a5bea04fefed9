/* Stand-in for XUpdate's UpdateEntity (com.github.xuexiangjys:XUpdate, JitPack only, not served): the version to download. */
package com.xuexiang.xupdate.entity;

public class UpdateEntity {
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String md5;
    private String apkCacheDir;
    private Object updateHttpService;

    public int getVersionCode() {
        return versionCode;
    }

    public UpdateEntity setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public String getVersionName() {
        return versionName;
    }

    public UpdateEntity setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public UpdateEntity setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getMd5() {
        return md5;
    }

    public UpdateEntity setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public String getApkCacheDir() {
        return apkCacheDir;
    }

    public UpdateEntity setApkCacheDir(String apkCacheDir) {
        this.apkCacheDir = apkCacheDir;
        return this;
    }

    public Object getIUpdateHttpService() {
        return updateHttpService;
    }

    public UpdateEntity setIUpdateHttpService(Object updateHttpService) {
        this.updateHttpService = updateHttpService;
        return this;
    }
}
