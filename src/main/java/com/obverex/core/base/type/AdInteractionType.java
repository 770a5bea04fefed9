package com.obverex.core.base.type;

/** How the user is asked to act on an ad: not at all, by a tap, a swipe or a shake. */
public enum AdInteractionType {
    NONE, CLICK, SWIPE, SHAKE
}
