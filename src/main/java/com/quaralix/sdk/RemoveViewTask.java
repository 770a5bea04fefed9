/*
 * Detaches one view from a frame container through ViewUtil.removeParent when run.
 * MotionOverlayController posts it after a delay and keeps a reference so clearAll can cancel it.
 */
package com.quaralix.sdk;

import android.view.View;
import android.widget.FrameLayout;

import com.quaralix.sdk.base.utils.ViewUtil;

/**
 * 移除视图任务
 */
public final class RemoveViewTask implements Runnable {
    public final FrameLayout container;
    public final View view;

    public RemoveViewTask(FrameLayout container, View view) {
        this.container = container;
        this.view = view;
    }

    @Override
    public final void run() {
        ViewUtil.removeParent(container, view);
    }
}
