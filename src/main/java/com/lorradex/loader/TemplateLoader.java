package com.lorradex.loader;

import com.lorradex.log.ErrorLogger;
import com.lorradex.template.TemplateInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a template's text; the callback gets null when the text is no template.
 */
public final class TemplateLoader {
    private TemplateLoader() {
    }

    public interface Callback {
        void onLoaded(JSONObject json);
    }

    public static void load(TemplateInfo info, Callback callback) {
        JSONObject json = null;
        try {
            json = new JSONObject(info.getData());
        } catch (JSONException | NullPointerException e) {
            ErrorLogger.log(e);
        }
        callback.onLoaded(json);
    }
}
