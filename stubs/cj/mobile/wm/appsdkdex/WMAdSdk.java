/*
 * Stand-in for the WindMill ad SDK build that the cj.mobile SDK bundles (cj.mobile.wm), which no
 * registry serves. Ad service: it is not rebuilt. Only the members the app calls.
 */
package cj.mobile.wm.appsdkdex;

import android.content.Context;

/** SDK start-up: needs the app's key; keeps the application context for the ads' views. */
public class WMAdSdk {
    public static Context appContext;
    /** A switch of the WindMill build; the jt SDK's privacy settings (AdPrivacyConfig) read it only to learn that WindMill is bundled. */
    public static boolean dexq;
    private final Context context;
    private final String key;

    public interface IInitCallback {
        void onSuccess();

        void onFail(String errCode);
    }

    private WMAdSdk(Context context, String key) {
        this.context = context.getApplicationContext();
        this.key = key;
    }

    public void init(IInitCallback callback) {
        if (key == null || key.isEmpty()) {
            callback.onFail("no key");
            return;
        }
        appContext = context;
        callback.onSuccess();
    }

    public static class Builder {
        private String key;

        public Builder setToken(String token) {
            return this;
        }

        public Builder setkey(String key) {
            this.key = key;
            return this;
        }

        public Builder enablePersonalized(boolean enabled) {
            return this;
        }

        public Builder enableSensor(boolean enabled) {
            return this;
        }

        public Builder setPrivateController(WMCustomPrivateController controller) {
            return this;
        }

        public WMAdSdk build(Context context) {
            return new WMAdSdk(context, key);
        }
    }
}
