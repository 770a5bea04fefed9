package app.events;

/**
 * Holds no state, so this single shared instance serves every use.
 */
public class DownloadResult {

    public static final DownloadResult INSTANCE = new DownloadResult();

}
