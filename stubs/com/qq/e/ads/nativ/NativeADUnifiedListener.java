/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), which no registry serves. Ad service: it is not
 * rebuilt. Only the members the app calls.
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> list);

    void onNoAD(AdError adError);
}
