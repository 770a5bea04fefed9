/*
 * Sends batches of f objects as a form-encoded POST to a fixed reporting endpoint. Real-time lists
 * are copied and handed to a two-thread pool as a d. Other lists wait in E, capped at 200 with the
 * oldest dropped, and flush submits an e. Static a(b_2) empties E under its lock and sends the
 * batch outside it. The private pipeline turns each f into JSON through b, wraps the array in a
 * form body and posts it. Every failure is logged and dropped, never retried.
 */
package com.tencent.mm.opensdk.a;

import com.tencent.mm.opensdk.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class b_2 implements a_2 {

    /**
     * E is the pending queue; every read and write of it synchronizes on the list itself.
     */
    private final List<f> E = new ArrayList<f>();
    private final ExecutorService D;

    public b_2() {
        // The pool has two worker threads and is created with a c as its thread factory.
        D = Executors.newFixedThreadPool(2, new c(this));
    }

    @Override
    public final void a(List<f> events, boolean realTime) {
        if (events == null || events.isEmpty()) {
            return;
        }

        try {
            if (realTime) {
                // The copy keeps later changes to the caller's list out of the task that is
                // already queued.
                List<f> copy = new ArrayList<f>(events);
                D.execute(new d(this, copy));
            } else {
                synchronized (E) {
                    E.addAll(events);
                    // Keep at most 200 pending events, dropping the oldest.
                    while (E.size() > 200) {
                        E.remove(0);
                    }
                }
            }
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "report drop: " + t.getMessage());
        }
    }

    @Override
    public final void flush() {

        try {
            D.execute(new e(this));
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "flush drop: " + t.getMessage());
        }
    }

    public static void a(b_2 sender) {
        List<f> batch;
        // The batch is taken and E cleared under the lock, so the network send runs without
        // holding it, and events added meanwhile wait for the next drain.
        synchronized (sender.E) {
            if (sender.E.isEmpty()) {
                return;
            }
            batch = new ArrayList<f>(sender.E);
            sender.E.clear();
        }
        // E is already cleared at this point, so a failed send loses this batch.
        a(batch);
    }

    public static void c(List<f> events) {
        a(events);
    }

    /**
     * A null at any stage means there was nothing to send or a build step failed, and the send
     * stops without an error.
     */
    private static void a(List<f> events) {
        String eventsJson = b(events);
        if (eventsJson == null) return;
        String body = b(eventsJson);
        if (body == null) return;
        c(body);
    }

    private static boolean c(String body) {
        HttpURLConnection conn = null;
        OutputStream out = null;
        boolean ok = false;
        try {
            URL url = new URL("https://log.wechatpay.cn/mmpayendpointreport/opensdkreport");
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // Content-Length counts UTF-8 bytes, not characters; "é" is one character but two
            // bytes.
            byte[] bodyBytes = body.getBytes("UTF-8");
            conn.setRequestProperty("Content-Length", String.valueOf(bodyBytes.length));
            out = conn.getOutputStream();
            out.write(bodyBytes);
            out.flush();

            int code = conn.getResponseCode();
            // Only a 2xx status counts as success; redirects and errors both give false.
            ok = code >= 200 && code < 300;

            // A non-2xx response is read from the error stream. A null stream is tolerated by
            // a(InputStream).
            InputStream stream = ok ? conn.getInputStream() : conn.getErrorStream();
            a(stream);

            if (!ok) {
                Log.w("MicroMsg.SDK.PayReport", "report http code=" + code);
            }
        } catch (IOException e) {
            Log.w("MicroMsg.SDK.PayReport", "report io ex: " + e.getMessage());
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "report ex: " + t.getMessage());
        } finally {
            if (out != null) {
                try { out.close(); } catch (Throwable ignore) { }
            }
            if (conn != null) {
                try { conn.disconnect(); } catch (Throwable ignore) { }
            }
        }
        return ok;
    }

    // Reads the response to the end so the connection can be released.
    private static void a(InputStream stream) {
        if (stream == null) return;
        try {
            byte[] buf = new byte[512];
            while (stream.read(buf) != -1) {

            }
        } catch (Throwable t) {

        } finally {
            try { stream.close(); } catch (Throwable ignore) { }
        }
    }

    private static String b(String eventsJson) {
        try {
            // Both values are URL-encoded, so any '&' or '=' inside the JSON cannot split the form
            // fields.
            return "keyid=" + URLEncoder.encode("YOUR_KEY_ID", "UTF-8")
                 + "&events=" + URLEncoder.encode(eventsJson, "UTF-8");
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "buildBody fail: " + t.getMessage());
            return null;
        }
    }

    private static String b(List<f> events) {
        try {
            JSONArray arr = new JSONArray();
            for (int i = 0; i < events.size(); i++) {
                f event = events.get(i);
                // Null events and null payloads are skipped. If none remain, null is returned and
                // no request is made.
                if (event == null) continue;
                JSONObject payload = event.b();
                if (payload != null) {
                    arr.put(payload);
                }
            }

            if (arr.length() == 0) {
                return null;
            }
            return arr.toString();
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "buildEventsJson fail: " + t.getMessage());
            return null;
        }
    }
}
