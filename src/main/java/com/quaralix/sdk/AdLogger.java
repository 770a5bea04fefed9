/*
 * Assembles log lines as object lists and hands them to Logger under the YM_Multi, YM_Load,
 * YM_Cache, YM_Show and YM_Source tags. Methods that take an AdLoader copy their varargs into an
 * ArrayList, prepend a request prefix, may append an AdCandidate description and finally put a
 * thread tag in front. Prefixes use add(0, ...), so each helper inserts its pieces in reverse, and
 * the order of helper calls decides the final order.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.AdParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Builds log lines as argument lists; every method returns early when Logger is disabled.
 */
public final class AdLogger {

    // Prefixes "Y" when logging from the main thread
    public static void addThreadTag(ArrayList<Object> args) {
        // This inserts at index 0, so callers run it after every other prefix; otherwise a later
        // prefix would land in front of the tag.
        args.add(0, (ThreadUtils.isMainThread() ? "Y" : " "));
    }

    public static void addRequestInfo(ArrayList<Object> args, AdLoader adLoadRequest) {
        if (adLoadRequest == null) {
            return;
        }
        // The pieces are inserted at index 0 in reverse, giving "[ traceId - placeId ]" before the
        // existing args. For example, args (msg) become ([, T, -, P, ], msg), and a request
        // without params logs an empty place id.
        String requestId = adLoadRequest.traceId;
        AdParams adRequestData = adLoadRequest.adParams;
        String placeId = adRequestData != null ? adRequestData.getAdId() : "";
        args.add(0, "]");
        args.add(0, placeId);
        args.add(0, "-");
        args.add(0, requestId);
        args.add(0, "[");
    }

    /**
     * Appends rather than prepends: an identity-hash tag, then a brace-enclosed field list. The
     * config fields and ratio appear only when getAdConfig() is non-null, and adType only when
     * getAdSpec() is non-null.
     */
    public static void addAdItemInfo(ArrayList<Object> args, AdCandidate adItem) {
        if (adItem == null) {
            return;
        }
        AdSourceConfig adConfig = adItem.getAdConfig();
        args.add(System.identityHashCode(adItem));
        args.add("@{");

        if (adConfig != null) {
            args.add("adId:");
            args.add(adConfig.adId);
            args.add(",platformId:");
            args.add(adConfig.platformId);
        }
        args.add(",price:");
        args.add(adItem.getScore());
        args.add("=");
        args.add(adItem.getPrice());

        if (adConfig != null) {
            args.add("*");
            args.add(adConfig.ratio);
        }
        if (adItem.getAdSpec() != null) {
            args.add(",adType:");
            args.add(adItem.getAdSpec().adType);
        }
        args.add(",priceMode:");
        args.add(adItem.getLevel());
        args.add(",isShowed:");
        args.add(adItem.isBidding());
        args.add(",isExpired:");
        args.add(adItem.isValid());
        args.add(",usingCount:");
        args.add(adItem.getStatus());
        args.add("}");
    }

    /**
     * Passes the args through unchanged, with no request, candidate or thread information.
     */
    public static void logMulti(Object... args) {
        if (!Logger.enabled) {
            return;
        }
        Logger.log("YM_Multi", args);
    }

    public static void logLoad(AdLoader adLoadRequest, Object... args) {
        if (!Logger.enabled) {
            return;
        }
        // A fresh ArrayList is needed because Arrays.asList is fixed-size and the helpers insert
        // into the list.
        ArrayList<Object> arrayList = new ArrayList(Arrays.asList(args));
        addRequestInfo(arrayList, adLoadRequest);
        addThreadTag(arrayList);
        Logger.log("YM_Load", arrayList.toArray());
    }

    public static void logLoadResult(AdLoader adLoadRequest, AdSourceConfig adConfig, AdCandidate adData, Object... args) {
        if (!Logger.enabled) {
            return;
        }
        ArrayList<Object> arrayList = new ArrayList(Arrays.asList(args));
        // Built back to front, so the args end up starting with "( adId - platformId marker )".
        // The marker character depends on whether the candidate's level is 1, and both the config
        // part and the candidate part are optional.
        arrayList.add(0, ")");
        if (adData != null) {
            arrayList.add(0, (adData.getLevel() == 1) ? "瀑" : "竞");
        }
        if (adConfig != null) {
            arrayList.add(0, adConfig.platformId);
            arrayList.add(0, "-");
            arrayList.add(0, adConfig.adId);
        }
        arrayList.add(0, "(");
        // The request prefix goes in front of the parenthesised part, the candidate description
        // goes after the caller's args, and the thread tag goes first.
        addRequestInfo(arrayList, adLoadRequest);
        addAdItemInfo(arrayList, adData);
        addThreadTag(arrayList);
        Logger.log("YM_Load", arrayList.toArray());
    }

    public static void logLoadStatus(AdLoader adLoadRequest, AdCandidate current, AdCandidate failure, Object... args) {
        if (!Logger.enabled) {
            return;
        }
        ArrayList<Object> arrayList = new ArrayList(Arrays.asList(args));
        addRequestInfo(arrayList, adLoadRequest);
        // With neither candidate, one fixed message is appended; otherwise each non-null candidate
        // gets its own message followed by its description, current first.
        if (failure == null && current == null) {
            arrayList.add("未加载到广告");
        } else {
            if (current != null) {
                arrayList.add("正在加载中");
                addAdItemInfo(arrayList, current);
            }
            if (failure != null) {
                arrayList.add("加载成功");
                addAdItemInfo(arrayList, failure);
            }
        }
        addThreadTag(arrayList);
        Logger.log("YM_Load", arrayList.toArray());
    }

    public static void logCache(AdLoader adLoadRequest, AdSelector adCache, Object... args) {
        if (!Logger.enabled) {
            return;
        }
        // Casts the selector to AdSdkConfig, so any other AdSelector type throws
        // ClassCastException; one line is logged per candidate and none when the set is null or
        // empty.
        ConcurrentSkipListSet<AdCandidate> adDataList = ((AdSdkConfig) adCache).candidates;
        if (adDataList != null) {
            for (AdCandidate adItem : adDataList) {
                // Each candidate starts from a new copy of the args, since the helpers mutate the
                // list.
                ArrayList<Object> arrayList = new ArrayList(Arrays.asList(args));
                addRequestInfo(arrayList, adLoadRequest);
                addAdItemInfo(arrayList, adItem);
                addThreadTag(arrayList);
                Logger.log("YM_Cache", arrayList.toArray());
            }
        }
    }

    public static void logShow(AdLoader adLoadRequest, AdCandidate adData, Object... args) {
        if (!Logger.enabled) {
            return;
        }
        ArrayList<Object> arrayList = new ArrayList(Arrays.asList(args));
        addRequestInfo(arrayList, adLoadRequest);
        addAdItemInfo(arrayList, adData);
        addThreadTag(arrayList);
        Logger.log("YM_Show", arrayList.toArray());
    }

    public static void logSource(Object... args) {
        if (!Logger.enabled) {
            return;
        }
        Logger.log("YM_Source", args);
    }
}
