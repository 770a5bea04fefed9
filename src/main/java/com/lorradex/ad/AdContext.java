package com.lorradex.ad;

/**
 * What a template shows of one ad: the app, title, button text and icon.
 */
public class AdContext {
    private final AppInfo appInfo;
    private final String title;
    private final String buttonText;
    private final Image icon;

    public AdContext(String appName, String title, String buttonText, String iconUrl) {
        this.appInfo = new AppInfo(appName);
        this.title = title;
        this.buttonText = buttonText;
        this.icon = new Image(iconUrl);
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonText() {
        return buttonText;
    }

    public Image getIcon() {
        return icon;
    }

    public static class AppInfo {
        private final String appName;

        public AppInfo(String appName) {
            this.appName = appName;
        }

        public String getAppName() {
            return appName;
        }
    }

    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
