package com.rennedex.core.router.service;

import com.rennedex.core.router.log.EventBean;

/**
 * 埋点事件的接收者
 */
public interface LogService {
    void log(int level, EventBean eventBean);
}
