package com.obverex.monitor;

import android.content.Context;

import com.obverex.callback.DownloadCallback2;
import com.obverex.network.HttpRequester;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Sends the SDK's performance (APM) reports to its log server; a report that fails waits for the next upload. */
public final class ApmUploader {
    private static Queue<Map<String, Object>> pending;

    public static synchronized void init() {
        if (pending == null) {
            pending = new ConcurrentLinkedQueue<>();
        }
    }

    public static void upload(Context context, Map<String, Object> report) {
        pending.add(report);
        upload(context);
    }

    /** Sends the waiting reports. */
    public static void upload(Context context) {
        Map<String, Object> report;
        while ((report = pending.poll()) != null) {
            Map<String, Object> sent = report;
            sent.put("value", "apm");
            HttpRequester.getInstance().sendAdLog("apm", sent, new DownloadCallback2<Void>() {
                @Override
                public void onFailure(int code, String message) {
                    pending.add(sent);
                }

                @Override
                public void onSuccess(Void data) {
                }
            });
        }
    }
}
