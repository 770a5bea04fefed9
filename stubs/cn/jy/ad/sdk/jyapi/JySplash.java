/*
 * Stand-in for the JY ad SDK (cn.jy.ad), which no registry serves. Ad service: it is not rebuilt. A
 * request with a code id loads one plain placeholder ad (a solid view) once the SDK is started, and
 * reports the callbacks that the code listens for. Only the members the code calls.
 */
package cn.jy.ad.sdk.jyapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A loaded splash ad: the placeholder with a skip control; it closes when skipped or after SHOW_MILLIS. */
public class JySplash extends JyAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onAdExposure();

        void onAdClose();

        void onAdClicked();
    }

    static final long SHOW_MILLIS = 5000;
    private AdInteractionListener listener;
    private boolean valid = true;

    public JySplash(Context context) {
        super(context);
    }

    public boolean isValid() {
        return valid;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        if (!valid) {
            return;
        }
        valid = false;
        FrameLayout frame = placeholder("跳过", () -> {
            if (listener != null) listener.onAdClicked();
        }, () -> {
            if (listener != null) listener.onAdClose();
        });
        container.addView(frame, new ViewGroup.LayoutParams(-1, -1));
        if (listener != null) {
            listener.onAdShow();
            listener.onAdExposure();
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> frame.getChildAt(1).performClick(), SHOW_MILLIS);
    }

    public void destroy() {
        valid = false;
        listener = null;
    }
}
