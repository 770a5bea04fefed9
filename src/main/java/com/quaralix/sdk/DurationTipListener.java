package com.quaralix.sdk;

import android.view.View;
import android.widget.TextView;

import com.quaralix.sdk.core.impl.view.YoDataProxy;

/**
 * Runs on each countdown tick. It forwards the current and total values to the data proxy as video
 * progress, then makes the duration tip visible and updates its text.
 */
public final class DurationTipListener implements CountDownListener {
    public final AdvanceUi holder;
    public final YoDataProxy proxy;

    public DurationTipListener(AdvanceUi holder, YoDataProxy proxy) {
        this.holder = holder;
        this.proxy = proxy;
    }

    @Override
    public final void onTick(int current, int total) {
        // A null proxy skips progress reporting; the tip view is still shown, and its text is set
        // to null.
        if (proxy != null) {
            proxy.notifyVideoProgress(current, total);
        }

        // 更新 UI 显示
        View view = holder.durationText;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            TextView tv = holder.durationText;
            String text = (proxy != null) ? proxy.getDurationTipText() : null;
            tv.setText(text);
        }
    }
}
