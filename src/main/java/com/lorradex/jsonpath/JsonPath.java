package com.lorradex.jsonpath;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Dotted path with array indexes, such as $.image[0].url; a missing step reads as null.
 */
public final class JsonPath {
    private final List<Object> steps = new ArrayList<>();

    private JsonPath() {
    }

    public static JsonPath compile(String path) {
        JsonPath compiled = new JsonPath();
        String body = path.startsWith("$") ? path.substring(1) : path;
        for (String part : body.split("\\.")) {
            if (part.isEmpty()) continue;
            int bracket = part.indexOf('[');
            String key = bracket < 0 ? part : part.substring(0, bracket);
            if (!key.isEmpty()) compiled.steps.add(key);
            while (bracket >= 0) {
                int close = part.indexOf(']', bracket);
                compiled.steps.add(Integer.parseInt(part.substring(bracket + 1, close).trim()));
                bracket = part.indexOf('[', close);
            }
        }
        return compiled;
    }

    public Object read(JSONObject json) {
        Object current = json;
        for (Object step : steps) {
            if (step instanceof Integer && current instanceof JSONArray) {
                current = ((JSONArray) current).opt((Integer) step);
            } else if (step instanceof String && current instanceof JSONObject) {
                current = ((JSONObject) current).opt((String) step);
            } else {
                return null;
            }
        }
        return current;
    }
}
