/*
 * A bottom popup that walks the user through binding WeChat notifications. On creation it styles
 * its views and lays them out from the passed subscription status. If that status is not yet
 * bound, it fetches a binding code from the user API in a main-thread coroutine, keeps it in
 * bindingCode, shows it in wxNumber and lets the copy button copy it or retry after a failure.
 * Every step re-checks that the same user is still logged in and dismisses otherwise. Dismissal
 * cancels the scope, clears the code and fires onGuideDismissed once.
 */
package com.weldalin.pome.mvp.view.dialog.popup

import account.SessionManager
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.WechatSubscriptionDto
import com.weldalin.pome.mvp.view.zone.setting.NoticeSettingActivity
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.ClipboardHelper
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.TextViewUtil
import drawable.DrawableFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import network.error.ApiResult
import com.weldalin.pome.mvp.model.ToastUtil

@SuppressLint("ViewConstructor")
class WxPushPopup(
    context: Context,
    private val status: WechatSubscriptionDto = WechatSubscriptionDto()
) : BottomPopupView(context), View.OnClickListener {

    /**
     * Captured once at construction; isSessionValid compares the current user against it, so a
     * logout or account switch while the popup is open closes it.
     */
    private val accountId: String = SessionManager.currentUserId()
    /**
     * Cancelled in onDismiss; a cancelled scope starts no further coroutines, so a dismissed
     * instance cannot load again.
     */
    private val scope = MainScope()
    /**
     * Stays null while loading, after a failed or blank response and after dismissal;
     * copyBindingCode treats null as a request to fetch again.
     */
    private var bindingCode: String? = null
    private var loadJob: Job? = null
    /**
     * Invoked at most once, from onDismiss, which clears it before calling it.
     */
    var onGuideDismissed: (() -> Unit)? = null

    override fun onCreate() {
        super.onCreate()

        findViewById<View>(R.id.closeBtn).setOnClickListener(this)

        val priceBgDrawable =
            DrawableFactory.createSolidWithColor(Dimens.radiusLarge, context.getColor(R.color.textRed))
        findViewById<View>(R.id.bgCode).background = priceBgDrawable
        findViewById<View>(R.id.bottomView).background = priceBgDrawable

        findViewById<View>(R.id.specialTipsBgView).background =
            DrawableFactory.createSolidWithColor(Dimens.radiusLarge, context.getColor(R.color.textRed))

        findViewById<TextView>(R.id.wxNumber).apply {
            background = DrawableFactory.createStrokedWithRadiusFloat(
                Dimens.radiusMedium,
                context.getColor(R.color.backgroundPage),
                context.getColor(R.color.textAnnotationDeep),
                Dimens.strokeWidth.toFloat()
            )
            text = "获取中…"
        }
        findViewById<TextView>(R.id.copy).apply {
            setOnClickListener(this@WxPushPopup)
            background = DrawableFactory.createStrokedWithRadiusFloat(
                Dimens.radiusMedium,
                context.getColor(R.color.textRed),
                Color.WHITE,
                Dimens.strokeWidth.toFloat()
            )
        }

        findViewById<ImageView>(R.id.image).apply {
            setImageResource(R.drawable.image_setting_wx)
        }

        TextViewUtil.highlightTextWithColor(
            findViewById<TextView>(R.id.info),
            "*截图保存二维码，或微信搜索“Pome提问箱”",
            "Pome提问箱",
            "#6B71FF"
        )

        // Layout is applied before any fetch; a bound status skips the request because the code
        // and copy views are hidden anyway.
        updateViews()
        if (!status.bound) {
            loadBindingCode()
        }
    }

    override fun onDismiss() {
        // Cancelling first stops a late response from writing into views after the popup has
        // closed.
        scope.cancel()
        loadJob = null
        bindingCode = null
        super.onDismiss()
        val callback = onGuideDismissed
        onGuideDismissed = null
        callback?.invoke()
        if (context !is NoticeSettingActivity) {
            ToastUtil.show(context, "打开设置-通知设置\n绑定微信通知")
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_wx_push
    }

    /**
     * 更新绑定状态下弹窗视图显示状态
     */
    private fun updateViews() {
        // Worked example: bound but not authorized gives tips visible at a 390 top margin, label
        // "02", footer hidden and a 450 height.
        val isBound = status.bound
        val isWechatAuthorized = status.isWechatAuthorized

        val toHideViews = listOf<View>(
            findViewById<View>(R.id.bottomView),
            findViewById<View>(R.id.mainAction),
            findViewById<View>(R.id.wxNumber),
            findViewById<View>(R.id.copy),
        )
        toHideViews.forEach { it.visibility = if (isBound) View.GONE else View.VISIBLE }
        val toUpViews = listOf<View>(
            findViewById<View>(R.id.specialTipsBgView),
            findViewById<View>(R.id.titleSpecialTips),
        )
        toUpViews.forEach {
            it.visibility = if (isWechatAuthorized) View.GONE else View.VISIBLE
            val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
            // The tips move up when bound because the views hidden above take up no space.
            layoutParams.topMargin = Dimens.toPx(if (isBound) 390f else 490f)
            it.layoutParams = layoutParams
        }

        findViewById<TextView>(R.id.specialTipsBgView).apply {
            text = if (isBound) "02" else "03"
        }
        findViewById<View>(R.id.footerView).apply {
            visibility = if (isBound) View.GONE else View.VISIBLE
            val layoutParams = this.layoutParams as RelativeLayout.LayoutParams
            // With the tips hidden the footer anchors to the copy button, otherwise below the tips
            // title.
            layoutParams.addRule(
                RelativeLayout.BELOW,
                if (isWechatAuthorized) R.id.copy else R.id.titleSpecialTips
            )
            this.layoutParams = layoutParams
        }

        findViewById<View>(R.id.with).let {
            // Height table for the container: bound gives 400 or 450 and unbound gives 520 or 568,
            // the larger value when WeChat is not authorized.
            val height = when {
                isBound -> if (isWechatAuthorized) 400f else 450f
                else -> if (isWechatAuthorized) 520f else 568f
            }
            val layoutParams = it.layoutParams
            layoutParams.height = Dimens.toPx(height)
            it.layoutParams = layoutParams
        }
    }

    fun showPopup(): BasePopupView {
        return XPopup.Builder(context)
            .asCustom(this)
            .show()
    }

    private fun loadBindingCode() {
        // An invalid session has already dismissed the popup inside isSessionValid, so nothing is
        // reset here.
        if (!isSessionValid()) return

        // Only the latest request may update the views; copy stays disabled until a code arrives
        // or an error re-enables it.
        loadJob?.cancel()
        bindingCode = null
        findViewById<TextView>(R.id.wxNumber).text = "获取中…"
        findViewById<TextView>(R.id.copy).apply {
            text = "复制"
            isEnabled = false
        }
        loadJob = scope.launch {
            when (val result = ApiClient.executeAndLog(ApiClient) { it.userApi.getWechatBindingCode() }) {
                is ApiResult.Success -> {
                    // Checked again after the suspension because the user may have changed while
                    // the request was in flight.
                    if (!isSessionValid()) return@launch
                    val code = result.data.bindingCode
                    // A success with a blank code is shown as a failure and leaves bindingCode
                    // null.
                    if (code.isBlank()) {
                        showPopupError("暂时无法获取绑定码，请重试")
                        return@launch
                    }
                    bindingCode = code
                    findViewById<TextView>(R.id.wxNumber).text = code
                    findViewById<TextView>(R.id.copy).isEnabled = true
                }

                is ApiResult.Failure -> {
                    if (!isSessionValid()) return@launch
                    // Uses the server message unless it is blank, then the generic retry text.
                    showPopupError(result.message.ifBlank { "暂时无法获取绑定码，请重试" })
                }

                is ApiResult.Error -> {
                    if (!isSessionValid()) return@launch
                    showPopupError("暂时无法获取绑定码，请重试")
                }
            }
        }
    }

    private fun isSessionValid(): Boolean {
        // This check has side effects: on failure it clears the code and dismisses the popup.
        if (!SessionManager.isLoggedIn() || SessionManager.currentUserId() != accountId) {
            bindingCode = null
            dismiss()
            return false
        }
        return true
    }

    private fun copyBindingCode() {
        // Does nothing for a bound status, whose copy button is hidden.
        if (status.bound || !isSessionValid()) return
        val code = bindingCode
        // Copy is disabled during loading, so a null code here means an earlier failure and the
        // tap works as a retry.
        if (code == null) {
            loadBindingCode()
            return
        }
        ClipboardHelper.copy(code)
        ToastUtil.show(context, "复制成功")
    }

    private fun showPopupError(message: String) {
        // Re-enables the button as a retry control; bindingCode stays null, so the next tap goes
        // through copyBindingCode into loadBindingCode.
        findViewById<TextView>(R.id.wxNumber).text = "获取失败"
        findViewById<TextView>(R.id.copy).apply {
            text = "重试"
            isEnabled = true
        }
        ToastUtil.show(context, message)
    }

    override fun onClick(v: View) {
        // ClickGuard drops rapid repeat taps, so a double tap cannot start two loads.
        if (ClickGuard.isDoubleClick(v)) return
        when (v.id) {
            R.id.copy -> {
                copyBindingCode()
            }

            else -> {
                // Only the close button and copy are registered with this listener, so this branch
                // is the close button.
                dismiss()
            }
        }
    }
}
