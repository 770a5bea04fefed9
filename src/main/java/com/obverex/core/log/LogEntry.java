package com.obverex.core.log;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * One SDK log record: the stage code, where it happened, and the message with its stack trace.
 */
public final class LogEntry {
    public final String code;
    public final String message;

    public LogEntry(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public static LogEntry create(Throwable e, String code, String where) {
        return new LogEntry(code, where + " " + Log.getStackTraceString(e));
    }

    public static LogEntry fromException(Throwable e, String code, String where) {
        return create(e, code, where);
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("value", message);
        return map;
    }
}
