/*
 * A row showing a countdown number, a divider, a skip button and a close button, inflated into
 * this layout once. Showing close hides the other three. After that, showDuration, showSkip and
 * updateDuration return at once, so close is the final state. Those three read closeButton without
 * a null check and rely on the inflated layout providing it.
 */
package com.quaralix.sdk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.multi.pack.R;

public class YoDurationDownView extends LinearLayout {

    public TextView  durationText;   // 倒计时
    public View      divider;        // 分割线
    public TextView  skipButton;     // 跳过按钮
    public ImageView closeButton;    // 关闭按钮

    public YoDurationDownView(Context context) {
        this(context, null);
    }

    public YoDurationDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YoDurationDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public YoDurationDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Runs from the constructor and again from onFinishInflate; the durationText check limits it
     * to one inflation.
     */
    public final void initViews() {
        if (durationText != null) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.yo_duration_down, this, true);
        durationText = findViewById(R.id.yo_video_duration);
        divider = findViewById(R.id.yo_video_duration_divider);
        skipButton = findViewById(R.id.yo_video_duration_skip);
        closeButton = findViewById(R.id.yo_video_close);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void showClose(View.OnClickListener listener) {
        ViewUtil.hideView(durationText);
        ViewUtil.hideView(skipButton);
        ViewUtil.hideView(divider);
        // The listener is set only on the call that makes the button visible; calling again while
        // it shows keeps the first listener.
        if (closeButton != null && closeButton.getVisibility() != View.VISIBLE) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(listener);
        }
    }

    public void showDuration() {
        if (closeButton.getVisibility() == View.VISIBLE) {
            return;
        }
        ViewUtil.showView(durationText);
    }

    public void showSkip(boolean hasDivider, View.OnClickListener listener) {
        if (closeButton.getVisibility() == View.VISIBLE) {
            return;
        }
        // As with close, a skip listener is attached only on the call that makes the button
        // visible.
        if (skipButton != null && skipButton.getVisibility() != View.VISIBLE) {
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setOnClickListener(listener);
        }
        if (hasDivider) {
            ViewUtil.showView(divider);
        }
    }

    public void updateDuration(int duration) {
        if (closeButton.getVisibility() == View.VISIBLE) {
            return;
        }
        ViewUtil.showView(durationText);
        ViewUtil.setText(durationText, String.valueOf(duration));
        // Reveals a GONE divider once skip is visible, so a skip shown with hasDivider false gets
        // its divider on the next duration update.
        if (divider != null && divider.getVisibility() == View.GONE) {
            if (skipButton != null && skipButton.getVisibility() == View.VISIBLE) {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }
}
