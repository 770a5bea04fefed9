/*
 * Callback for a changed setting, with a static helper shaped like a Kotlin default-argument
 * bridge.
 */
package app.settings;

import app.lifecycle3.AdHost;

public interface SettingsListener extends AdHost {
    void onSettingChanged(String option, String newValue);

    abstract class DefaultImpls {
        /**
         * A non-null handler throws; otherwise bit 2 of mask nulls newValue, e.g. mask 2 passes
         * null and mask 0 passes the value unchanged.
         */
        public static void onSettingChanged$default(SettingsListener listener, String option, String newValue, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not " +
                        "supported in this target, function: changeResult");
            } else {
                if ((mask & 2) != 0) {
                    newValue = null;
                }

                listener.onSettingChanged(option, newValue);
            }
        }
    }
}
