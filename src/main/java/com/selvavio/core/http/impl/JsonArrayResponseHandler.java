/*
 * Turns the text body handed to onSuccess(String) into a JSONArray; text that does not parse goes
 * to onFailure instead of onSuccess.
 */
package com.selvavio.core.http.impl;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class JsonArrayResponseHandler extends TextResponseHandler {

    @Override
    public void onSuccess(String content) {
        try {
            onSuccess(new JSONArray(content));
        } catch (JSONException ex) {
            onFailure(ex);
        }
    }

    public abstract void onSuccess(JSONArray response);
}
