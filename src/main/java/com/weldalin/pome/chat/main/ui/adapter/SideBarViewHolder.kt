/*
 * Drives one sidebar row: it binds a SidebarModel into session-list views, turns touches on the
 * content layout into click callbacks, and animates the title area between collapsed and expanded.
 * bind resets the recycled views, records an item key, installs the touch listener, fills the
 * views by item type, then applies the expanded state at once. updateState later changes only the
 * interactive flag and expanded state, optionally animated. Child views come from getBinding, so
 * in this base class they are all null and the steps on them are skipped.
 */
package com.weldalin.pome.chat.main.ui.adapter

import android.animation.ValueAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.baselib.widgets.RoundImageView
import com.weldalin.pome.chat.databinding.SessionListItemBinding
import com.weldalin.pome.chat.main.utils.AnalyticsTracker
import com.weldalin.pome.network.dto.message.SidebarModel
import density.DensityUtils
import ui.util.Logger
import kotlin.math.abs
import kotlin.math.roundToInt

abstract class SideBarViewHolder(private val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    private var animator: ValueAnimator? = null
    private var itemKey: String? = null
    /**
     * Copied from itemKey on ACTION_DOWN. MOVE and UP act only while it still equals itemKey, so a
     * gesture that spans a rebind, which clears both, is dropped.
     */
    private var pendingKey: String? = null
    private var downX: Float = 0f
    private var downY: Float = 0f
    private var startTranslationX: Float = 0f
    private var swiping: Boolean = false
    /**
     * Set when the press began with swiping disabled. That press already fired onItemLongClick at
     * ACTION_DOWN, so the matching ACTION_UP must not fire it again.
     */
    private var pressedOnDisabled: Boolean = false
    private var swipeEnabled: Boolean = true
    /**
     * The expansion fraction, from 0 (collapsed) to 1 (expanded). It starts at 1, only
     * applyProgress writes it, and animateProgress starts from it.
     */
    var progress: Float = 1f

    abstract fun getContext(): Context
    open fun getBinding(): SessionListItemBinding? = null
    private val avatarView: RoundImageView? get() = getBinding()?.avatarIv
    private val contentLayout: LinearLayout? get() = getBinding()?.contentLay
    private val badgeView: TextView? get() = getBinding()?.countTv
    private val statusIcon: ImageView? get() = getBinding()?.deleteIv
    private val rowLayout: RelativeLayout? get() = getBinding()?.leadingLay
    /**
     * Lazy, so getContext, which the subclass answers from its own binding, is first called on a
     * touch and not while the base constructor runs, before the subclass fields are set.
     */
    private val slop by lazy { getTouchSlop(this) }
    private val typeIcon: ImageView? get() = getBinding()?.newFriendIv
    private val actionContainer: FrameLayout? get() = getBinding()?.titleContainer
    private val titleView: TextView? get() = getBinding()?.titleTv
    private val dotView: TextView? get() = getBinding()?.unreadTv

    /**
     * The width needed for the whole title: the measured text plus horizontal padding, capped at
     * maxWidth. For example, 180px of text with 12px padding on each side and a 300px cap gives
     * 204. The type binders set maxWidth, so they must run before this.
     */
    fun measureTitleWidth(): Int {
        val titleView = this.titleView ?: return 0
        val paint = titleView.paint
        return (paint.measureText(titleView.text?.toString().orEmpty()).roundToInt() +
                titleView.paddingStart + titleView.paddingEnd).coerceAtMost(titleView.maxWidth)
    }

    /**
     * Linear blend, rounded to the nearest integer: interpolate(30, 0, 0.25f) is 30 − 7.5 = 22.5,
     * which roundToInt makes 23.
     */
    private fun interpolate(start: Int, end: Int, fraction: Float): Int {
        val diff = (end - start).toFloat()
        return (start + diff * fraction).roundToInt()
    }

    private fun remainingOffset(fullWidth: Int, actionWidth: Int): Float {
        return (fullWidth - actionWidth).coerceAtLeast(0).toFloat()
    }

    /**
     * Returns a recycled row to a neutral state: it stops the progress animation and any content
     * slide, drops the gesture keys so touches still in progress are ignored, and clears the
     * avatar request and styling, the title, the dot and the status icon.
     */
    fun reset() {
        animator?.cancel()
        contentLayout?.animate()?.cancel()
        contentLayout?.translationX = 0f
        pendingKey = null
        itemKey = null
        swiping = false
        pressedOnDisabled = false
        avatarView?.let { imageView ->
            Glide.with(imageView.context).clear(imageView)
            imageView.imageTintList = null
            imageView.setImageDrawable(null)
            imageView.setType(1)
            imageView.setBorderRadius(0)
            imageView.setScaleType(1)
        }
        titleView?.text = ""
        dotView?.isVisible = false
        statusIcon?.isVisible = false
    }

    fun bind(
        item: SidebarModel,
        listener: SidebarAdapter.OnSidebarItemListener?,
        interactive: Boolean,
        loadAvatar: Boolean = true
    ) {
        // Order matters here: reset clears the old title, the type binders set the new text and
        // maxWidth, and setExpanded measures that title last to size the action container.
        reset()
        // Identifies the bound item so touch sequences started on a recycled row are ignored.
        itemKey = "${item.type}:${item.id}:${item.localEntryOwner.orEmpty()}"
        swipeEnabled = interactive
        setTouchListener(listener)
        contentLayout?.translationX = 0f
        badgeView?.setMinWidth(DensityUtils.dp(14f))
        contentLayout?.let { view ->
            view.outlineProvider = ViewOutlineProvider.BACKGROUND
            view.elevation = DensityUtils.dp(1f).toFloat()
            view.translationZ = 0f
        }
        // An unknown type fills nothing and leaves the views as reset cleared them;
        // "feature_guide" and "web" share one binder.
        when (item.type) {
            "feature_guide" -> bindFeatureGuide(item)
            "web" -> bindFeatureGuide(item)
            "pome_local_entry" -> bindLocalEntry(item)
            "message" -> bindMessage(item, loadAvatar)
            "stranger" -> bindStranger(item)
        }
        // Applied without animation, so a rebound row jumps straight to its state and does not
        // animate from the previous item's progress.
        setExpanded(item, interactive, animated = false)
    }

    private fun setTouchListener(listener: SidebarAdapter.OnSidebarItemListener?) {
        // A press with swiping disabled fires onItemLongClick at once. With swiping enabled, a tap
        // within touch slop fires onItemLongClick on release, and a horizontal drag released at
        // least 10dp from rest fires onItemClick.
        contentLayout?.setOnTouchListener { view, event ->
            val position = bindingAdapterPosition
            val positionDefined = position != RecyclerView.NO_POSITION

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Returning false on DOWN turns down the whole gesture, so this listener gets
                    // none of its later events.
                    if (!positionDefined) {
                        return@setOnTouchListener false
                    }
                    pendingKey = itemKey
                    pressedOnDisabled = !swipeEnabled
                    downX = event.rawX
                    downY = event.rawY
                    startTranslationX = view.translationX
                    swiping = false
                    if (pressedOnDisabled) {
                        listener?.onItemLongClick(position)
                    }
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!positionDefined || pendingKey == null || pendingKey != itemKey) {
                        return@setOnTouchListener false
                    }
                    if (!swipeEnabled) {
                        return@setOnTouchListener true
                    }
                    if (!swiping) {
                        val deltaX = event.rawX - downX
                        val deltaY = event.rawY - downY
                        // A drag starts only once X travel exceeds the touch slop and is larger
                        // than Y travel. From then on the parent may not intercept, so the list
                        // cannot take the gesture over for scrolling.
                        if (abs(deltaX) > slop && abs(deltaX) > abs(deltaY)) {
                            swiping = true
                            view.parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                    if (swiping) {
                        val limit = DensityUtils.dp(100f).toFloat()
                        // The offset is clamped to ±100dp, but only positive values are applied.
                        // The content follows the finger to the right and keeps its last offset
                        // while the finger is left of the start point.
                        val translationX = (startTranslationX + (event.rawX - downX)).coerceIn(-limit, limit)
                        if (translationX > 0f) {
                            view.translationX = translationX
                        }
                        true
                    } else {
                        false
                    }
                }

                // A cancelled gesture clears all gesture state, lets the parent intercept again
                // and slides the content home without firing a callback.
                MotionEvent.ACTION_CANCEL -> {
                    pendingKey = null
                    swiping = false
                    pressedOnDisabled = false
                    view.parent?.requestDisallowInterceptTouchEvent(false)
                    view.animate().translationX(0f).start()
                    true
                }

                MotionEvent.ACTION_UP -> {
                    // A release with no matching press, or one after the row was rebound, only
                    // slides the content home.
                    if (!positionDefined || pendingKey == null || pendingKey != itemKey) {
                        view.animate().translationX(0f).start()
                        return@setOnTouchListener true
                    }
                    pendingKey = null
                    if (pressedOnDisabled) {
                        pressedOnDisabled = false
                        return@setOnTouchListener true
                    }
                    // Reached when swiping was enabled at the press but updateState has disabled
                    // it since; the release then fires onItemLongClick.
                    if (!swipeEnabled) {
                        listener?.onItemLongClick(bindingAdapterPosition)
                        return@setOnTouchListener true
                    }
                    if (swiping) {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        // If 10dp is 30px, a row released at 45px fires onItemClick and one
                        // released at 20px only slides back.
                        val threshold = DensityUtils.dp(10f)
                        Logger.log("SidebarAdapter", "translationX: ${view.translationX}, threshold: $threshold")
                        if (abs(view.translationX) >= threshold) {
                            listener?.onItemClick(bindingAdapterPosition)
                        }
                        view.animate().translationX(0f).start()
                        swiping = false
                        return@setOnTouchListener true
                    }
                    // This is not a drag. Only a tap, with both axes under the slop, fires
                    // onItemLongClick; a mostly vertical move does nothing.
                    val deltaX = abs(event.rawX - downX)
                    val deltaY = abs(event.rawY - downY)
                    if (deltaX < slop && deltaY < slop) {
                        listener?.onItemLongClick(bindingAdapterPosition)
                    }
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Only rows with both a senderId and a userInfo get a name and dot, plus an avatar when
     * loadAvatar is true. Otherwise those views keep what reset left. The dot shows for any
     * nonzero messageCount.
     */
    private fun bindMessage(item: SidebarModel, loadAvatar: Boolean) {
        avatarView?.setBorderRadius(10)
        avatarView?.setScaleType(0)
        avatarView?.isVisible = true
        typeIcon?.isVisible = false
        badgeView?.isVisible = false
        titleView?.maxWidth = DensityUtils.dpInt(100)
        if (item.senderId != null) {
            item.userInfo?.let { mUserInfo ->
                avatarView?.takeIf { loadAvatar }?.let { imageView ->
                    Glide.with(imageView.context)
                        .load(mUserInfo.avatar)
                        .placeholder(R.drawable.ic_default_head_circle)
                        .into(imageView)
                }
                titleView?.text = mUserInfo.displayName()
                if (item.messageCount == 0) {
                    dotView?.isVisible = false
                } else {
                    dotView?.isVisible = true
                }
            }
        }
    }

    private fun bindStranger(item: SidebarModel) {
        dotView?.isVisible = false
        avatarView?.isVisible = false
        typeIcon?.isVisible = true
        titleView?.text = item.name
        titleView?.maxWidth = DensityUtils.dpInt(100)
        val count = item.newFriends.size.toString()
        if (count == "0") {
            badgeView?.isVisible = false
        } else {
            badgeView?.isVisible = true
            badgeView?.text = count
        }
    }

    private fun bindFeatureGuide(item: SidebarModel) {
        dotView?.isVisible = item.showUnreadDot
        badgeView?.isVisible = false
        avatarView?.isVisible = true
        typeIcon?.isVisible = false
        // With no width cap, measureTitleWidth returns the full text width for these rows; a null
        // name falls back to a fixed label.
        titleView?.text = item.name ?: "功能说明"
        titleView?.maxWidth = Int.MAX_VALUE
        avatarView?.setImageResource(AnalyticsTracker.getIconRes(item))
    }

    private fun bindLocalEntry(item: SidebarModel) {
        dotView?.isVisible = item.showUnreadDot
        badgeView?.isVisible = false
        avatarView?.isVisible = true
        typeIcon?.isVisible = false
        titleView?.text = item.name
        titleView?.maxWidth = Int.MAX_VALUE
        if (item.localIconRes != 0) {
            avatarView?.setImageResource(item.localIconRes)
        }
    }

    /**
     * For a row that is already bound: there is no reset, so an animated change continues from the
     * current progress.
     */
    fun updateState(item: SidebarModel, interactive: Boolean, animated: Boolean) {
        swipeEnabled = interactive
        setExpanded(item, interactive, animated)
    }

    private fun getTouchSlop(holder: SideBarViewHolder): Int {
        return ViewConfiguration.get(holder.getContext()).scaledTouchSlop
    }

    /**
     * Does nothing if progress is already at the target. Otherwise it replaces any running
     * animation with a 220ms decelerating one that re-lays out the row on every frame, using the
     * item captured here.
     */
    private fun animateProgress(item: SidebarModel, targetProgress: Float) {
        val currentProgress = progress
        if (currentProgress == targetProgress) {
            return
        }
        animator?.cancel()
        animator = ValueAnimator.ofFloat(currentProgress, targetProgress).apply {
            duration = 220L
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                applyProgress(item, animation.animatedValue as Float)
            }
            start()
        }
    }

    private fun setExpanded(item: SidebarModel, interactive: Boolean, animated: Boolean) {
        val targetProgress = if (interactive) 1f else 0f
        if (animated) {
            animateProgress(item, targetProgress)
        } else {
            animator?.cancel()
            applyProgress(item, targetProgress)
        }
    }

    /**
     * The action container widens from 0 to the full title width, while the title stays full width
     * and is shifted right by the uncovered part. With a 200px title at progress 0.25, the
     * container is 50px wide, the title moves 150px, and the end padding runs from 10dp toward 0.
     * marginStart blends two equal 10dp values, so it stays 10dp.
     */
    private fun applyProgress(item: SidebarModel, nextProgress: Float) {
        progress = nextProgress
        val baseMarginStart = DensityUtils.dpInt(10)
        val expandedMarginStart = DensityUtils.dpInt(10)
        val fullWidth = measureTitleWidth()
        val actionWidth = interpolate(0, fullWidth, nextProgress)
        val contentTranslationX = remainingOffset(fullWidth, actionWidth)
        val contentPaddingEnd = interpolate(baseMarginStart, 0, nextProgress)
        rowLayout?.let { currentRowLayout ->
            (currentRowLayout.layoutParams as ViewGroup.MarginLayoutParams).also { params ->
                params.marginStart = interpolate(baseMarginStart, expandedMarginStart, nextProgress)
                currentRowLayout.layoutParams = params
            }
        }
        actionContainer?.isInvisible = actionWidth <= 0
        actionContainer?.updateLayoutParams<ViewGroup.LayoutParams> { width = actionWidth }
        titleView?.updateLayoutParams<ViewGroup.LayoutParams> { width = fullWidth }
        titleView?.alpha = 1f
        titleView?.translationX = contentTranslationX
        contentLayout?.let { layout ->
            layout.setPaddingRelative(
                0,
                layout.paddingTop,
                contentPaddingEnd,
                layout.paddingBottom
            )
        }
        contentLayout?.translationX = 0f
        // While the row is not fully expanded, a stranger row's badge shows only when there are
        // new friends.
        if (nextProgress < 1f && item.type == "stranger") {
            badgeView?.isVisible = item.newFriends.isNotEmpty()
        }
        statusIcon?.isVisible = false
    }
}
