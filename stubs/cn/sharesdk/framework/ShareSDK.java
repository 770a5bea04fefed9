/*
 * Stand-in for the MobTech ShareSDK entry point (not served by any registry): hands out one plain
 * Platform per name; see Platform for what they do.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    private ShareSDK() {
    }

    public static synchronized Platform getPlatform(final String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform() {
                @Override
                public String getName() {
                    return name;
                }
            };
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
