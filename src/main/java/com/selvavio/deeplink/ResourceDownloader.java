package com.selvavio.deeplink;

import android.os.Handler;
import android.os.Looper;

import com.selvavio.adrequest.AdResponse;
import com.selvavio.core.logging.Timber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads an ad's images and videos into their cache files on background threads and answers on
 * the main thread. A URL that is already downloading is fetched once; every caller waiting for it
 * is told the result.
 */
public class ResourceDownloader {

    public static class Holder {
        public static final ResourceDownloader INSTANCE = new ResourceDownloader();
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }

    public interface CompletionListener {
        void onSuccess();

        void onFailure();
    }

    /** The callbacks waiting for each URL that is downloading. */
    public static final ConcurrentHashMap<String, List<WeakReference<ResultCallback>>> pendingCallbacks = new ConcurrentHashMap<>();

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Keeps the callbacks of downloadImages reachable until all their downloads are answered. */
    private final Set<ResultCallback> activeCallbacks = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /** Downloads the URL into the file unless the file is already there. */
    public void fetchResource(String url, File file, ResultCallback callback) {
        if (url == null || file == null) {
            post(callback, false);
            return;
        }
        if (file.isFile() && file.length() > 0) {
            post(callback, true);
            return;
        }
        List<WeakReference<ResultCallback>> waiting = new ArrayList<>();
        List<WeakReference<ResultCallback>> existing = pendingCallbacks.putIfAbsent(url, waiting);
        List<WeakReference<ResultCallback>> list = existing != null ? existing : waiting;
        boolean added = false;
        synchronized (list) {
            if (pendingCallbacks.get(url) == list) {
                list.add(new WeakReference<>(callback));
                added = true;
            }
        }
        if (!added) {
            fetchResource(url, file, callback);
            return;
        }
        if (existing != null) {
            return;
        }
        executor.execute(() -> {
            boolean ok = download(url, file);
            synchronized (waiting) {
                pendingCallbacks.remove(url, waiting);
                for (WeakReference<ResultCallback> ref : waiting) {
                    post(ref.get(), ok);
                }
            }
        });
    }

    public void downloadResource(String url, File file, ResultCallback callback) {
        fetchResource(url, file, callback);
    }

    /** Downloads every image of the ad's first item; the listener hears once, when all are done. */
    public void downloadImages(long slotId, AdResponse response, CompletionListener listener) {
        List<String> urls = new ArrayList<>();
        if (response != null && response.items != null && !response.items.isEmpty()
                && response.items.get(0).creative != null && response.items.get(0).creative.material != null
                && response.items.get(0).creative.material.images != null) {
            for (AdResponse.AdItem.Creative.AdMaterial.AdImageInfo image : response.items.get(0).creative.material.images) {
                urls.add(image.url);
            }
        }
        if (urls.isEmpty()) {
            Timber.d("slotId:" + slotId + " no image to download");
            if (listener != null) {
                mainHandler.post(listener::onFailure);
            }
            return;
        }
        AtomicInteger left = new AtomicInteger(urls.size());
        boolean[] failed = {false};
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    failed[0] = true;
                }
                if (left.decrementAndGet() == 0) {
                    activeCallbacks.remove(this);
                    if (listener != null) {
                        if (failed[0]) {
                            listener.onFailure();
                        } else {
                            listener.onSuccess();
                        }
                    }
                }
            }
        };
        activeCallbacks.add(callback);
        for (String url : urls) {
            fetchResource(url, FileCache.Holder.INSTANCE.imageFile(url), callback);
        }
    }

    public void registerDownloadCallback(long slotId, AdResponse response, CompletionListener listener) {
        downloadImages(slotId, response, listener);
    }

    private void post(ResultCallback callback, boolean success) {
        if (callback != null) {
            mainHandler.post(() -> callback.onResult(success));
        }
    }

    static boolean download(String url, File file) {
        HttpURLConnection connection = null;
        File part = new File(file.getPath() + ".part");
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return part.renameTo(file);
        } catch (Exception e) {
            Timber.w(e, "download failed " + url);
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
