package com.selvavio.render;

import com.selvavio.deeplink.DeepLinkManager;
import com.selvavio.impl.AdUtils;

/**
 * Half a second after the splash click's launch: when no lifecycle event of the host came in
 * between (clickSent still false), the launch was blocked and is tried once more.
 */
public class ClickCheckTask implements Runnable {
    public final SplashView splashView;

    public ClickCheckTask(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void run() {
        if (!splashView.clickSent) {
            AdUtils.logDebug(splashView.adSlot.getSlotId(), "click interception detected,trying again");
            DeepLinkManager.Holder.INSTANCE.launch(splashView.activity, splashView.adResponse, splashView.adSlot.getMid(),
                    splashView.adSlot.getSlotId(), splashView.adSlot.getUuid(), new OverlayInterceptCallback(splashView));
        }
    }
}
