/*
 * Creates a tracking event whose "event" entry holds the given type.
 */
package com.quaralix.sdk;

public final class EventFactory {
    public static TrackEvent createEvent(String dataType) {
        TrackEvent event = new TrackEvent();
        event.put("event", dataType);
        return event;
    }

}
