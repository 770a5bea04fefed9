/*
 * Static helpers that hand events to EventBusHelper's default bus; postEmpty posts a fresh
 * ActionChangeEvent.
 */
package event;

import util.EventBusHelper;

public abstract class EventBus {
    public static void postEmpty() {
        post(new ActionChangeEvent());
    }

    public static void post(Object event) {
        EventBusHelper.getDefault().post(event);
    }
}
