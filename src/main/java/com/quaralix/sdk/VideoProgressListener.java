/*
 * Runs on each countdown tick and shows the duration tip. While the tick's current value is at or
 * below thresholdSec, it reports progress. Once the value passes thresholdSec, it reports
 * completion, asks the controller to show for ad types 3 and 4, and releases the holder's timer.
 */
package com.quaralix.sdk;

import android.view.View;
import android.widget.TextView;

import com.quaralix.sdk.core.impl.view.YoDataProxy;

public final class VideoProgressListener implements CountDownListener {
    public final AdvanceUi holder;
    public final YoDataProxy proxy;
    public final int thresholdSec;

    public VideoProgressListener(AdvanceUi holder, YoDataProxy proxy, int thresholdSec) {
        this.holder = holder;
        this.proxy = proxy;
        this.thresholdSec = thresholdSec;
    }

    @Override
    public final void onTick(int current, int total) {
        // 更新广告时长提示 UI
        View view = holder.durationText;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            TextView tv = holder.durationText;
            String text = (proxy != null) ? proxy.getDurationTipText() : null;
            tv.setText(text);
        }

        // The comparison is strict: with a threshold of 15, tick 15 still reports progress and
        // tick 16 completes.
        if (current > thresholdSec) {
            // 超过阈值，视为播放完成
            if (proxy != null) {
                proxy.notifyVideoComplete();
            }

            // 类型为 4 或 3 时通知控制器展示
            SplashAdCallback hostListener = holder.listener;
            if (hostListener != null) {
                // The host listener must be an AdEventHandler, otherwise this cast
                // throws ClassCastException.
                AdUiController controller = ((AdEventHandler) hostListener).controller;
                int adType = controller.adType;
                if (adType == 4 || adType == 3) {
                    controller.show();
                }
            }

            // 释放计时器
            CountDownController timer = holder.timer;
            if (timer != null) {
                timer.release();
                // Clearing the field means a later completing tick reports completion again but
                // skips the release.
                holder.timer = null;
            }
        } else {
            // 广告进行中
            if (proxy != null) {
                // Progress is reported against the threshold, not the tick's own total.
                proxy.notifyVideoProgress(current, thresholdSec);
            }
        }
    }
}
