package cj.mobile.jt.common.track.event;

import java.util.HashMap;
import java.util.Map;

/** A tracking event of an ad, by its number; one instance a number, so it serves as a key. */
public final class EventType {
    private static final Map<Integer, EventType> TYPES = new HashMap<>();
    public final int value;

    private EventType(int value) {
        this.value = value;
    }

    public static synchronized EventType of(int value) {
        EventType type = TYPES.get(value);
        if (type == null) {
            type = new EventType(value);
            TYPES.put(value, type);
        }
        return type;
    }
}
