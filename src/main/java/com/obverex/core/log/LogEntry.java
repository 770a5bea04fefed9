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
    private long duration;
    private int seconds;

    public LogEntry(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /** A stage of the SDK's init or of an ad, with what is known of the ad, the device, the app and the event. */
    public LogEntry(SDKLogStage stage, Map<String, ?> adInfo, Map<String, ?> basicInfo, Map<String, ?> customInfo, Map<String, ?> extraInfo) {
        this(stage.name(), "adInfo=" + adInfo + " basicInfo=" + basicInfo + " customInfo=" + customInfo + " extraInfo=" + extraInfo);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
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
        map.put("duration", duration);
        map.put("seconds", seconds);
        return map;
    }
}
