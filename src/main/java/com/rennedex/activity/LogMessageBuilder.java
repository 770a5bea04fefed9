package com.rennedex.activity;

/**
 * Builds a log message.
 */
public class LogMessageBuilder {
    private final StringBuilder sb;

    private LogMessageBuilder(String start) {
        sb = new StringBuilder(start);
    }

    public static LogMessageBuilder newBuilder(String start) {
        return new LogMessageBuilder(start);
    }

    public static LogMessageBuilder create(String start) {
        return new LogMessageBuilder(start);
    }

    public LogMessageBuilder append(Object o) {
        sb.append(o);
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
