/*
 * Keeps one shared JSONObject, reached through the static JsonConfigHolder.instance singleton.
 */
package com.quaralix.sdk;

import org.json.JSONObject;

public final class JsonConfig {

    public JSONObject json;

    public static final class JsonConfigHolder {
        public static final JsonConfig instance = new JsonConfig();
    }

}
