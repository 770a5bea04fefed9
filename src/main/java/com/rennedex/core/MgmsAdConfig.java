package com.rennedex.core;

import java.util.UUID;

/**
 * SDK 初始化配置
 */
public class MgmsAdConfig {
	private static final String INIT_UUID = UUID.randomUUID().toString();
	private boolean test;
	private final String appId;

	public MgmsAdConfig(String appId) {
		this.appId = appId;
	}

	public String appId() {
		return appId;
	}

	/** 本次进程启动的标识 */
	public static String initUUID() {
		return INIT_UUID;
	}

	public boolean isTest() {
		return test;
	}
}
