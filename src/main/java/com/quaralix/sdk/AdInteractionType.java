package com.quaralix.sdk;

/**
 * Interaction types an ad can ask for: shake, twist, shake with swipe, and swipe alone.
 */
public final class AdInteractionType {
    public static final int INTERACTION_SHAKE = 1;
    public static final int INTERACTION_ROTATE = 2;
    public static final int INTERACTION_SHAKE_SLIDE = 3;
    public static final int INTERACTION_SLIDE = 4;
}
