/*
 * Maps event types to the ListFieldSetter that writes the matching ShapeBuilder list. A caller
 * looks up the setter by type and routes a list into that field.
 */
package cj.mobile.jt.core.modle.merger;

import cj.mobile.jt.common.track.event.EventType;

import java.util.HashMap;

public final class SetterRegistry {
    public final HashMap setters = new HashMap<>();

    /**
     * Codes 3 through 12 each get one setter, not in field order: 3 goes to listB, 4 to listA and
     * 6 to listF.
     */
    public SetterRegistry() {
        setters.put(EventType.of(4), new AdListSetter());
        setters.put(EventType.of(3), new ListBSetter());
        setters.put(EventType.of(5), new ListCSetter());
        setters.put(EventType.of(7), new ListDSetter());
        setters.put(EventType.of(8), new ListESetter());
        setters.put(EventType.of(6), new ListFSetter());
        setters.put(EventType.of(9), new ListGSetter());
        setters.put(EventType.of(10), new ListHSetter());
        setters.put(EventType.of(11), new ListISetter());
        setters.put(EventType.of(12), new TemplateListSetter());
    }
}
