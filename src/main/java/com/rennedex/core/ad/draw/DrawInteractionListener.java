package com.rennedex.core.ad.draw;

import com.rennedex.core.loader.InteractionListener;

/**
 * Draw 广告的交互回调
 */
public interface DrawInteractionListener extends InteractionListener {
}
