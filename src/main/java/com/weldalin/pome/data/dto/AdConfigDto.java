/*
 * Holds the ad configuration, currently only the splash ad entry.
 */
package com.weldalin.pome.data.dto;

/**
 * 跟广告配置对应 <pre>
 *     广告配置主要存这里
 * </pre>
 *
 */
public class AdConfigDto {
    public SplashDto splash;
}
