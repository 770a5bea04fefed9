package com.quaralix.sdk;

import java.util.List;

/**
 * One own ad as the ad server sends it: layout style, price, interaction, material, product and monitoring urls.
 */
public class AdSlotConfig {
    public int timeoutMillis;
    public AdMaterial adStyle;
    public int pageSize;
    public List<Integer> templateIds;
    public int acceptedWidth;
    public int retryTimes;
    public double scoreThreshold;
    public int acceptedHeight;
    public int errorCode;
    public long requestTime;
    public long jumpType;
    public int sortOrder;
    public int layoutType;
    public ProductInfo extraInfo;
    public AdMaterial productInfo;
    public String name;
    public String userId;
    public String extra;
    public int status;
    public int priority;
    public int nativeType;
    public List<AdViewHandler> adItems;
    public int pageIndex;
    public int resultCode;
    public int adCount;
    public int adType;
    public int cacheExpireTime;
    public ConfigHolder configHolder;
}
