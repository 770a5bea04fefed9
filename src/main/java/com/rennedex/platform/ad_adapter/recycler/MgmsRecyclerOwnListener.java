package com.rennedex.platform.ad_adapter.recycler;

import com.rennedex.core.ad.recycler.FeedAd;
import com.rennedex.core.utils.AdError;

import java.util.List;

/**
 * 自有信息流广告的加载结果
 */
public interface MgmsRecyclerOwnListener {
    void onAdFail(List<FeedAd> ads, AdError error, int type);

    void onLoadSuccess(List<FeedAd> ads);

    void onLoadFail(AdError error);

    void onRenderSuccess(List<FeedAd> ads);
}
