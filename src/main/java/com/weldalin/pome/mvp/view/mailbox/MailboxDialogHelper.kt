/*
 * Gates the mailbox's bind dialog, share dialog and card screen behind one check, canShowDialog.
 * Each entry point calls that check first and returns quietly when it fails. The check covers the
 * fragment's state, login and the minor-account check.
 */
package com.weldalin.pome.mvp.view.mailbox

import android.content.Context
import androidx.fragment.app.Fragment
import account.SessionManager
import app.minors.MinorsGuard
import com.weldalin.pome.mvp.model.AppConfig

/**
 * 提问箱相关弹窗入口统一校验。
 *
 * 所有入口都需要同时满足：
 * 1. 所在 Fragment 仍处于前台可交互状态；
 * 2. 用户当前已登录；
 * 3. 当前账号不是未成年人。
 */
internal object MailboxDialogHelper {
    fun showBindDialog(fragment: Fragment, showError: (String) -> Unit) {
        if (!canShowDialog(fragment)) return
        // The feature flag is read only after canShowDialog passes, so the maintenance error
        // appears only on a usable fragment for a logged-in account that passed the minor check.
        if (!AppConfig.config.feature.mailbox) {
            showError("提问箱功能维护中\n无法完成绑定")
            return
        }
        MailboxBindQuestionDialog.newInstance(null).showDialog(
            fragment.childFragmentManager,
            "MailboxBindQuestionDialog"
        )
    }

    /**
     * The && chain short-circuits, so requireLogin and rejectIfMinor run only when every
     * fragment-state check has already passed.
     */
    fun canShowDialog(fragment: Fragment): Boolean {
        val context: Context = fragment.context ?: return false
        return fragment.isAdded &&
                fragment.isResumed &&
                !fragment.isHidden &&
                !fragment.childFragmentManager.isStateSaved &&
                SessionManager.getInstance().requireLogin(context) &&
                !MinorsGuard.rejectIfMinor(context)
    }

    fun openMailboxCard(fragment: Fragment) {
        if (!canShowDialog(fragment)) return
        // canShowDialog already returned false for a null context, so a context exists here.
        val context = fragment.requireContext()
        MailboxCardActivity.launch(context)
    }

    fun showShareDialog(fragment: Fragment) {
        if (!canShowDialog(fragment)) return
        MailboxShareDialog.newInstance().showDialog(
            fragment.childFragmentManager,
            "MailboxShareDialog"
        )
    }
}
