/*
 * Collapses and expands a TextView to and from its full height with a height animation, inside a
 * vertical LinearLayout whose optional second child is shown only when the text overflows.
 * onFinishInflate takes the children and the inflated maxLines, and any text change runs bindData.
 * bindData restores that line cap and wrap_content height, then arms a one-shot pre-draw listener.
 * The listener records the collapsed height, measures the uncapped height and pins the TextView's
 * height before lifting the line cap, so from then on only layout height decides how much text
 * shows. toggleExpand animates between the two stored heights with one shared ValueAnimator, flips
 * isExpand only when the animation ends, and reports progress and per-frame height deltas through
 * the public callbacks.
 */
package com.weldalin.pome.chat.base.view.widget

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.weldalin.pome.base.ext.setOnDebouncedClickListener
import ui.util.Logger
import kotlin.math.abs

class ExpandTextViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object

    private var textView: TextView? = null
    private var expandView: View? = null
    /**
     * Read only by updateClickListener, which runs at the end of bindData, so a change takes
     * effect on the next bind; if false and there is no second child, nothing wires a click to
     * toggleExpand.
     */
    var enableClickLayoutExpand: Boolean = false // 若为Fasle，则由expandView接管隐藏/显示操作（默认为Fasle）

    /**
     * Flipped only in toggleExpandState at animation end, so during an animation it still holds
     * the state being left; bindData resets it to false.
     */
    private var isExpand: Boolean = false

    /**
     * Baseline for dispatchHeightChange deltas, reset to the start height when an animation
     * starts.
     */
    private var lastHeight: Int = 0
    private var animator: ValueAnimator? = null
    /**
     * Called with the new state after each completed toggle.
     */
    var onStateChange: ((Boolean) -> Unit) = ::ignoreStateChange

    /**
     * Called after each pre-draw pass with whether the second child is visible; false when there
     * is no second child.
     */
    var onShowExpandView: ((Boolean) -> Unit)? = null

    var onViewHeightChange: ((diffHeight: Int) -> Unit)? = null // 用于控制高度变化时的处理
    var onAnimateChangePercentage: ((isExpand: Boolean, percentage: Float) -> Unit) =
        ::ignoreAnimateChange

    /**
     * Both heights stay -1 until the first pre-draw pass, and toggleExpand refuses to run while
     * either is -1.
     */
    private var lineLimitHeight: Int = -1 // 收起且行数限制下的高度
    private var noLineLimitHeight: Int = -1 // 展开时计算的高度

    /**
     * Restored on every bindData because the pre-draw listener lifts maxLines to Int.MAX_VALUE.
     */
    private var userMaxLines: Int = Int.MAX_VALUE // 用户设置的最大行数，默认为Int最大值，相当于无限制

    private fun ignoreStateChange(isExpand: Boolean) {}

    private fun ignoreAnimateChange(isExpand: Boolean, percentage: Float) {}

    /**
     * One shared instance lets bindData remove it before adding it, so repeated binds never stack
     * registrations.
     */
    private val preDrawListener = ExpandPreDrawListener()

    private inner class ExpandPreDrawListener : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Removing itself first makes the pass run once per bindData instead of re-pinning
            // heights on every frame.
            textView?.viewTreeObserver?.removeOnPreDrawListener(this)
            textView?.let { textView ->

                Logger.info("ExpandTextViewLayout", "lineCount: ${textView.lineCount}, maxLines: ${textView.maxLines}")
                // Ellipsized characters on the last line, or -1 when there is no layout yet.
                val ellipsisCount = textView.layout?.getEllipsisCount(textView.lineCount - 1) ?: -1

                // At this point the TextView is laid out under the user's maxLines and
                // wrap_content, so its height is the collapsed height.
                lineLimitHeight = textView.height
                // Nothing overflows when there are fewer lines than the cap, or exactly as many
                // with no ellipsis on the last line. With maxLines 3: 2 lines hides the expand
                // view, while 3 lines with 5 ellipsized characters shows it.
                if (textView.lineCount <= textView.maxLines && (textView.lineCount != textView.maxLines || ellipsisCount <= 0)) {
                    expandView?.visibility = View.GONE
                    // Zero marks "nothing to expand", and toggleExpand ignores a toggle in this
                    // state.
                    noLineLimitHeight = 0
                } else {
                    expandView?.visibility = View.VISIBLE
                    noLineLimitHeight = measureFullHeight()
                }
                Logger.info("ExpandTextViewLayout", "lineLimitHeight: $lineLimitHeight, noLineLimitHeight: $noLineLimitHeight")

                // Pinning the height before lifting the line cap keeps the view at its collapsed
                // size, so the animator can later reveal the rest just by changing the height.
                textView.layoutParams.apply {
                    height = lineLimitHeight // 切换为预期收起高度
                    textView.layoutParams = this
                }
                textView.maxLines = Int.MAX_VALUE

                onShowExpandView?.invoke(expandView?.isVisible == true)
                Logger.info("ExpandTextViewLayout", "isExpand: $isExpand, expandView?.isVisible: ${expandView?.isVisible}")
            }


            // Returning true lets the current frame draw.
            return true
        }
    }

    // 非静态内部类，可以直接访问外部类调用传递的变量
    private inner class HeightAnimatorListener(
        private val view: TextView,
        private val toHeight: Int,
        private val onEnd: () -> Unit,
        private val fromHeight: Int,
        private val onStart: () -> Unit,
    ) : Animator.AnimatorListener {

        /**
         * Android's cancel() also delivers onAnimationEnd, so a cancelled animation still snaps to
         * its target and runs onEnd.
         */
        override fun onAnimationCancel(animation: Animator) {}

        /**
         * Snaps to the exact target, sends the last delta and 1.0 progress while isExpand still
         * holds the old state, and then onEnd flips it.
         */
        override fun onAnimationEnd(animation: Animator) {
            view.layoutParams.apply {
                height = toHeight
                view.layoutParams = this
            }
            dispatchHeightChange(toHeight)
            onAnimateChangePercentage.invoke(isExpand, 1.0f)

            onEnd.invoke()
        }

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {
            lastHeight = fromHeight
            onStart.invoke()
        }
    }

    /**
     * Resets to the collapsed, capped layout and re-arms the measurement for the next frame.
     */
    fun bindData(content: String? = null) {
        Logger.info("ExpandTextViewLayout", "bindData, content: $content, userSetMaxLine: $userMaxLines")
        // The cancel runs toggleExpandState through onAnimationEnd; the state and height resets
        // below override that.
        animator?.cancel()
        this.isExpand = false
        // Returns early before inflation has supplied a TextView.
        textView ?: return
        textView?.let {
            it.maxLines = userMaxLines
            it.layoutParams = it.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT } // 重置为wrap_content，清除动画修改结果
        }

        if (content != null) {
            // Setting text fires the TextWatcher, which runs bindData() again with null content
            // before this call continues.
            textView?.text = content
        }
        textView?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        textView?.viewTreeObserver?.addOnPreDrawListener(preDrawListener)
        updateClickListener()
    }

    private fun onLayoutClick(view: View) {
        toggleExpand()
    }

    private fun onExpandViewClick(view: View) {
        toggleExpand()
    }

    /**
     * Example: with a collapsed height of 120 and a full height of 300, a collapsed view animates
     * 120→300 and an expanded one 300→120. The call is ignored before measurement or when the text
     * doesn't overflow (full height 0).
     */
    fun toggleExpand() {
        if (lineLimitHeight == -1 || noLineLimitHeight == -1 || noLineLimitHeight == 0) {
            return
        }

        val from = if (!isExpand) {
            lineLimitHeight
        } else {
            noLineLimitHeight
        }
        val to = if (!isExpand) {
            noLineLimitHeight
        } else {
            lineLimitHeight
        }
        animateExpandState(from, to)
    }

    private fun getExpandAnimateTimeStrategy(): Long {
        // 10行以内保持100ms，超出部分按行数递增（展开每行7ms，收起每行3ms）
        val increaseDifference = if (!isExpand) 7 else 3
        val overLineCount = textView?.lineCount ?: 0
        // Example: 25 lines gives 100 + 15 × 7 = 205 ms when expanding and 100 + 15 × 3 = 145 ms
        // when collapsing.
        val baseExpandTime = if (overLineCount > 10) 100 + (overLineCount - 10) * increaseDifference else 100
        Logger.info("ExpandTextViewLayout", "getExpandAnimateTime, lineCount: $overLineCount, time: $baseExpandTime")
        return baseExpandTime.toLong()
    }

    /**
     * 执行收起/展开动画，动画结束时才切换isExpand
     */
    private fun animateExpandState(from: Int, to: Int) {
        // Taps during a running animation are dropped rather than queued; animateViewHeight
        // repeats this check for direct callers.
        if (animator?.isRunning == true) {
            return
        }

        val expandAnimateTime = getExpandAnimateTimeStrategy()
        Logger.debug("ExpandTextViewLayout", "executeStateAnimate, current isExpand: $isExpand")
        // onStart sets the start height before the first frame; the trailing lambda flips the
        // state and pins the end height.
        animateViewHeight(
            view = textView,
            fromHeight = from,
            toHeight = to,
            duration = expandAnimateTime,
            onStart = {
                applyHeightToView(from)
            }
        ) {
            toggleExpandState(to)
        }
    }

    /**
     * 将给定的高度应用到文本视图上
     *
     * @param height 需要设置的高度值
     */
    private fun applyHeightToView(height: Int) {
        textView?.apply {
            layoutParams = layoutParams.apply {
                this.height = height
            }
        }
    }

    /**
     * 切换文本视图的展开状态，并更新高度
     *
     * @param height 更新后的文本视图高度
     */
    private fun toggleExpandState(height: Int) {
        // Flipped here, after onAnimationEnd has already reported 1.0 progress with the previous
        // state.
        isExpand = !isExpand
        textView?.apply {
            layoutParams = layoutParams.apply {
                this.height = height
            }
        }
        onStateChange(isExpand)
        textView?.requestLayout()
        textView?.invalidate()
    }

    // -----------------------------------动画-----------------------------------

    private fun updateClickListener() {
        // When enabled, the whole layout is the toggle target; otherwise only the second child is.
        if (enableClickLayoutExpand) {
            setOnDebouncedClickListener {
                onLayoutClick(it)
            }
        } else {
            expandView?.apply {
                setOnDebouncedClickListener {
                    onExpandViewClick(it)
                }
            }
        }
    }

    private fun defaultStartAction() {}
    private fun defaultEndAction() {}

    /**
     * 以高度动画改变TextView的高度
     *
     * @param view 执行动画的TextView
     * @param fromHeight 起始高度
     * @param toHeight 结束高度
     * @param duration 动画持续时间
     * @param interpolator 插值器，用于描述动画的变化速率
     * @param onStart 动画开始时的回调
     * @param onEnd 动画结束时的回调
     */
    fun animateViewHeight(
        view: TextView?,
        fromHeight: Int,
        toHeight: Int,
        duration: Long = 300L,
        interpolator: TimeInterpolator = LinearInterpolator(),
        onStart: () -> Unit = ::defaultStartAction,
        onEnd: () -> Unit = ::defaultEndAction
    ) {
        if (view == null) {
            return
        }
        if (animator?.isRunning == true) {
            return
        }
        Logger.info("ExpandTextViewLayout", "animateViewHeight fromHeight: $fromHeight, toHeight: $toHeight")
        // Each call replaces the shared animator; the listeners capture this call's start and end
        // heights.
        animator = ValueAnimator.ofInt(fromHeight, toHeight).apply {
            this.duration = duration
            this.interpolator = interpolator
            addUpdateListener {
                onAnimationUpdate(
                    fromHeight, toHeight, view, it
                )
            }
            addListener(HeightAnimatorListener(view, toHeight, onEnd, fromHeight, onStart))
        }
        animator?.start()
    }

    /**
     * 动画更新时回调进度百分比，并同步TextView高度及高度变化
     *
     * @param fromHeight 开始高度
     * @param toHeight 结束高度
     * @param view 执行动画的TextView
     * @param it 当前动画
     */
    private fun onAnimationUpdate(
        fromHeight: Int,
        toHeight: Int,
        view: TextView,
        it: ValueAnimator
    ) {
        // The value is an Int because the animator was built with ofInt.
        val height = it.animatedValue as Int
        val fractionHeight = calculateFraction(fromHeight, toHeight, height)
        onAnimateChangePercentage.invoke(isExpand, fractionHeight)
        view.layoutParams.apply {
            this.height = height
            view.layoutParams = this
        }
        dispatchHeightChange(height)
    }

    /**
     * Progress is direction-independent. Going 120→300, a value of 210 gives 90 / 180 = 0.5, and
     * 300→120 at 210 also gives 0.5. Equal endpoints count as finished (1).
     */
    private fun calculateFraction(fromDeltaHeight: Int, toDeltaHeight: Int, filterHeight: Int): Float {
        val fractionHeight = if (fromDeltaHeight == toDeltaHeight) {
            1f
        } else {
            abs(filterHeight - fromDeltaHeight).toFloat() / abs(toDeltaHeight - fromDeltaHeight)
        }
        return fractionHeight.coerceIn(0f, 1f) // 避免负数的出现
    }

    private fun initVariableAndView() {
        Logger.debug("ExpandTextViewLayout", "initVariableAndView")
        bindData()
    }

    private fun dispatchHeightChange(height: Int) {
        // Example: lastHeight 120 and a frame at 150 reports +30; collapsing frames report
        // negative deltas.
        val diffHeight = height - lastHeight
        onViewHeightChange?.invoke(diffHeight)
        lastHeight = height
    }

    /**
     * Measures at the current exact width with unbounded height and no line cap, then restores
     * maxLines. Returns 0 without a TextView.
     */
    private fun measureFullHeight(): Int {
        textView ?: return 0
        val widthMeasureSpec = MeasureSpec.makeMeasureSpec(textView!!.measuredWidth, MeasureSpec.EXACTLY)
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val originalMaxLines = textView?.maxLines
        textView?.maxLines = Int.MAX_VALUE
        // 测量 TextView
        textView!!.measure(widthMeasureSpec, heightMeasureSpec)
        val contentHeight = textView!!.measuredHeight
        textView?.maxLines = originalMaxLines!!
        return contentHeight
    }

    // -----------------------------------初始化-----------------------------------
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops any running animation when the view leaves the window; the cancel still runs
        // onAnimationEnd as described above.
        animator?.cancel()
        textView?.removeCallbacks(null)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Exactly one or two children are accepted, and the first must be a TextView.
        if (childCount > 2) {
            throw IllegalStateException("ExpandTextViewLayout最多有两个子View")
        }
        if (childCount == 0 || !(getChildAt(0) is TextView)) {
            throw IllegalStateException("ExpandTextViewLayout最少有一个子View且是TextView类型")
        } else {
            textView = getChildAt(0) as TextView
            if (childCount == 2) {
                expandView = getChildAt(1)
            }
            orientation = VERTICAL
            // Captures the line cap set at inflation so bindData can restore it after the pre-draw
            // pass lifts it.
            userMaxLines = textView?.maxLines ?: 0
            Logger.debug("ExpandTextViewLayout", "onFinishInflate, userSetMaxLine: ${userMaxLines}")
            // Any text change, including the setText inside bindData, re-runs the whole bind and
            // measurement.
            textView?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    initVariableAndView()
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }
}
