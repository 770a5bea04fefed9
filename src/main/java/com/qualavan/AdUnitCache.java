package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Ad units handed from a loader to the activity that shows them, keyed by the unit's uuid.
 */
public final class AdUnitCache {
    private static final ConcurrentHashMap<String, AdgainAdUnit> UNITS = new ConcurrentHashMap<>();

    private AdUnitCache() {
    }

    public static void put(AdgainAdUnit unit) {
        UNITS.put(unit.getUuid(), unit);
    }

    public static AdgainAdUnit getByUuid(String uuid) {
        return uuid == null ? null : UNITS.get(uuid);
    }

    public static void remove(AdgainAdUnit unit) {
        UNITS.remove(unit.getUuid());
    }
}
