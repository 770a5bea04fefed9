/*
 * Parses the text body into a JSONObject for onSuccess, sending parse errors to onFailure.
 */
package com.selvavio.core.http.impl;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectResponseHandler extends TextResponseHandler {

    @Override
    public void onSuccess(String content) {
        try {
            onSuccess(new JSONObject(content));
        } catch (JSONException ex) {
            onFailure(ex);
        }
    }

    public void onSuccess(JSONObject response) {
    }

    /**
     * Left empty, so failures, including parse errors, go nowhere unless a subclass overrides
     * this.
     */
    @Override
    public void onFailure(Throwable error) {
    }
}
