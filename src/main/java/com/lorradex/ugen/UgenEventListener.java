package com.lorradex.ugen;

import com.lorradex.action.UgenAction;
import com.lorradex.widget.Widget;

/**
 * Receives the events of a built template.
 */
public interface UgenEventListener {
    void onEvent(UgenEvent event, Action action, Input input);

    void onWidgetEvent(Widget widget, String name, UgenAction.Callback callback);

    /** What the host did with an event. */
    interface Action {
    }

    /** Extra input that came with an event. */
    interface Input {
    }
}
