/*
 * A timer task that cancels itself and then, on the UI thread, logs a show failure. It does so
 * only when the splash adapter has an exposure listener but exposureHandled[0] is still false,
 * meaning SplashShowTask.handleShake never ran for this controller.
 */
package com.rennedex.ad;

import com.rennedex.core.router.log.bean.ShowAdState;
import com.rennedex.core.safe.SafeRunnable;
import com.rennedex.core.safe.SafeTimerTask;
import com.rennedex.core.service.logrecord.EventLogger;
import com.rennedex.core.utils.SdkHandler;

public class PlazaViewHelper extends SafeTimerTask {
    public final AdController adNative;

    public PlazaViewHelper(AdController adNative) {
        this.adNative = adNative;
    }

    @Override
    public void safeRun() {
        // The task is cancelled first, so the failure event is posted once per firing.
        cancel();
        SdkHandler.getInstance().runOnUiThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                if (adNative.splashAdapter != null) {
                    if (adNative.splashAdapter.exposureListener != null) {
                        // SplashShowTask.handleShake sets this flag on the first exposure, so this
                        // branch means exposure was never handled before the timer fired.
                        if (!adNative.exposureHandled[0]) {
                            EventLogger.prepareEvent(5, "", adNative.adInfo, new ShowAdState().setFail(2, 9000003, "广告展示超时5000"));
                        }
                    }
                }
            }
        });
    }
}
