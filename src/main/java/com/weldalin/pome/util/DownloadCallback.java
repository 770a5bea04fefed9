/*
 * Writes an OkHttp response body to dirPath/fileName and reports start, progress, success and
 * failure to abstract hooks through the main looper. The constructor posts onStart at once.
 * onResponse checks cancellation, status and body, prepares the directory and file, then copies
 * the stream through a ForwardingSource that counts bytes and posts whole-percent progress. Errors
 * from those steps and onFailure's IOException end in postFailure, and the body is closed on every
 * path.
 */
package com.weldalin.pome.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

public abstract class DownloadCallback implements Callback {

    public final String dirPath; //文件保存路径
    public final String fileName; //文件保存名称
    /**
     * Bound to the main looper, so each post method runs its hook there whichever thread OkHttp
     * calls back on.
     */
    public final Handler handler;

    public DownloadCallback(String dirPath, String fileName) {
        this.dirPath = dirPath;
        this.fileName = fileName;
        // 获取主线程的handler ，保证操作在主线程
        handler = new Handler(Looper.getMainLooper());
        // Posted rather than called, so onStart runs later from the main looper's queue instead of
        // inside this constructor.
        postStart();
    }

    public abstract void onError(Exception e);

    public abstract void onStart();

    public abstract void onProgress(float progress, long total);

    public abstract void onSuccess(File file);

    public final void postStart() {
        handler.post(this::onStart);
    }

    public final void postSuccess(final File file) {
        handler.post(() -> handleSuccess(file));
    }

    public final void postProgress(final float progress, final long total) {
        handler.post(() -> handleProgress(progress, total));
    }

    public final void postFailure(final Exception e) {
        handler.post(() -> handleFailure(e));
    }

    public final void handleSuccess(File file) {
        onSuccess(file);
    }

    public final void handleProgress(float progress, long total) {
        onProgress(progress, total);
    }

    public final void handleFailure(Exception error) {
        onError(error);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        postFailure(e);
    }

    @Override
    public void onResponse(Call call, final Response response) {
        Source source = null;
        Sink sink = null;
        try {
            // A canceled call becomes an IOException so it takes the same postFailure path as
            // other errors.
            if (call.isCanceled()) {
                throw new IOException("Canceled!");
            }

            if (!response.isSuccessful()) {
                throw new IOException("request failed , response's code is : " + response.code());
            }

            final ResponseBody body = response.body();
            if (body == null) {
                throw new Exception("response.body() is null");
            }

            File pathFile = new File(dirPath);
            if (!pathFile.exists()) {
                if (!pathFile.mkdirs()) {
                    throw new Exception("pathFile.mkdirs() fail");
                }
            }

            File file = new File(pathFile, fileName);
            // An existing file is deleted first, and Okio.sink below opens the path for writing
            // and creates it, so new bytes never follow old content.
            if (file.exists()) {
                if (!file.delete()) {
                    throw new Exception("file.delete() fail");
                }
            } else {
                if (!file.createNewFile()) {
                    throw new Exception("file.createNewFile() fail");
                }
            }

            sink = Okio.sink(file);
            // 开始下载
            final long totalLength = body.contentLength();
            source = Okio.source(body.byteStream());
            // 这里我们 用okio的方法 来写入 到 sink 中
            BufferedSink bufferedSink = Okio.buffer(sink);

            bufferedSink.writeAll(new ForwardingSource(source) {

                long totalRead = 0;
                int lastPercent = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    if (read != -1) {
                        totalRead += read;
                        // With an unknown length of -1 or a zero length no percent can be worked
                        // out, so no progress is posted.
                        int percent = Math.round(1f * totalRead / totalLength * 100);
                        // Example: with totalLength 2000 and 500 bytes read, percent is
                        // round(25.0) = 25 and 0.25 is posted once; later reads that leave it at
                        // 25 post nothing more.
                        if (totalLength > 0 && lastPercent != percent) {
                            dispatchProgress(DownloadCallback.this, percent * 1.0f / 100, totalLength);
                            lastPercent = percent;
                        }
                    }
                    return read;
                }
            });
            // Pushes the buffered bytes into the file sink before it is closed and success is
            // reported.
            bufferedSink.flush();

            // 下载完成
            Util.closeQuietly(sink);
            Util.closeQuietly(source);
            // Success is posted only after both streams are closed, so onSuccess sees the complete
            // file.
            postSuccess(file);
        } catch (Exception e) {
            postFailure(e);
        } finally {
            // Runs on success and on every failure, releasing the response body.
            if (response.body() != null) {
                response.body().close();
            }
        }
    }

    /**
     * Static forwarder used from the anonymous source; it posts through the given callback's
     * handler.
     */
    public static void dispatchProgress(DownloadCallback callback, float progress, long total) {
        callback.postProgress(progress, total);
    }
}
