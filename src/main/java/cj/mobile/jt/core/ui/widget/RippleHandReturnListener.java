/*
 * Starts the view's return animator when the animator it listens to ends, so the return phase
 * follows the one before it.
 */
package cj.mobile.jt.core.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RippleHandReturnListener extends AnimatorListenerAdapter {
    public final RippleHandView view;

    public RippleHandReturnListener(RippleHandView animationView) {
        view = animationView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.returnAnimator.start();
    }
}
