/*
 * Opens or removes the entries in the message sidebar for a given owner. Both actions return false
 * when the owner is not the current user or the activity is finishing or destroyed. openEntry also
 * refuses minors and starts the screen for the chosen entry. removeEntry clears an entry at once
 * when counts are stored; otherwise it shows one tagged confirmation dialog that clears the entry
 * only if the same account is still signed in.
 */
package com.weldalin.pome.mvp.model

import account.SessionManager
import androidx.fragment.app.FragmentActivity
import app.minors.MinorsGuard
import app.chat.support.MainPageJumpManager
import com.weldalin.pome.data.type.MessageSidebarEntry
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.plaza.notice.PostNoticeActivity
import com.weldalin.pome.mvp.view.zone.notice.SystemNoticeActivity

object MessageSidebarActions {
    /**
     * Returns true only when a screen was actually started.
     */
    fun openEntry(activity: FragmentActivity, entry: MessageSidebarEntry, ownerId: String): Boolean {
        if (!MessageSidebarStore.instance.isCurrentUser(ownerId) || activity.isFinishing || activity.isDestroyed) {
            return false
        }
        if (MinorsGuard.rejectIfMinor(activity)) return false
        when (entry) {
            MessageSidebarEntry.SYSTEM_NOTICE -> SystemNoticeActivity.show(activity)
            MessageSidebarEntry.INTERACTION -> PostNoticeActivity.launcher.start(activity)
            MessageSidebarEntry.FEATURE_GUIDE -> MainPageJumpManager.replayFeatureGuide(activity)
        }
        return true
    }

    fun removeEntry(activity: FragmentActivity, entry: MessageSidebarEntry, ownerId: String): Boolean {
        val store = MessageSidebarStore.instance
        // isStateSaved is checked because showing a DialogFragment after the state is saved throws
        // IllegalStateException.
        if (!store.isCurrentUser(ownerId) || activity.isFinishing || activity.isDestroyed ||
            activity.supportFragmentManager.isStateSaved) {
            return false
        }
        if (store.hasStoredCounts(ownerId)) {
            // When counts are stored, the entry is cleared without confirmation and the clear
            // result is returned.
            return NoticeCounter.instance.clearSidebarEntry(ownerId, entry)
        }
        // A second request while the dialog is open returns true without opening another dialog.
        if (activity.supportFragmentManager.findFragmentByTag(TAG) != null) return true
        // Captures the account at the moment the dialog opens, so a confirmation given after an
        // account switch is ignored.
        val session = AccountSession(SessionManager.currentAccount())
        val hint = if (entry == MessageSidebarEntry.FEATURE_GUIDE) {
            "移除后，功能说明更新时会重新出现。"
        } else {
            "移除后，收到新的对应消息时会重新出现，历史消息仍会保留。"
        }
        ConfirmDialog.newInstanceWithButtons("移除消息条目", hint, "取消", "确认移除", true)
            .setListener(passwordListener@{ _, verified ->
                if (!verified || !session.matches(SessionManager.currentAccount())) return@passwordListener
                // The result of the clear is not used on this path.
                NoticeCounter.instance.clearSidebarEntry(ownerId, entry)
            })
            .show(activity.supportFragmentManager, TAG)
        return true
    }

    private const val TAG = "message_sidebar_removal_hint"
}
