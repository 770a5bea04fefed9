package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.share.common.track.AdTrackManager;
import com.qualavan.share.common.track.AdTracker;

import java.util.List;
import java.util.Map;

/**
 * The session of a shown ad unit: each event ("show", "click", "video_play_end", ...) sends the
 * unit's tracker URLs for it through AdTrackManager, with macros filled in (a failed one is kept
 * for a retry), and is recorded as a report event.
 */
public class DefaultSessionManager implements AdActionHandler {

    public void attach(AdgainAdUnit unit) {
        unit.setSessionManager(this);
    }

    @Override
    public boolean dispatchWithParams(AdgainAdUnit unit, String controlTag, Map extraParams) {
        if (unit == null) {
            return false;
        }
        List<AdTrackerUrl> trackers = unit.getAdTracker(controlTag);
        if (trackers != null) {
            for (AdTrackerUrl tracker : trackers) {
                AdTrackManager.sendTracking(new AdTracker(tracker.getUrl(), AdTracker.MessageType.TRACKING_URL, tracker.retryNum),
                        unit.getMacroCommon()::replaceMacros, false, true, null);
            }
        }
        PointAdReporter.sendPointEvent(controlTag, "", unit);
        return true;
    }

    @Override
    public boolean isReady(AdgainAdUnit unit) {
        return unit != null && !isExpired(unit);
    }

    @Override
    public boolean isExpired(AdgainAdUnit unit) {
        return unit == null || !unit.isValid();
    }
}
