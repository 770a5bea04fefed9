/*
 * Parses one JSON ad response for a slot into AdData entries held in ads, and turns each failure
 * into an AdError stored in error plus a thrown JSONException. The checks run in order: the text
 * parses, code equals 1, ParsedResponse mapping succeeds, a body exists and holds at least one ad
 * group. Only then is the list refilled. Entries are built from the first group's creatives up to
 * the slot's maximum. Each entry gets the group's pricing and display settings and every
 * registered CreativeMerger's output, and app information is attached when the creative names an
 * app.
 */
package cj.mobile.jt.core.modle;

import android.text.TextUtils;

import cj.mobile.jt.common.log.AdLogger;
import cj.mobile.jt.common.utils.AdReporter;
import cj.mobile.jt.core.JuTuiAdSlot;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdResponseParser {
    /**
     * Cleared only after every check passes, so a failed parse leaves the previous entries in
     * place.
     */
    public final ArrayList ads = new ArrayList<>();
    public final JuTuiAdSlot adSlot;
    /**
     * Set just before each JSONException thrown by parseResponse and not reset by a later
     * successful parse.
     */
    public AdError error;
    public long timeMillis;
    public String requestId;

    /**
     * Synchronized so concurrent calls cannot interleave the clear-and-fill of ads or overwrite
     * error mid-parse.
     */
    public final synchronized void parseResponse(String rawJson) throws JSONException {
        JSONObject root = null;
        // Malformed text is swallowed here and reported below as AD_CONTENT_ERROR instead of
        // propagating the original exception.
        try {
            root = new JSONObject(rawJson);
        } catch (Exception err) {
            err.printStackTrace();
        }
        if (root == null) {
            error = new AdError.Builder().fromAdErrorCode(AdErrorCode.AD_CONTENT_ERROR).build();
            throw new JSONException("parse json exception");
        }
        // Any code other than 1 fails, including a missing code, which optInt reads as 0; the
        // server's code and message go into the error.
        if (root.optInt("code") != 1) {
            int status = root.optInt("code");
            String errMsg = root.optString("message");
            error = new AdError.Builder().setCode(status).setMessage(errMsg).build();
            throw new JSONException("response code not 1 , is " + status);
        }
        ParsedResponse result = ParsedResponse.fromJson(root);
        if (result == null) {
            AdLogger.log("parse json exception");
            error = new AdError.Builder().fromAdErrorCode(AdErrorCode.PARSE_ERROR).build();
            throw new JSONException("parse json exception");
        }
        ResponseBody body = result.body;
        if (body == null) {
            error = new AdError.Builder().setCode(result.code).setMessage(result.message).build();
            throw new JSONException("response no have body");
        }
        String reqId = body.requestId;
        // The request id is reported with event 4 before the ad groups are checked, so a response
        // without ads is still reported.
        AdReporter.report(reqId, 4);
        List groups = body.adGroups;
        if (groups == null || groups.size() <= 0) {
            error = new AdError.Builder().setCode(result.code).setMessage(result.message).build();
            throw new JSONException("response no ad");
        }
        // Only the first group is used; any later groups are ignored.
        AdGroup firstGroup = (AdGroup) groups.get(0);
        AdLogger.log("parseResponse ok reqId=" + reqId + " enableClickLimit=" + firstGroup.enableClickLimit + " adType=" + adSlot.getAdType() + " enableShake=" + firstGroup.enableShake + " templateId=" + firstGroup.templateId);
        ads.clear();
        List creatives = firstGroup.creatives;
        // Example: 5 creatives and a slot maximum of 3 give at most 3 entries; a null creative is
        // skipped without taking another, so fewer may result.
        int limit = Math.min(creatives.size(), adSlot.getMaxAdNum());
        for (int idx = 0; idx < limit; idx++) {
            Creative creative = (Creative) creatives.get(idx);
            if (creative == null) continue;
            AdData adData = new AdData(reqId);
            // Settings come from the group, so every entry built in one parse shares the same
            // pricing and display values.
            AdPrice priceObj = adData.price;
            AdGroup poolAd = firstGroup;
            if (priceObj != null) {
                priceObj.adSourceName = poolAd.adSourceName;
                priceObj.adSourceId = poolAd.adSourceId;
                priceObj.bidFloor = poolAd.bidFloor;
                priceObj.ecpm = poolAd.ecpm;
                priceObj.sourceType = poolAd.sourceType;
                priceObj.cacheFlag = poolAd.cacheFlag;
                priceObj.biddingType = poolAd.biddingType;
                int templateId = poolAd.templateId;
                priceObj.templateId = templateId;
                if (creatives != null && !creatives.isEmpty()) {
                    Creative creativeA = (Creative) creatives.get(0);
                    // The test looks at the group's first creative, not the current one. If its
                    // layoutType is 1 and the group template is outside 14–18, the template is
                    // forced to 14: template 3 becomes 14, while template 16 stays 16.
                    if (creativeA != null && creativeA.layoutType == 1 && !(templateId == 15 || templateId == 14 || templateId == 16 || templateId == 17 || templateId == 18)) {
                        priceObj.templateId = 14;
                    }
                }
                priceObj.priority = poolAd.priority;
                priceObj.priceUnit = poolAd.priceUnit;
                priceObj.enableShake = poolAd.enableShake;
                priceObj.enableSkip = poolAd.enableSkip;
                priceObj.showLimit = poolAd.showLimit;
                priceObj.enableClickLimit = poolAd.enableClickLimit;
                priceObj.closeDelay = poolAd.closeDelay;
                priceObj.showStyle = poolAd.showStyle;
                priceObj.hideCloseButton = poolAd.hideCloseButton;
                priceObj.rewardType = poolAd.rewardType;
                priceObj.clickAreaType = poolAd.clickAreaType;
                priceObj.imageCount = poolAd.imageCount;
                priceObj.videoType = poolAd.videoType;
                priceObj.autoPlay = poolAd.autoPlay;
            }
            // Applies each registered CreativeMerger in list order to copy creative fields into
            // adData.
            int recurIdx = 0;
            while (true) {
                ArrayList mergers = MergeRegistry.mergers;
                if (recurIdx < mergers.size()) {
                    CreativeMerger item_merger = (CreativeMerger) mergers.get(recurIdx);
                    item_merger.apply(adData, creative);
                    recurIdx = recurIdx + 1;
                } else {
                    break;
                }
            }
            String appTitleCheck = creative.appTitle;
            // App information is attached only when appTitle is non-empty and is not the literal
            // text "null".
            if (!TextUtils.isEmpty(appTitleCheck) && !"null".equals(appTitleCheck)) {
                AppInformationParams infoBuilder = new AppInformationParams();
                infoBuilder.appName = creative.appName;
                infoBuilder.appId = creative.appId;
                infoBuilder.appTitle = creative.appTitle;
                infoBuilder.permissionUrl = creative.permissionUrl;
                infoBuilder.privacyUrl = creative.privacyUrl;
                infoBuilder.versionName = creative.versionName;
                AppInformation built = new AppInformation(infoBuilder);
                adData.appInformation = built;
            }
            ads.add(adData);
        }
    }

    public final JuTuiAdSlot getAdSlot() {
        return adSlot;
    }

    public AdResponseParser(JuTuiAdSlot slot) {
        adSlot = slot;
    }

    public final void setRequestId(String rid) {
        requestId = rid;
    }
}
