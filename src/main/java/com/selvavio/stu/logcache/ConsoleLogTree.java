/*
 * Writes each message tagged crash to a new numbered file crashLog_N.log under the app's
 * files/stars/logs directory. Construction schedules a background pass that reports the existing
 * crash files through LogReporter and sets crashCount to the highest number found, so new files
 * continue the numbering. Each crash message is handed to a CrashWriter task on the single-thread
 * pool, which opens the next file via openLogFile and appends the text.
 */
package com.selvavio.stu.logcache;

import com.selvavio.core.StarsCoreSdk;
import com.selvavio.core.util.SAExecutorUtils;
import com.selvavio.device.LogReporter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

public class ConsoleLogTree extends LogBase.DebugTree{

    public FileChannel fileChannel = null;
    public final File logDir;
    public int crashCount = 0;

    public ConsoleLogTree(){
        logDir = new File(StarsCoreSdk.getInstance().getContext().getFilesDir(), "/stars/logs");
        // Cleanup runs off the calling thread, so constructing the tree does not wait on listing
        // the directory or reporting files.
        SAExecutorUtils.getInstance().getSingleThreadPool().execute(()-> cleanUpOldLogs());
    }
    public static FileChannel openLogFile(ConsoleLogTree consoleLogOutput) {
        FileChannel fileOutputStream = null;
        if (!consoleLogOutput.logDir.exists()) {
            consoleLogOutput.logDir.mkdirs();
        }
        final String crashPrefix = "crashLog_";
        // Incremented before the name is built, so a counter at 7 produces crashLog_8.log; the
        // channel is also kept in fileChannel.
        consoleLogOutput.crashCount++;
        RandomAccessFile consoleLogRAF = null;
        try {
            // Mode rw creates the file if it is absent and does not truncate an existing one.
            consoleLogRAF = new RandomAccessFile(new File(consoleLogOutput.logDir, crashPrefix + consoleLogOutput.crashCount + ".log"), "rw");
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.toString();
        }
        consoleLogOutput.fileChannel = fileOutputStream = consoleLogRAF.getChannel();
        return fileOutputStream;
    }
    /**
     * 上报已有的崩溃日志，并以其中最大的编号恢复计数器
     */
    private void cleanUpOldLogs() {
        try {
            File[] files = logDir.listFiles();
            if (files == null) {
                return;
            }
            int maxCrashCount = 0;
            for (File file : files) {
                if (file.getName().startsWith("crashLog_")) {
                    // For crashLog_12.log, removing .log and splitting on underscores gives
                    // crashLog and 12; a part that isn't a number counts as 0.
                    String[] logParams = file.getName().replaceAll("\\.log", "").split("_");
                    if (logParams.length > 1) {
                        int tmpId = 0;
                        try {
                            tmpId = Integer.parseInt(logParams[1]);
                        } catch (Exception e) {
                            e.toString();
                        }
                        maxCrashCount = Math.max(maxCrashCount, tmpId);
                    }
                    // Every crashLog_ file is reported, including those whose number can't be
                    // parsed.
                    LogReporter.reportLogFile(file,"crash");
                }
            }
            // 更新计数器
            crashCount = maxCrashCount;
        } catch (Throwable e) {
            e.toString();
        }
    }
    @Override
    public void log(int priority, String tag, Boolean write, String message, Throwable t) {
        try {
            // Only the crash tag is persisted; every other message is ignored by this tree.
            if ("crash".equals(tag)) {
                SAExecutorUtils.getInstance().getSingleThreadPool().execute(new CrashWriter(this,message));
            }
        } catch (Throwable throwable) {
            throwable.toString();
        }
    }

    public static class CrashWriter implements Runnable {
        public final ConsoleLogTree owner;
        public final String message;
        public CrashWriter(ConsoleLogTree consoleLogOutput, String message) {
            this.owner = consoleLogOutput;
            this.message = message;
        }

        @Override
        public void run() {
            try {
                FileChannel fileOutputStream = ConsoleLogTree.openLogFile(this.owner);
                if(fileOutputStream != null) {
                    // A newline is appended so each message ends its line, and the text is encoded
                    // as UTF-8.
                    CharBuffer builder = CharBuffer.wrap(message + "\n");
                    ByteBuffer byteBuffer = StandardCharsets.UTF_8.newEncoder().encode(builder);
                    // Seeking to the current size appends after any content already in the file.
                    fileOutputStream.position(fileOutputStream.size());
                    fileOutputStream.write(byteBuffer);
                    // Pushes the written bytes to storage without forcing a metadata update.
                    fileOutputStream.force(false);
                }
            } catch (Throwable throwable) {
                throwable.toString();
            }
        }
    }

}
