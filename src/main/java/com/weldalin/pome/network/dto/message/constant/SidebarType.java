/*
 * String constants for sidebar type values. The constructor is private, and INSTANCE is the only
 * object ever created.
 */
package com.weldalin.pome.network.dto.message.constant;

public final class SidebarType {
    private SidebarType() {
    }

    public static final String WEB = "web";

    public static final String HOST_LOCAL_ENTRY = "pome_local_entry";

    public static final String FEATURE_GUIDE = "feature_guide";
    public static final String MESSAGE = "message";
    public static final String TODO = "todo";
    public static final String STRANGER = "stranger";

    /**
     * The class has no instance state, so this single object only groups the constants.
     */
    public static final SidebarType INSTANCE = new SidebarType();

}
