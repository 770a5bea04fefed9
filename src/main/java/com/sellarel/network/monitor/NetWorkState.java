package com.sellarel.network.monitor;

/**
 * 网络状态：移动网络、WiFi、无网络
 */
public enum NetWorkState {
    GPRS, WIFI, NONE
}
