package cj.mobile.jt.core.modle;

/** The price and show settings of one ad, copied from its group. */
public class AdPrice {
    public String adSourceName;
    public String adSourceId;
    public int bidFloor;
    public int ecpm;
    public int sourceType;
    public int cacheFlag;
    public int biddingType;
    public int templateId;
    public int priority;
    public int priceUnit;
    public int enableShake;
    public int enableSkip;
    public int showLimit;
    public int enableClickLimit;
    public int closeDelay;
    public int showStyle;
    public int hideCloseButton;
    public int rewardType;
    public int clickAreaType;
    public int imageCount;
    public int videoType;
    public int autoPlay;
}
