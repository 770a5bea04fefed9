package com.rennedex.core;

/**
 * SDK 初始化配置
 */
public class MgmsAdConfig {
	private boolean test;

	public boolean isTest() {
		return test;
	}
}
