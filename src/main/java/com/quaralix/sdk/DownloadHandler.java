package com.quaralix.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.impl.view.YoDataProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The ad runtime task of an app download (such tasks run no deeplink check): fetches the product's
 * package into its ".temp" file, resuming a partial one, and renames it to the download path once
 * whole; a {@link DownloadTaskListener} hears it on the main thread, tells the data proxy and starts
 * the install.
 */
public class DownloadHandler extends DeepLinkTask {
    public final String downloadUrl;
    public final String path;
    public volatile boolean cancelled;
    public volatile boolean running;

    public DownloadHandler(YoDataProxy dataProxy, String downloadUrl, String path) {
        super(2, dataProxy);
        this.downloadUrl = downloadUrl;
        this.path = path;
    }

    @Override
    public final String getTaskTag() {
        return downloadUrl;
    }

    /**
     * Download preloading (wifi only) is not offered: nothing is fetched ahead.
     */
    public static void preload(Context context, AdProxyImpl proxy, boolean wifiOnly) {
    }

    public static int handle(Context context, YoDataProxy proxy, boolean wifiOnly) {
        return start(context, proxy, wifiOnly);
    }

    /**
     * Returns 43 without a download url or path; a download already running for the url is
     * left to run. Otherwise the task starts (7), in place of a paused one of the url.
     */
    public static int start(Context context, YoDataProxy proxy, boolean wifiOnly) {
        String url = ProxyFieldUtil.getProductDownloadUrl(proxy);
        String path = DownloadPathResolver.resolve(context, url);
        if (proxy == null || TextUtils.isEmpty(path)) {
            return 43;
        }
        DeepLinkTask old = SdkSingleton.InstanceHolder.instance.getTask(url);
        if (old instanceof DownloadHandler && ((DownloadHandler) old).running) {
            return 7;
        }
        if (old != null) {
            old.stop();
        }
        DownloadHandler task = new DownloadHandler(proxy, url, path);
        SdkSingleton.InstanceHolder.instance.addTask(task);
        task.start();
        proxy.notifyDownloadStart(url.hashCode(), path);
        task.running = true;
        DownloadTaskListener listener = new DownloadTaskListener(task, path);
        ThreadUtils.runInGlobalWorkThread(() -> task.download(listener));
        return 7;
    }

    /**
     * Pauses the download of the task id; returns how many downloads were paused.
     */
    public static int pause(int taskId) {
        for (DeepLinkTask task : SdkSingleton.InstanceHolder.instance.tasks.values()) {
            if (task instanceof DownloadHandler && ((DownloadHandler) task).downloadUrl.hashCode() == taskId
                    && ((DownloadHandler) task).running) {
                ((DownloadHandler) task).running = false;
                return 1;
            }
        }
        return 0;
    }

    public final void download(DownloadCallback listener) {
        File temp = new File(path + ".temp");
        HttpURLConnection connection = null;
        try {
            temp.getParentFile().mkdirs();
            long done = temp.length();
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new SdkException("下载失败，状态码" + code);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0;
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(temp, append)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (!running) {
                        ThreadUtils.runInUIThread(listener::onPause);
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    int current = (int) done;
                    if (total > 0) {
                        ThreadUtils.runInUIThread(() -> listener.onProgress(current, (int) total));
                    }
                }
            }
            if (!temp.renameTo(new File(path))) {
                throw new SdkException("下载文件保存失败");
            }
            ThreadUtils.runInUIThread(listener::onComplete);
        } catch (Throwable e) {
            ThreadUtils.runInUIThread(() -> listener.onError(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The download ended: the task stops and leaves the registry.
     */
    public final void resetTask() {
        running = false;
        SdkSingleton.InstanceHolder.instance.removeTask(this);
        stop();
    }
}
