package ads;

/**
 * The facts of the app that a download ad installs, as the privacy screen shows them.
 */
public abstract class CacheMediaPlayerHelper {
    public abstract String getAppName();

    public abstract String getDeveloper();

    public abstract String getPackageName();

    public abstract String getVersionName();
}
