/*
 * Stand-in for SmartSwipe's StayConsumer (com.billy.android:smart-swipe, not served): the content
 * stays in place; the swipe is only reported.
 */
package com.billy.android.swipe.consumer;

import com.billy.android.swipe.SwipeConsumer;

public class StayConsumer extends SwipeConsumer {
}
