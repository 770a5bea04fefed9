/*
 * Routes a click on its view by reading the shared readyFlag at click time: handleClick once
 * ready, otherwise host event 12.
 */
package com.quaralix.sdk;

import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ReadyClickListener implements View.OnClickListener {
    // 是否已就绪的标识位
    public final AtomicBoolean readyFlag;
    // 点击的回调监听器
    public final SplashAdCallback listener;

    public ReadyClickListener(AtomicBoolean readyFlag, SplashAdCallback listener) {
        this.readyFlag = readyFlag;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (this.readyFlag.get()) {
            // listener must also be an AdEventHandler, since both branches cast it.
            if (null != this.listener) ((AdEventHandler)this.listener).handleClick();
        } else if (null != this.listener) {
            // 未就绪时把事件 12 交给宿主处理
            ((AdEventHandler)this.listener).notifyHostEvent(12);
        }
    }
}
