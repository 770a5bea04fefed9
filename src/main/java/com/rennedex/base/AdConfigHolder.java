package com.rennedex.base;

import android.content.Context;

import com.rennedex.core.MgmsAdConfig;

/**
 * SDK 的上下文与初始化配置
 */
public class AdConfigHolder {
	private static Context context;
	private static MgmsAdConfig config;

	public static void setContext(Context c) {
		context = c == null ? null : c.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	public static void setConfig(MgmsAdConfig c) {
		config = c;
	}

	public static MgmsAdConfig adConfig() {
		return config;
	}
}
