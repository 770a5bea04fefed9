package cj.mobile.jt.common.utils;

import cj.mobile.common.AppConfig;
import cj.mobile.common.UrlConfig;

import java.util.HashMap;
import java.util.Map;

/** Reports an event of one jt ad (its id and the event's number) to the SDK's server. */
public final class AdReporter {
    public static void report(String id, int event) {
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AppConfig.sdkVersion);
        params.put("id", id == null ? "" : id);
        params.put("event", event);
        cj.mobile.common.AdReporter.report(null, UrlConfig.baseUrl + "/api/jt/event", params);
    }

    /** A bidding result: the ad won or lost at the given price. */
    public static void reportPrice(String id, String result, int price, String reason) {
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AppConfig.sdkVersion);
        params.put("id", id == null ? "" : id);
        params.put("event", result);
        params.put("price", price);
        params.put("reason", reason == null ? "" : reason);
        cj.mobile.common.AdReporter.report(null, UrlConfig.baseUrl + "/api/jt/event", params);
    }
}
