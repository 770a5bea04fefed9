package com.rennedex.core.ad.recycler;

import com.rennedex.core.loader.IAdLoadListener;

/**
 * 自有信息流广告素材加载的回调
 */
public interface RecyclerAdListener extends IAdLoadListener {
}
