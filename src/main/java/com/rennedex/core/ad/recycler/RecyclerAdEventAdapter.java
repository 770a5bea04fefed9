/*
 * Turns internal load callbacks into calls on whichever public listener style the caller chose.
 * Each constructor sets exactly one field and leaves the other null, so a callback reaches only
 * the listener given. For the event listener, a load failure is repackaged as an AdErrorInfo of
 * kind LOAD_ERROR. Render success and per-item failure are ignored.
 */
package com.rennedex.core.ad.recycler;

import com.rennedex.core.utils.AdError;
import com.rennedex.core.utils.AdErrorInfo;

import java.util.List;

public class RecyclerAdEventAdapter implements RecyclerAdEventAdapterListener {
    private RecyclerAdLoadListener adLoadListener;
    private RecyclerAdEventListener adEventListener;
    public RecyclerAdEventAdapter(RecyclerAdLoadListener listener){
        adLoadListener = listener;
    }

    public RecyclerAdEventAdapter(RecyclerAdEventListener listener){
        adEventListener = listener;
    }
    @Override
    public void onLoadSuccess(List<RecyclerAdData> list) {
        if(adLoadListener != null){
            adLoadListener.onLoadedSuccess(list);
        }
        if(adEventListener != null){
            adEventListener.onAdReady(list);
        }
    }

    @Override
    public void onRenderSuccess(List<RecyclerAdData> list) {

    }

    @Override
    public void onLoadFail(AdError adError) {
        if(adLoadListener != null){
            adLoadListener.onLoadFail(adError);
        }
        if(adEventListener != null){
            adEventListener.onAdError(new AdErrorInfo(AdErrorInfo.LOAD_ERROR, adError.getCode(), adError.getMessage()));
        }
    }

    @Override
    public void onAdFail(List<RecyclerAdData> list, AdError adError, int i) {

    }
}
