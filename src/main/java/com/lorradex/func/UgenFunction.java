package com.lorradex.func;

import org.json.JSONObject;

/**
 * A function that template expressions can call by name.
 */
public interface UgenFunction {
    Object invoke(JSONObject source, Object[] args);
}
