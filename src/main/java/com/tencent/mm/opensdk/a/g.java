/*
 * Tracks one payment request per thread and turns its lifecycle into f objects for the reporter
 * returned by c(). a(Context, String, BaseReq) handles only request types 5 and 27: it stores an
 * a_2 record in the thread-local aj and sends a "pay_start" event in real time. The launch methods
 * read that record, queue "pay_launch" events and flush. The fail and success variants also remove
 * the record in finally. A payment response is handed to i along with an h, and the overload
 * taking an i.b_2 entry queues a pair of "pay_resp" events timed from the entry's aq. Device
 * details are looked up lazily and cached in volatile statics.
 */
package com.tencent.mm.opensdk.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public final class g {

    /**
     * ai caches the version name of the package looked up in b(Context), or "" when the lookup
     * fails.
     */
    private static volatile String ai;
    private static volatile String ag;
    private static volatile int ah;

    /**
     * ac gates all reporting. Nothing shown here sets it to false, so it stays true.
     */
    private static volatile boolean ac = true;
    private static volatile String af;

    /**
     * ad is created lazily under double-checked locking on ae; volatile makes the finished
     * reference visible to other threads.
     */
    private static volatile com.tencent.mm.opensdk.a.a_2 ad;
    private static final Object ae = new Object();

    /**
     * Each thread sees only its own record, so the launch and step calls must run on the thread
     * that started the payment, or they find null and return.
     */
    private static final ThreadLocal<a_2> aj = new ThreadLocal<a_2>();

    /**
     * J links every event of one payment, aq is the wall-clock start time, ar is the monotonic
     * start used for launch durations, and as records whether the launch "start" event has been
     * emitted.
     */
    public static final class a_2 {
        String J;
        String appId;
        String Q;
        long aq;

        long ar;

        boolean as;

        String prepayId;
        String partnerId;

        private a_2() {
        }
    }

    private static String e() {
        String v = af;
        if (v == null) {
            v = "android 6.8.40";
            af = v;
        }
        return v;
    }

    private static String f() {
        String v = ag;
        if (v == null) {
            try {
                v = Build.VERSION.RELEASE;
            } catch (Throwable t) {
                v = "";
            }
            ag = v;
        }
        return v;
    }

    /**
     * 0 marks the value as not yet read. A failed read caches -1, so the lookup is not retried.
     */
    private static int g() {
        int v = ah;
        if (v == 0) {
            try {
                v = Build.VERSION.SDK_INT;
            } catch (Throwable t) {
                v = -1;
            }
            ah = v;
        }
        return v;
    }

    /**
     * A null context leaves ai unset so a later call can try again. A failed lookup caches "", so
     * it is not repeated.
     */
    private static void b(Context context) {
        if (ai != null || context == null) {
            return;
        }
        String v = "";
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                PackageInfo pi = pm.getPackageInfo("com.tencent.mm", 0);
                if (pi != null && pi.versionName != null) {
                    v = pi.versionName;
                }
            }
        } catch (Throwable t) {
        }
        ai = v;
    }

    /**
     * The elapsed time uses the monotonic clock and clamps at 0; with ar 10,000 and now 10,750 it
     * returns 750 ms.
     */
    private static long a(a_2 record) {
        long d = SystemClock.elapsedRealtime() - record.ar;
        return d >= 0 ? d : 0;
    }

    private static void d() {
        com.tencent.mm.opensdk.a.a_2 r = c();
        if (r == null) return;
        try {
            r.flush();
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "flush ex: " + t.getMessage());
        }
    }

    /**
     * Returns null when reporting is off, which turns both emitting and flushing into no-ops.
     */
    private static com.tencent.mm.opensdk.a.a_2 c() {
        if (!ac) {
            return null;
        }
        com.tencent.mm.opensdk.a.a_2 r = ad;
        if (r == null) {
            synchronized (ae) {
                if (ad == null) {
                    ad = new b_2();
                }
                r = ad;
            }
        }
        return r;
    }

    /**
     * Copies the record's identifiers and adds the current time and the cached device details.
     */
    private static f b(a_2 record) {
        f e = new f();
        e.H = "android";
        e.I = "opensdk";
        e.J = record.J;
        e.appId = record.appId;
        e.prepayId = record.prepayId;
        e.partnerId = record.partnerId;
        e.Q = record.Q;
        e.P = System.currentTimeMillis();
        e.K = e();
        e.L = ai;
        e.M = f();
        e.N = g();
        return e;
    }

    private static f a(String appId, String payType, String prepayId, String transactionId) {
        f e = new f();
        e.H = "android";
        e.I = "opensdk";
        e.J = transactionId;
        e.appId = appId;
        e.prepayId = prepayId;
        e.Q = payType;
        e.P = System.currentTimeMillis();
        e.K = e();
        e.L = ai;
        e.M = f();
        e.N = g();
        return e;
    }

    /**
     * Only "fail" and "degrade" pass through; any other value, including null or "pass", becomes
     * "info".
     */
    private static String e(String result) {
        if ("fail".equals(result)) return "fail";
        if ("degrade".equals(result)) return "degrade";
        return "info";
    }

    /**
     * When realTime is true the list is sent at once; otherwise it waits in the reporter's queue
     * for the next flush.
     */
    private static void b(List<f> events, boolean realTime) {
        com.tencent.mm.opensdk.a.a_2 r = c();
        if (r == null || events.isEmpty()) {
            return;
        }
        try {
            r.a(events, realTime);
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "emit ex: " + t.getMessage());
        }
    }

    public static void a(Context context, String appId, BaseReq req) {
        try {
            if (!ac || req == null) {
                return;
            }

            String payType = null;
            int type = req.getType();
            // Any other request type removes the current record, so callbacks on this thread
            // cannot reuse a record left by an earlier payment.
            if (type == 5) {
                payType = "pay";
            } else if (type == 27) {
                payType = "jointpay";
            }

            if (payType == null) {
                aj.remove();
                return;
            }

            b(context);

            a_2 record = new a_2();
            record.J = UUID.randomUUID().toString();
            record.appId = appId;
            record.Q = payType;
            record.aq = System.currentTimeMillis();
            record.ar = SystemClock.elapsedRealtime();
            // prepayId and partnerId come only from a PayReq. They stay null otherwise, so
            // a(Context) skips its call to i.
            if (req instanceof PayReq) {
                PayReq payReq = (PayReq) req;
                record.prepayId = payReq.prepayId;
                record.partnerId = payReq.partnerId;
            }
            aj.set(record);

            f start = b(record);
            start.R = "pay_start";
            start.S = "start";
            start.T = "start";

            List<f> events = new ArrayList<f>(1);
            events.add(start);
            // The start event is sent in real time instead of being queued.
            b(events, true);
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "onSendReqEnter ex: " + t.getMessage());
        }
    }

    /**
     * Leaves the record in place because the launch outcome is still to be reported; it only hands
     * the prepay details to i and flushes.
     */
    public static void a(Context context) {
        try {
            a_2 record = aj.get();
            if (record == null) {
                return;
            }
            if (record.prepayId != null && record.prepayId.length() > 0) {
                i.a(context, record.prepayId, record.J,
                        record.aq, record.partnerId);
            }
            d();
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "onBeforePayLaunch ex: " + t.getMessage());
        }
    }

    public static void a(Context context, String step, String detail,
                         String reason, String subReason) {
        a(context, step, detail, reason, subReason, true);
    }

    private static void a(Context context, String step, String detail,
                          String reason, String subReason, boolean clearPrepayStore) {
        try {
            a_2 record = aj.get();
            if (record == null) {
                return;
            }
            f launch = b(record);
            launch.R = "pay_launch";
            launch.S = step;
            launch.T = "fail";
            launch.Y = detail;
            launch.V = reason;
            launch.U = subReason;
            launch.W = a(record);
            launch.X = "launch";
            // Appends a "start" event first if this payment has not yet emitted one.
            a(record, launch);
            d();
            // Called without a context, clearPrepayStore is false, so i is not used.
            if (clearPrepayStore && record.prepayId != null && record.prepayId.length() > 0) {
                i.a(context, record.prepayId, record.J);
            }
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "onLaunchFail ex: " + t.getMessage());
        } finally {
            // The record is removed even on failure, so later launch calls on this thread return
            // early.
            aj.remove();
        }
    }

    // The first launch event of a payment is preceded by a "start" event.
    private static void a(a_2 record, f launch) {
        // For a step followed by a failure, the step sends [start, step] and the failure sends
        // only [fail], because as is already true.
        List<f> events = new ArrayList<f>(2);
        if (!record.as) {
            record.as = true;
            f launchStart = b(record);
            launchStart.R = "pay_launch";
            launchStart.S = "start";
            launchStart.T = "start";
            events.add(launchStart);
        }
        events.add(launch);
        b(events, false);
    }

    public static void a(String step, String reason, String subReason) {
        a(null, step, null, reason, subReason, false);
    }

    public static void a(String step, String detail) {
        try {
            a_2 record = aj.get();
            if (record == null) {
                return;
            }
            f launch = b(record);
            launch.R = "pay_launch";
            launch.S = step;
            launch.T = "success";
            launch.Y = detail;
            launch.W = a(record);
            launch.X = "launch";
            a(record, launch);
            d();
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "onLaunchSuccess ex: " + t.getMessage());
        } finally {
            aj.remove();
        }
    }

    /**
     * Step events neither flush nor clear the record; they wait in the queue for a later flush.
     */
    public static void a(String step, String result, JSONObject extra) {
        try {
            a_2 record = aj.get();
            if (record == null) {
                return;
            }
            f ev = b(record);
            ev.R = "pay_launch";
            ev.S = step;
            ev.T = e(result);
            if (extra != null) {
                ev.ab = extra;
            }
            a(record, ev);
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "onStep ex: " + t.getMessage());
        }
    }

    /**
     * "pass" maps to "info" through e(String).
     */
    public static void d(String step) {
        a(step, "pass", (JSONObject) null);
    }

    public static void a(Context context, String appId,
                         String payType, String partnerId,
                         int errCode, String errStr) {
        try {
            // Returns before handing anything to i when reporting is off.
            if (!ac) {
                return;
            }
            i.a(context, partnerId, new h(context, appId, payType, partnerId, errCode, errStr));
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "onPayResp ex: " + t.getMessage());
        }
    }

    public static void a(Context context, String appId,
                         String payType, String partnerId,
                         int errCode, String errStr,
                         i.b_2 entry) {
        try {
            b(context);

            String transactionId = entry != null ? entry.J : null;
            // With a null entry, the transaction id is a fresh random UUID and no end-to-end time
            // is recorded.
            long appStartTime = entry != null ? entry.aq : 0;

            if (transactionId == null || transactionId.length() <= 0) {
                transactionId = UUID.randomUUID().toString();
            }

            f startEv = a(appId, payType, partnerId, transactionId);
            startEv.partnerId = entry != null ? entry.partnerId : null;
            startEv.R = "pay_resp";
            startEv.S = "start";
            startEv.T = "start";

            f ev = a(appId, payType, partnerId, transactionId);
            ev.partnerId = entry != null ? entry.partnerId : null;
            ev.R = "pay_resp";
            ev.S = "resp_received";
            ev.Z = errCode;
            // errCode 0 is recorded as success, -2 as cancel, and any other value as fail with
            // "resp_fail" and "callback_rejected".
            if (errCode == 0) {
                ev.T = "success";
                ev.result = "success";
            } else if (errCode == -2) {
                ev.T = "cancel";
                ev.result = "cancel";
                ev.V = "user_cancel";
            } else {
                ev.T = "fail";
                ev.result = "fail";
                ev.V = "resp_fail";
                ev.U = "callback_rejected";
            }
            if (appStartTime > 0) {
                // Both times are wall-clock milliseconds: aq 1,000 and P 4,500 give W 3,500. A
                // negative gap, after the clock was moved back, leaves W unset.
                long elapsed = ev.P - appStartTime;
                if (elapsed >= 0) {
                    ev.W = elapsed;
                    ev.X = "e2e";
                }
            }
            if (errStr != null && errStr.length() > 0) {
                JSONObject params = new JSONObject();
                // Long error strings are cut to 128 characters, so a 200-character message keeps
                // only its first 128.
                params.putOpt("err_str", errStr.length() > 128 ? errStr.substring(0, 128) : errStr);
                ev.ab = params;
            }

            List<f> events = new ArrayList<f>(2);
            events.add(startEv);
            events.add(ev);
            // The pair is queued and then sent by the flush in d() that follows.
            b(events, false);

            d();
        } catch (Throwable t) {
            Log.w("MicroMsg.SDK.PayReport", "buildAndEmitPayResp ex: " + t.getMessage());
        }
    }

    public static void clear() {
        aj.remove();
    }
}
