/*
 * Copies bytes from a CacheSource into a CacheStore on whichever thread runs CopyTask, resuming at
 * the sink's current length. Progress is reported as whole percentages through onProgress.
 * writeLock pairs each write with the cancel/interrupt check. progressLock is notified after every
 * progress update so waiting threads can re-check state. Failures are counted in errorCount rather
 * than thrown.
 */
package com.quaralix.sdk;

import java.util.concurrent.atomic.AtomicInteger;

public class DownloadTask {

    public final CacheStore sink;
    public final Object progressLock = new Object();
    public final Object writeLock = new Object();
    public final CacheSource source;
    public volatile Thread worker;
    public volatile boolean cancelled;
    public final AtomicInteger errorCount;
    public volatile int lastPercent = -1;

    public DownloadTask(CacheSource source, CacheStore sink) {
        this.source = NullChecks.checkNotNull(source);
        this.sink = NullChecks.checkNotNull(sink);
        this.errorCount = new AtomicInteger();
    }

    /**
     * @param percentsDone percentage value from 0 to 100;
     */
    public void onProgress(int percentsDone) {
        throw null;
    }

    public final void closeSource() {
        try {
            source.close();
        } catch (SdkException e) {
            new SdkException("Error closing source " + source, e);
        }
    }

    public final void updateProgress(long downloaderSize, long totalSize) {
        // A totalSize of 0 counts as 100. Otherwise, 512 of 2048 bytes gives (int)(0.25*100)=25. A
        // negative (unknown) totalSize still computes a value but suppresses onProgress.
        int newPercent = totalSize == 0 ? 100 : (int) ((float) downloaderSize / totalSize * 100);
        boolean percentUpdated = newPercent != lastPercent;
        if (totalSize >= 0 && percentUpdated) {
            onProgress(newPercent);
        }
        // lastPercent is stored even when onProgress was skipped, so a repeated value is not
        // reported again.
        lastPercent = newPercent;

        synchronized (progressLock) {
            progressLock.notifyAll();
        }
    }

    public final class CopyTask implements Runnable {

        @Override
        public void run() {
            int readBytes;
            long downloaderSize = 0;
            long totalSize = -1;
            try {
                // Opening the source at the sink's existing length resumes a partial copy instead
                // of restarting it.
                downloaderSize = sink.length();
                source.open(downloaderSize);
                totalSize = source.length();

                byte[] buffer = new byte[8192];
                while ((readBytes = source.read(buffer)) != -1) {
                    synchronized (writeLock) {
                        // The check sits inside writeLock, so a cancel seen here stops before this
                        // chunk is written. Returning still runs the finally block.
                        if (Thread.currentThread().isInterrupted() || cancelled) {
                            return;
                        }
                        sink.writeAt(buffer, readBytes);
                    }
                    downloaderSize += readBytes;
                    updateProgress(downloaderSize, totalSize);
                }
                synchronized (writeLock) {
                    // Flushes only when not cancelled and the sink holds exactly as many bytes as
                    // the source reports.
                    if (!Thread.currentThread().isInterrupted() && !cancelled && sink.length() == source.length()) {
                        sink.flush();
                    }
                }

                lastPercent = 100;
                onProgress(lastPercent);
            } catch (Throwable t) {
                // Any failure, including from open or writeAt, only bumps the counter. The finally
                // block still closes the source and posts a final update.
                errorCount.incrementAndGet();
            } finally {
                closeSource();
                updateProgress(downloaderSize, totalSize);
            }
        }
    }
}
