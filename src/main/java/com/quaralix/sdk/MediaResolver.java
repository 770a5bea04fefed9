/*
 * Maps a media URL to the address a player should use, through one lazily created HttpProxyServer.
 * A fully cached file is returned as a file URI; otherwise the result is a local proxy URL if the
 * server is alive, or the original URL if it is not. While the file is not cached, a progress
 * listener forwards cache percentages to the callback and unregisters itself on reaching 100. A
 * file that is already cached reports 100 at once.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public final class MediaResolver {

    public HttpProxyServer proxy;

    public final String getProxyUrl(Context context, String url, SuccessCallback<Integer> callback) {
        // The proxy is built on first use with the first caller's context and reused after that.
        if (proxy == null) {
            proxy = newHttpProxyServer(context);
        }
        final HttpProxyServer server = proxy;
        String cacheUrl;
        if (server.isCached(url)) {
            CacheConfig config = server.config;
            File cacheRoot = config.cacheFile;
            // The name must match the one the proxy used when writing the file, so it comes from
            // the config's own FileStore.
            String fileName = config.fileStore.hashFileName(url);
            File cacheFile = new File(cacheRoot, fileName);
            try {
                server.config.marker.touch(cacheFile);
            } catch (IOException e) {
                // the cached file stays usable even if it could not be touched
            }
            cacheUrl = Uri.fromFile(cacheFile).toString();
        } else if (server.isAlive()) {
            String encodedUrl;
            try {
                encodedUrl = URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("Error encoding url", e);
            }
            cacheUrl = String.format(Locale.US, "http://%s:%d/%s", "127.0.0.1", server.port, encodedUrl);
        } else {
            cacheUrl = url;
        }

        // Caching is checked again here, so a file that finished between the two checks reports
        // 100 and skips the listener, while cacheUrl keeps the value chosen above.
        if (server.isCached(url)) {
            if (callback != null) {
                callback.onSuccess(100);
            }
            return cacheUrl;
        }

        ProgressListener listener = new ProgressListener() {
            @Override
            public void onCacheProgress(File file, int percentsAvailable) {
                if (callback != null) {
                    callback.onSuccess(percentsAvailable);
                }
                if (percentsAvailable >= 100) {
                    // At 100 percent the listener hands itself and the URL to TaskLauncher again,
                    // then removes itself from this URL's client listeners under clientsLock.
                    TaskLauncher.launch(new Object[]{this, url});
                    synchronized (server.clientsLock) {
                        try {
                            server.getClients(url).listeners.remove(this);
                        } catch (ProxyCacheException e) {
                            // nothing to unregister
                        }
                    }
                }
            }
        };

        // The same pair is launched before the listener joins this URL's clients; if getClients
        // throws ProxyCacheException, the listener is never registered.
        TaskLauncher.launch(new Object[]{listener, url});
        synchronized (server.clientsLock) {
            try {
                server.getClients(url).listeners.add(listener);
            } catch (ProxyCacheException e) {
                // progress is simply not reported
            }
        }
        return cacheUrl;
    }

    private HttpProxyServer newHttpProxyServer(Context context) {
        // Builds the proxy config from the app cache directory, MD5-based file naming, and fresh
        // flags and runner objects.
        ProxyConfig model = new ProxyConfig(context);
        File cacheDir = CacheDirUtil.getCacheDir(context);
        FlagsConfig flags = new FlagsConfig();
        FileStore fileStore = new FileStore();
        TaskRunner runner = new TaskRunner();
        CacheConfig config = new CacheConfig(cacheDir, fileStore, flags, model, runner);
        return new HttpProxyServer(config);
    }

    public static final class InstanceHolder {

        public static final MediaResolver instance = new MediaResolver();
    }
}
