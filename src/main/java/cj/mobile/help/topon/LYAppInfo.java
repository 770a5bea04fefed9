/*
 * Supplies app details through the ATAdAppInfo getters. Publisher, app name and version are filled
 * in through the setters or the public fields and returned by the matching getters. Package name,
 * download count and the privacy and permission URLs come back as null, and the size as 0.
 */
package cj.mobile.help.topon;

import com.anythink.core.api.ATAdAppInfo;

public class LYAppInfo extends ATAdAppInfo {

    public String publisher;
    public String appName;
    public String appVersion;

    @Override
    public String getPublisher() {
        return publisher;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAppPackageName() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public long getAppSize() {
        return 0;
    }

    @Override
    public String getDownloadCount() {
        return null;
    }

    @Override
    public String getAppPrivacyUrl() {
        return null;
    }

    @Override
    public String getAppPermissonUrl() {
        return null;
    }

    public void setPublisher(String publisher) {
        this.publisher=publisher;
    }


    public void setAppName(String appName) {
        this.appName=appName;
    }


    public void setAppVersion(String appVersion) {
        this.appVersion=appVersion;
    }
}
