package com.obverex.core.log;

import com.obverex.callback.DownloadCallback2;
import com.obverex.network.HttpRequester;
import com.obverex.utils.AdLog;

/**
 * Records SDK log entries locally, and reports them to the log endpoint through HttpRequester.
 */
public final class LogManager {
    private static final LogManager instance = new LogManager();

    public static LogManager getInstance() {
        return instance;
    }

    public void record(LogEntry entry) {
        AdLog.logError("LogManager", entry.code + " " + entry.message);
    }

    public void report(LogEntry entry) {
        record(entry);
        HttpRequester.getInstance().sendAdLog("log_" + entry.code, entry.toMap(), new DownloadCallback2<Void>() {
            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onSuccess(Void data) {
            }
        });
    }
}
