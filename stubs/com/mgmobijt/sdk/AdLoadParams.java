/*
 * Stand-in for the mgmobijt ad SDK (com.mgmobijt, AdvistaSdk), which no registry serves; the jt
 * channel bid sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobijt.sdk;

/** What an ad request asks for: the slot (spos) id; size, sound and timeout are the template's. */
public class AdLoadParams {
    String sposId;

    public static class Builder {
        private final AdLoadParams params = new AdLoadParams();

        public Builder setSposId(String sposId) {
            params.sposId = sposId;
            return this;
        }

        public Builder setMute(boolean mute) {
            return this;
        }

        public Builder setShakeButton(boolean shake) {
            return this;
        }

        public Builder setLoadTimeOut(int millis) {
            return this;
        }

        public Builder setWidth(int dp) {
            return this;
        }

        public Builder setHeight(int dp) {
            return this;
        }

        public AdLoadParams build() {
            return params;
        }
    }
}
