package cj.mobile.jt.core.modle;

/** The app an ad offers: its publisher, name, id, version and its permission and privacy pages. */
public final class AppInformation {
    private final AppInformationParams params;

    public AppInformation(AppInformationParams params) {
        this.params = params;
    }

    public String getPublisher() {
        return AppInformationParams.getAppTitle(params);
    }

    public String getAppName() {
        return AppInformationParams.getAppName(params);
    }

    public String getAppVersion() {
        return AppInformationParams.getVersionName(params);
    }

    public String getPermissionUrl() {
        return AppInformationParams.getPermissionUrl(params);
    }

    public String getPrivacyUrl() {
        return AppInformationParams.getPrivacyUrl(params);
    }
}
