/*
 * Startup initializer that follows the same steps as YA, but it passes a YMInitLogCallback and
 * registers a new AdLoaderImpl under "keyYMLoader". It returns true unconditionally and declares
 * no dependencies, so the startup library need not order it after any other initializer.
 */
package com.quaralix.sdk.core;

import android.content.Context;

import androidx.startup.Initializer;

import com.quaralix.sdk.AdLoaderImpl;
import com.quaralix.sdk.AdSdkManager;
import com.quaralix.sdk.AnalyticsRegistry;
import com.quaralix.sdk.YMInitLogCallback;
import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.core.adapter.YMInitializer;

import java.util.Collections;
import java.util.List;

public class YM implements YMInitializer<Boolean> {
    @Override
    public Boolean create(Context context) {
        ContextUtil.setContext(context);
        AnalyticsRegistry.init(context, false);

        YMInitLogCallback callback = new YMInitLogCallback();
        AdSdkManager manager = AdSdkManager.InstanceHolder.INSTANCE;
        manager.invokeCallback(callback, false);
        // Each create call builds a new AdLoaderImpl for this key.
        manager.registerLoader("keyYMLoader", new AdLoaderImpl());
        return true;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
