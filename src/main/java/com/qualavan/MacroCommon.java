package com.qualavan;

import android.view.MotionEvent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The macros of one ad unit (price, click id, touch points) and their replacement in tracker and
 * landing URLs.
 */
public class MacroCommon {
    private final Map<String, String> macros = new LinkedHashMap<>();

    public void setMacro(String key, String value) {
        macros.put(key, value == null ? "" : value);
    }

    public String replaceMacros(String url) {
        if (url == null) {
            return null;
        }
        String result = url;
        for (Map.Entry<String, String> e : macros.entrySet()) {
            result = result.replace(e.getKey(), e.getValue());
        }
        return result;
    }

    public void recordDown(MotionEvent event) {
        setMacro("__DOWN_X__", String.valueOf((int) event.getX()));
        setMacro("__DOWN_Y__", String.valueOf((int) event.getY()));
    }

    /** The shake that triggered a click: its lowest and highest acceleration and its force. */
    public void setShakeParams(String minG, String maxG, String pressure) {
        setMacro("__SHAKE_MIN_G__", minG);
        setMacro("__SHAKE_MAX_G__", maxG);
        setMacro("__SHAKE_PRESSURE__", pressure);
    }

    /** A tap from its down to its up event. */
    public void recordTouch(MotionEvent down, MotionEvent up) {
        if (down != null) recordDown(down);
        if (up != null) recordUp(up);
    }

    public void recordUp(MotionEvent event) {
        setMacro("__UP_X__", String.valueOf((int) event.getX()));
        setMacro("__UP_Y__", String.valueOf((int) event.getY()));
    }
}
