package com.rennedex.core.domain;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次请求附带的信息：来源、请求号、各广告的事件时间线与计数
 */
public class AppendInfo {
    private final String fromId;
    private final String curReqId;
    private final long startTime = System.currentTimeMillis();
    private final Map<String, LinkedHashMap<String, Long>> eventTimes = new HashMap<>();
    private final Map<String, Integer> eventCounts = new HashMap<>();
    private boolean hasExposed;

    public AppendInfo(String fromId, String curReqId) {
        this.fromId = fromId;
        this.curReqId = curReqId;
    }

    public String getFromId() {
        return fromId;
    }

    public String getCurReqId() {
        return curReqId;
    }

    /** 自请求起经过的毫秒数 */
    public long getCurAllTimes() {
        return System.currentTimeMillis() - startTime;
    }

    public synchronized LinkedHashMap<String, Long> getEventTimes(String key) {
        if (key == null) {
            return null;
        }
        LinkedHashMap<String, Long> times = eventTimes.get(key);
        if (times == null) {
            times = new LinkedHashMap<>();
            eventTimes.put(key, times);
        }
        return times;
    }

    public synchronized int incrementAndGetEventCount(String event) {
        Integer count = eventCounts.get(event);
        int next = count == null ? 1 : count + 1;
        eventCounts.put(event, next);
        return next;
    }

    public boolean isHasExposed() {
        return hasExposed;
    }

    public void setHasExposed(boolean hasExposed) {
        this.hasExposed = hasExposed;
    }
}
