/*
 * Singleton front over one SdkPreferences store that keeps up to three entries per cache key,
 * named by appending _expire_time, _ad_price or _cache_status to the key. CacheAdManager opens the
 * store before using it.
 */
package com.obverex.cache;

import com.obverex.tools.AdCrypto;
import com.obverex.cache2.SdkPreferences;
import com.obverex.cache2.SdkPreferencesImpl;

public final class CachePrefs {

    private static final CachePrefs instance = new CachePrefs();

    public static CachePrefs getInstance() {
        return instance;
    }

    private CachePrefs() {
    }

    public final SdkPreferences store = new SdkPreferencesImpl();

    public long getExpireTime(final String key) {
        return store.readLong(key + "_expire_time", -1);
    }

    public void removeExpireTime(final String key) {
        store.delete(key + "_expire_time");
    }

    public double getPrice(final String key) {
        // Prices are stored encoded; any failure to decode or parse, including on the default,
        // returns -1.
        String encodePriceAd = store.readString(key + "_ad_price", "-1");
        try {
            return Double.parseDouble(AdCrypto.decode(encodePriceAd));
        } catch (Exception ignored) {
        }
        return -1;
    }

    public void removePrice(final String key) {
        store.delete(key + "_ad_price");
    }

    public void setCacheStatus(final String key, final boolean pass) {
        store.writeBoolean(key + "_cache_status", pass);
    }

    public void removeCacheStatus(final String key) {
        store.delete(key + "_cache_status");
    }

}
