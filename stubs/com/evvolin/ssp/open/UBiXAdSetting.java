/*
 * Stand-in for the UBiX SSP SDK (com.evvolin.ssp) that the GroMore adapters of com.evvolin.gm.adapter
 * bridge to; the SDK itself is not in the tree. Ad network SDKs are not rebuilt: it asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the adapters listen for.
 */
package com.evvolin.ssp.open;

public class UBiXAdSetting {
    public UBiXAdPrivacyManager privacyManager;

    public static class Builder {
        private final UBiXAdSetting setting = new UBiXAdSetting();

        public Builder setPrivacyManager(UBiXAdPrivacyManager privacyManager) {
            setting.privacyManager = privacyManager;
            return this;
        }

        public UBiXAdSetting build() {
            return setting;
        }
    }
}
