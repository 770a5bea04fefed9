/*
 * A timer task that cancels itself and then runs a check on the UI thread. If the splash adapter
 * has not been shown and the controller's load stage is still 4 or lower, it reports a load
 * timeout for the slot and logs a failed load.
 */
package com.rennedex.ad;

import com.rennedex.ad.splash.SplashSlot;
import com.rennedex.core.exception.ErrorCode;
import com.rennedex.core.router.log.bean.LoadResState;
import com.rennedex.core.safe.SafeRunnable;
import com.rennedex.core.safe.SafeTimerTask;
import com.rennedex.core.service.logrecord.EventLogger;
import com.rennedex.core.utils.EventReporter;
import com.rennedex.core.utils.SdkHandler;
import com.rennedex.activity.LogMessageBuilder;

public class DeviceUtil2 extends SafeTimerTask {
    public final AdController adNative;
    public final SplashSlot slot;

    public DeviceUtil2(AdController adNative, SplashSlot slot) {
        this.adNative = adNative;
        this.slot = slot;
    }

    @Override
    public void safeRun() {
        // Cancels this task before posting the check, so the check is posted at most once per
        // firing.
        cancel();
        SdkHandler.getInstance().runOnUiThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!adNative.splashAdapter.shown) {
                    // Stage 4 or lower still counts as loading, so stage 4 reports the timeout and
                    // stage 5 does nothing.
                    if (adNative.loadState.stage <= 4) {
                        // Reports to the slot's event URL with code 12 and the LOAD_TIMEOUT value,
                        // using the slot's cid as the message.
                        EventReporter.report(slot.getEventUrl(),
                                        12,
                                        ErrorCode.LOAD_TIMEOUT.intValue(),
                                        LogMessageBuilder.newBuilder("")
                                                .append(slot.getCid()).toString());

                        // Logs event 5 for the same ad info with a load state marked failed with
                        // value 1.
                        EventLogger.prepareEvent(5, "", adNative.adInfo, new LoadResState().setFail(1));
                    }
                }
            }
            });
    }
}
