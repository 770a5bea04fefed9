package com.quaralix.sdk;

/**
 * An own-ad event on its way to the track endpoint; fields are added with {@link #put} and the event
 * leaves with {@link #commit} or {@link #send}.
 */
public final class ReportEvent {
    public final TrackEvent event;

    public ReportEvent(String eventName) {
        this.event = EventFactory.createEvent(eventName);
    }

    public <T> ReportEvent put(String key, T value) {
        event.put(key, value);
        return this;
    }

    public void commit() {
        event.track();
    }

    public void send() {
        event.track();
    }
}
