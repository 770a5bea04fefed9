/*
 * Linearly interpolates between two PointF values for property animations, returning a new point
 * on each call.
 */
package cj.mobile.jt.core.ui.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public final class PointFEvaluator implements TypeEvaluator {
    @Override
    public final Object evaluate(float t, Object startValue, Object endValue) {
        PointF start = (PointF) startValue;
        PointF end = (PointF) endValue;
        float startX = start.x;
        // Example: t = 0.5 from (0, 0) to (10, 20) gives (5, 10); arguments that are not PointF
        // throw ClassCastException.
        float newX = startX + t * (end.x - startX);
        float startY = start.y;
        float newY = startY + t * (end.y - startY);
        return new PointF(newX, newY);
    }
}
