package com.weldalin.pome.app

import com.weldalin.pome.mvp.model.ToastUtil
import android.content.Context
import android.view.View
import app.base.BaseMvpPresenter
import com.weldalin.pome.app.core.CoreDialog

/**
 * 对话框基类：布局由 getLayoutId / getLayoutRes / getLayout 提供，创建后调用 initView / initViews；
 * 主题由 getTheme / getStyle / getThemeResId / getDialogStyle 提供（0 为默认主题）。
 */
abstract class BaseDialog<V, P : BaseMvpPresenter, D>() : CoreDialog<V, P, D>() {

    /**
     * The constructor the Java dialogs call (AgreementDialog: `super(1, false, cancelable)`): the
     * window type (kept in [windowType]; 1 is the centred dialog every caller passes), whether the
     * window fills the screen (dialogStyle -1), and whether back or a tap outside closes it.
     */
    constructor(windowType: Int, fullScreen: Boolean, cancelable: Boolean) : this() {
        this.windowType = windowType
        if (fullScreen) dialogStyle = -1
        isCancelable = cancelable
        this.cancelable = cancelable
    }

    /** Whether back or a tap outside closes the dialog; a subclass may change it in onCreate. */
    @JvmField
    var cancelable = true

    /** Window type given to the three-argument constructor (0 when the dialog used the plain one). */
    var windowType = 0

    override fun getLayoutId(): Int = getLayoutRes()

    open fun getLayoutRes(): Int = getLayout()

    open fun getLayout(): Int = 0

    override fun initView(context: Context, view: View) {
        initViews(context, view)
    }

    open fun initViews(context: Context, view: View) {
        setupView(context, view)
    }

    open fun setupView(context: Context, view: View) {}

    override fun getTheme(): Int {
        val style = getStyle()
        return if (style != 0) style else super.getTheme()
    }

    open fun getStyle(): Int = getThemeResId()

    open fun getThemeResId(): Int = getDialogStyle()

    open fun getDialogStyle(): Int = getStyleId()

    open fun getStyleId(): Int = 0

    /** 显示提示；message 为 null 时不显示并返回 false */
    fun showToastIfNotNull(message: String?): Boolean {
        if (message == null) return false
        showToast(message)
        return true
    }

    fun showToast(message: String?) {
        ToastUtil.show(context, message)
    }

    fun showMessage(message: String?) = showToast(message)

    /** 有错误信息时提示并返回 true；message 为 null 表示成功，返回 false */
    fun handleError(message: String?): Boolean = showToastIfNotNull(message)

    /** 显示错误提示；error 为 null 时返回 false */
    fun showError(error: String?): Boolean = showToastIfNotNull(error)

    /** 对话框所需的数据（由 newInstance 存入）不在时直接关闭 */
    fun requireData(data: Any?) {
        if (data == null) dismissAllowingStateLoss()
    }

    fun setPostArg(post: Any?) = requireData(post)

    /** 窗口样式：-1 表示铺满屏幕 */
    @get:JvmName("windowStyle")
    @set:JvmName("setWindowStyle")
    var dialogStyle = 0

    /** 非 0 时作为无边框对话框的样式 */
    open fun getStyleResId(): Int = 0

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        getStyleResId().takeIf { it != 0 }?.let { setStyle(STYLE_NO_FRAME, it) }
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        isCancelable = cancelable
        super.onStart()
        if (dialogStyle == -1) {
            dialog?.window?.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private var dismissListener: ((android.content.DialogInterface) -> Unit)? = null

    /** 对话框关闭后回调 */
    fun setOnDismissListener(listener: (android.content.DialogInterface) -> Unit) {
        dismissListener = listener
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke(dialog)
    }

    /** 在所在 Activity 上显示加载对话框 */
    fun showLoading() {
        (activity as? com.sellarel.fdroid.mvp.FDActivity<*, *, *>)?.showLoading()
    }

    fun hideLoading() {
        (activity as? com.sellarel.fdroid.mvp.FDActivity<*, *, *>)?.hideLoading()
    }
}
