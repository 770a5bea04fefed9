/*
 * Extends BaseEvent with getters for the express width and ad container and a close callback;
 * NativeExpressAd implements it.
 */
package com.selvavio.sa.nativeexpress;

import android.view.ViewGroup;

import com.selvavio.sa.base.BaseEvent;
import com.selvavio.sa.bid.BidItem;

public interface NativeExpressEvent extends BaseEvent {

    int getExpressWidth();

    ViewGroup getAdContainer();

    void onClosed(BidItem bidItem);
}
