package com.rennedex.core.ad.recycler;

import com.rennedex.core.loader.InteractionListener;

/**
 * 自渲染信息流广告的交互回调
 */
public interface FeedInteractionListener extends InteractionListener {
}
