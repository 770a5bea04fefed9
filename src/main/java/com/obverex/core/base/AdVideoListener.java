package com.obverex.core.base;

/** An ad's video events, with its play position. */
public interface AdVideoListener extends AdVideoCallback {
    void onVideoProgress(int position, int duration);
}
