/*
 * Drives page show and hide transitions, height expand and collapse, and background fades on
 * Android views. showPage and hidePage bump a generation counter, store a one-shot completion
 * callback and a pending reset lambda, then either run a ViewPropertyAnimator or apply the end
 * state directly. End actions compare the generation they captured, so an animation that has been
 * superseded cannot finish the newer one. completeShow, completeHide and cancelAll clear the
 * callback, run the pending reset that pins the view to its final state, then invoke the callback.
 * fadeBackground keeps one alpha ValueAnimator per view and pushes each frame's visibility and
 * alpha to state listeners that live in the companion object, so those listeners are shared by
 * every instance.
 */
package app.chat.pageswitch

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.weldalin.pome.base.ext.getScreenWidth
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.model.page.PageTargetLocation
import com.weldalin.pome.chat.model.wrap.SwitchPageData

/**
 * 页面切换
 */
class PageTransition {
    /**
     * Holds the latest property animator started by a slide-out or by showPage; cancelAll cancels
     * it and drops the reference.
     */
    private var viewAnimator: ViewPropertyAnimator? = null
    /**
     * Only the height animation from animateHeight; while it runs, a new one is refused unless
     * force is set.
     */
    private var valueAnimator: ValueAnimator? = null
    /**
     * One-shot callbacks: completeShow and completeHide null them before invoking, so each fires
     * at most once per transition.
     */
    var onShownAction: (() -> Unit)? = null
    var onHiddenAction: (() -> Unit)? = null

    /**
     * Snaps the view to the final shown or hidden state; each showPage or hidePage replaces it,
     * and runPendingReset consumes it once.
     */
    private var pendingReset: (() -> Unit)? = null

    /**
     * Incremented by showPage, hidePage and cancelAll. Example: hidePage sets it to 5, then
     * showPage sets 6 before the hide ends; the hide end action sees 5 != 6 and leaves the view
     * visible.
     */
    private var generation: Int = 0

    /**
     * 横向滑动隐藏视图。
     *
     * @param view 需要隐藏的视图。
     * @param duration 动画时长。
     * @param onStart 动画开始时的回调。
     */
    fun slideOutHorizontally(view: View, duration: Long = 300L, onStart: (() -> Unit)? = null) {
        // Captured before starting, so only a generation that is still current hides the view;
        // calling this directly does not bump the counter.
        val gen = generation
        viewAnimator =
            view.animate()
                .translationX(view.width.toFloat())
                .alpha(0f)
                .setDuration(duration)
                .withStartAction {
                    onStart?.invoke()
                }
                .withEndAction {
                    if (gen == generation) {
                        // The view ends one width to the right and transparent before being
                        // removed, e.g. width 1080 ends at translationX 1080.
                        view.visibility = View.GONE
                        completeHide()
                    }
                }
        viewAnimator?.start()
    }

    /**
     * 纵向滑动隐藏视图。
     *
     * @param view 需要隐藏的视图。
     * @param duration 动画时长。
     * @param onStart 动画开始时的回调。
     */
    fun slideOutVertically(view: View, duration: Long = 300L, onStart: (() -> Unit)? = null) {
        val gen = generation
        viewAnimator =
            view.animate()
                .translationY(view.height.toFloat())
                .alpha(0f)
                .setDuration(duration)
                .withStartAction {
                    onStart?.invoke()
                }
                .withEndAction {
                    if (gen == generation) {
                        view.visibility = View.GONE
                        completeHide()
                    }
                }
        viewAnimator?.start()
    }

    // 隐藏页面
    fun hidePage(
        view: View,
        data: SwitchPageData,
        onStart: (() -> Unit)? = null,
        onHidden: (() -> Unit)? = null,
    ) {
        // Bumped first so any pending end action from an earlier show or hide is ignored.
        generation++
        onHiddenAction = onHidden
        pendingReset = { resetHiddenState(view, data) }
        when (data.targetLocation) {
            PageTargetLocation.NONE -> {
                if (data.vertical) {
                    slideOutVertically(view, data.animTime, onStart)
                } else {
                    slideOutHorizontally(view, data.animTime, onStart)
                }
            }

            // No animation: the view is parked one screen width to the left, e.g. screen width
            // 1080 gives translationX -1080.
            PageTargetLocation.SCREEN_LEFT -> {
                view.visibility = View.GONE
                view.translationY = 0f
                view.translationX = -view.context.getScreenWidth().toFloat()
                onStart?.invoke()
                // The reset and onHidden both run synchronously inside this call.
                completeHide()
            }

            else -> {}
        }
    }

    private fun completeHide() {
        // Read and cleared before invoking, so a callback that starts a new transition keeps its
        // own newly stored callback.
        val callback = onHiddenAction
        onHiddenAction = null
        // The reset runs before the callback, so the callback sees the view already in its final
        // state.
        runPendingReset()
        callback?.invoke()
    }

    private fun completeShow() {
        val callback = onShownAction
        onShownAction = null
        runPendingReset()
        callback?.invoke()
    }

    /**
     * Writes the companion's shared lastState and notifies all registered listeners, including
     * those added through other instances.
     */
    private fun updateState(visibility: Int, alpha: Float) {
        lastState = Pair(visibility, alpha)
        listeners.forEach { it.onStateChanged(visibility, alpha) }
    }

    /** 状态监听器。 */
    interface StateListener {
        /**
         * 状态变化回调。
         *
         * @param visibility 可见性。
         * @param alpha 透明度。
         */
        fun onStateChanged(visibility: Int, alpha: Float)
    }

    /**
     * 添加状态监听器。
     *
     * 添加后会立即通知一次当前状态。
     *
     * @param listener 需要添加的监听器。
     */
    fun addStateListener(listener: StateListener) {
        // Duplicates are ignored; a new listener is told the last state at once, which is GONE and
        // 0 until some update happens.
        if (listeners.contains(listener)) return
        listeners.add(listener)
        listener.onStateChanged(lastState.first, lastState.second)
    }

    /**
     * Read and cleared before invoking, so the reset runs at most once even if it leads to another
     * completion.
     */
    private fun runPendingReset() {
        val action = pendingReset
        pendingReset = null
        action?.invoke()
    }

    // 显示页面
    fun showPage(
        view: View,
        data: SwitchPageData,
        onStart: (() -> Unit)? = null,
        onShown: (() -> Unit)? = null
    ) {
        // The new generation goes to the end handlers; any later showPage, hidePage or cancelAll
        // turns them into no-ops.
        val gen = ++generation
        onShownAction = onShown
        pendingReset = { resetShownState(view, data) }
        when (data.targetLocation) {
            PageTargetLocation.NONE -> {
                view.translationX = 0f
                // Starts one view height below its place and transparent, then rises and fades in,
                // e.g. height 800 goes from translationY 800 to 0.
                view.translationY = view.height.toFloat()
                view.alpha = 0f
                viewAnimator = view.animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setDuration(data.animTime)
                    .setInterpolator(DecelerateInterpolator())
                    .withStartAction { onShowStart(view, onStart) }
                    .withEndAction { onShowEnd(gen, this) }
                viewAnimator?.start()
            }

            // Visible at once but parked one screen width to the left; completion waits animTime
            // through postDelayed instead of an animation.
            PageTargetLocation.SCREEN_LEFT -> {
                view.visibility = View.VISIBLE
                view.alpha = 1f
                view.translationY = 0f
                view.translationX = -view.context.getScreenWidth().toFloat()
                onStart?.invoke()
                // The delayed runnable checks the generation, so a newer transition within
                // animTime suppresses completeShow.
                view.postDelayed(
                    {
                        onShowEndDelayed(gen, this)
                    },
                    data.animTime
                )
            }

            else -> {}
        }
    }

    /**
     * 将视图重置为隐藏状态。
     *
     * @param view 需要重置的视图。
     * @param data 切换数据。
     */
    private fun resetHiddenState(view: View, data: SwitchPageData) {
        view.visibility = View.GONE
        // Mirrors the SCREEN_LEFT branch of hidePage, leaving alpha unchanged.
        if (data.targetLocation == PageTargetLocation.SCREEN_LEFT) {
            view.translationY = 0f
            view.translationX = -view.context.getScreenWidth().toFloat()
            return
        }
        // Other locations use the slide-out end position: one height down when vertical, otherwise
        // one width to the right.
        view.alpha = 0f
        if (data.vertical) {
            view.translationY = view.height.toFloat()
        } else {
            view.translationX = view.width.toFloat()
        }
    }

    /**
     * 重置视图为显示状态。
     *
     * @param view 需要重置的视图。
     * @param data 切换数据。
     */
    private fun resetShownState(view: View, data: SwitchPageData) {
        view.visibility = View.VISIBLE
        view.alpha = 1f
        view.translationY = 0f
        // SCREEN_LEFT pages stay parked off-screen left even when shown, matching that branch of
        // showPage.
        view.translationX = if (data.targetLocation == PageTargetLocation.SCREEN_LEFT) {
            -view.context.getScreenWidth().toFloat()
        } else {
            0f
        }
    }

    /**
     * 显示开始时执行动画起始回调。
     *
     * @param view 对应的视图。
     * @param onStart 可选的开始回调。
     */
    private fun onShowStart(view: View, onStart: (() -> Unit)?) {
        view.visibility = View.VISIBLE
        onStart?.invoke()
    }

    /**
     * 显示动画结束时的处理。
     *
     * @param gen 当前的动画版本号。
     * @param transition 对应的页面切换对象。
     */
    private fun onShowEnd(gen: Int, transition: PageTransition) {
        // A stale end action returns without completing the newer transition.
        if (gen != transition.generation) return
        transition.completeShow()
    }

    /**
     * 显示动画在指定时间后的回调处理。
     *
     * @param gen 当前的动画版本号。
     * @param transition 对应的页面切换对象。
     */
    private fun onShowEndDelayed(gen: Int, transition: PageTransition) {
        if (gen != transition.generation) return
        transition.completeShow()
    }

    /**
     * 执行高度平滑动画。
     *
     * @param from 起始高度。
     * @param to 目标高度。
     * @param duration 动画时长。
     * @param onShow 动画开始时的回调。
     * @param onHide 动画结束时的回调。
     * @param force 已有动画运行时是否结束它并重新开始。
     */
    fun animateHeight(
        view: View,
        from: Int, to: Int,
        duration: Long,
        interpolator: TimeInterpolator,
        onShow: () -> Unit,
        onHide: () -> Unit,
        force: Boolean
    ) {
        // Without force the call is dropped and the running animation continues; with force, end()
        // jumps to its final height and fires its onHide before the new one starts.
        if (valueAnimator?.isRunning == true) {
            if (force.not()) return
            valueAnimator?.end()
        }

        valueAnimator = ValueAnimator.ofInt(from, to).apply {
            this.duration = duration
            this.interpolator = interpolator
            // Each frame writes the animated int into layoutParams.height.
            addUpdateListener { applyHeight(view, it) }
            addListener(AnimatorCallbackListener(onEnd = onHide, onStart = onShow))
        }
        valueAnimator?.start()
    }

    /**
     * 更新视图高度。
     *
     * @param it 提供当前高度的动画。
     */
    private fun applyHeight(view: View, it: ValueAnimator) {
        val animValue = it.animatedValue as Int
        val layoutParams = view.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = animValue
        // Reassigning layoutParams makes the view lay out again with the new height.
        view.layoutParams = layoutParams
    }

    fun cancelAll() {
        // Makes every pending end action and delayed show callback return without effect.
        generation++

        viewAnimator?.cancel()
        viewAnimator = null

        // Copied first because each end() runs the fade's end listener, which removes its view
        // from runningAnimators.
        val snapshot = runningAnimators.values.toList()

        snapshot.forEach { it.end() }
        runningAnimators.clear()
        
        // Both callbacks are read and cleared, the pending reset is applied, and then both run, so
        // whichever transition was in flight still reports completion.
        val shownCallback = onShownAction
        val hiddenCallback = onHiddenAction
        onShownAction = null
        onHiddenAction = null
        runPendingReset()
        shownCallback?.invoke()
        hiddenCallback?.invoke()
    }

    /**
     * 重置状态和清理监听器列表。
     */
    fun reset() {
        // Clears companion state, so every instance loses its listeners.
        lastState = Pair(View.GONE, 0f)
        listeners.clear()
    }

    // ======================== 工具 ========================

    /**
     * 动画开始和结束的回调监听器。
     *
     * @property onEnd 动画结束时执行的回调。
     * @property onStart 动画开始时执行的回调。
     */
    internal class AnimatorCallbackListener(
        private val onEnd: () -> Unit,
        private val onStart: () -> Unit,
    ) : Animator.AnimatorListener {
        /**
         * Android also calls onAnimationEnd after a cancel or end(), so onEnd runs in those cases
         * too.
         */
        override fun onAnimationEnd(animation: Animator) = onEnd()

        override fun onAnimationStart(animation: Animator) = onStart()

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * lastState and listeners are static, shared across all PageTransition instances.
     */
    companion object {
        // 保存最后一次发送的状态，供后续新加入的监听器初始化使用。
        private var lastState: Pair<Int, Float> = Pair(View.GONE, 0f)
        private val listeners = mutableListOf<StateListener>()

        /**
         * Used when a running fade is interrupted: sets the final visibility and alpha directly
         * and blends the color at that alpha.
         */
        private fun applyFrame(
            view: View,
            visibility: Int,
            alpha: Float,
            alphaAction: ((Float) -> Unit)?,
            transition: PageTransition,
            colorAction: ((Int) -> Unit)?,
            fromColor: Int,
            toColor: Int,
        ) {
            view.visibility = visibility
            view.alpha = alpha
            alphaAction?.invoke(alpha)
            transition.updateState(visibility, alpha)
            // blendARGB returns the first color at 0 and the second at 1, e.g. 0.5 lies midway.
            colorAction?.invoke(ColorUtils.blendARGB(fromColor, toColor, alpha))
        }

        private fun applyAlphaFrame(
            view: View,
            alphaAction: ((Float) -> Unit)?,
            colorAction: ((Int) -> Unit)?,
            fromColor: Int,
            toColor: Int,
            transition: PageTransition,
            animation: ValueAnimator,
        ) {
            // Only alpha changes per frame; visibility is set by the start and end listeners.
            val alpha = animation.animatedValue as Float
            view.alpha = alpha
            alphaAction?.invoke(alpha)
            colorAction?.invoke(ColorUtils.blendARGB(fromColor, toColor, alpha))
            transition.updateState(view.visibility, alpha)
        }
    }

    /**
     * 以动画调整视图高度，目标高度为 0 时按 1 处理并视为收起。
     *
     * @param view 目标视图，为空时不做处理。
     * @param height 目标高度。
     * @param shouldShow 为 true 时动画时长为 0。
     * @param onShow 动画开始时的回调，参数为是否展开。
     * @param onHide 动画结束时的回调，参数为是否展开。
     * @param afterSwitch 动画开始前的回调，参数为是否展开。
     */
    fun animateExpand(
        view: View?,
        height: Int,
        shouldShow: Boolean = false,
        onShow: ((Boolean, View) -> Unit)? = null,
        onHide: ((Boolean, View) -> Unit)? = null,
        afterSwitch: ((Boolean) -> Unit)? = null,
    ) {
        // A null view is ignored, and none of the callbacks run.
        if (view == null) return
        var targetHeight = height
        // Zero becomes 1 px and counts as collapsing; any other height, including 1 passed
        // directly, would have a different outcome only for 0, e.g. 0 → 1 and expanding false, 300
        // → expanding true.
        if (targetHeight == 0) {
            targetHeight = 1
        }
        val expanding = targetHeight != 1
        // afterSwitch runs synchronously before the height animation is created.
        afterSwitch?.invoke(expanding)

        // shouldShow true gives 0 ms, so the height jumps straight to the target.
        val duration = if (shouldShow) 0L else 200L

        val interpolator = if (expanding) LinearInterpolator() else LinearInterpolator()

        // Starts from the current measured height with force true, so a running height animation
        // is ended first and fires its own onHide.
        animateHeight(
            view,
            view.height,
            targetHeight,
            duration,
            interpolator,
            {
                onShow?.invoke(expanding, view)
            },
            {
                onHide?.invoke(expanding, view)
            },
            true
        )
    }

    /**
     * One fade animator per view; entries are added on start and removed on end.
     */
    private val runningAnimators: MutableMap<View, ValueAnimator> = mutableMapOf()

    /**
     * 渐变显示或隐藏视图并同步混合颜色。
     *
     * @param view 目标视图。
     * @param shouldShow 是否显示。
     * @param duration 动画时长。
     * @param colorAction 颜色变更回调。
     * @param alphaAction 透明度变更回调。
     */
    fun fadeBackground(
        view: View,
        shouldShow: Boolean,
        duration: Long = 300L,
        colorAction: ((Int) -> Unit)? = null,
        alphaAction: ((Float) -> Unit)? = null
    ) {
        val toColor = ContextCompat.getColor(view.context, R.color.chat_navigation_bar)
        // Starts from the background color when it is a ColorDrawable, otherwise from the mask
        // color resource.
        val fromColor = (view.background as? ColorDrawable)?.color
            ?: ContextCompat.getColor(view.context, R.color.chat_mask)
        val blended = ColorBlender.blend(fromColor, toColor)

        val existing = runningAnimators[view]
        // A fade already running on this view is ended, and the final state for shouldShow is
        // posted instead of starting a new fade.
        if (existing?.isRunning == true) {
            runningAnimators[view]?.end()
            val currentVisibility = if (shouldShow) View.VISIBLE else View.GONE
            val currentAlpha = if (shouldShow) 1f else 0f
            // colorAction gets toColor when hiding (alpha 0) and blended when showing (alpha 1).
            view.post { applyFrame(view, currentVisibility, currentAlpha, alphaAction, this, colorAction, toColor, blended) }
            return
        }

        // Always animates 0 to 1 when showing and 1 to 0 when hiding, whatever the view's current
        // alpha.
        val startAlpha = if (shouldShow) 0f else 1f
        val endAlpha = if (shouldShow) 1f else 0f
        ValueAnimator.ofFloat(startAlpha, endAlpha).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener {
                // Color moves linearly from toColor at alpha 0 to blended at alpha 1, e.g. alpha
                // 0.25 is a quarter of the way.
                applyAlphaFrame(view, alphaAction, colorAction, toColor, blended, this@PageTransition, it)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Registered at start rather than at creation, so it is in the map only while
                    // the fade is actually running.
                    this@PageTransition.runningAnimators[view] = this@apply
                    // Shown before the first frame when showing; when hiding, visibility stays
                    // until the end.
                    if (shouldShow) view.visibility = View.VISIBLE
                    this@PageTransition.updateState(view.visibility, view.alpha)
                }

                override fun onAnimationEnd(animation: Animator) {
                    this@PageTransition.runningAnimators.remove(view)
                    // Becomes GONE only after hiding finishes.
                    if (!shouldShow) view.visibility = View.GONE
                    this@PageTransition.updateState(view.visibility, view.alpha)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }
}
