package com.selvavio.interaction;

import com.selvavio.deeplink.DeepLinkManager;
import com.selvavio.impl.AdUtils;

/**
 * Half a second after the interstitial click's launch: when the host did not pause or resume in
 * between (clickPending still false), the launch was blocked and is tried once more.
 */
public class InterceptRetryTask implements Runnable {
    public final InterstitialAdDialog dialog;

    public InterceptRetryTask(InterstitialAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!dialog.clickPending) {
            AdUtils.logDebug(dialog.slotId, "click interception detected,trying again");
            DeepLinkManager.Holder.INSTANCE.launch(dialog.activity, dialog.adData, dialog.mid, dialog.slotId, dialog.uuid,
                    new InterceptResultCallback(dialog));
        }
    }
}
