package com.selvavio.open.api;

import android.content.Context;

import com.selvavio.core.api.InitCallback;
import com.selvavio.core.bean.SelvaVioConfig;

/** Starts the SDK and hands out its ad manager once started. */
public interface StarsInitializer {
    void init(Context context, SelvaVioConfig config, InitCallback initCallback);

    boolean isInitSuccess();

    StarsAdManage getAdManager();
}
