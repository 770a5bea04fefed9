package com.quaralix.sdk;

import android.os.Bundle;

import com.quaralix.sdk.core.AdParams;

/**
 * Builds and sends the own-ad events: response, exposure, click and jump.
 */
public final class AdEventReporter {

    /**
     * The fields every own-ad event carries: session, code position, ad type, elapsed time and the
     * material's name.
     */
    public static ReportEvent buildEventParams(String eventName, String sessionId, AdParams params, AdSlotConfig config, int adType, long startTime) {
        return new ReportEvent(eventName)
                .put("reqId", sessionId)
                .put("adId", params != null ? params.getAdId() : null)
                .put("adType", adType)
                .put("rt", System.currentTimeMillis() - startTime)
                .put("adName", config != null ? config.name : null);
    }

    public static ReportEvent createEvent(String eventName, String sessionId, AdParams params, AdSlotConfig config, int adType, long startTime) {
        return buildEventParams(eventName, sessionId, params, config, adType, startTime);
    }

    public static void putFloatExtra(ReportEvent event, String key, Bundle extras, String extraKey) {
        if (event != null && extras != null && extras.containsKey(extraKey)) {
            event.put(key, extras.getFloat(extraKey));
        }
    }

    public static void putIntExtra(ReportEvent event, String key, Bundle extras, String extraKey) {
        if (event != null && extras != null && extras.containsKey(extraKey)) {
            event.put(key, extras.getInt(extraKey));
        }
    }

    public static void reportAdExpose(String sessionId, AdParams params, AdSlotConfig config, int adType, long startTime, int code, String msg, boolean hasListener) {
        if (AdSdkManager.InstanceHolder.INSTANCE.isEventEnabled("ad_expose")) {
            buildEventParams("ad_expose", sessionId, params, config, adType, startTime)
                    .put("code", code).put("msg", msg).put("cbType", hasListener ? 1 : 2).send();
        }
    }

    public static void reportAdJump(String sessionId, AdParams params, AdSlotConfig config, int adType, long clickTime, int code, int jumpType, int actionRealType) {
        if (AdSdkManager.InstanceHolder.INSTANCE.isEventEnabled("ad_jump")) {
            buildEventParams("ad_jump", sessionId, params, config, adType, clickTime)
                    .put("code", code).put("jumpType", jumpType).put("actionRealType", actionRealType).send();
        }
    }
}
