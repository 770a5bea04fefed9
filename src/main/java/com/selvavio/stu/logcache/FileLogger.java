/*
 * A log tree that appends messages flagged pii to numbered files named adsLog_N.log in logDir,
 * then hands full files to LogReporter for upload. log queues a WriteTask, which gets the current
 * channel from openChannel. openChannel opens the next numbered file lazily and rolls over once
 * the current file passes maxFileSize. scheduleCleanup scans the directory on the same pool and
 * reports files that are full, or every log file when forced. logDir must be set before any write
 * or cleanup, because both use it; until then the failure is caught and nothing happens.
 */
package com.selvavio.stu.logcache;

import com.selvavio.core.util.SAExecutorUtils;
import com.selvavio.device.LogReporter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;

public class FileLogger extends LogBase.DebugTree {
    public File logDir = null;
    public FileChannel channel = null;
    /**
     * 50 * 1024 = 51200 bytes. A file is rolled only after its size already exceeds this, so it
     * can grow past the limit by one message.
     */
    public static int maxFileSize = 50 * 1024;
    /**
     * This is incremented before each open, so the first file in a fresh logger is adsLog_1.log.
     */
    public int fileIndex = 0;

    /**
     * Returns null when the file cannot be opened, and the caller then skips the write. For
     * example, at a size of 51300 bytes the old channel is closed, fileIndex goes from 1 to 2, and
     * adsLog_2.log is opened.
     */
    public final FileChannel openChannel() {
        if (channel == null) {
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            fileIndex++;
            File logFile = new File(logDir, "adsLog_" + fileIndex + ".log");
            RandomAccessFile logWriter = null;
            try {
                // "rw" creates the file if it is missing and keeps existing contents, which is why
                // WriteTask moves to the end of the file before writing.
                logWriter = new RandomAccessFile(logFile, "rw");
            } catch (FileNotFoundException e) {
                e.toString();
            }
            if (logWriter == null) {
                return null;
            }
            channel = logWriter.getChannel();
        } else {
            try {
                long fileSize = channel.size();
                if (fileSize > maxFileSize) {
                    FileChannel oldChannel = channel;
                    // The channel is cleared before recursing so that the recursive call takes the
                    // opening branch instead of checking the size again.
                    channel = null;
                    try {
                        oldChannel.close();
                    } catch (Exception e) {
                        e.toString();
                    }
                    return openChannel();
                }
            } catch (Exception e) {
                e.toString();
            }
        }
        return channel;
    }

    /**
     * Each index is parsed from the name; for example, "adsLog_3.log" becomes "adsLog_3", which
     * splits into ["adsLog","3"], giving 3. A non-numeric index counts as 0. Reported files stay
     * on disk until their upload succeeds.
     */
    private void cleanupLogFiles(boolean force) {
        try {
            int maxIndex = 0;
            File[] cacheFiles = logDir.listFiles();
            if (cacheFiles == null) {
                return;
            }
            for (File cacheFile : cacheFiles) {
                String name = cacheFile.getName();
                if (!name.startsWith("adsLog_")) {
                    continue;
                }
                name = name.replaceAll("\\.log", "");
                String[] array = name.split("_");
                if (array.length > 1) {
                    int index = 0;
                    try {
                        index = Integer.parseInt(array[1]);
                    } catch (Exception e) {
                        e.toString();
                    }
                    maxIndex = Math.max(maxIndex, index);
                }
                if (!force && cacheFile.length() < maxFileSize) {
                    continue;
                }
                LogReporter.reportLogFile(cacheFile,"runtime");
            }
            // For example, a highest index of 3 sets fileIndex to 2, so the next open reuses
            // adsLog_3.log and appends to it.
            fileIndex = maxIndex - 1;
        } catch (Throwable t) {
            t.toString();
        }
    }

    public final void scheduleCleanup(final boolean force) {
        // Cleanup is queued on the same pool as WriteTask, so it is ordered with pending writes
        // instead of running inline.
        SAExecutorUtils.getInstance().getSingleThreadPool().execute(() -> cleanupLogFiles(force));
    }

    /**
     * Only messages with pii set to true are written; priority, tag and the throwable are ignored.
     * Writing happens later, on the pool.
     */
    @Override
    public void log(int priority, String tag, Boolean pii, String message, Throwable t) {
        try {
            if (pii != null && pii) {
                SAExecutorUtils.getInstance().getSingleThreadPool().execute(new WriteTask(FileLogger.this, message));
            }
        } catch (Throwable t1) {
            t1.toString();
        }
    }
    /**
     * Carries one message to append through the logger's shared channel when the pool runs it.
     */
    public static class WriteTask implements Runnable {

        public final FileLogger logger;
        public final String message;

        public WriteTask(FileLogger logger, String message) {
            this.logger = logger;
            this.message = message;
        }

        @Override public void run() {
            try {
                FileChannel oc = logger.openChannel();
                if (oc == null) {
                    return;
                }
                // The message gets a trailing newline and is encoded as UTF-8. Writing at the
                // current size appends even to a reopened existing file, and force(false) pushes
                // the content to storage before returning.
                CharBuffer buffer = CharBuffer.wrap(message + "\n");
                CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
                ByteBuffer bytes = encoder.encode(buffer);
                long pos = oc.size();
                oc.position(pos);
                oc.write(bytes);
                oc.force(false);
            } catch (Throwable t) {
                t.toString();
            }

        }
    }


}
