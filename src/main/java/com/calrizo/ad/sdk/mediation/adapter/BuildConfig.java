package com.calrizo.ad.sdk.mediation.adapter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {

	public static final String APPLICATION_ID = "com.calrizo.ad.sdk.mediation.adapter";

	public static final String BUILD_TYPE = "release";

	public static final boolean DEBUG = false;

	public static final String FLAVOR = "withoutThird";

	public static final int VERSION_CODE = 202602251;

	public static final String VERSION_NAME = "3.0.7.1.02251";
}
