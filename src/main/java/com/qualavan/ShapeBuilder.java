package com.qualavan;

/**
 * Ad lifecycle states, running from none through loading, ready and playing to click or close.
 */
public enum ShapeBuilder {
    AdStatusNone,
    AdStatusLoading,   //正在加载广告
    AdStatusSuc,//加载成功
    AdStatusReady,//准备播放
    AdStatusPlaying,//广告播放状态
    AdStatusClick,//广告点击状态
    AdStatusClose//广告关闭状态
}
