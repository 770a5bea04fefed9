package cj.mobile.jt.core.nativead;

import cj.mobile.jt.core.modle.AdError;

import java.util.List;

/** Hears a native load: its ads, or its error. */
public interface JuTuiNativeAdLoadListener {
    void onAdLoadFail(AdError error);

    void onAdLoadSuccess(List<JuTuiNativeAdData> list);
}
