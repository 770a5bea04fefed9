/*
 * On each frame, copies the animated point into the view's hand position and fades the ripple
 * alpha from 255 toward 0, then requests a redraw.
 */
package cj.mobile.jt.core.ui.widget;

import android.animation.ValueAnimator;
import android.graphics.PointF;

public final class RippleHandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RippleHandView view;

    public RippleHandUpdateListener(RippleHandView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.handPosition = (PointF) animation.getAnimatedValue();
        // Example: fraction 0.25 gives (int) (0.75 * 255) = 191.
        view.rippleAlpha = (int) ((1.0F - animation.getAnimatedFraction()) * 255.0F);
        view.invalidate();
    }
}
