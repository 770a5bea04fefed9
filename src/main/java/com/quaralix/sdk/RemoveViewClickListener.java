/*
 * Handles a click that closes an overlay item. owner.host and the view in viewRef are read only
 * when the click happens, so whatever was stored in them last is what gets used.
 */
package com.quaralix.sdk;

import android.view.View;
import android.widget.FrameLayout;

import com.quaralix.sdk.base.utils.ViewUtil;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 移除view点击事件
 * 先通知回调事件 8，再通知视图处理器关闭，然后从容器中移除当前view
 */
public final class RemoveViewClickListener implements View.OnClickListener {
    public final MotionOverlayController owner;
    // 广告视图处理器
    public final AdViewHandler handler;
    // 承载广告view的容器
    public final FrameLayout container;
    // 待移除的view
    public final AtomicReference viewRef;

    public RemoveViewClickListener(MotionOverlayController owner, AdViewHandler handler, FrameLayout container, AtomicReference viewRef) {
        this.owner = owner;
        this.handler = handler;
        this.container = container;
        this.viewRef = viewRef;
    }

    @Override
    public final void onClick(View v) {
        // The host is cast to AdEventHandler. A null host only skips the event, and a null handler
        // only skips onClose.
        SplashAdCallback callback = this.owner.host;
        if (null != callback) ((AdEventHandler)callback).handleEvent(8, null);

        if (null != this.handler) this.handler.onClose();

        ViewUtil.removeParent(this.container, (View) this.viewRef.get());
    }
}
