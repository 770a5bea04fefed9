/*
 * Carries one ad event's placement ID together with the SDK's eCPM info for the shown ad, plus
 * optional user ID and user data set afterwards.
 */
package com.evlavio.main.tn;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

public class MKAdInfo {
    public MediationAdEcpmInfo adInfo;
    public String placementId;
    public String userId;
    public String userdata;


    public MKAdInfo(MediationAdEcpmInfo adInfo, String placementId) {
        this.adInfo = adInfo;
        this.placementId = placementId;
    }

    public MediationAdEcpmInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(MediationAdEcpmInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * This getter and the next two delegate to adInfo, so they throw a NullPointerException if the
     * object was built with a null adInfo.
     */
    public String getEcpm() {
        return this.adInfo.getEcpm();
    }

    public String getNetworkName() {
        return this.adInfo.getCustomSdkName();
    }

    public String getNetworkPlacementId() {
        return this.adInfo.getSlotId();
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserdata() {
        return userdata;
    }

    public void setUserdata(String userdata) {
        this.userdata = userdata;
    }
}
