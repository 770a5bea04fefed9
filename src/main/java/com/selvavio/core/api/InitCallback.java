package com.selvavio.core.api;

import com.selvavio.core.bean.StarsAdError;

/** Told once whether SelvaVioSDK.init succeeded. */
public interface InitCallback {
    void onSuccess();

    void onFail(StarsAdError error);
}
