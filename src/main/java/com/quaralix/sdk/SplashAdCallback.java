package com.quaralix.sdk;

/**
 * 开屏广告回调
 */
public interface SplashAdCallback {
}
