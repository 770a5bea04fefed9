/*
 * Runs the leave-then-clear flow for a club through confirmation dialogs. When the user confirms
 * leaving, the leave request starts in the activity's lifecycleScope, guarded by a per-account,
 * per-club key. After a successful leave, the flow calls onChanged and chains into the
 * clear-friends dialog. Clearing calls deleteAllMatches; on success it shows a toast and calls
 * onFinished, and on failure it offers a retry that reopens the clear dialog. Both coroutines drop
 * their result if the signed-in account changed or the activity is finishing.
 */
package com.weldalin.pome.mvp.view.club

import account.SessionManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.weldalin.pome.chat.usercenter.manager.ClubInfoManager
import com.weldalin.pome.mvp.model.ToastUtil
import com.weldalin.pome.network.dto.club.ClubInfo
import app.dialog.DialogHelper
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

object ClubActions {
    // 正在提交退出请求的 "账号:俱乐部 id"，避免重复提交
    private val pendingKeys = mutableSetOf<String>()

    fun confirmLeave(
        activity: FragmentActivity,
        club: ClubInfo,
        onFinished: (() -> Unit)? = null,
        onChanged: () -> Unit = {}
    ) {
        DialogHelper.showDialog(
            activity,
            "pome_leave_${club.id}",
            "退出${club.interestName}俱乐部",
            "退出后无法向本俱乐部发送消息，一周内无法再次加入，退出吗？",
            "取消",
            "退出",
            true,
            null,
            { launchLeave(club, activity, onChanged, onFinished) }
        )
    }

    fun confirmClear(
        activity: FragmentActivity,
        club: ClubInfo,
        onFinished: (() -> Unit)?
    ) {
        // Choosing keep runs onFinished, so the caller is notified whether or not friends are
        // cleared.
        DialogHelper.showDialog(
            activity,
            "pome_clear_${club.id}",
            "是否清除本俱乐部好友",
            "清除后不可恢复；如仍是关注或其他俱乐部好友则会保留。选择保留后移至通讯录“其他”。",
            "保留",
            "清除",
            onFinished == null,
            { invokeIfPresent(onFinished) },
            { launchClear(activity, club, onFinished) }
        )
    }

    private fun launchLeave(
        club: ClubInfo,
        activity: FragmentActivity,
        onChanged: () -> Unit,
        onFinished: (() -> Unit)?
    ) {
        // The account is captured before the suspending call so it can be compared after the call
        // resumes.
        val account = SessionManager.currentUserId()
        val key = "$account:${club.id}"
        // A repeated tap while a leave request for the same account and club is in flight is
        // ignored.
        if (!pendingKeys.add(key)) return
        activity.lifecycleScope.launch {
            try {
                val result = ClubInfoManager.getInstance().leaveClub(club.id)
                // If the activity's scope was cancelled during the request, this throws before any
                // UI is touched, and the finally block still releases the key.
                currentCoroutineContext().ensureActive()
                // 账号已切换或页面已结束时不再处理结果
                if (account != SessionManager.currentUserId() || activity.isFinishing) return@launch
                when (result) {
                    is ClubInfoManager.MembershipResult.Success<*> -> {
                        // onChanged runs before the clear dialog, so the caller refreshes even if
                        // that dialog is dismissed.
                        onChanged()
                        confirmClear(activity, club, onFinished)
                    }
                    is ClubInfoManager.MembershipResult.Failure -> {
                        // On leave failure only the server message is shown, and onFinished is not
                        // called.
                        ToastUtil.showToast(activity, result.message)
                    }
                }
            } finally {
                // The key is released on success, failure, early return or cancellation, so the
                // user can try again.
                pendingKeys.remove(key)
            }
        }
    }

    private fun launchClear(
        activity: FragmentActivity,
        club: ClubInfo,
        onFinished: (() -> Unit)?
    ) {
        val account = SessionManager.currentUserId()
        activity.lifecycleScope.launch {
            val result = ClubInfoManager.getInstance().deleteAllMatches(club.id)
            currentCoroutineContext().ensureActive()
            // 账号已切换或页面已结束时不再处理结果
            if (account != SessionManager.currentUserId() || activity.isFinishing) return@launch
            when (result) {
                is ClubInfoManager.MembershipResult.Success<*> -> {
                    ToastUtil.showToast(activity, "清除成功")
                    // onFinished is reached only here or through the keep or cancel buttons.
                    onFinished?.invoke()
                }
                is ClubInfoManager.MembershipResult.Failure -> {
                    // Retry reopens the confirmation dialog rather than sending the request again
                    // directly, and uses a tag separate from that dialog's tag.
                    DialogHelper.showDialog(
                        activity,
                        tag = "pome_clear_retry_${club.id}",
                        title = "清除失败",
                        message = result.message,
                        negativeButton = "取消",
                        positiveButton = "重试",
                        singleButton = onFinished == null,
                        negativeAction = { invokeIfPresent(onFinished) },
                        positiveAction = { confirmClear(activity, club, onFinished) }
                    )
                }
            }
        }
    }

    private fun invokeIfPresent(callback: (() -> Unit)?) {
        callback?.invoke()
    }
}
