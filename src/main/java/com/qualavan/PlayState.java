package com.qualavan;

/**
 * 描述：视频播放的状态信息
 */
public enum PlayState {
    STATE_IDLE, // 播放未开始
    STATE_NORMAL, // 播放未开始
    STATE_BUFFERING_START, // 开始缓冲
    STATE_BUFFERING_END, // 缓冲结束
    STATE_PREPARING, // 加载中
    STATE_PREPARING_CHANGING_URL, // 切换播放地址后加载中
    STATE_PREPARED, // 准备就绪
    STATE_START_PLAYING, // 开始播放视频
    STATE_PAUSE, // 视频暂停
    STATE_AUTO_COMPLETE, // 视频播放完成
    STATE_STOP, // 视频结束
    STATE_ERROR; // 播放错误

    /**
     * Returns a fresh copy, so callers may reorder or overwrite it without affecting later
     * values() results.
     */
    public static PlayState[] copyValues() {
        return values().clone();
    }
}
