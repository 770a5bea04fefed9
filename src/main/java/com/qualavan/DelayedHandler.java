/*
 * Serves as a Handler base that subclasses can drive as a repeating timer. scheduleTick posts a
 * fixed message code after delayMillis, and the enabled flag can be toggled through its accessors.
 */
package com.qualavan;

import android.os.Handler;
import android.os.Looper;

public abstract class DelayedHandler extends Handler {
    public long delayMillis = 100;

    public boolean enabled = true;

    public DelayedHandler(Looper looper) {
        super(looper);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void scheduleTick() {
        sendEmptyMessageDelayed(87108, delayMillis);
    }
}
