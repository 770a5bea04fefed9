package cj.mobile.jt.core.interfaces;

import cj.mobile.jt.core.modle.AdError;

/** Hears that a load failed. */
public interface IAdLoadListener {
    void onAdError(AdError error);
}
