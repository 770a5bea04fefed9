/*
 * Provides the Tree base behind the SDK's logging: its v, d, i, w, e, wtf and log overloads all
 * call prepareLog, which checks the SDK log switch, consumes the per-thread tag and write flag,
 * builds a header of time, level, thread name and calling file and line, appends the message and
 * any stack trace, and passes the line to the subclass's log method. DebugTree adds a tag inferred
 * from the calling class and prints to logcat in pieces of at most 4000 characters. LogBase itself
 * only holds these nested classes; its constructor throws.
 */
package com.selvavio.stu.logcache;

import android.text.TextUtils;
import android.util.Log;

import com.selvavio.core.StarsCoreSdk;
import com.selvavio.core.logging.Timber;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class LogBase {

    public LogBase() {
        // Throwing keeps LogBase from being instantiated; only its nested Tree types are used.
        throw new IllegalArgumentException();
    }

    public abstract static class Tree {
        private Date date = null;
        /**
         * date and sdf are shared by every thread logging through this tree; prepareLog reuses the
         * one Date and locks on sdf around both, since SimpleDateFormat is not thread-safe.
         */
        private final SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd HH:mm:ss",Locale.getDefault());

        public void setTag(String tag) {
            // The tag is per-thread and single-use: the next getTag on this thread returns and
            // clears it.
            explicitTag.set(tag);
        }
        public void setWrite(boolean write){
            explicitWrite.set(write);
        }

        /**
         * ThreadLocals keep a tag or write flag set on one thread out of messages logged on other
         * threads.
         */
        public final ThreadLocal<String> explicitTag = new ThreadLocal<>();
        public final ThreadLocal<Boolean> explicitWrite = new ThreadLocal<>();

        /**
         * Return the tag explicitly set for the current thread, clearing it after reading.
         */
        public String getTag() {
            String tag = explicitTag.get();
            if(tag != null){
                // Removing after the read makes a tag apply to one message only; the next call
                // returns null unless setTag runs again.
                explicitTag.remove();
            }
            return tag;
        }

        /**
         * Return the write flag explicitly set for the current thread, clearing it after reading.
         */
        public Boolean getWrite() {
            Boolean write = explicitWrite.get();
            if(write != null){
                explicitWrite.remove();
            }
            return write;
        }

        /**
         * Whether a log should be made for the specified {@code tag} and {@link android.util.Log log level}.
         *
         * @param tag The computed tag, or {@code null} if no tag was present.
         * @param priority The priority/type of the log message. This will be one of the constants in
         *                 {@link android.util.Log}.
         *
         * @see #isLoggable(int)
         */
        public boolean isLoggable(String tag, int priority) {
            // Defers to the one-argument form, which returns true here, so every tag and priority
            // passes unless a subclass overrides one of them.
            return isLoggable(priority);
        }

        /**
         * Format a log message with optional format args.
         *
         * <p>This is the default implementation which uses simple string formatting.
         */
        public String formatMessage(String message, Object... args) {
            // Plain String.format; a format specifier without a matching argument makes it throw.
            return String.format(message, args);
        }

        /**
         * Receives the fully built line from prepareLog; tag may be null, and write is null when
         * setWrite was not called for that message.
         */
        public abstract void log(int priority, String tag, Boolean write,String message, Throwable t);

        /**
         * Get log level
         */
        private String getLogLevel(int priority){
            if (Log.VERBOSE == priority) {
               return "[V]";

            } else if (Log.DEBUG == priority) {
                return "[D]";
            } else if (Log.INFO == priority) {
                return "[I]";
            } else if (Log.WARN == priority) {
                return "[W]";
            } else if (Log.ERROR == priority) {
                return "[E]";
            } else if (Log.ASSERT == priority) {
                return "[WTF]";
            } else {
                // An unknown level shows its number, e.g. 9 gives [9].
                return "[" + priority + "]";
            }
        }

        private int getStackOffset(StackTraceElement[] trace) {
            try {
                if(trace != null){
                    // 从第6个栈帧开始查找
                    int START_INDEX = 5;
                    // Frames before index 5 are skipped outright; from there the first frame whose
                    // class name is not exactly LogBase is taken, and index 2 is the fallback when
                    // none is found or an error occurs.
                    for (int i = START_INDEX; i < trace.length; i++) {
                        // LogBase类的调用跳过继续查找
                        StackTraceElement element = trace[i];
                        if (TextUtils.equals(element.getClassName(), LogBase.class.getName())) {
                            continue;
                        } else {
                            return i;
                        }
                    }
                }
            } catch (Throwable throwable) {
            }
            return 2;
        }

        /**
         * 10 * 1024 = 10240 characters; DebugTree declares its own 4000-character limit for logcat
         * pieces.
         */
        private static final int MAX_LOG_LENGTH = 10 * 1024;

        private String getStackTraceString(Throwable t) {
            // A null throwable is rendered as the text null.
            if(t == null){
                return  "null";
            }
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw, false);
            try (PrintWriter autoCloser = pw) {
                t.printStackTrace(pw);
                pw.flush();
                String stackTrace = sw.toString();
                if (t instanceof StackOverflowError) {
                    // StackOverflowError traces get a warning prefix and always go through
                    // truncateStackTrace, whatever their length.
                    return "[StackOverflowError (stack trace may be truncated)]\n" + truncateStackTrace(stackTrace);
                }
                // 栈跟踪过长时截取前MAX_LOG_LENGTH个字符
                if (stackTrace.length() > MAX_LOG_LENGTH) {
                    // A 15000-character trace keeps its first 10240 characters plus a note naming
                    // the limit.
                    stackTrace = truncateStackTrace(stackTrace);
                }
                return stackTrace;
            }
        }

        /**
         * Log a throwable and/or a message.
         *
         * @param priority log level(等级)
         * @param t throwable in case the msg is not null, error in case is null.
         * @param message
         * @param args
         */
        private void prepareLog(int priority, Throwable t, String message, Object... args) {
            try {
                // Returns before the tag is read, so a tag set while logging is off stays on the
                // thread for the next enabled message.
                if (!StarsCoreSdk.getInstance().isLogEnabled()) {
                    return;
                }

                // Consume tag even when message is not loggable so that next message is correctly tagged.
                String tag = getTag();
                // The write flag is consumed together with the tag, so it also applies to a single
                // message.
                Boolean write = getWrite();
                if (!isLoggable(tag, priority)) {
                    return;
                }

                StringBuilder strBuilder = new StringBuilder();
                Thread curThread = Thread.currentThread();
                String time;
                // The lock covers both the reused Date and the formatter, so two threads cannot
                // interleave setTime and format.
                synchronized (sdf) {
                    if(date == null){
                        date = new Date();
                    }else {
                        date.setTime(System.currentTimeMillis());
                    }
                    time = sdf.format(date);
                }
                // Header example: [yyMMdd HH:mm:ss][D][main][Foo.java:42] followed by the message,
                // where the file and line come from the frame chosen by getStackOffset.
                strBuilder.append("[").append(time).append("]")
                        .append(getLogLevel(priority)).append("[").append(curThread.getName()).append("]");
                StackTraceElement[] trace = curThread.getStackTrace();
                StackTraceElement traceElement = trace[getStackOffset(trace)];
                if (traceElement != null) {
                    strBuilder.append("[").append(traceElement.getFileName()).append(":")
                            .append(traceElement.getLineNumber()).append("] ");
                }

                // An empty or null message with no throwable logs nothing; with a throwable, its
                // stack trace becomes the message.
                if (message == null || message.isEmpty()) {
                    if(t == null){
                        return;
                    }
                    // 消息为空时打印异常堆栈
                    message = getStackTraceString(t);
                } else {
                    // Formatting happens only when args were passed, so a message with a literal %
                    // and no args is logged as is.
                    if (args.length > 0) {
                        message = String.format(message, args);
                    }
                    if(t != null){
                        message += "\n" + getStackTraceString(t);
                    }
                }
                strBuilder.append(message);
                // tag comes from getTag, which a subclass such as DebugTree can override to infer
                // one; any exception in building or logging is swallowed by the catch below.
                log(priority, tag,write,strBuilder.toString(),t);
            } catch (Throwable ignored) {
            }
        }
        /**
         * 对堆栈跟踪进行截取
         */
        private static String truncateStackTrace(String stackTrace) {
            // Keeps the first MAX_LOG_LENGTH characters and adds a note; substring needs the input
            // to be at least that long.
            return stackTrace.substring(0, MAX_LOG_LENGTH) + "\n...[stack trace truncated due to length limit ("+MAX_LOG_LENGTH+" chars)]";
        }
        public void v(String message, Object... args) {
            // Each level method passes its Log constant to prepareLog; the Throwable-only
            // overloads pass a null message, so the stack trace itself becomes the message.
            prepareLog(Log.VERBOSE, null, message, args);
        }

        public void v(Throwable t) {
            prepareLog(Log.VERBOSE, t, null);
        }

        public void v(Throwable t, String message, Object... args) {
            prepareLog(Log.VERBOSE, t, message, args);
        }

        public void d(String message, Object... args) {
            prepareLog(Log.DEBUG, null, message, args);
        }

        public void d(Throwable t) {
            prepareLog(Log.DEBUG, t, null);
        }
        public void d(Throwable t, String message, Object... args) {
            prepareLog(Log.DEBUG, t, message, args);
        }

        public void i(String message, Object... args) {
            prepareLog(Log.INFO, null, message, args);
        }

        public void i(Throwable t) {
            prepareLog(Log.INFO, t, null);
        }
        public void i(Throwable t, String message, Object... args) {
            prepareLog(Log.INFO, t, message, args);
        }

        public void w(String message, Object... args) {
            prepareLog(Log.WARN, null, message, args);
        }

        public void w(Throwable t) {
            prepareLog(Log.WARN, t, null);
        }
        public void w(Throwable t, String message, Object... args) {
            prepareLog(Log.WARN, t, message, args);
        }

        public void e(String message, Object... args) {
            prepareLog(Log.ERROR, null, message, args);
        }

        public void e(Throwable t) {
            prepareLog(Log.ERROR, t, null);
        }
        public void e(Throwable t, String message, Object... args) {
            prepareLog(Log.ERROR, t, message, args);
        }

        public void wtf(String message, Object... args) {
            prepareLog(Log.ASSERT, null, message, args);
        }

        public void wtf(Throwable t) {
            prepareLog(Log.ASSERT, t, null);
        }
        public void wtf(Throwable t, String message, Object... args) {
            prepareLog(Log.ASSERT, t, message, args);
        }

        /**
         * Same as the level methods, but the caller picks the priority, e.g. Log.INFO.
         */
        public void log(int priority, String message, Object... args) {
            prepareLog(priority, null, message, args);
        }

        public void log(int priority, Throwable t) {
            prepareLog(priority, t, null);
        }

        public void log(int priority, Throwable t, String message, Object... args) {
            prepareLog(priority, t, message, args);
        }

        /**
         * Check if Log will print.
         *
         * @deprecated Use {@linkplain #isLoggable(String, int)}.
         */
        @Deprecated
        public boolean isLoggable(int priority){
            // Returns true for every priority, so filtering happens only in prepareLog's enabled
            // check and in subclasses' log methods.
            return true;
        }
    }

    /** A {@link Tree Tree} that infers the tag from the calling class and prints to logcat. */
    public static class DebugTree extends Tree {
        /**
         * Returns the explicitly set tag if any; otherwise infers it from the first calling class outside
         * the logging classes, without any anonymous class suffixes (e.g., {@code Foo$1} becomes {@code Foo}).
         */
        @Override
        public String getTag() {
            // An explicitly set tag wins and is consumed by super.getTag.
            String tag = super.getTag();
            if (tag != null) {
                return tag;
            }
            // Walks the current stack and takes the first frame whose class is not listed in
            // ignoredClassNames.
            for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
                if (!ignoredClassNames.contains(stackTraceElement.getClassName())) {
                    // Keeps the simple name after the last dot and strips trailing numeric
                    // suffixes, so pkg.Foo$1$2 becomes Foo while Foo$Inner$1 becomes Foo$Inner.
                    tag = stackTraceElement.getClassName().substring(stackTraceElement.getClassName().lastIndexOf('.') + 1);
                    Matcher m = anonymousClassPattern.matcher(tag);
                    if (m.find()) {
                        tag = m.replaceAll("");
                    }
                    return tag;
                }
            }
            // Null only when every frame belongs to an ignored class.
            return tag;
        }
        @Override
        public void log(int priority, String tag, Boolean write, String message, Throwable t) {
            // Messages under 4000 characters print in one call; ASSERT-level messages are never
            // printed by this tree.
            if (message.length() < MAX_LOG_LENGTH) {
                if (priority != Log.ASSERT) {
                    Log.println(priority, "SelvaVioSDK", message);
                }
            } else {
                // Split by line, then ensure each line can fit into Log's maximum length.
                for (int i = 0, length = message.length(); i < length; i++) {
                    // Each line prints in chunks of up to 4000 characters and the loop's i++ steps
                    // over the newline, so a line of 8500 characters prints as 4000, 4000 and 500.
                    int newline = message.indexOf('\n', i);
                    newline = newline != -1 ? newline : length;
                    do {
                        int end = Math.min(newline, i + MAX_LOG_LENGTH);
                        String part = message.substring(i, end);
                        if (priority != Log.ASSERT) {
                            Log.println(priority, "SelvaVioSDK", part);
                        }
                        i = end;
                    } while (i < newline);
                }
            }
        }

        private static final int MAX_LOG_LENGTH = 4000;

        /**
         * Fully qualified names compared with stack frames; frames from these classes are never
         * used as the inferred tag.
         */
        public static final List<String> ignoredClassNames = Arrays.asList(
                LogBase.class.getName(),
                Timber.class.getName(),
                Tree.class.getName(),
                DebugTree.class.getName()
        );

        /**
         * Matches one or more $digits groups at the end of a class name.
         */
        public static final Pattern anonymousClassPattern = Pattern.compile("(\\$\\d+)+$");
    }
}
