/*
 * Extends BaseEvent for self-rendered ads with getters for the container, two view lists, the
 * video listener and the default view. It adds putView and putBean to hand back a result per
 * supplier key, plus a close callback.
 */
package com.selvavio.sa.render;

import android.view.View;
import android.view.ViewGroup;

import com.selvavio.sa.base.BaseEvent;
import com.selvavio.sa.base.SAVideoListener;
import com.selvavio.sa.bean.SARenderAdBean;
import com.selvavio.sa.bid.BidItem;

import java.util.List;

public interface RenderEvent extends BaseEvent {
    ViewGroup getAdContainer();

    void putView(String key, View view);

    void putBean(String key, SARenderAdBean bean);

    List<View> getViews();

    SAVideoListener getVideoListener();

    List<View> getOtherViews();

    View getDefaultView();

    void onClosed(BidItem bidItem);
}
