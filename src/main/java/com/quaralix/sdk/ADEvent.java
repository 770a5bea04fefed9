package com.quaralix.sdk;

/**
 * Sides of the ad that a swipe can come from.
 */
public final class ADEvent {
    public static final int CLICK_POSITION_UNKNOWN = 0;
    public static final int CLICK_POSITION_TOP = 1;
    public static final int CLICK_POSITION_BOTTOM = 2;
    public static final int CLICK_POSITION_LEFT = 3;
    public static final int CLICK_POSITION_RIGHT = 4;
}
