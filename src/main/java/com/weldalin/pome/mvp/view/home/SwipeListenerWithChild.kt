/*
 * Maps each SwipeListener callback onto a HomeActivity function with this activity as the first
 * argument. It differs from SwipeListenerWithoutChild only in the flag passed to handleSwipeTouch,
 * so choose between them by that value.
 */
package com.weldalin.pome.mvp.view.home

/** 把首页横滑回调转发给 HomeActivity,拦截判定时传入 true。 */
internal class SwipeListenerWithChild(private val activity: HomeActivity) : RootSwipeTouchLayout.SwipeListener {
    override fun onSwipeProgress(offset: Float) = HomeActivity.applyTransitionOffset(activity, offset)

    override fun onSwipeSettle(offset: Float, velocity: Float, cancelled: Boolean) {
        HomeActivity.applySwipeFrame(activity, offset, velocity, cancelled)
    }

    override fun onSwipeIntercept(direction: Int, x: Float, y: Float): Boolean =
        HomeActivity.handleSwipeTouch(activity, direction, x, y, true)
}
