/*
 * Shows a countdown label and a skip label, inflated from a layout resource that is found by name,
 * and drives the countdown with a CountdownTimer. Each tick shows agoText, the remaining whole
 * seconds and afterText, and calls onShowSkip when that count equals showSkipAt. onFinish is
 * passed through to the callback. The timer is built once with the current downTimeMs, so the
 * duration must be set before the first startCountDown or after a cancelCountDown.
 */
package com.selvavio.open.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selvavio.core.logging.Timber;
import com.selvavio.deeplink.CountdownTimer;

import java.util.Locale;

public class StarsSkipView extends LinearLayout {

    public TextView timerText;
    public TextView skipText;
    public ImageView dividerView;
    /**
     * Length of the countdown in milliseconds, 5000 by default. setDownTime overwrites it.
     */
    public int downTimeMs = 5 * 1000;
    public String agoText = "";
    public String afterText = "";
    /**
     * The last displayed count, computed with a ceiling-like +1 so the label never shows 0 while a
     * tick is arriving.
     */
    public int remainder = 0;

    /**
     * With millisUntilFinished non-negative, remainder is at least 1, so the default -1 never
     * triggers onShowSkip.
     */
    public int showSkipAt = -1;

    public CountdownTimer countDownTimer;

    public SkipCallback callback;

    public StarsSkipView(Context context) {
        this(context, null, 0);
    }

    public StarsSkipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarsSkipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every resource is resolved by name in the host package. A failure is only logged and leaves
     * the view fields null.
     */
    public final void initViews(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            int layoutId = context.getResources().getIdentifier("starsad_skip_view", "layout", context.getPackageName());
            inflater.inflate(context.getResources().getLayout(layoutId), this, true);
            timerText = (TextView) findViewById(context.getResources().getIdentifier("starsad_skip_view_timer", "id", context.getPackageName()));
            skipText = (TextView) findViewById(context.getResources().getIdentifier("starsad_skip_view_skip", "id", context.getPackageName()));
            dividerView = (ImageView) findViewById(context.getResources().getIdentifier("starsad_skip_view_divider", "id", context.getPackageName()));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    public void setDownTimeText(String text) {
        timerText.setText(text);
    }

    /**
     * Dropping the timer makes the next startCountDown build a fresh one with the current
     * downTimeMs.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void pauseCountDown() {
        if (countDownTimer != null && !countDownTimer.finished) {
            countDownTimer.pause();
        }
    }

    /**
     * An existing timer is reused rather than rebuilt, and a finished one is never started again,
     * so a completed countdown stays done until cancelCountDown.
     */
    public void startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new CountdownTimer(this.downTimeMs) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        // Example: 4300 ms left gives 1 + 4 = 5, and 800 ms left gives 1. The same
                        // expression is used for the text below.
                        remainder = (int) (1 + millisUntilFinished / 1000);
                        String string = String.format(Locale.CHINA, "%s%d%s", agoText, 1 + millisUntilFinished / 1000, afterText);
                        timerText.setText(string);
                        // Fires on every tick whose count equals showSkipAt, so it can run more
                        // than once if several ticks fall in the same second.
                        if (showSkipAt == remainder) {
                            if (callback != null) {
                                callback.onShowSkip();
                            }
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }

                @Override
                public void onFinish() {
                    if (callback != null) {
                        callback.onFinish();
                    }
                }
            };
        }
        if (!countDownTimer.finished) {
            countDownTimer.start();
        }
    }

    public int getRemainder() {
        return remainder;
    }

    public void setAfterTimer(String afterTimer) {
        this.afterText = afterTimer;
    }

    public void setAgoTimer(String agoTimer) {
        this.agoText = agoTimer;
    }

    public void setCallback(SkipCallback callback) {
        this.callback = callback;
    }

    /**
     * The argument is multiplied by 1000, so it is in seconds: 5 gives 5000 ms.
     */
    public void setDownTime(int ms) {
        this.downTimeMs = ms * 1000;
    }

    /**
     * Compared with the whole-second remainder, so this value is in seconds as well.
     */
    public void setShowSkipTime(int ms) {
        showSkipAt = ms;
    }

    public void setSkipText(String skipTxt) {
        skipText.setText(skipTxt);
    }

    public interface SkipCallback {
        void onShowSkip();

        void onFinish();
    }
}
