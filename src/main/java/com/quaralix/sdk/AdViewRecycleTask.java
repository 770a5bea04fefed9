/*
 * Release step for one ad view. It sets the view's show-verify counter to -1, unregisters its
 * lifecycle handler from AnalyticsRegistry, and detaches the view from its parent only for ad
 * types 2 and 5.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.view.YoAdView;

@SuppressWarnings("ALL")
public final class AdViewRecycleTask implements AdReleasable {

    public final YoAdView adView;

    public AdViewRecycleTask(YoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void release() {
        adView.showVerifyCount.set(-1);
        AnalyticsRegistry.unregister(adView.lifecycleHandler);
        switch (adView.adType) {
            case 2:
            case 5:
                ViewUtil.removeParent(adView);
                break;
        }
    }
}
