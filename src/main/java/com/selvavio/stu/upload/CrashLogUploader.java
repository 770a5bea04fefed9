/*
 * A task that POSTs a parameter map to the crash-log endpoint over HTTPS using the synchronous
 * client, so the request runs on the pool thread that executes the task. On success it deletes the
 * source file; on failure the file stays, so a later cleanup can report it again.
 */
package com.selvavio.stu.upload;

import com.selvavio.core.http.impl.HttpClientFactory;
import com.selvavio.core.http.impl.IHttpClient;
import com.selvavio.core.http.impl.TextResponseHandler;
import com.selvavio.core.logging.Timber;

import java.io.File;
import java.net.URL;
import java.util.Map;

public class CrashLogUploader implements Runnable {

    public final Map params;
    public final File logFile;
    public CrashLogUploader(TrackUploader trackUploader,Map params,File logFile) {
        this.params = params;
        this.logFile = logFile;
    }

    @Override
    public void run() {
        try {
            final URL url = new URL("https", "slog.service.example", "/uapi/crashLog");
            final IHttpClient httpClient = HttpClientFactory.getSyncClient();
            httpClient.post(url.toString(), params, new TextResponseHandler() {
                @Override
                public void onFailure(Throwable e) {
                    Timber.w(e);
                }

                @Override
                public void onSuccess(String text) {
                    // logFile is null when the log came from a string rather than a file, and then
                    // there is nothing to delete.
                    if (logFile != null) {
                        logFile.delete();//log上报成功就清除文件
                    }
                }
            });
        } catch (Throwable t) {
            Timber.e(t);
        }
    }
}
