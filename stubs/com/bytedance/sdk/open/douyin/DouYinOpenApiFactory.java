/*
 * Stand-in for the Douyin OpenSDK factory (bytedance private maven, not served). Plain: there is no
 * Douyin app to hand the request to, so authorize answers false and nobody is signed in.
 */
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public final class DouYinOpenApiFactory {
    private static DouYinOpenConfig config;

    private DouYinOpenApiFactory() {
    }

    public static boolean init(DouYinOpenConfig openConfig) {
        config = openConfig;
        return true;
    }

    public static DouYinOpenApi create(Activity activity) {
        return request -> false;
    }
}
