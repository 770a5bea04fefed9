/*
 * Stand-in for SmartSwipe's listener (com.billy.android:smart-swipe, not served).
 */
package com.billy.android.swipe.listener;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;

public class SimpleSwipeListener {
    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
    }
}
