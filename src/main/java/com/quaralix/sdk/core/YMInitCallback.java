package com.quaralix.sdk.core;

import com.quaralix.sdk.CountdownListener;

/**
 * 初始化回调，用于{@link YoMoreAd#init(android.content.Context, YMConfig, YMInitCallback)}
 */
public interface YMInitCallback extends CountdownListener {
}
