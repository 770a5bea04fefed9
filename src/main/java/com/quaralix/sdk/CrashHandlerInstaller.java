/*
 * Reports uncaught exceptions whose stack trace mentions the SDK package as a "crash" track event,
 * then passes each exception on to the handler that was the default before this one.
 * SdkCrashHandler captures that earlier handler when it is constructed. uncaughtException first
 * calls reportSdkCrash, then schedules the hand-off on the global work thread: 1000 ms later when
 * a report was sent, at once otherwise. lastCrashHash is static state shared by all handler
 * instances, so the same throwable is not reported twice in a row.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.base.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * ────────────────────────────────────────────────────────────────
 * SDK使用过程中，回传的崩溃类
 */
public final class CrashHandlerInstaller {
    /**
     * Hash code of the last throwable checked by reportSdkCrash, starting at 0; it is updated
     * before filtering, so unreported throwables update it too.
     */
    public static final AtomicInteger lastCrashHash = new AtomicInteger();

    /**
     * 拦截因SDK产生的崩溃异常信息
     */
    static final public class SdkCrashHandler implements Thread.UncaughtExceptionHandler {
        public final Thread.UncaughtExceptionHandler defaultHandler;

        public SdkCrashHandler() {
            // The default handler is read only here, so a default installed after construction is
            // never called by this instance.
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        public final boolean reportSdkCrash(Throwable throwable) {
            if (null == throwable) {
                return false;
            }

            AtomicInteger atomicReference = lastCrashHash;
            // A throwable with the same hash as the previous one is skipped and returns false, so
            // repeated delivery of one exception yields one report.
            if (atomicReference.get() == throwable.hashCode()) {
                return false;
            }
            atomicReference.set(throwable.hashCode());

            try {
                StackTraceElement[] stackTrace = throwable.getStackTrace();
                if (stackTrace == null) {
                    return false;
                }
                StringBuilder builder = new StringBuilder();
                // A null message appends the text "null" as the first line.
                builder.append(throwable.getMessage()).append("\n");
                for (StackTraceElement element : stackTrace) {
                    if (element == null) {
                    } else {
                        builder.append(element.toString()).append("\n");
                    }
                }

                String traceText = builder.toString();
                // 过滤出需要的信息
                String filterKey = "com.quaralix.sdk";
                // Only traces containing the SDK package are reported; any other trace returns
                // false, so the default handler runs without delay.
                if (traceText.contains(filterKey)) {
                    // 打印
                    Logger.i(new Object[]{"improvement ：：", traceText});
                    TrackEvent event = EventFactory.createEvent("crash");
                    AtomicReference<String> reqId = ReqIdHolder.reqId;
                    // Sends the current request id, or null, with code 2 and the whole trace text
                    // as msg.
                    event.put("reqId", null != reqId ? reqId.get() : null)
                            .put("code", 2)
                            .put("msg", traceText)
                            .track();

                    return true;
                }

            } catch (Throwable unused) {
            }
            return false;
        }

        @Override
        public final void uncaughtException(Thread t, Throwable throwable) {
            final long delayMillis;
            try {
                delayMillis = reportSdkCrash(throwable) ? 1000L : 0L;
            } catch (Throwable th) {
                // This path is reached only if reportSdkCrash throws outside its own try block;
                // the default handler is then scheduled with no delay, and the return is needed
                // because delayMillis stays unassigned.
                ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
                    @Override
                    public final void run() {
                        Logger.i(new Object[]{"improvement ：：继续处理"});
                        if (defaultHandler != null) {
                            defaultHandler.uncaughtException(t, throwable);
                        }
                    }
                }, 0L);
                return;
            }
            ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
                @Override
                public final void run() {
                    Logger.i(new Object[]{"improvement ：：继续处理"});
                    if (defaultHandler != null) {
                        defaultHandler.uncaughtException(t, throwable);
                    }
                }
            }, delayMillis);
        }
    }

}
