/*
 * A bottom sheet collects a free-text report. A text watcher enables and dims the confirm button
 * depending on whether the input is blank. Confirming passes the trimmed text to onConfirm and
 * dismisses the sheet.
 */
package com.weldalin.pome.kit.chatbridge

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.weldalin.pome.R
import com.weldalin.pome.databinding.DialogAhhChatReportBinding

/**
 * 举报用户底部弹窗。
 */
@SuppressLint("ViewConstructor")
class AhhChatReportPopup(
    context: Context,
    private val onConfirm: (content: String) -> Unit,
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_ahh_chat_report

    override fun onCreate() {
        super.onCreate()
        val binding = DialogAhhChatReportBinding.bind(popupContentView)

        // 动态绑定输入框变化监听，控制确认按钮可用性
        binding.inputText.addTextChangedListener(ReportTextWatcher(binding))

        binding.confirmButton.setOnClickListener { onSubmitClick(binding) }
    }

    // 提交点击
    private fun onSubmitClick(binding: DialogAhhChatReportBinding) {
        // Null text becomes an empty string, and surrounding whitespace is removed before the
        // check and before sending.
        val content = binding.inputText.text?.toString()?.trim().orEmpty()
        // Re-checks here because the button's state before the first edit is not set by the
        // watcher.
        if (content.isNotBlank()) {
            onConfirm(content)
            dismiss()
        }
    }

    /**
     * 举报输入框文字变化监听器
     */
    private class ReportTextWatcher(
        private val binding: DialogAhhChatReportBinding,
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            // Whitespace-only input counts as blank, which disables the button and drops it to 45%
            // opacity.
            val enabled = !s.isNullOrBlank()
            binding.confirmButton.isEnabled = enabled
            binding.confirmButton.alpha = if (enabled) 1.0f else 0.45f
        }
    }

    /**
     * 显示举报弹窗
     */
    fun showPopup(): BasePopupView {
        return XPopup.Builder(context).asCustom(this).show()
    }
}
