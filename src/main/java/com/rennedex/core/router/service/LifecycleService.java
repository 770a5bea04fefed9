package com.rennedex.core.router.service;

import android.app.Activity;

/**
 * 应用生命周期
 */
public interface LifecycleService {
    interface LifecycleListener {
        void onActivityResume(Activity activity);

        void onActivityPause(Activity activity);

        void onAppStateUpdate(boolean isForeground);
    }
}
