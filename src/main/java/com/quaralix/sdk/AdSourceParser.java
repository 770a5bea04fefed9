package com.quaralix.sdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdSourceParser {
    /**
     * Parse a JSON array of ad source entries ("wfs" or "bid").
     * Each item represents an ad source with platform, id, price rate, timeout, etc.
     * @param array JSON array containing ad source entries.
     * @param flag true for "bid" entries, whose priority is always 0.
     * @return List of AdSourceConfig entries or null if the input is null or empty.
     */
    public static List<AdSourceConfig> parseSources(JSONArray array, boolean flag) {
        // Validate that the input is not null and contains at least one element
        if (array == null || array.length() < 1) {
            return null;
        }

        List<AdSourceConfig> result = new ArrayList<>();
        // Iterate through each JSON object in the array
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            AdSourceConfig item = null;
            if (obj != null) {
                item = new AdSourceConfig();
                // Extract platform information
                item.platformId = obj.optLong("platformId");
                item.adId = obj.optString("codePositionId");
                item.sourceName = obj.optString("adSourceId");
                // Bid sources ignore any priority in the JSON and always get 0.
                item.sortOrder = flag ? 0 : obj.optInt("priority");
                item.weight = obj.optInt("sortPrice");
                // Missing timeout defaults to 5000 ms; missing priceRate defaults to 1.0, so an
                // absent rate leaves price unchanged.
                item.timeoutMillis = obj.optLong("timeout", 5000);
                // Read but discarded; the render type is not stored on the entry.
                obj.optInt("renderType", 0);
                item.ratio = (float) obj.optDouble("priceRate", 1.0d);
            }
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    public final static AdConfig parseConfig(JSONObject data) {
        // Validate incoming JSON object
        if (data == null) {
            return null;
        }
        AdConfig config = new AdConfig();

        // The request id is read but not kept in the config.
        data.optString("reqId");

        // Parse waterfall ad sources (wfs)
        JSONArray wfs = data.optJSONArray("wfs");
        // Either list may be null when its array is absent or empty; callers should use
        // hasSources.
        config.accountList = parseSources(wfs, false);

        // Parse bidding ad sources (bid)
        JSONArray bid = data.optJSONArray("bid");
        config.packageList = parseSources(bid, true);

        data.optInt("requestMode", 1);
        config.wxAppId = data.optString("flowGroupId");
        // Defaults: waterfall 15000 ms, bid 10000 ms, tag 20000 ms, cache time 0 when keys are
        // absent.
        config.ts = data.optLong("waterfallTimeout", 15000);
        config.timestamp = data.optLong("bidTimeout", 10000);
        config.interval = data.optLong("tagTimeout", 20000);
        config.analytics = data.optLong("sv");
        config.globalInterval = data.optLong("cacheTime", 0);
        config.expireTime = data.optLong("loadedTime");

        return config;
    }

    /**
     * Maps platformId 1 to 14 to a name; null input, null config or any other id gives "other".
     */
    public final static String getPlatformName(AdCandidate candidate) {
        if (candidate != null && candidate.getAdConfig() != null) {
            long c = candidate.getAdConfig().platformId;
            if (c == 1L) return "QuaraLix";
            if (c == 2L) return "JingDong";
            if (c == 3L) return "csj";
            if (c == 4L) return "gdt";
            if (c == 5L) return "KuaiShou";
            if (c == 6L) return "Baidu";
            if (c == 7L) return "vivo";
            if (c == 8L) return "oppo";
            if (c == 9L) return "XiaoMi";
            if (c == 10L) return "HuaWei";
            if (c == 11L) return "Sigmob";
            if (c == 12L) return "IQiYi";
            if (c == 13L) return "AliMama";
            if (c == 14L) return "Tanx";
        }
        return "other";
    }

    /**
     * True when at least one of the waterfall or bid lists has an entry.
     */
    public final static boolean hasSources(AdConfig config) {
        if (config == null) {
            return false;
        }
        // true when either source list is non-empty
        return !(config.accountList == null || config.accountList.isEmpty())
                || !(config.packageList == null || config.packageList.isEmpty());
    }

    /**
     * Only levels 2, 3 and 4 count as cached; null gives false.
     */
    public final static boolean isAdCached(AdCandidate candidate) {
        // true for levels 2, 3 and 4
        if (candidate != null) {
            final int level = candidate.getLevel();
            return level == 2 || level == 3 || level == 4;
        }
        return false;
    }

    public final static void releaseAd(AdCandidate ad) {
        // Release the ad and log it
        if (ad != null) {
            // Bidding ads are left unreleased and not logged.
            if (!ad.isBidding()) {
                ad.release();
                AdLogger.logMulti("释放广告");
            }
        }
    }

}
