package com.rennedex.cache.media.datasouce;

import com.rennedex.core.utils.StringUtils;
import com.rennedex.core.utils.ThreadPoolHelper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads a video that downloads into the SDK file cache: a read waits until the download is done,
 * and the listener hears its start, end or failure.
 */
public class DownloadCacheSource {
    private final Object lock = new Object();
    private File file;
    private boolean done;
    private boolean failed;

    public DownloadCacheSource(final String url, final CacheListener listener) {
        ThreadPoolHelper.Holder.instance.submit(new Runnable() {
            @Override
            public void run() {
                StringUtils.downloadFile(url, 24 * 60 * 60 * 1000, true, new StringUtils.DownloadCallback() {
                    @Override
                    public void onFileReady(String u, Object f, boolean cached) {
                        finish((File) f, false);
                        if (listener != null) {
                            listener.onProgress(100, cached);
                        }
                    }

                    @Override
                    public void onStartDownload() {
                        if (listener != null) {
                            listener.onDownloadState(false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        finish(null, true);
                        if (listener != null) {
                            listener.onBufferError();
                        }
                    }
                });
            }
        });
    }

    private void finish(File f, boolean error) {
        synchronized (lock) {
            file = f;
            failed = error;
            done = true;
            lock.notifyAll();
        }
    }

    private File awaitFile() throws IOException {
        synchronized (lock) {
            while (!done) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            if (failed) {
                throw new IOException("download failed");
            }
            return file;
        }
    }

    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(awaitFile(), "r")) {
            if (position >= raf.length()) {
                return -1;
            }
            raf.seek(position);
            return raf.read(buffer, offset, size);
        }
    }

    public long getSize() throws IOException {
        return awaitFile().length();
    }

    public void close() {
    }
}
