/*
 * Keeps a small pool of cached ads on disk and picks one to serve. putCacheAd writes the file
 * through CacheAdFiles, records expiry, encoded price and an available flag in CachePrefs, then
 * trims the folder to five files. pollCachedAd returns the highest-priced valid, available ad and
 * marks it taken, and deleteAd clears both the prefs entries and the file.
 */
package com.obverex.cache;

import com.obverex.tools.AdCrypto;
import com.obverex.common.ValidationUtils;
import com.obverex.bean.SAAllianceAdData;
import com.obverex.core.internal.SDKApplicationUtils;
import com.obverex.utils.AdLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CacheAdManager {
    /**
     * key: requestId
     * value: encodeCRequestId
     */
    public static Map<String, String> requestIdToKey = new HashMap<>();
    private CachePrefs prefs = CachePrefs.getInstance();

    /**
     * Runs from the constructor: files that still pass isCacheValid are flagged available again,
     * and the rest are deleted along with their prefs entries.
     */
    private void initCacheFiles() {
        String[] list = listCacheFiles();
        if (list == null) {
            return;
        }
        for (String key : list) {
            AdLog.logInfo("SDKCacheAd", "init file list -> " + key);
            if (isCacheValid(key)) {
                prefs.setCacheStatus(key, true);
            } else {
                deleteAd(key);
            }
        }
    }

    public void deleteAd(String encodeCRequestId) {
        AdLog.logInfo("SDKCacheAd", "delete " + encodeCRequestId);
        prefs.removeCacheStatus(encodeCRequestId);
        prefs.removePrice(encodeCRequestId);
        prefs.removeExpireTime(encodeCRequestId);
        CacheAdFiles.deleteAd(cacheDir, encodeCRequestId);
    }

    private File cacheDir;

    public SAAllianceAdData pollCachedAd() {
        String[] list = listCacheFiles();
        if (list == null) {
            return null;
        }
        try {
            double maxPrice = -1;
            String finalKey = null;
            // 获取所有缓存广告中最高价格广告
            int length = list.length;
            for (int i = 0; i < length; i++) {
                String key = list[i];

                // The flag is read straight from the store, so a key never flagged, or set false
                // after being served, is skipped. Because the comparison is strict, the first of
                // several equally priced keys wins.
                if (isCacheValid(key) && prefs.store.readBoolean(key + "_cache_status")) {
                    double price = prefs.getPrice(key);
                    AdLog.logInfo("SDKCacheAd", "to compare cacheAd " + key + ", price " + price);
                    if (price > maxPrice) {
                        maxPrice = price;
                        finalKey = key;
                    }
                }
            }
            if (ValidationUtils.allNotEmpty(new String[]{finalKey})) {
                // The ad is marked taken before its file is read, so even a read that returns null
                // leaves it unavailable to later polls.
                prefs.setCacheStatus(finalKey, false);
                SAAllianceAdData result = CacheAdFiles.readAd(cacheDir, finalKey);
                if (result != null) {
                    requestIdToKey.put(result.getParentCrequestid(), finalKey);
                    AdLog.logInfo("SDKCacheAd", "return cacheAd " + finalKey + ", price " + maxPrice);
                    return result;
                }
            }
        } catch (Exception e) {
            AdLog.logError("SDKCacheAd", e.getMessage());
        }
        return null;
    }

    private String[] listCacheFiles() {
        if (cacheDir == null) {
            return null;
        }
        return cacheDir.list();
    }

    private boolean isCacheValid(String key) {
        // A price of zero or less, including the -1 default, fails; so does an expiry before now,
        // and a missing expiry reads as -1.
        if (prefs.getPrice(key) <= 0) {
            return false;
        }
        return prefs.getExpireTime(key) >= System.currentTimeMillis();
    }

    public void putCacheAd(SAAllianceAdData adData) {
        if (adData == null) {
            return;
        }

        if (!ValidationUtils.allNotEmpty(new String[]{adData.getParentCrequestid()})) {
            return;
        }

        String encodeCRequestId = AdCrypto.encode(adData.getParentCrequestid());
        AdLog.logInfo("SDKCacheAd", "putCacheAd: -> " + encodeCRequestId);

        try {
            CacheAdFiles.writeAd(cacheDir, encodeCRequestId, adData);
            long cacheTimeout = adData.getCacheTimeout();
            // 未设置缓存时长时默认12小时
            long timeout = cacheTimeout <= 0L ? 43200000L : cacheTimeout * 1000L;
            prefs.store.writeLong(encodeCRequestId + "_expire_time", System.currentTimeMillis() + timeout);
            String price = adData.getPrice();
            // A missing or empty price is stored as -1.0, which isCacheValid rejects. A
            // non-numeric price throws here after the file and expiry are written, and the catch
            // logs it without setting the flag.
            double priceValue = price != null && !price.isEmpty() ? Double.parseDouble(price) : -1.0;
            prefs.store.writeString(encodeCRequestId + "_ad_price", AdCrypto.encode(String.valueOf(priceValue)));
            prefs.setCacheStatus(encodeCRequestId, true);

            String[] list = listCacheFiles();
            if (list == null) {
                return;
            }
            List<String> keys = new ArrayList<>(Arrays.asList(list));
            // While more than five files remain, the one with the earliest expiry is deleted. The
            // search starts from the new key when it is listed and only moves on a strictly
            // earlier expiry.
            while (keys.size() > 5) {
                String minKey = keys.contains(encodeCRequestId) ? encodeCRequestId : keys.get(0);
                long minExpireTime = prefs.getExpireTime(minKey);
                for (String s : keys) {
                    long expireTime = prefs.getExpireTime(s);
                    if (expireTime < minExpireTime) {
                        minExpireTime = expireTime;
                        minKey = s;
                    }
                }
                keys.remove(minKey);
                deleteAd(minKey);
            }
        } catch (Exception e) {
            AdLog.logError("SDKCacheAd", e.getMessage());
        }
    }

    public CacheAdManager(String appId) {
        // The store must be open and cacheDir set before initCacheFiles runs, because every lookup
        // reads both.
        prefs.store.open(SDKApplicationUtils.getInstance().getApplication(), "yt_ad_sdk_sp_cache_ad");
        cacheDir = CacheAdFiles.getCacheDir(appId);
        initCacheFiles();
    }
}
