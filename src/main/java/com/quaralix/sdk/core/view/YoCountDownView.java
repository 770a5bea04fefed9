/*
 * Shows a progress bar and a skip label inflated into this frame, and lets a CountDownController
 * drive the bar. setConfig sizes the bar and builds the controller, whose ticks push progress into
 * the bar through updateProgress and call the finish listener once progress falls below the
 * minimum. startCount, stopCount and destroyCount only forward to that controller, so they do
 * nothing until setConfig has run on an inflated bar.
 */
package com.quaralix.sdk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaralix.sdk.CountDownController;
import com.quaralix.sdk.CountDownFinishListener;
import com.quaralix.sdk.CountDownListener;
import com.quaralix.sdk.multi.pack.R;

public class YoCountDownView extends FrameLayout {

    public ProgressBar progressBar;
    public TextView    skipButton;
    public CountDownController counter;

    public YoCountDownView(Context context) {
        this(context, null);
    }

    /**
     * Called from both the constructor and onFinishInflate; the progressBar check turns the second
     * call into a no-op, so the layout is inflated only once.
     */
    public final void initViews() {
        if (progressBar != null) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.yo_count_down, this, true);
        progressBar = findViewById(R.id.yo_count_progress);
        skipButton = findViewById(R.id.yo_count_skip);
    }

    public YoCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YoCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public YoCountDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public void destroyCount() {
        if (counter != null) {
            counter.release();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Initialise the count-down config.
     *
     * @param maxProgress  The max progress value.
     * @param minProgress  The min progress value.
     * @param delay        The count-down delay time.
     * @param finishLister The finish listener.
     */

    public void setConfig(final int maxProgress, final int minProgress, long delay, final CountDownFinishListener finishLister) {
        if (progressBar == null) {
            return;
        }
        // Runs on every call, so a repeated setConfig resets the bar to full even when the
        // controller already exists.
        progressBar.setMax(maxProgress);
        if (progressBar != null) {
            progressBar.setProgress(maxProgress, true);
        }
        // The controller is built only once, so later calls keep the first range, delay and
        // listener. destroyCount releases it without clearing this field, so this check still
        // returns after a release.
        if (counter != null) {
            return;
        }
        counter = new CountDownController();
        counter.configure(maxProgress, minProgress, delay, new CountDownListener() {
            @Override
            public void onTick(int progress, int max) {
                updateProgress(YoCountDownView.this, progress);
                // Fires on every tick below minProgress, not just the first. For minProgress 0, a
                // tick of 0 does not fire but -1 does.
                if (progress < minProgress) {
                    if (finishLister != null) {
                        finishLister.onSuccess();
                    }
                }
            }
        });
    }

    public void setMaxProgress(int maxProgress) {
        if (progressBar != null) {
            progressBar.setMax(maxProgress);
        }
    }

    public void setSkipListener(View.OnClickListener listener) {
        if (skipButton != null) {
            skipButton.setOnClickListener(listener);
        }
    }

    public void startCount() {
        if (counter != null) {
            counter.start();
        }
    }

    public void stopCount() {
        if (counter != null) {
            counter.stop();
        }
    }

    /**
     * Static so the anonymous tick listener can reach the bar. It animates the change and does
     * nothing for a view whose layout has no progress bar.
     */
    public static void updateProgress(YoCountDownView view, int progress) {
        if (view.progressBar != null) {
            view.progressBar.setProgress(progress, true);
        }
    }
}
