package com.rennedex.core.ad.recycler;

import com.rennedex.core.utils.AdError;

import java.util.List;

/**
 * 信息流广告的加载结果
 */
public interface RecyclerAdLoadListener {
    void onLoadedSuccess(List<RecyclerAdData> list);

    void onLoadFail(AdError error);
}
