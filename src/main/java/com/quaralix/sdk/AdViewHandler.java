package com.quaralix.sdk;

/**
 * Every hook has a no-op or zero/false default, so subclasses override only what they need.
 */
public abstract class AdViewHandler {

    public void onDestroy() {}

    public void onShow() {}

    public int getDelayMillis() {
        return 0;
    }

    public int getBottomHeight() { return 0; }

    public int getLogoResId() {
        return 0;
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isSkipHidden() {
        return false;
    }

    public boolean isCustomSkip() {
        return false;
    }

    public void onClose() {}

    public void onClick() {}
}
