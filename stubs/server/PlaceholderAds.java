/*
 * Stand-in helper shared by the small ad SDK stand-ins in stubs/ (YF, UBiX, Calrizo, WindMill): asks
 * the network's ad server for one ad on a background thread and answers on the main thread, and makes
 * the placeholder ad's view: one solid block with the ad's title (a click on it is the ad's click) and
 * a close button tagged "ad_close".
 */
package server;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class PlaceholderAds {

    public interface Callback {
        void onAd(JSONObject ad);

        void onNoAd(int code, String message);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAds() {
    }

    /** GET {server}/ad?slot=..&format=..; answers on the main thread. */
    public static void request(String server, String slot, String format, Callback callback) {
        new Thread(() -> {
            JSONObject ad = null;
            int code = -1;
            String message;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(server + "/ad?slot="
                        + URLEncoder.encode(slot == null ? "" : slot, "UTF-8") + "&format=" + format).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    JSONObject answer = new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
                    code = answer.optInt("code", -1);
                    message = answer.optString("msg", "no ad");
                    if (code == 0) ad = answer.optJSONObject("ad");
                }
            } catch (Exception e) {
                message = String.valueOf(e);
            }
            final JSONObject loaded = ad;
            final int failCode = code;
            final String failMessage = message;
            MAIN.post(() -> {
                if (loaded != null) callback.onAd(loaded);
                else callback.onNoAd(failCode == 0 ? -1 : failCode, failMessage);
            });
        }, "placeholder-ad").start();
    }

    /** The placeholder ad's view; onClose may be null (no close button). */
    public static View view(Context context, JSONObject ad, Runnable onClick, Runnable onClose) {
        FrameLayout root = new FrameLayout(context);
        TextView body = new TextView(context);
        body.setText(ad.optString("title", "Ad"));
        body.setTextColor(Color.WHITE);
        body.setGravity(Gravity.CENTER);
        body.setBackgroundColor(Color.parseColor(ad.optString("color", "#2E7D32")));
        body.setMinimumHeight(120);
        body.setOnClickListener(v -> onClick.run());
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("×");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.DKGRAY);
            close.setPadding(16, 4, 16, 4);
            close.setTag("ad_close");
            close.setOnClickListener(v -> onClose.run());
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return root;
    }

    /**
     * A frame holding a solid "广告" view in the given colours (tap = click) and, top right, a label
     * that takes the frame off its parent and runs onClose (the GDT and cj WindMill placeholders).
     */
    public static FrameLayout closableFrame(Context context, int color, int textColor, String closeText, Runnable onClick, Runnable onClose) {
        FrameLayout frame = new FrameLayout(context);
        TextView body = new TextView(context);
        body.setBackgroundColor(color);
        body.setTextColor(textColor);
        body.setGravity(Gravity.CENTER);
        body.setText("广告");
        body.setOnClickListener(v -> onClick.run());
        frame.addView(body, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText(closeText);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x88000000);
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(v -> {
            if (frame.getParent() != null) {
                ((ViewGroup) frame.getParent()).removeView(frame);
            }
            onClose.run();
        });
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** Shows the placeholder ad over the activity; its close button dismisses it and runs onClose. */
    public static Dialog showFullScreen(Activity activity, JSONObject ad, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(view(activity, ad, onClick, () -> {
            dialog.dismiss();
            onClose.run();
        }));
        dialog.show();
        return dialog;
    }

    /** Runs shown once the view is on screen (at once if it already is). */
    public static void whenShown(View view, Runnable shown) {
        if (view.isAttachedToWindow()) {
            shown.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
