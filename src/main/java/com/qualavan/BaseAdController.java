package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

/**
 * Shows loaded units of one kind; it says which units it can render and lets go of a unit when
 * the unit is disposed.
 */
public abstract class BaseAdController {
    public boolean isSupportedAd(AdgainAdUnit unit) {
        return unit != null;
    }

    public void onUnitDisposed(AdgainAdUnit unit) {
    }
}
