/*
 * Builds one tracking event and posts it to the aggregate report endpoint as soon as it is
 * constructed. Callers take a ReportBuilder from builder(event), set its public fields and pass it
 * to the constructor, which copies them and calls report. report puts event, result and id fields
 * at top level and bid or cache details under "ext", skipping optional values that are zero or
 * empty, then logs an indented copy and sends the object. Each group of JSON writes catches its
 * own failure, so one failed write does not stop the rest.
 */
package com.quaralix.sdk;

import android.text.TextUtils;

import com.quaralix.sdk.core.AdParams;

import org.json.JSONArray;
import org.json.JSONObject;

// 核心事件埋点
public final class TrackEvent2 {
    public int code;
    public String msg;
    public AdLoader request;
    public AdLoader fallbackRequest;
    public AdCandidate adResult;
    public int sucCount;
    public long duration;
    public String event;

    public int bidCode;

    public String bidPlatform;

    /**
     * Written only when above zero, so a negative price is dropped as well as 0.
     */
    public int bidPrice;


    /**
     * When false, report can still set useCache from a differing fallback request.
     */
    public boolean useCache;

    public final void report() {
        String event = this.event;
        // Without an event name nothing is logged or sent.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        JSONObject root = new JSONObject();
        JSONObject ext = new JSONObject();
        try {
            root.put("ext", ext);
            root.put("appId", AdSdkManager.InstanceHolder.INSTANCE.getAppId());
            root.put("event", event);
            // Zero code and zero duration are omitted, not sent as 0.
            if (code != 0) {
                root.put("code", code);
            }
            if (!TextUtils.isEmpty(msg)) {
                root.put("msg", msg);
            }
            if (duration != 0) {
                root.put("duration", duration);
            }
            if (bidCode != 0) {
                ext.put("bidCode", bidCode);
            }
            if (!TextUtils.isEmpty(bidPlatform)) {
                ext.put("bidPlatform", bidPlatform);
            }
            if (bidPrice > 0) {
                ext.put("bidPrice", bidPrice);
            }
            if (sucCount != 0) {
                ext.put("sucCount", sucCount);
            }
            if (useCache) {
                ext.put("useCache", 1);
            }
        } catch (Throwable ignored) {
        }
        AdLoader adLoader = request;
        // With no explicit request, the loader behind the ad result supplies the ids.
        if (adLoader == null) {
            AdCandidate adCandidate = adResult;
            if (adCandidate != null) {
                adLoader = adCandidate.getAdSpec();
            }
        }
        AdLoader fallbackRequest = this.fallbackRequest;
        try {
            if (adLoader != null) {
                root.put("reqId", adLoader.traceId);
                AdParams adParams = adLoader.adParams;
                if (adParams != null) {
                    root.put("aggregatedTagId", adParams.getAdId());
                }
                AdConfig adData = adLoader.adData;
                if (adData != null) {
                    root.put("flowGroupId", adData.wxAppId);
                    ext.put("lFlowGroupId", adData.wxAppId);
                    ext.put("lReqId", adLoader.traceId);
                }
            }
            // The fallback is written after the primary, so its reqId, aggregatedTagId and
            // flowGroupId replace the primary's at top level; the primary's values survive only as
            // lReqId and lFlowGroupId in ext, and only when it carries adData.
            if (fallbackRequest != null) {
                root.put("reqId", fallbackRequest.traceId);
                AdParams adParams = fallbackRequest.adParams;
                if (adParams != null) {
                    root.put("aggregatedTagId", adParams.getAdId());
                }
                AdConfig adData = fallbackRequest.adData;
                if (adData != null) {
                    root.put("flowGroupId", adData.wxAppId);
                }
            }
        } catch (Throwable ignored) {
        }

        AdCandidate adCandidate = adResult;
        if (adCandidate != null) {
            try {
                // The candidate adds its real price, its source name as adSourceId, its weight as
                // sortPrice and its id as iReqId in ext.
                root.put("priceReal", adCandidate.getPrice());
                AdSourceConfig adConfig = adCandidate.getAdConfig();
                if (adConfig != null) {
                    root.put("adSourceId", adConfig.sourceName);
                    root.put("sortPrice", adConfig.weight);
                }
                ext.put("iReqId", adCandidate.getAdId());
            } catch (Throwable ignored) {
            }
        }

        try {
            AdSdkManager.InstanceHolder.INSTANCE.getClass();
            root.put("apiVer", "1.0.0");
        } catch (Throwable ignored) {
        }

        // A fallback request that differs from the loader used also marks the report as cached:
        // request A with fallback B gives useCache 1, while equal ones leave it out.
        if (!ext.has("useCache") && fallbackRequest != null && !fallbackRequest.equals(adLoader)) {
            try {
                ext.put("useCache", 1);
            } catch (Throwable ignored) {
            }
        }

        // The indented copy is only for the log; the object sent is root itself, whose text starts
        // with '{' and so is re-parsed as a JSONObject with indent 4.
        String json = root.toString();
        try {
            int length = json.length();
            for (int x = 0; x < length; x++) {
                char c = json.charAt(x);
                if (c == '{') {
                    json = new JSONObject(json).toString(4);
                    break;
                } else if (c == '[') {
                    json = new JSONArray(json).toString(4);
                    break;
                } else if (!Character.isWhitespace(c)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.log("YM_Track", new Object[]{event, ":", json});

        // The post goes to the AdRequestHelper base URL plus ssp-aggregate/sdk/report, with root
        // as its parameters.
        HttpClient.HttpRequestBuilder requestBuilder = HttpClient.newBuilder(AdRequestHelper.getBaseUrl() + "ssp-aggregate/sdk/report");
        requestBuilder.params = root;
        requestBuilder.execute(null);
    }

    /**
     * Constructing an instance sends the report at once; with an empty event it sends nothing.
     */
    public TrackEvent2(ReportBuilder builder) {
        this.code = ReportBuilder.getCode(builder);
        this.msg = ReportBuilder.getMsg(builder);
        this.request = ReportBuilder.getRequest(builder);
        this.fallbackRequest = ReportBuilder.getFallbackRequest(builder);
        this.adResult = ReportBuilder.getAdResult(builder);
        this.sucCount = ReportBuilder.getSucCount(builder);
        this.duration = ReportBuilder.getDuration(builder);
        this.event = ReportBuilder.getEvent(builder);
        this.bidCode = ReportBuilder.getBidCode(builder);
        this.bidPlatform = ReportBuilder.getBidPlatform(builder);
        this.bidPrice = ReportBuilder.getBidPrice(builder);
        this.useCache = ReportBuilder.isUseCache(builder);
        report();
    }

    /**
     * Only the event is set here; every other field keeps its default, which report treats as
     * absent.
     */
    public static ReportBuilder builder(String event) {
        ReportBuilder builder = new ReportBuilder();
        builder.event = event;
        return builder;
    }

    /**
     * Mutable holder whose public fields callers set directly; the static getters read them back
     * for the TrackEvent2 constructor.
     */
    public static final class ReportBuilder {
        public int code;
        public String msg;
        public AdLoader request;
        public AdLoader fallbackRequest;
        public AdCandidate adResult;
        public int sucCount;
        public long duration;
        public String event;

        public int bidCode;

        public String bidPlatform;

        public int bidPrice;

        public boolean useCache;

        public static long getDuration(ReportBuilder reportBuilder) {
            return reportBuilder.duration;
        }

        public static int getCode(ReportBuilder reportBuilder) {
            return reportBuilder.code;
        }

        public static String getMsg(ReportBuilder reportBuilder) {
            return reportBuilder.msg;
        }

        public static int getBidPrice(ReportBuilder reportBuilder) {
            return reportBuilder.bidPrice;
        }

        public static boolean isUseCache(ReportBuilder reportBuilder) {
            return reportBuilder.useCache;
        }

        public static AdLoader getFallbackRequest(ReportBuilder reportBuilder) {
            return reportBuilder.fallbackRequest;
        }

        public static AdLoader getRequest(ReportBuilder reportBuilder) {
            return reportBuilder.request;
        }

        public static AdCandidate getAdResult(ReportBuilder reportBuilder) {
            return reportBuilder.adResult;
        }

        public static int getSucCount(ReportBuilder reportBuilder) {
            return reportBuilder.sucCount;
        }

        public static String getEvent(ReportBuilder reportBuilder) {
            return reportBuilder.event;
        }

        public static int getBidCode(ReportBuilder reportBuilder) {
            return reportBuilder.bidCode;
        }

        public static String getBidPlatform(ReportBuilder reportBuilder) {
            return reportBuilder.bidPlatform;
        }
    }
}
