package interpolator

import android.view.animation.PathInterpolator

/**
 * 三次贝塞尔曲线插值器，控制点为 (x1, y1)、(x2, y2)，与 CSS cubic-bezier 相同。
 */
class CubicBezierInterpolator(x1: Float, y1: Float, x2: Float, y2: Float) : PathInterpolator(x1, y1, x2, y2)
