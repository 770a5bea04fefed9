/*
 * Mutable field bag for an app's title, name, id, version, permission URL and privacy URL. The
 * response parser fills it and passes it to the AppInformation constructor; static getters read
 * each field from a given instance.
 */
package cj.mobile.jt.core.modle;

public final class AppInformationParams {
    public String appTitle;
    public String appName;
    public String appId;
    public String versionName;
    public String permissionUrl;
    public String privacyUrl;

    public static String getAppName(AppInformationParams params) {
        return params.appName;
    }

    public static String getAppTitle(AppInformationParams params) {
        return params.appTitle;
    }

    public static String getAppId(AppInformationParams params) {
        return params.appId;
    }

    public static String getPermissionUrl(AppInformationParams params) {
        return params.permissionUrl;
    }

    public static String getPrivacyUrl(AppInformationParams params) {
        return params.privacyUrl;
    }

    public static String getVersionName(AppInformationParams params) {
        return params.versionName;
    }
}
