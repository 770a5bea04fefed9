/*
 * Shows an attached menu popup next to an anchor view with bind-question, share and edit rows. The
 * first row tapped dismisses the menu and then passes its Action to onAction. doAttach keeps the
 * menu box inside the page margins horizontally. A ThemeManager listener, registered in onCreate
 * and removed on destroy or detach, restyles the rows. After dismissal starts, the popup takes
 * over touches: a press on the anchor calls onReopenRequested, while a touch elsewhere, or a press
 * that leaves the anchor or moves too far, calls onCloseRequestedWhileClosing.
 */
package com.weldalin.pome.mvp.view.dialog.popup

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.range.MathUtils
import com.lxj.xpopup.core.AttachPopupView
import com.weldalin.pome.R
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.Dimens
import drawable.DrawableFactory
import kotlin.math.abs
import screen.ScreenUtils

class MailboxProfileMenuPopup(
    context: Context,
    private var onAction: ((Action) -> Unit)?
) : AttachPopupView(context), View.OnClickListener {

    /**
     * MOCK_TOGGLE_CLEANLY has no entry in `actions`, so no row in this popup produces it.
     */
    enum class Action {
        BIND_QUESTION,
        SHARE_MAILBOX,
        EDIT_MAILBOX,
        MOCK_TOGGLE_CLEANLY
    }

    /**
     * These two hooks are only called from onTouchEvent after dismiss() has set isDismissing.
     */
    var onReopenRequested: (() -> Unit)? = null
    var onCloseRequestedWhileClosing: (() -> Unit)? = null
    var isDismissing = false
        private set

    /**
     * Set by the first accepted row tap; any later row tap is ignored, so at most one action is
     * delivered.
     */
    private var actionTriggered = false
    /**
     * Maps each row's view id to its Action and the icon drawn at the start of that row. The map
     * keeps insertion order for both click wiring and theming.
     */
    private val actions = linkedMapOf<Int, Pair<Action, Int>>(
        R.id.bind_question to (Action.BIND_QUESTION to R.drawable.icon_binding_question),
        R.id.share to (Action.SHARE_MAILBOX to R.drawable.ic_share_03),
        R.id.edit to (Action.EDIT_MAILBOX to R.drawable.ic_edit_04)
    )
    /**
     * Distance in pixels beyond which a press on the anchor no longer counts as a press.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var pressed = false
    private var downX = 0f
    private var downY = 0f
    private val themeListener = object : ThemeManager.ThemeListener {
        override fun onThemeChanged(isNight: Boolean) {
            applyTheme()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.popup_mailbox_profile_menu

    override fun onCreate() {
        super.onCreate()
        actions.keys.forEach { id ->
            findViewById<View>(id).setOnClickListener(this)
        }
        applyTheme()
        ThemeManager.addListener(themeListener)
    }

    /**
     * Before super.doAttach, the box's left plus translationX is clamped into [margin +
     * paddingLeft, parentWidth - margin - paddingRight - boxWidth]. For example, with a 1080 px
     * parent, a 48 px margin, no padding and a 400 px box, the range is [48, 632], so a left of
     * 700 gets a translation of -68. The step is skipped when the parent has no width yet or the
     * box does not fit.
     */
    override fun doAttach() {
        popupContentView.let { box ->
            val parent = box.parent as? View
            val parentWidth = parent?.width ?: 0
            if (parentWidth > 0) {
                val minLeft = getScreenMargin() + (parent?.paddingLeft ?: 0).toFloat()
                val maxLeft = (parentWidth - getScreenMargin() - (parent?.paddingRight ?: 0)).toFloat() - box.measuredWidth
                if (maxLeft >= minLeft) {
                    val target = MathUtils.clamp(box.left + box.translationX, minLeft, maxLeft)
                    box.translationX = target - box.left
                }
            }
        }
        super.doAttach()
    }

    override fun onClick(view: View) {
        // Ids that are not in `actions` are ignored.
        val action = actions[view.id]?.first ?: return
        if (actionTriggered || isDismissing) return
        actionTriggered = true
        // onAction is captured now because the lambda runs after the dismissal, and teardown sets
        // onAction to null.
        val callback = onAction
        dismissWith {
            callback?.invoke(action)
        }
    }

    override fun getMaxWidth(): Int {
        val screenWidth = ScreenUtils.getScreenWidth(context)
        // Screen width minus a margin on both sides, never below 1 px; for example, 1080 - 2 × 48
        // = 984.
        return MathUtils.atLeast(screenWidth - getScreenMargin() * 2, 1)
    }

    override fun dismiss() {
        // The flag is set before super.dismiss(), so touches arriving from then on take the closing
        // branch in onTouchEvent.
        isDismissing = true
        super.dismiss()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Until dismissal starts, the base class handles touches; after that every event is
        // consumed here.
        if (!isDismissing) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                pressed = isInsideAnchor(event)
                if (pressed) {
                    onReopenRequested?.invoke()
                } else {
                    onCloseRequestedWhileClosing?.invoke()
                }
            }
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_UP -> {
                // A press that began on the anchor turns into a close request once it leaves the
                // anchor or moves more than touchSlop on either axis. Clearing `pressed` means
                // this fires at most once per press.
                if (pressed && (!isInsideAnchor(event) || abs(event.rawX - downX) > touchSlop || abs(event.rawY - downY) > touchSlop)) {
                    pressed = false
                    onCloseRequestedWhileClosing?.invoke()
                }
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    pressed = false
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture only drops the press and calls neither hook.
                pressed = false
            }
        }
        return true
    }

    override fun onDestroy() {
        // The same cleanup runs here and in onDetachedFromWindow, so the listener and callbacks
        // are released whichever of the two runs.
        ThemeManager.removeListener(themeListener)
        onAction = null
        onReopenRequested = null
        onCloseRequestedWhileClosing = null
        super.onDestroy()
    }

    override fun onDetachedFromWindow() {
        ThemeManager.removeListener(themeListener)
        onAction = null
        onReopenRequested = null
        onCloseRequestedWhileClosing = null
        super.onDetachedFromWindow()
    }

    private fun getScreenMargin(): Int = Dimens.pageMargin

    private fun applyTheme() {
        popupContentView.background = DrawableFactory.createSolidWithColor(Dimens.largeCornerRadius, ThemeManager.resolveColor(context))
        // Clipping to the outline makes the row contents follow the rounded background corners.
        popupContentView.clipToOutline = true
        actions.forEach { (id, config) ->
            findViewById<TextView>(id)?.let { view ->
                view.setTextColor(ContextCompat.getColor(view.context, R.color.baseText))
                // The icon is mutated, sized to 20 dp square and set as the relative start
                // drawable. That drawable is drawn at the bounds set here, not at its intrinsic
                // size.
                val drawable = ContextCompat.getDrawable(view.context, config.second)?.mutate()
                val size = Dimens.dp2px(20f)
                drawable?.setBounds(0, 0, size, size)
                view.setCompoundDrawablesRelative(drawable, null, null, null)
            }
        }
    }

    /**
     * Tests the raw screen coordinates against the anchor's visible on-screen rectangle. It
     * returns false when there is no anchor or no part of the anchor is visible.
     */
    fun isInsideAnchor(event: MotionEvent): Boolean {
        val anchor = atView ?: return false
        val rect = Rect()
        return anchor.getGlobalVisibleRect(rect) && rect.contains(event.rawX.toInt(), event.rawY.toInt())
    }
}
