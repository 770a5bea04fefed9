/*
 * Holds the settings for one ad request, assembled through the nested builder. Fluent setters fill
 * the builder's fields. build() supplies a default device-info provider when none was set, then
 * the AdRequest constructor copies each builder field across through the builder's static getters.
 * The channel field and the builder's extras field have no setter here; they are public and can
 * only be assigned directly.
 */
package app.ads;

import com.qualavan.AdManagerHolder;

import java.util.Map;

public class AdRequest {

    public String placementId;
    public String channel;
    public String userTag;
    public Map extras;
    public DeviceInfoProvider locationProvider;
    public AdLoadListener callback;
    public boolean testMode;

    /**
     * Copies references, not contents, so the extras map and the provider are shared with the
     * builder that produced them.
     */
    public AdRequest(AdRequestBuilder adRequestBuilder) {
        this.placementId= AdRequestBuilder.getPlacementId(adRequestBuilder);
        this.userTag=AdRequestBuilder.getUserTag(adRequestBuilder);
        this.extras=AdRequestBuilder.getExtras(adRequestBuilder);
        this.locationProvider=AdRequestBuilder.getLocationProvider(adRequestBuilder);
        this.callback=AdRequestBuilder.getCallback(adRequestBuilder);
        this.testMode=AdRequestBuilder.isTestMode(adRequestBuilder);
    }



    public static class AdRequestBuilder{

        public String placementId;
        public String userTag;
        public Map extras;
        public DeviceInfoProvider locationProvider;
        public AdLoadListener callback;
        public boolean testMode;

        /**
         * Each setter returns the same builder so calls can be chained before build().
         */
        public AdRequestBuilder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public AdRequestBuilder setUserTag(String userTag) {
            this.userTag = userTag;
            return this;
        }

        public AdRequestBuilder setLocationProvider(DeviceInfoProvider locationProvider) {
            this.locationProvider = locationProvider;
            return this;
        }

        public AdRequestBuilder setCallback(AdLoadListener callback) {
            this.callback = callback;
            return this;
        }

        public AdRequestBuilder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        /**
         * Each call makes a new AdRequest. A default provider created here is stored back in the
         * builder, so later builds from the same builder reuse it instead of replacing it.
         */
        public AdRequest build(){
            if(locationProvider==null){
                initDefaultLocationProvider();
            }
            return new AdRequest(this);
        }

        /**
         * The anonymous provider overrides only getDeviceId, which asks the AdManagerHolder
         * singleton each time it is called, not when the request is built. Session ID, tags,
         * location and permission flags keep DeviceInfoProvider's defaults.
         */
        public final void initDefaultLocationProvider() {
            locationProvider = new DeviceInfoProvider() {
                @Override
                public String getDeviceId() {
                    return AdManagerHolder.getInstance().getDeviceId();
                }
            };
        }


        /**
         * These static getters read the builder's fields directly. They exist so the AdRequest
         * constructor can pull each value from a builder instance.
         */
        public static String getPlacementId(AdRequestBuilder adRequestBuilder) {
            return adRequestBuilder.placementId;
        }

        public static String getUserTag(AdRequestBuilder adRequestBuilder) {
            return adRequestBuilder.userTag;
        }

        public static Map getExtras(AdRequestBuilder adRequestBuilder) {
            return adRequestBuilder.extras;
        }

        public static DeviceInfoProvider getLocationProvider(AdRequestBuilder adRequestBuilder) {
            return adRequestBuilder.locationProvider;
        }

        public static AdLoadListener getCallback(AdRequestBuilder adRequestBuilder) {
            return adRequestBuilder.callback;
        }

        public static boolean isTestMode(AdRequestBuilder adRequestBuilder) {
            return adRequestBuilder.testMode;
        }

    }



}
