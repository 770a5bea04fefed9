/*
 * Stand-in for the Huawei HMS ads kit (com.huawei.hms.ads), which the registry does not serve. Ad
 * service: it is not rebuilt. A splash request with an ad id loads one plain placeholder ad (a solid
 * view) once the kit is started, and reports the callbacks that the code listens for. Only the
 * members the code calls.
 */
package com.huawei.hms.ads;

import java.util.HashMap;
import java.util.Map;

public class AdParam {
    final Map<String, BiddingParam> bidding;

    AdParam(Map<String, BiddingParam> bidding) {
        this.bidding = bidding;
    }

    public static class Builder {
        private final Map<String, BiddingParam> bidding = new HashMap<>();

        public Builder addBiddingParamMap(String adId, BiddingParam param) {
            bidding.put(adId, param);
            return this;
        }

        public AdParam build() {
            return new AdParam(bidding);
        }
    }
}
