package com.pribefen.android.db.inf;

/**
 * Key-value store for the SDK's configuration strings.
 */
public interface ConfigStore {
    boolean putConfig(String key, String value);

    Object load(String key);
}
