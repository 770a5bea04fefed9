/*
 * Starts the view's move animator whenever the animator this listener is attached to ends, so the
 * move phase follows the earlier one.
 */
package cj.mobile.jt.core.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RippleHandMoveListener extends AnimatorListenerAdapter {
    public final RippleHandView view;

    public RippleHandMoveListener(RippleHandView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.moveAnimator.start();
    }
}
