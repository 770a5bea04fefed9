package com.rennedex.core.ad;

/**
 * 广告事件监听的共同类型
 */
public interface IAdEventListener {
}
