package com.rennedex.base.middleware;

import com.rennedex.core.router.service.LogService;

/**
 * 已查找到的服务
 */
public class ServiceHolder {
    public static LogService logService;
}
