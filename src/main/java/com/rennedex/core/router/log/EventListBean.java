package com.rennedex.core.router.log;

import java.util.Map;

/**
 * 一批埋点事件及其公共信息，写入日志文件
 */
public class EventListBean {
    public final Map common;
    public final EventBean[] events;

    public EventListBean(Map common, EventBean[] events) {
        this.common = common;
        this.events = events;
    }
}
