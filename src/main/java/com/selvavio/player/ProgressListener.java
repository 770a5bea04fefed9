/*
 * Callbacks through which a player reports its start, errors, progress as duration, position and
 * percent, and quarter milestones.
 */
package com.selvavio.player;

public interface ProgressListener {
    /**
     * 开始播放
     */
    void onStart();
    /**
     * 播放错误
     */
    void onPlayError(int error);
    /**
     * 进度回调，按照百分比
     */
    void onProgress(long duration, long playSize,int percent);

    /**
     * PlaybackProgressTracker passes whole seconds played here, not a percent.
     */
    void onThreeQuartersPlayed(int percent);
    void onHalfPlayedReserved(int percent);
    void onHalfPlayed(int percent);
    void onQuarterPlayed(int percent);
}
