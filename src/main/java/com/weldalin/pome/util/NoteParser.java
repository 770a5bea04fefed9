package com.weldalin.pome.util;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * Reads the release note of a version answer, which the server sends either as a JSON list of
 * lines or as a JSON object; a note of the other shape throws.
 */
public final class NoteParser {

    private static final Gson GSON = new Gson();

    private NoteParser() {
    }

    public static List<?> parseLines(String note) {
        return GSON.fromJson(note, List.class);
    }

    public static Map<?, ?> parseMap(String note) {
        return GSON.fromJson(note, Map.class);
    }
}
