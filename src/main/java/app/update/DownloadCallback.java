/*
 * Download lifecycle callbacks: start, fractional progress, completion with the file, and error.
 */
package app.update;

import java.io.File;

public interface DownloadCallback {
    void handleStart();

    void handleProgress(float progress);

    boolean handleCompleted(File file);

    void handleError(Throwable t);
}
