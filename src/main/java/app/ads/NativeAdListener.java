/*
 * Adds bindView to the ad event callbacks, handing over the ad's View to be bound.
 */
package app.ads;

import android.view.View;

public interface NativeAdListener extends AdEventListener {

    void bindView(View adView);
}
