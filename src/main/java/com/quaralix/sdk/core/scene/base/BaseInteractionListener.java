package com.quaralix.sdk.core.scene.base;

/**
 * 广告交互监听的基础类型
 */
public interface BaseInteractionListener {
}
