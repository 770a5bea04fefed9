/*
 * Base dialog that turns its public options into window attributes when it is first created, then
 * shows the view from dialogView(). Set the options before show(), because onCreate reads them
 * only once. A process-wide tag set keeps a second dialog with the same tag from showing while the
 * first is attached. showOnce fills that set and onDetachedFromWindow empties it.
 * registerSlideDownBack attaches a SlideDownTouchListener that dismisses on a downward drag and
 * calls onOutsideTap on short taps.
 */
package com.weldalin.pome.chat.base.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.annotation.StyleRes
import com.weldalin.pome.chat.R
import java.util.HashSet

abstract class CustomDialog(context: Context) : Dialog(context, R.style.AppDialogTheme) {

    companion object {
        /**
         * One set is shared by every CustomDialog instance in the process, not one per dialog.
         */
        private val mDialogTags = HashSet<String?>()
    }

    /**
     * 弹窗距离顶部: px
     */
    var dialogMarginTop: Int = 0

    /**
     * 防重复弹出tag
     */
    private var dialogTag: String? = null

    /**
     * 是否让事件穿透到下一层
     */
    var isPenetrationEvent: Boolean = false

    /**
     * view是否全屏
     */
    var viewFullScreen: Boolean = false

    /**
     * 设置弹窗位置
     */
    var dialogGravity: Int = Gravity.CENTER

    /**
     * 是否显示背景遮罩
     */
    var isShowMask: Boolean = true

    /**
     * 动画
     */
    @StyleRes
    var animRes: Int = R.style.DialogWindowAnim

    /**
     * 背景透明度
     */
    var dimAmount: Float = 0.3f

    /**
     * 设置弹窗宽度
     */
    abstract fun getDialogWidth(): Int

    /**
     * 设置弹窗高度
     */
    abstract fun getDialogHeight(): Int

    abstract fun dialogView(): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a window, no option is applied and no content view is set.
        val window = window ?: return

        // 设置背景透明
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setPadding(0, 0, 0, 0)

        val attributes = window.attributes
        attributes.gravity = dialogGravity
        if (isPenetrationEvent) {
            // FLAG_NOT_FOCUSABLE lets touches outside the dialog reach the window behind it.
            // FLAG_WATCH_OUTSIDE_TOUCH still reports those touches to this window as
            // ACTION_OUTSIDE.
            attributes.flags =
                attributes.flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        }
        // The y offset is measured from the edge chosen by gravity, so with Gravity.BOTTOM it
        // raises the dialog from the bottom.
        attributes.y = dialogMarginTop
        attributes.width = getDialogWidth()
        attributes.height = getDialogHeight()
        attributes.dimAmount = dimAmount
        // The window draws the system bar backgrounds itself instead of using a translucent
        // navigation bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // view全屏
        if (viewFullScreen) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        // 是否显示阴影
        if (!isShowMask) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        window.setWindowAnimations(animRes)

        // Assigning the attributes back applies the new gravity, size, offset and dim amount to
        // the window.
        window.attributes = attributes
        setContentView(dialogView())
    }

    private fun removeDialogTag(dialogTag: String?) {
        // A null or empty tag is never held (see showOnce), so there is nothing to remove.
        if (!TextUtils.isEmpty(dialogTag)) {
            CustomDialog.mDialogTags.remove(dialogTag)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching frees the tag, so a later showOnce with the same tag can show again.
        removeDialogTag(dialogTag)
    }

    /**
     * 触摸外部区域时回调。
     * 默认行为是关闭弹窗；子类可重写以自定义逻辑。
     */
    open fun onOutsideTap() {
        dismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun registerSlideDownBack(view: View) {
        // Scaled touch slop is how far, in pixels, a finger may move before the listener treats it
        // as a drag.
        val touchSlop =
            ViewConfiguration.get(context).scaledTouchSlop

        view.setOnTouchListener(SlideDownTouchListener(view, this@CustomDialog, touchSlop))
    }

    /**
     * Returns false without showing when the tag is already held. Otherwise it returns true even
     * if show() throws, and the tag then stays held. A null or empty tag is never held, so such a
     * dialog always shows.
     */
    fun showOnce(dialogTag: String?): Boolean {
        this.dialogTag = dialogTag
        if (CustomDialog.mDialogTags.contains(dialogTag)) {
            return false
        }

        try {
            if (!TextUtils.isEmpty(this.dialogTag)) CustomDialog.mDialogTags.add(this.dialogTag)
            show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return true
    }
}
