/*
 * Holds device details and permission switches that a host app supplies to the SDK. The details
 * are location coordinates, IMEI, MAC address, OAID and Android ID, and each switch says whether
 * the SDK may read that source itself. Instances come only from the nested Builder, whose build()
 * copies its fields through the private constructor. MobiConfig carries the result in its
 * customInfo field.
 */
package org.telrarix.ad.sdk;

/**
 * Every canUse flag is declared as true, but the constructor overwrites each one with the
 * builder's primitive boolean. Any flag never set on the builder therefore ends up false, and
 * unset coordinates end up 0.0.
 */
public class MobiCustomInfo {
    /**
     * 是否允许SDK主动使用地理位置信息
     */
    public boolean canUseLocation = true;

    /**
     * 当前设备地理纬度信息
     */
    public double latitude = 0.0f;

    /**
     * 当前设备地理经度信息
     */
    public double longitude = 0.0f;

    /**
     * 是否允许SDK主动使用电话状态
     */
    public boolean canUsePhoneState = true;

    /**
     * 当前设备的IMEI
     */
    public String devImei;

    /**
     * 是否允许SDK主动使用WiFi状态
     */
    public boolean canUseWifiState = true;

    /**
     * 手机的Mac地址
     */
    public String macAddress;

    /**
     * 是否允许SDK主动使用WRITE_EXTERNAL_STORAGE权限
     */
    public boolean canUseWriteExternal = true;

    /**
     * 开发者设置的OAID
     */
    public String oaid;

    /**
     * 是否允许SDK主动使用AndroidId
     */
    public boolean canUseAndroidId = true;

    /**
     * 开发者设置的AndroidId
     */
    public String androidId;

    /**
     * 是否允许SDK主动使用Android录音权限
     */
    public boolean canUsePermissionRecordAudio = true;

    /**
     * 是否允许SDK主动使用短信
     */
    public boolean canUseMessage = true;

    /**
     * Maps builder fields one to one; the builder's androidOAID becomes oaid, and getLatitude and
     * getLongitude become latitude and longitude.
     */
    private MobiCustomInfo(Builder builder) {
        this.canUseLocation = builder.isCanUseLocation;
        this.latitude = builder.getLatitude;
        this.longitude = builder.getLongitude;
        this.canUsePhoneState = builder.isCanUsePhoneState;
        this.devImei = builder.devImei;
        this.canUseWifiState = builder.isCanUseWifiState;
        this.macAddress = builder.macAddress;
        this.canUseWriteExternal = builder.isCanUseWriteExternal;
        this.oaid = builder.androidOAID;
        this.canUseAndroidId = builder.isCanUseAndroidId;
        this.androidId = builder.androidId;
        this.canUsePermissionRecordAudio = builder.isCanUsePermissionRecordAudio;
        this.canUseMessage = builder.isCanUseMessage;
    }

    /**
     * Each setter stores one value and returns the same builder for chaining; the last call for a
     * field wins.
     */
    public static final class Builder {
        private boolean isCanUseLocation;
        private double getLatitude;
        private double getLongitude;
        private boolean isCanUsePhoneState;
        private String devImei;
        private boolean isCanUseWifiState;
        private String macAddress;
        private boolean isCanUseWriteExternal;
        private String androidOAID;
        private boolean isCanUseAndroidId;
        private String androidId;
        private boolean isCanUsePermissionRecordAudio;
        private boolean isCanUseMessage;

        public Builder isCanUseLocation(boolean val) {
            isCanUseLocation = val;
            return this;
        }

        public Builder getLatitude(double val) {
            getLatitude = val;
            return this;
        }

        public Builder getLongitude(double val) {
            getLongitude = val;
            return this;
        }

        public Builder isCanUsePhoneState(boolean val) {
            isCanUsePhoneState = val;
            return this;
        }

        public Builder devImei(String val) {
            devImei = val;
            return this;
        }

        public Builder isCanUseWifiState(boolean val) {
            isCanUseWifiState = val;
            return this;
        }

        public Builder macAddress(String val) {
            macAddress = val;
            return this;
        }

        public Builder isCanUseWriteExternal(boolean val) {
            isCanUseWriteExternal = val;
            return this;
        }

        public Builder androidOAID(String val) {
            androidOAID = val;
            return this;
        }

        public Builder isCanUseAndroidId(boolean val) {
            isCanUseAndroidId = val;
            return this;
        }

        public Builder androidId(String val) {
            androidId = val;
            return this;
        }

        public Builder isCanUsePermissionRecordAudio(boolean val) {
            isCanUsePermissionRecordAudio = val;
            return this;
        }

        public Builder isCanUseMessage(boolean val) {
            isCanUseMessage = val;
            return this;
        }

        /**
         * Each call returns a new object built from the current builder values, so one builder can
         * be reused for several objects.
         */
        public MobiCustomInfo build() {
            return new MobiCustomInfo(this);
        }
    }
}
