package com.rennedex.core.utils;

import com.google.gson.Gson;

/**
 * SDK 共用的 Gson
 */
public class GsonHolder {
    public static final Gson GSON = new Gson();
}
