package com.quaralix.sdk.core;

import com.quaralix.sdk.CountdownListener;

/**
 * 初始化回调，用于{@link YoAd#init(android.content.Context, AdConfig, InitCallback)}
 */
public interface InitCallback extends CountdownListener {
}
