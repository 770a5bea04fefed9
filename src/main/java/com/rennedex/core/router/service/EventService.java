package com.rennedex.core.router.service;

import com.rennedex.core.router.log.EventBean;

/**
 * 埋点事件的收集者
 */
public interface EventService {
    void onEvent(int type, EventBean bean);
}
