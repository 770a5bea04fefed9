/*
 * Plain data holder for ad configuration: expiry and timing values, account and package lists, an
 * app id, analytics and the per-slot and global intervals.
 */
package com.quaralix.sdk;

import java.util.List;

/** Ad config data holder. */
public final class AdConfig {
    public long expireTime;
    public List<AdSourceConfig> accountList;
    public List<AdSourceConfig> packageList;
    public String wxAppId;
    public long timestamp;
    public long analytics;
    public long ts;
    public long interval;
    public long globalInterval;
}
