package com.rennedex.core.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 统计前台 Activity 数量，前后台切换时通知 AppStateManager 的监听者
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
	@Override
	public void onActivityStarted(Activity activity) {
		if (AppStateManager.foregroundCount.incrementAndGet() == 1) {
			AppStateManager.dispatchAppState(true);
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (AppStateManager.foregroundCount.decrementAndGet() == 0) {
			AppStateManager.dispatchAppState(false);
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
