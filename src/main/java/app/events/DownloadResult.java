package app.events;

/**
 * Holds no state, so this single shared instance serves every use.
 */
public class DownloadResult {

    public static final DownloadResult INSTANCE = new DownloadResult();

    /** Same instance, under the name Kotlin callers use. */
    public static final DownloadResult instance = INSTANCE;

}
