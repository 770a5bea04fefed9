package com.quaralix.sdk;

/**
 * Bundle keys of an interaction event: where a swipe came from and its end point.
 */
public final class InteractionEvent {
    public static final String EXTRA_CLICK_POSITION = "clickPosition";
    public static final String EXTRA_CLICK_POINT_X = "clickPointX";
    public static final String EXTRA_CLICK_POINT_Y = "clickPointY";
}
