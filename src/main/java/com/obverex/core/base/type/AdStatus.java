package com.obverex.core.base.type;

/** Where a loaded ad is in its life: rendered and about to show, showing, or failed to render. */
public enum AdStatus {
    LOADED, WILL_SHOW, SHOWING, RENDER_FAIL
}
