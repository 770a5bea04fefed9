package com.rennedex.core.ad.recycler;

import com.rennedex.core.utils.AdError;

import java.util.List;

/**
 * 信息流加载器回调的监听
 */
public interface RecyclerAdEventAdapterListener {
    void onLoadSuccess(List<RecyclerAdData> list);

    void onRenderSuccess(List<RecyclerAdData> list);

    void onLoadFail(AdError error);

    void onAdFail(List<RecyclerAdData> list, AdError error, int type);
}
