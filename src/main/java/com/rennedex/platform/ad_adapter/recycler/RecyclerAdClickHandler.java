/*
 * Reports a click on a recycler feed ad, marking the click action type as 1 and notifying the
 * listener only when the slot's getCbc() returns 0.
 */
package com.rennedex.platform.ad_adapter.recycler;

import androidx.annotation.NonNull;

import com.rennedex.ad.nativ.NativeAdData;
import com.rennedex.core.ad.recycler.RecylcerAdInteractionListener;
import com.rennedex.core.utils.ClickUtils;

public class RecyclerAdClickHandler {


    public NativeAdData ad;

    public RecylcerAdInteractionListener listener;

    public RecyclerAdClickHandler(@NonNull NativeAdData ad, RecylcerAdInteractionListener listener) {
        this.ad = ad;
        this.listener = listener;
    }


    public void performClick() {

        try {
            ad.getAdSlot().setClkActType(1);
            if (listener != null && ad.getAdSlot().getCbc() ==0) {
                listener.onAdClicked();
            }
            ClickUtils.reportClick(ad,true);
        } catch (Throwable e) {
            // Any failure, including a null slot, is printed and swallowed, so performClick never
            // throws.
            e.printStackTrace();
        }
    }
}
