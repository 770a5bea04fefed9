package com.quaralix.sdk;

import java.util.List;

/**
 * Material of an own ad: texts, images, video, landing and download targets, and how long it plays.
 */
public class AdMaterial {
    public String downloadUrl;
    public String buttonLabel;
    public List<Integer> rewardClickTypes;
    public long skipDelay;
    public int playDuration;
    public String landPageUrl;
    public String deepLink;
    public String quickLink;
    public String iconUrl;
    public String title;
    public String description;
    public String productName;
    public int retainType;
    public int clickScope;
    public String durationTip;
    public String rewardRemainText;
    public int materialType;
    public String packageName;
    public int imageCount;
    public int mediaType;
    public String buttonText;
    public List<String> imageUrlList;
    public String source;
    public int styleType;
    public String imageUrl;
    public List<String> imageUrls;
    public LabelHolder label;
}
