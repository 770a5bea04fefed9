package com.quaralix.sdk;

import java.util.List;

/**
 * Third-party monitoring urls of an own ad, sent on show, click and the download and install steps.
 */
public class ConfigHolder {
    public List<String> deviceIds;
    public List<String> blockedPackages;
    public List<String> regions;
    public List<String> tags;
    public List<String> keywords;
    public List<String> channels;
    public List<String> allowedDomains;
    public List<String> sensitiveKeys;
    public List<String> extraParams;
    public List<String> adSlots;
    public String appKey;
    public String appSecret;
}
