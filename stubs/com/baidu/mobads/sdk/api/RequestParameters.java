// Stand-in for Baidu Mobads' RequestParameters (vendor SDK, not served): the extras of an ad request.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    public final Map<String, String> extras;

    private RequestParameters(Map<String, String> extras) {
        this.extras = extras;
    }

    public static class Builder {
        private final Map<String, String> extras = new HashMap<>();

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public Builder setWidth(int width) {
            return addExtra("width", String.valueOf(width));
        }

        public Builder setHeight(int height) {
            return addExtra("height", String.valueOf(height));
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            return addExtra("downloadAppConfirmPolicy", String.valueOf(policy));
        }

        public RequestParameters build() {
            return new RequestParameters(extras);
        }
    }
}
