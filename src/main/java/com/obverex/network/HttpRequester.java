/*
 * Holds one shared instance with two OkHttp clients and sends the SDK's asynchronous requests.
 * These are: ad log posting with one retry, ad, reward and init replies decoded by AdRequestCodec,
 * and resumable file downloads into a temporary file that is renamed when complete. Every request
 * is enqueued, so results arrive on OkHttp's worker threads through DownloadCallback or
 * DownloadCallback2. notifyFailure maps transport errors to small codes (1 timeout, 2 refused
 * connection, 3 unresolved host, 0 anything else), while non-2xx replies pass their HTTP status
 * and message. Downloads resume by sending a Range header from the temp file's current length, and
 * they return a DownloadTask that carries progress, completion and cancel hooks.
 */
package com.obverex.network;

import android.text.TextUtils;

import com.obverex.bean.InitConfigInfo;
import com.obverex.bean.RewardInfo;
import com.obverex.bean.SAAllianceEngineData;
import com.obverex.callback.DownloadCallback;
import com.obverex.callback.DownloadCallback2;
import com.obverex.core.network.bean.RewardRequestBean;
import com.obverex.filecache.DownloadFileManager;
import com.obverex.filecache.FileUtils;
import com.obverex.utils.AdLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http2.StreamResetException;

/**
 * 描述: 网络请求器
 * 封装 OkHttp 请求
 */
public class HttpRequester {

    /**
     * 单例
     */
    private static final HttpRequester instance = new HttpRequester();

    public String baseUrl;

    public static HttpRequester getInstance() {
        return instance;
    }

    /**
     * Main client, built once in the constructor and used for logs, ad requests and downloads.
     */
    public OkHttpClient client;

    /**
     * 奖励接口专用的短超时客户端（懒加载，1.5秒连接超时）
     */
    private volatile OkHttpClient shortTimeoutClient;

    /**
     * 获取或创建短超时客户端
     */
    private OkHttpClient getShortTimeoutClient() {
        // Double-checked locking: the volatile field lets this unlocked read see only a fully
        // built client. The second check inside the lock stops two threads that both saw null from
        // each building a client.
        if (shortTimeoutClient == null) {
            synchronized (HttpRequester.class) {
                if (shortTimeoutClient == null) {
                    shortTimeoutClient = createClient(1500);
                }
            }
        }
        return shortTimeoutClient;
    }

    /**
     * Private, so the static instance is the only one; it builds the main client with a 3000 ms
     * connect timeout.
     */
    private HttpRequester() {
        client = createClient(3000);
    }

    /**
     * 下载进度监听器
     */
    public interface ProgressListener {
        /**
         * 下载进度回调
         *
         * @param bytesRead 已下载字节数
         * @param totalBytes 总字节数
         * @param url 被监听的链接
         */
        void onProgress(long bytesRead, long totalBytes, String url);
    }

    /**
     * Posts map as a form to the log endpoint, tagged with tag. The map must hold a "value" entry,
     * whose string is passed to logRequest as the URL after a 2xx reply. onSuccess receives null
     * because the reply body is never read.
     */
    public final void sendAdLog(String tag, final Map<String, Object> map, DownloadCallback2<Void> callback) {
        // A one-element array so the anonymous callback can change the count. The same callback
        // object is re-enqueued, so the count carries across attempts, and with maxRetries 1 there
        // are at most two attempts.
        final int[] retries = {0};
        final int maxRetries = 1;
        final Call call = client.newCall(new Request.Builder()
                .url("https://jp.ad.example/stat/ikanstat/adnlog")
                .tag(String.class, tag)
                .post(AdRequestCodec.encodeForm(map)).build());

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retries[0] < maxRetries) {
                    retries[0]++;
                    // clone() is needed because an OkHttp Call can run only once; the clone
                    // repeats the same request with this same callback and shared counter.
                    call.clone().enqueue(this);
                } else {
                    HttpRequester.notifyFailure(callback, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is closed at once since only the status line is used; code and message
                // stay readable after the close.
                response.close();
                if (!response.isSuccessful()) {
                    if (retries[0] < maxRetries) {
                        retries[0]++;
                        call.clone().enqueue(this);
                        return;
                    }
                    // Only after the retry is spent does the caller see the HTTP code; with maxRetries = 1
                    // this is the second non-2xx reply.
                    callback.onFailure(response.code(), response.message());
                    return;
                }
                // onSuccess runs before logRequest, so the report is written only after the caller
                // has been told.
                callback.onSuccess(null);
                logRequest(map.get("value").toString(), map);
            }
        });
    }

    /**
     * 异步下载文件（带断点续传和进度监听）
     *
     * @param url      下载链接
     * @param file     文件
     * @param callback 下载回调
     */
    public final DownloadTask downloadFile(String url, File file, final DownloadCallback<File> callback, final ProgressListener progressListener) {
        Request.Builder builder = new Request.Builder().url(url);

        // When the download manager has a cache dir, the target is rebuilt there from the URL's
        // file name, replacing whatever file was passed. The dir is created first if it is
        // missing.
        if (DownloadFileManager.getCacheDir() != null) {
            String destDir = DownloadFileManager.getCacheDir();
            File destDirF = new File(destDir);
            if (!destDirF.exists()) {
                destDirF.mkdirs();
            }
            String fileName = FileUtils.getFileNameFromUrl(url, true);
            String filePath = destDir + "/" + fileName;
            File f = new File(filePath);
            file = new File(filePath);
        }

        // A null target is only possible here when no cache dir is set and the caller passed null;
        // then no callback fires and null is returned.
        if (file == null) {
            return null;
        }

        // 使用临时文件下载，完成后重命名
        final File tempFile = FileUtils.toTempFile(file);

        // 检查是否存在未完成的下载（断点续传）
        long beginBytes = 0;
        AdLog.logInfo("SDKRequester", "download: " + tempFile.exists() + ", length: " + tempFile.length() + ", beginBytes: " + beginBytes);
        // Bytes already in the temp file are treated as a finished prefix. Example: a 1000-byte
        // temp file sets beginBytes to 1000, and the header becomes bytes=1000-.
        if (tempFile.exists() && tempFile.length() > 0) {
            beginBytes = tempFile.length();
        }
        // 添加分断点请求头
        if (beginBytes > 0) {
            builder.addHeader("Range", "bytes=" + beginBytes + "-");
        }

        Request request = builder.build();
        final Call call = client.newCall(request);
        // The task wraps the call so the caller can cancel it. Its onCancel and completionCallback
        // fields are read only when the callbacks run, so they can be set after this method
        // returns.
        final DownloadTask task = new DownloadTask(call, url);

        // Copied into a final local so the anonymous callback can use it as the fixed resume
        // offset.
        final long finalBegin = beginBytes;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call reports only through task.onCancel, never through callback.
                // Other errors use the same codes as notifyFailure, but with the URL added.
                boolean isCanceled = call.isCanceled();
                if (isCanceled) {
                    AdLog.logInfo("SDKRequester", "download canceled");
                    if (task.onCancel != null) task.onCancel.run();
                } else {
                    if (e instanceof SocketTimeoutException) {
                        callback.onFailure(1, e.getMessage(), task.url);
                    } else if (e instanceof ConnectException) {
                        callback.onFailure(2, e.getMessage(), task.url);
                    } else if (e instanceof UnknownHostException) {
                        // 域名解析失败
                        callback.onFailure(3, e.getMessage(), task.url);
                    } else {
                        callback.onFailure(0, e.getMessage(), task.url);
                    }
                }
                AdLog.logError("SDKRequester", "onFailure failed: " + isCanceled + ", " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean isCanceled = call.isCanceled();
                final boolean isSuccessful = response.isSuccessful();
                final int code = response.code();
                final String message = response.message();
                AdLog.logError("SDKRequester", "onResponse isSuccessful: " + isSuccessful + ", isCanceled " + isCanceled + ", " + code + ", " + message);
                // A non-2xx reply on a cancelled call goes to onCancel; otherwise its status and
                // message go to callback with the URL.
                if (!isSuccessful) {
                    if (isCanceled) {
                        if (task.onCancel != null) task.onCancel.run();
                    } else {
                        callback.onFailure(code, message, task.url);
                    }
                    return;
                }
                AdLog.logInfo("SDKRequester", "code: " + code);
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IOException("响应体为空");
                }
                // 获取实际的内容长度（剩余字节数）
                long contentLength = body.contentLength();
                AdLog.logInfo("SDKRequester", "totalBytes: " + contentLength);

                AdLog.logInfo("SDKRequester", "finalBegin: " + finalBegin);
                long totalBytes;
                // 206 means the server honoured Range and sent only the tail. Example: finalBegin
                // 1000 and contentLength 4000 give totalBytes 5000, and progress counts up from
                // 1000.
                if (code == 206) {
                    // 206 Partial Content
                    totalBytes = contentLength + finalBegin;
                    // Mode rw keeps the existing bytes, and the seek below places new data right
                    // after the saved prefix.
                    try (InputStream inputStream = body.byteStream();
                         RandomAccessFile raf = new RandomAccessFile(tempFile, "rw")) {
                        if (finalBegin > 0) {
                            AdLog.logInfo("SDKRequester", "seek: " + finalBegin);
                            raf.seek(finalBegin);
                        }
                        byte[] buffer = new byte[4096];
                        long bytesWritten = finalBegin;
                        int bytesRead;
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            raf.write(buffer, 0, bytesRead);
                            bytesWritten += bytesRead;
                            // 上报进度
                            task.reportProgress(bytesWritten, totalBytes, task.url);
                            if (progressListener != null) {
                                progressListener.onProgress(bytesWritten, totalBytes, task.url);
                            }
                        }
                        // raf is closed before the rename so the temp file is complete on disk;
                        // the later try-with-resources close has no further effect on a closed
                        // file.
                        raf.close();
                        // 下载完成，重命名临时文件
                        File downloadedFile = FileUtils.restoreFromTemp(tempFile);
                        callback.onSuccess(downloadedFile, task.url);
                        if (task.completionCallback != null) {
                            task.completionCallback.onSuccess(downloadedFile);
                        }
                    } catch (IOException e) {
                        AdLog.logError("SDKRequester", "onResponse 206 failed:2 isCanceled " + isCanceled + ", " + code + ", " + response + ", " + e);
                        // A cancel or reset stream runs onCancel and returns only when onCancel is
                        // set. With no onCancel, the error falls through and is reported as code 0
                        // to both callbacks.
                        if (isCanceled || e instanceof StreamResetException) {
                            if (task.onCancel != null) {
                                task.onCancel.run();
                                return;
                            }
                        }
                        callback.onFailure(0, e.getMessage(), task.url);
                        if (task.completionCallback != null) {
                            task.completionCallback.onFailure(0, e.getMessage());
                        }
                    }
                } else if (code == 200) {
                    // 200 OK:
                    totalBytes = contentLength;
                    // A 200 reply carries the whole file. The FileOutputStream truncates the temp
                    // file and writing restarts at byte 0, discarding any saved prefix even when a
                    // Range was sent.
                    try (InputStream inputStream = body.byteStream();
                         FileOutputStream out = new FileOutputStream(tempFile)) {
                        byte[] buffer = new byte[4096];
                        long bytesWritten = 0;
                        int bytesRead;
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            out.write(buffer, 0, bytesRead);
                            bytesWritten += bytesRead;
                            // 上报进度
                            task.reportProgress(bytesWritten, totalBytes, task.url);
                            if (progressListener != null) {
                                progressListener.onProgress(bytesWritten, totalBytes, task.url);
                            }
                        }
                        out.flush();

                        // 下载完成，重命名临时文件
                        File downloadedFile = FileUtils.restoreFromTemp(tempFile);
                        callback.onSuccess(downloadedFile, task.url);
                        if (task.completionCallback != null) {
                            task.completionCallback.onSuccess(downloadedFile);
                        }
                    } catch (IOException e) {
                        AdLog.logError("SDKRequester", "onResponse 200 failed: isCanceled " + isCanceled + ", " + code + ", " + response + ", " + e);
                        // Unlike the 206 branch, a cancel or reset here never reaches callback or
                        // completionCallback, even when onCancel is unset.
                        if (isCanceled || e instanceof StreamResetException) {
                            if (task.onCancel != null) task.onCancel.run();
                        } else {
                            callback.onFailure(0, e.getMessage(), task.url);
                            if (task.completionCallback != null) {
                                task.completionCallback.onFailure(0, e.getMessage());
                            }
                        }
                    }
                }
            }
        });
        return task;
    }

    /**
     * Returns without calling callback for an empty URL or one that does not start with http after
     * trimming and lower-casing (so https passes). Otherwise it delegates with no progress
     * listener and drops the returned task.
     */
    public final void downloadFile(String url, File file, final DownloadCallback2<File> callback) {
        if (TextUtils.isEmpty(url) || !url.trim().toLowerCase().startsWith("http")) {
            return;
        }
        downloadFile(url, file, callback, null);
    }

    /**
     * Same flow as the DownloadCallback overload, with two differences: the cache dir is used only
     * when file is null, and failures carry no URL.
     */
    public final DownloadTask downloadFile(String url, File file, final DownloadCallback2<File> callback, final ProgressListener progressListener) {
        Request.Builder builder = new Request.Builder().url(url);

        if (file == null && DownloadFileManager.getCacheDir() != null) {
            String destDir = DownloadFileManager.getCacheDir();
            File destDirF = new File(destDir);
            if (!destDirF.exists()) {
                destDirF.mkdirs();
            }
            String fileName = FileUtils.getFileNameFromUrl(url, true);
            String filePath = destDir + "/" + fileName;
            File f = new File(filePath);
            file = new File(filePath);
        }

        if (file == null) {
            return null;
        }

        // 使用临时文件下载，完成后重命名
        final File tempFile = FileUtils.toTempFile(file);

        // 检查是否存在未完成的下载（断点续传）
        long beginBytes = 0;
        AdLog.logInfo("SDKRequester", "download: " + tempFile.exists() + ", length: " + tempFile.length() + ", beginBytes: " + beginBytes);
        if (tempFile.exists() && tempFile.length() > 0) {
            beginBytes = tempFile.length();
        }
        // 添加分断点请求头
        if (beginBytes > 0) {
            builder.addHeader("Range", "bytes=" + beginBytes + "-");
        }

        Request request = builder.build();
        final Call call = client.newCall(request);
        final DownloadTask task = new DownloadTask(call, url);

        final long finalBegin = beginBytes;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls only run task.onCancel; callback hears nothing, and other errors
                // go through notifyFailure.
                boolean isCanceled = call.isCanceled();
                if (isCanceled) {
                    AdLog.logInfo("SDKRequester", "download canceled");
                    if (task.onCancel != null) task.onCancel.run();
                } else {
                    HttpRequester.notifyFailure(callback, e);
                }
                AdLog.logError("SDKRequester", "onFailure failed: " + isCanceled + ", " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean isCanceled = call.isCanceled();
                final boolean isSuccessful = response.isSuccessful();
                final int code = response.code();
                final String message = response.message();
                AdLog.logError("SDKRequester", "onResponse isSuccessful: " + isSuccessful + ", isCanceled " + isCanceled + ", " + code + ", " + message);
                // Non-2xx replies report status and message, without the URL that the other
                // overload adds.
                if (!isSuccessful) {
                    if (isCanceled) {
                        if (task.onCancel != null) task.onCancel.run();
                    } else {
                        callback.onFailure(code, message);
                    }
                    return;
                }
                AdLog.logInfo("SDKRequester", "code: " + code);
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IOException("响应体为空");
                }
                // 获取实际的内容长度（剩余字节数）
                long contentLength = body.contentLength();
                AdLog.logInfo("SDKRequester", "totalBytes: " + contentLength);

                AdLog.logInfo("SDKRequester", "finalBegin: " + finalBegin);
                long totalBytes;
                // Same offset arithmetic as the other overload: the total is finalBegin plus this
                // reply's length.
                if (code == 206) {
                    // 206 Partial Content
                    totalBytes = contentLength + finalBegin;
                    try (InputStream inputStream = body.byteStream();
                         RandomAccessFile raf = new RandomAccessFile(tempFile, "rw")) {
                        if (finalBegin > 0) {
                            AdLog.logInfo("SDKRequester", "seek: " + finalBegin);
                            raf.seek(finalBegin);
                        }
                        byte[] buffer = new byte[4096];
                        long bytesWritten = finalBegin;
                        int bytesRead;
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            raf.write(buffer, 0, bytesRead);
                            bytesWritten += bytesRead;
                            // 上报进度
                            task.reportProgress(bytesWritten, totalBytes, task.url);
                            if (progressListener != null) {
                                progressListener.onProgress(bytesWritten, totalBytes, task.url);
                            }
                        }
                        raf.close();
                        // 下载完成，重命名临时文件
                        File downloadedFile = FileUtils.restoreFromTemp(tempFile);
                        callback.onSuccess(downloadedFile);
                        if (task.completionCallback != null) {
                            task.completionCallback.onSuccess(downloadedFile);
                        }
                    } catch (IOException e) {
                        AdLog.logError("SDKRequester", "onResponse 206 failed: 1isCanceled " + isCanceled + ", " + code + ", " + response + ", " + e);
                        // Same fall-through rule as the other 206 branch: without onCancel, a
                        // cancel is reported as code 0.
                        if (isCanceled || e instanceof StreamResetException) {
                            if (task.onCancel != null) {
                                task.onCancel.run();
                                return;
                            }
                        }
                        callback.onFailure(0, e.getMessage());
                        if (task.completionCallback != null) {
                            task.completionCallback.onFailure(0, e.getMessage());
                        }
                    }
                } else if (code == 200) {
                    // 200 OK:
                    totalBytes = contentLength;
                    // Restarts the temp file from byte 0, as the other overload does on a 200
                    // reply.
                    try (InputStream inputStream = body.byteStream();
                         FileOutputStream out = new FileOutputStream(tempFile)) {
                        byte[] buffer = new byte[4096];
                        long bytesWritten = 0;
                        int bytesRead;
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            out.write(buffer, 0, bytesRead);
                            bytesWritten += bytesRead;
                            // 上报进度
                            task.reportProgress(bytesWritten, totalBytes, task.url);
                            if (progressListener != null) {
                                progressListener.onProgress(bytesWritten, totalBytes, task.url);
                            }
                        }
                        out.flush();

                        // 下载完成，重命名临时文件
                        File downloadedFile = FileUtils.restoreFromTemp(tempFile);
                        callback.onSuccess(downloadedFile);
                        if (task.completionCallback != null) {
                            task.completionCallback.onSuccess(downloadedFile);
                        }
                    } catch (IOException e) {
                        AdLog.logError("SDKRequester", "onResponse 200 failed: isCanceled " + isCanceled + ", " + code + ", " + response + ", " + e);
                        // A cancel or reset is kept from callback here, even when there is no
                        // onCancel.
                        if (isCanceled || e instanceof StreamResetException) {
                            if (task.onCancel != null) task.onCancel.run();
                        } else {
                            callback.onFailure(0, e.getMessage());
                            if (task.completionCallback != null) {
                                task.completionCallback.onFailure(0, e.getMessage());
                            }
                        }
                    }
                }
            }
        });
        return task;
    }

    /**
     * 发起获取广告请求
     * 使用连接超时为1.5秒的独立客户端
     */
    public final void requestReward(String tag, RewardRequestBean rewardRequestBean, DownloadCallback2<RewardInfo> downloadCallback2) {
        // Uses the lazily built 1500 ms client so that a slow connect to the reward endpoint fails
        // quickly; AdRequestCodec.encodeReward encodes the bean as the POST body.
        final Call call = getShortTimeoutClient().newCall(new Request.Builder()
                .url("https://de.ad.example/delivery/request/getad/serverReward")
                .tag(String.class, tag)
                .post(AdRequestCodec.encodeReward(rewardRequestBean)).build());

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpRequester.notifyFailure(downloadCallback2, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    downloadCallback2.onFailure(response.code(), response.message());
                    return;
                }
                // A 2xx body is decoded into RewardInfo; non-2xx replies pass their status and
                // message instead.
                downloadCallback2.onSuccess(AdRequestCodec.decryptAs(response, RewardInfo.class));
            }
        });
    }

    /**
     * Asks the ad server for an ad; the reply is read as SAAllianceEngineData.
     */
    public final void requestAd(String tag, Map<String, Object> params, DownloadCallback2<SAAllianceEngineData> downloadCallback2) {
        // The POST is enqueued on the main 3000 ms client, and EngineDataCallback decodes the
        // reply or maps the error.
        client.newCall(new Request.Builder()
                .url("http://de.ad.example/delivery/request/getad")
                .tag(String.class, tag)
                .post(AdRequestCodec.encodeForm(params)).build()).enqueue(new EngineDataCallback(this, downloadCallback2));
    }

    /**
     * Reads the reply to the SDK's init config request as InitConfigInfo.
     */
    public static final class RequestCallback implements Callback {
        private final DownloadCallback2<InitConfigInfo> callback;

        public RequestCallback(HttpRequester requester, DownloadCallback2<InitConfigInfo> callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            HttpRequester.notifyFailure(callback, e);
        }

        @Override
        public void onResponse(Call call, Response response) {
            // Same split as EngineDataCallback: non-2xx gives status and message, and a 2xx body
            // is decoded into InitConfigInfo.
            if (!response.isSuccessful()) {
                callback.onFailure(response.code(), response.message());
                return;
            }
            callback.onSuccess(AdRequestCodec.decryptAs(response, InitConfigInfo.class));
        }
    }

    /**
     * Passes url and map to AdLog.logReport under the "request_log" tag; sendAdLog calls it with
     * the map's "value" entry as url.
     */
    public static void logRequest(String url, Map map) {
        AdLog.logReport("request_log", url, map);
    }

    /**
     * Each call builds from a fresh default client, so the two clients here share no connection
     * pool or dispatcher. Only the connect timeout is set; read and write timeouts keep OkHttp's
     * defaults.
     */
    public final OkHttpClient createClient(int connectTimeout) {
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .eventListenerFactory(TrafficListener.FACTORY) // 添加流量监听
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);

        return builder.build();
    }

    /**
     * 处理错误，根据不同的异常类型调用相应的回调方法
     */
    public static <T> void notifyFailure(DownloadCallback2<T> senderCallback, IOException e) {
        // The first matching type wins. An IOException that is none of the three, such as one
        // wrapping another exception, gets code 0.
        if (e instanceof SocketTimeoutException) {
            // 请求超时
            senderCallback.onFailure(1, e.getMessage());
        } else if (e instanceof ConnectException) {
            // 连接被拒绝
            senderCallback.onFailure(2, e.getMessage());
        } else if (e instanceof UnknownHostException) {
            // 域名解析失败
            senderCallback.onFailure(3, e.getMessage());
        } else {
            senderCallback.onFailure(0, e.getMessage());
        }
    }
}
