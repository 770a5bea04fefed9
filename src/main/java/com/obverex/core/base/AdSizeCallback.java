package com.obverex.core.base;

/** An ad's events, with the size of its view. */
public interface AdSizeCallback extends AdEventListener {
    void onSizeChanged(int width, int height);
}
