package com.rennedex.core.ad.splash;

/**
 * 开屏点睛（结束动画）阶段的监听
 */
public interface ISplashFinishingTouchListener {
}
