package com.quaralix.sdk;

/**
 * One account entry of the init strategy.
 */
public class AdRecord {
    public Long timestamp;
    public String id;
    public String name;
    public String url;
}
