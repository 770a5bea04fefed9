package com.rennedex.core.utils;

import android.text.TextUtils;
import android.net.Uri;

/**
 * 广告事件上报：GET 广告的事件地址
 */
public class EventReporter {
    public static void report(String eventUrl) {
        if (!TextUtils.isEmpty(eventUrl)) {
            HttpRequester.request(null, new String[]{eventUrl}, new EmptyCallback());
        }
    }

    /** 带事件号、结果码与说明的上报 */
    public static void report(String eventUrl, int event, int code, String msg) {
        if (!TextUtils.isEmpty(eventUrl)) {
            report(Uri.parse(eventUrl).buildUpon().appendQueryParameter("event", String.valueOf(event))
                    .appendQueryParameter("code", String.valueOf(code)).appendQueryParameter("msg", msg).build().toString());
        }
    }
}
