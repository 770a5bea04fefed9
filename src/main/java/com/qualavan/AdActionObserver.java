package com.qualavan;

import java.util.Map;

/**
 * Follows the actions that a shown unit's views report under its uuid ("action.splash.click",
 * "action.reward.video.close", ...) and hands them on by their last word: show/play, click, close,
 * get (the reward).
 */
public abstract class AdActionObserver implements ActionTracker.ActionListener {
    public final String uuid;

    public AdActionObserver(String uuid) {
        this.uuid = uuid;
    }

    public void start() {
        ActionTracker.register(uuid, this);
    }

    public void stop() {
        ActionTracker.unregister(uuid);
    }

    @Override
    public void onAction(String action, Map params) {
        if (action.startsWith("action.land.page.")) {
            return; // the landing page opened by a click reports under the same uuid
        }
        if (action.endsWith(".show") || action.endsWith(".play")) {
            onShow();
        } else if (action.endsWith(".click")) {
            onClick();
        } else if (action.endsWith(".close")) {
            onClose();
        } else if (action.endsWith(".get")) {
            onReward();
        }
    }

    public abstract void onShow();

    public abstract void onClick();

    public abstract void onClose();

    public void onReward() {
    }
}
