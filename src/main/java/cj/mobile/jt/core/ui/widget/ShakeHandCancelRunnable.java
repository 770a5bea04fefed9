/*
 * Stops the shake view's hand animation and sets the hand view's layer type back to none; it does
 * nothing unless both the animation and the hand view exist.
 */
package cj.mobile.jt.core.ui.widget;

import android.view.View;

public final class ShakeHandCancelRunnable implements Runnable {
    public final ShakeView shakeView;

    public ShakeHandCancelRunnable(ShakeView shakeView) {
        this.shakeView = shakeView;
    }

    @Override
    public final void run() {
        if (shakeView.mHandAnim == null) {
            return;
        }
        if (shakeView.mHandView == null) {
            return;
        }
        shakeView.mHandAnim.cancel();
        shakeView.mHandView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
