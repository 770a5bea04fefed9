/*
 * Builds a bottom-anchored dialog: the shell comes from DialogBaseBottomSheetBinding and
 * subclasses supply the body. The init block sets CustomDialog's window options, and
 * CustomDialog.onCreate applies them. That super call also sets the binding root as content.
 * Afterwards the subclass view goes into the container and the slide-down listener is attached.
 * initContentView runs last, once the content is in place.
 */
package com.weldalin.pome.chat.base.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.weldalin.pome.base.ext.getNavigationBarHeight
import com.weldalin.pome.base.ext.getScreenHeight
import com.weldalin.pome.base.ext.getScreenWidth
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.databinding.DialogBaseBottomSheetBinding

abstract class BaseBottomSheetDialog(
    context: Context,
    private val dialogWidth: Int = context.getScreenWidth(),
    private val dialogHeight: Int = context.getScreenHeight()
) : CustomDialog(context) {

    private val viewBinding by lazy {
        DialogBaseBottomSheetBinding.inflate(LayoutInflater.from(context))
    }

    init {
        animRes = R.style.DialogBottomAnim
        isPenetrationEvent = false
        dialogGravity = Gravity.BOTTOM
        isShowMask = true
        dimAmount = 0.3f
        viewFullScreen = true
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    abstract fun createContentView(inflater: LayoutInflater): View

    override fun getDialogWidth(): Int {
        return this.dialogWidth
    }

    override fun getDialogHeight(): Int {
        return this.dialogHeight
    }

    final override fun dialogView(): View {
        return viewBinding.root
    }

    open fun initContentView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = viewBinding.bottomSheetContainer
        // Clears the container first, so it holds only the view from createContentView.
        container.removeAllViews()
        val layoutInflater = LayoutInflater.from(container.context)
        val contentView = createContentView(layoutInflater)
        container.addView(contentView)
        // The bottom padding equals the navigation bar height, because viewFullScreen lets the
        // window lay out behind that bar.
        container.setPadding(
            container.paddingLeft,
            container.paddingTop,
            container.paddingRight,
            container.context.getNavigationBarHeight()
        )
        // The listener is attached to the root: a downward drag can dismiss the dialog, and a
        // short tap calls onOutsideTap.
        registerSlideDownBack(viewBinding.root)
        initContentView()
    }
}
