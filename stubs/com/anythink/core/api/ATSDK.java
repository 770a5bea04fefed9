/*
 * Stand-in for the TopOn (AnyThink) mediation SDK (com.anythink), which no registry serves. Ad host:
 * it is not rebuilt. Each placement loads either the custom adapter that
 * stubs/com/anythink/placements.properties names for it, or one plain placeholder view, and reports
 * the callbacks that the code listens for. Only the members the code calls.
 */
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    static Context context;
    static String appId;
    static int personalizedAdStatus;

    public static void init(Context ctx, String id, String appKey) {
        context = ctx.getApplicationContext();
        appId = id;
    }

    public static void start() {
    }

    public static void deniedUploadDeviceInfo(String... types) {
    }

    public static void setPersonalizedAdStatus(int status) {
        personalizedAdStatus = status;
    }
}
