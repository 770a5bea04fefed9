/*
 * Runs at app startup through AndroidX Startup, with no dependencies. It stores the context, sets
 * up analytics, invokes a fresh YaInitCallback on the shared AdSdkManager, then registers the
 * loader from SdkInitializer2 under "keyYALoader".
 */
package com.quaralix.sdk.core;

import android.content.Context;

import androidx.startup.Initializer;

import com.quaralix.sdk.AdSdkManager;
import com.quaralix.sdk.AnalyticsRegistry;
import com.quaralix.sdk.YaInitCallback;
import com.quaralix.sdk.SdkInitializer2;
import com.quaralix.sdk.base.utils.ContextUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 启动时的初始化器，注册"keyYALoader"对应的加载器
 */
public class YA implements Initializer<Boolean> {
    @Override
    public Boolean create(Context context) {
        ContextUtil.setContext(context);
        AnalyticsRegistry.init(context, false);

        AtomicBoolean configApplied = SdkInitializer2.configApplied;

        YaInitCallback callback = new YaInitCallback();
        AdSdkManager manager = AdSdkManager.InstanceHolder.INSTANCE;
        // The callback is invoked before the loader is registered on the next line.
        manager.invokeCallback(callback, false);

        manager.registerLoader("keyYALoader", SdkInitializer2.getConfigImpl());

        return true;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
