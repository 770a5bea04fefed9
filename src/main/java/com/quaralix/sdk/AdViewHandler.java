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

    // Schedule of a motion item (coin rain, skip tip, gold popup): its type, the second of the
    // countdown it starts at and how long it runs; shown and finished mark its progress.
    public int type;
    public int startSecond;
    public int duration;
    public boolean enabled = true;
    public boolean paused;
    public boolean shown;
    public boolean finished;

    public int getType() { return type; }

    public int getStartSecond() { return startSecond; }

    public int getDuration() { return duration; }

    public boolean isEnabled() { return enabled; }

    public boolean isPaused() { return paused; }

    public boolean isFinished() { return finished; }

    public void markShown() { shown = true; }

    public void markFinished() { finished = true; }

    public void onPause() {}
}
