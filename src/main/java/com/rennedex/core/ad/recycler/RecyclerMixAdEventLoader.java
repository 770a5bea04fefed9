package com.rennedex.core.ad.recycler;

import android.content.Context;

import com.rennedex.core.ad.AdType;
import com.rennedex.core.ad.MgmsAdSlot;

/**
 * 信息流广告加载器：回调 RecyclerAdLoadListener
 */
public class RecyclerMixAdEventLoader extends RecyclerMixCommonAdLoader {
    public RecyclerMixAdEventLoader(Context context, MgmsAdSlot adSlot, RecyclerAdLoadListener listener) {
        init(context, adSlot, new RecyclerAdEventAdapter(listener));
        setAdType(AdType.RECYCLER);
    }
}
