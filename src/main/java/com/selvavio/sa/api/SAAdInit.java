package com.selvavio.sa.api;

import android.content.Context;

import com.selvavio.core.api.InitCallback;
import com.selvavio.core.bean.SelvaVioConfig;

/** Starts the mediation SDK with the host's settings. */
public interface SAAdInit {
    String getSDKVersion();

    void init(Context context, SelvaVioConfig config, InitCallback initCallback);

    boolean isInit();
}
