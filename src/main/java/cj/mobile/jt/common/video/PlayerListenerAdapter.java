/*
 * Holds a VideoPlayer reference for PlayerEventListener; it declares no methods of its own.
 */
package cj.mobile.jt.common.video;

/**
 * 播放器监听器适配器
 */
public final class PlayerListenerAdapter implements PlayerEventListener {
    public final VideoPlayer player;

    public PlayerListenerAdapter(VideoPlayer player) {
        this.player = player;
    }
}
