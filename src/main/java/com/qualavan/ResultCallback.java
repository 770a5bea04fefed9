package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

import java.util.List;

/**
 * Delivers the outcome of an ad request: the loaded units, or an error.
 */
public interface ResultCallback {
    void onSuccess(List<AdgainAdUnit> constants);

    void onFailed(Error error);
}
