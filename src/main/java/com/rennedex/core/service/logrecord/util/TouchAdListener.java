/*
 * Window listener for a TouchAdContainer that reports E6 and then E7 through AdLogUtil each time
 * the view is attached; detaching and focus changes do nothing.
 */
package com.rennedex.core.service.logrecord.util;

import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.view.TouchAdContainer;

public class TouchAdListener implements TouchAdContainer.OnWindownEventListener {

    public final AdDelegate loader;

    public TouchAdListener(AdDelegate loader) {
        this.loader = loader;
    }

    /**
     * view绑定到window时，上报e6、e7.
     */
    @Override
    public void onAttachedToWindow() {
        AdLogUtil.logE6(loader);
        AdLogUtil.logE7(loader);
    }

    @Override
    public void onDetachedFromWindow() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
    }

}
