/*
 * Stand-in for SmartSwipe's consumer (com.billy.android:smart-swipe, not served): a drag in an
 * enabled direction over a third of the wrapper's size opens it and tells the listeners. The content
 * is not moved, so the relative move factor is only kept.
 */
package com.billy.android.swipe;

import android.view.MotionEvent;

import com.billy.android.swipe.listener.SimpleSwipeListener;

import java.util.ArrayList;
import java.util.List;

public class SwipeConsumer {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 1 << 1;
    public static final int DIRECTION_TOP = 1 << 2;
    public static final int DIRECTION_BOTTOM = 1 << 3;

    private final List<SimpleSwipeListener> listeners = new ArrayList<>();
    private int directions;
    private float relativeMoveFactor = 1f;
    private float downX;
    private float downY;
    private boolean opened;

    public SwipeConsumer setRelativeMoveFactor(float factor) {
        relativeMoveFactor = factor;
        return this;
    }

    public SwipeConsumer enableDirection(int direction) {
        directions |= direction;
        return this;
    }

    public SwipeConsumer addListener(SimpleSwipeListener listener) {
        listeners.add(listener);
        return this;
    }

    void onTouch(SmartSwipeWrapper wrapper, MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            opened = false;
            return;
        }
        if (opened || ev.getActionMasked() != MotionEvent.ACTION_MOVE) return;
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        int direction = 0;
        if ((directions & DIRECTION_LEFT) != 0 && dx > wrapper.getWidth() / 3f) direction = DIRECTION_LEFT;
        else if ((directions & DIRECTION_RIGHT) != 0 && -dx > wrapper.getWidth() / 3f) direction = DIRECTION_RIGHT;
        else if ((directions & DIRECTION_TOP) != 0 && dy > wrapper.getHeight() / 3f) direction = DIRECTION_TOP;
        else if ((directions & DIRECTION_BOTTOM) != 0 && -dy > wrapper.getHeight() / 3f) direction = DIRECTION_BOTTOM;
        if (direction == 0) return;
        opened = true;
        for (SimpleSwipeListener listener : new ArrayList<>(listeners)) {
            listener.onSwipeOpened(wrapper, this, direction);
        }
    }
}
