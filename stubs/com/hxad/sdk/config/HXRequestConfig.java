/*
 * Stand-in for the HX ad SDK (com.hxad.sdk), which no registry serves. Ad service: it is not rebuilt.
 * A request with a space id loads one plain placeholder ad (a solid view) once the SDK is started,
 * and reports the callbacks that the code listens for. Only the members the code calls.
 */
package com.hxad.sdk.config;

/** What a request asks for: the space id, its timeout (ms) and the size. */
public class HXRequestConfig {
    public String spaceId;

    public static class Builder {
        private final HXRequestConfig config = new HXRequestConfig();

        public Builder setSpaceId(String spaceId) {
            config.spaceId = spaceId;
            return this;
        }

        public Builder setTimeout(int millis) {
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public HXRequestConfig build() {
            return config;
        }
    }
}
