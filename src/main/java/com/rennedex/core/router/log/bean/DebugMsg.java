package com.rennedex.core.router.log.bean;

import com.rennedex.core.router.log.EventBean;

/**
 * 调试事件：事件名不改写
 */
public class DebugMsg extends EventBean {
}
