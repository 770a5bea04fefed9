package com.weldalin.pome.chat.baselib.common

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/** 居中的加载中弹窗。 */
class ProgressDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val content = FrameLayout(requireContext()).apply {
            addView(ProgressBar(context), FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        return Dialog(requireContext()).apply { setContentView(content) }
    }

    companion object {
        fun newInstance() = ProgressDialogFragment()
    }
}
