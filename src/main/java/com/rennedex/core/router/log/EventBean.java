package com.rennedex.core.router.log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一条埋点事件
 */
public class EventBean {
    public String event;
    public long msec = System.currentTimeMillis();
    public LinkedHashMap<String, Long> timeline;
    public Map<String, Object> data = new HashMap<>();
    public String app_id;
    public String pid;
    public int ad_type;
    public long all_times;
    public String uuid;
    public String network;
    public String adn;

    public EventBean init(String event, LinkedHashMap<String, Long> timeline) {
        this.event = event;
        this.timeline = timeline;
        return this;
    }

    public EventBean put2Data(String key, Object value) {
        data.put(key, value);
        return this;
    }
}
