package com.lorradex.ugen;

import org.json.JSONObject;

/**
 * A tap or other event of a template widget; data is the widget's event description.
 */
public class UgenEvent {
    private final JSONObject data;

    public UgenEvent(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
