package cj.mobile.jt.core.modle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One group of an answer: the source and price settings (AdPrice) its creatives share, and the creatives. */
public final class AdGroup extends AdPrice {
    public final List<Creative> creatives = new ArrayList<>();

    static AdGroup fromJson(JSONObject json) {
        AdGroup group = new AdGroup();
        group.adSourceName = json.optString("adSourceName");
        group.adSourceId = json.optString("adSourceId");
        group.bidFloor = json.optInt("bidFloor");
        group.ecpm = json.optInt("ecpm");
        group.sourceType = json.optInt("sourceType");
        group.cacheFlag = json.optInt("cacheFlag");
        group.biddingType = json.optInt("biddingType");
        group.templateId = json.optInt("templateId");
        group.priority = json.optInt("priority");
        group.priceUnit = json.optInt("priceUnit");
        group.enableShake = json.optInt("enableShake");
        group.enableSkip = json.optInt("enableSkip");
        group.showLimit = json.optInt("showLimit");
        group.enableClickLimit = json.optInt("enableClickLimit");
        group.closeDelay = json.optInt("closeDelay");
        group.showStyle = json.optInt("showStyle");
        group.hideCloseButton = json.optInt("hideCloseButton");
        group.rewardType = json.optInt("rewardType");
        group.clickAreaType = json.optInt("clickAreaType");
        group.imageCount = json.optInt("imageCount");
        group.videoType = json.optInt("videoType");
        group.autoPlay = json.optInt("autoPlay");
        JSONArray creatives = json.optJSONArray("creatives");
        for (int i = 0; creatives != null && i < creatives.length(); i++) {
            JSONObject creative = creatives.optJSONObject(i);
            group.creatives.add(creative == null ? null : Creative.fromJson(creative));
        }
        return group;
    }
}
