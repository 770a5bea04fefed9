package com.qualavan.share.common.mta;

import java.util.Map;

/**
 * A crash or exception event with its time and message.
 */
public abstract class PointEntityCrash extends PointEntitySuper {
    private long crash_time;
    private String crash_message;

    public void setCrash_time(long crash_time) {
        this.crash_time = crash_time;
    }

    public void setCrash_message(String crash_message) {
        this.crash_message = crash_message;
    }

    @Override
    public String toJsonString(Map<String, Object> headers) {
        headers.put("crash_time", crash_time);
        headers.put("crash_message", crash_message);
        return super.toJsonString(headers);
    }
}
