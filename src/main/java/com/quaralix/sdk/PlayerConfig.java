/*
 * Copies six player settings from a ConfigBuilder into a PlayerConfig. The builder's static
 * accessors read each field. Unset builder values keep their defaults: enabled and closable true,
 * both delays 0, level 0 and label null.
 */
package com.quaralix.sdk;

public final class PlayerConfig {
    public boolean enabled;
    public boolean closable;
    public int startDelay;
    public int endDelay;
    public int level = 0;
    public String label;

    /**
     * A null builder throws NullPointerException in the first accessor call.
     */
    public PlayerConfig(ConfigBuilder builder) {
        enabled = ConfigBuilder.isEnabled(builder);
        closable = ConfigBuilder.isClosable(builder);
        startDelay = ConfigBuilder.getStartDelay(builder);
        endDelay = ConfigBuilder.getEndDelay(builder);
        label = ConfigBuilder.getLabel(builder);
        level = ConfigBuilder.getLevel(builder);
    }

    /**
     * The accessors are static and take the builder as an argument, so the builder itself has no
     * setters here; callers assign its public fields directly.
     */
    public static final class ConfigBuilder {
        public boolean enabled = true;
        public boolean closable = true;
        public int startDelay;
        public int endDelay;
        public String label;
        public int level = 0;

        public static boolean isEnabled(ConfigBuilder config) {
            return config.enabled;
        }

        public static boolean isClosable(ConfigBuilder config) {
            return config.closable;
        }

        public static int getStartDelay(ConfigBuilder config) {
            return config.startDelay;
        }

        public static int getEndDelay(ConfigBuilder config) {
            return config.endDelay;
        }

        public static int getLevel(ConfigBuilder config) {
            return config.level;
        }

        public static String getLabel(ConfigBuilder config) {
            return config.label;
        }
    }
}
