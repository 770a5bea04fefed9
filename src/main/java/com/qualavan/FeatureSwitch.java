package com.qualavan;

/**
 * Whether the SDK records its report events; the host turns it off with the setting "dcLog" = false.
 */
public final class FeatureSwitch {
    private FeatureSwitch() {
    }

    public static boolean isEnabled() {
        return !Boolean.FALSE.equals(SdkManager.getInstance().getSettings().get("dcLog"));
    }
}
