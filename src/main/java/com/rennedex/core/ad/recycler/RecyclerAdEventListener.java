package com.rennedex.core.ad.recycler;

import com.rennedex.core.utils.AdErrorInfo;

import java.util.List;

/**
 * 信息流广告的事件：就绪与出错
 */
public interface RecyclerAdEventListener {
    void onAdReady(List<RecyclerAdData> list);

    void onAdError(AdErrorInfo error);
}
