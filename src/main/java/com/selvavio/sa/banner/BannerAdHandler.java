/*
 * A banner supplier uses this contract to reach its slot's container and type, to report a dislike
 * and to hand over its view.
 */
package com.selvavio.sa.banner;

import android.view.View;
import android.view.ViewGroup;

import com.selvavio.sa.base.BaseEvent;
import com.selvavio.sa.bid.BidItem;

public interface BannerAdHandler extends BaseEvent {
    ViewGroup getContainer();

    int getType();

    void onDislike(BidItem inf);

    void cacheView(String key, View view);
}
