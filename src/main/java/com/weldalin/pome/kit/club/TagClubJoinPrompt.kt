/*
 * Shows a dialog that invites the signed-in user to join the club tied to a tag they have just
 * followed. offer takes the first non-null of its two DTOs and drops the request if there is no
 * id, activity or anchor, then posts showJoinPrompt to the decor view so it runs on a later UI
 * pass. showJoinPrompt checks again that the activity, anchor, foreground state and account still
 * hold, then shows either a notice or a confirm dialog under the shared tag "tag_club_join".
 * Confirming repeats those checks, joins inside the activity's lifecycle scope and reports the
 * result as a toast.
 */
package com.weldalin.pome.kit.club

import android.graphics.Rect
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import account.SessionManager
import app.init.AppInitializer
import com.weldalin.pome.chat.usercenter.manager.ClubInfoManager
import com.weldalin.pome.data.dto.TagJoinClubSuggestionDto
import com.weldalin.pome.mvp.model.ToastHelper
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.dialog.PromptDialog
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

object TagClubJoinPrompt {

    fun offer(
        data: TagJoinClubSuggestionDto?,
        suggestion: TagJoinClubSuggestionDto?,
        activity: AppCompatActivity?,
        anchor: View?,
        account: String
    ) {
        val dto = data ?: suggestion ?: return
        // The blank-id check applies to whichever of the two DTOs was picked, even when only
        // suggestion was non-null.
        if (dto.id.isBlank() || activity == null || anchor == null) return
        // A weak reference keeps the posted task and the dialog listener from holding the anchor
        // view after its screen is gone.
        val anchorRef = WeakReference(anchor)
        // Only the first suggestion decides which dialog is shown; a null one shows the "cannot join" notice.
        activity.window.decorView.post {
            showJoinPrompt(activity, anchorRef, account, data)
        }
    }

    private fun showJoinPrompt(
        activity: AppCompatActivity,
        anchorRef: WeakReference<View>,
        accountId: String,
        dto: TagJoinClubSuggestionDto?
    ) {
        if (activity.isFinishing || activity.isDestroyed) return
        // The prompt is shown only while this activity is still the one AppInitializer records as
        // current.
        if (AppInitializer.instance.currentActivity !== activity) return
        if (!isViewVisible(anchorRef.get())) return
        // If the user signed out or switched accounts before the post ran, no prompt is shown.
        if (accountId.isBlank() || SessionManager.currentUserId() != accountId) return

        val manager = activity.supportFragmentManager
        // Showing a DialogFragment after state is saved throws, and the tag lookup stops a second
        // prompt from stacking on one that is already open.
        if (manager.isStateSaved || manager.findFragmentByTag("tag_club_join") != null) return

        ToastHelper.cancelToast()

        if (dto == null) {
            PromptDialog.newInstanceWithButton(
                "暂时无法加入俱乐部",
                "已关注标签。你近期退出过同名俱乐部，退出满 7 天后可重新加入。",
                "知道了",
                true
            ).show(manager, "tag_club_join")
            return
        }

        val title = if (dto.rejoin) "重新加入俱乐部" else "加入俱乐部"
        val message = if (dto.rejoin) {
            "已关注标签，要重新加入「${dto.name}」俱乐部吗？"
        } else {
            "是否同时加入「${dto.name}」俱乐部？"
        }

        ConfirmDialog.newInstanceWithButtons(
            title, message,
            "暂不加入",
            if (dto.rejoin) "重新加入" else "加入",
            true
        ).setListener setOnResultListener@{ _, isConfirm ->
            if (!isConfirm) return@setOnResultListener
            if (!isViewVisible(anchorRef.get())) return@setOnResultListener
            if (AppInitializer.instance.currentActivity !== activity) return@setOnResultListener
            if (SessionManager.currentUserId() != accountId) return@setOnResultListener
            if (activity.isFinishing || activity.isDestroyed) return@setOnResultListener

            activity.lifecycleScope.launch {
                val result = ClubInfoManager.getInstance().joinClub(dto.id)
                // The account is checked once more after joinClub returns, so a result is not
                // toasted into another user's session.
                if (SessionManager.currentUserId() != accountId) return@launch
                when (result) {
                    is ClubInfoManager.MembershipResult.Success<*> ->
                        ToastHelper.showToast(activity, "已加入俱乐部")
                    is ClubInfoManager.MembershipResult.Failure ->
                        ToastHelper.showToast(activity, result.message)
                }
            }
        }.show(manager, "tag_club_join")
    }

    /**
     * This returns false when the view is null, detached, hidden, in an invisible window, or fully
     * clipped off screen.
     */
    fun isViewVisible(view: View?): Boolean {
        if (view == null || !view.isAttachedToWindow || !view.isShown || view.windowVisibility != View.VISIBLE
            || !view.getGlobalVisibleRect(Rect())
        ) {
            return false
        }
        // A nearly transparent ancestor hides the view as well.
        var v: View? = view
        // The loop walks up the parents until it reaches one that is not a View. A parent at alpha
        // 0.005 fails the check, and one at 0.02 passes.
        while (v != null) {
            if (v.alpha <= 0.01f) return false
            v = v.parent as? View
        }
        return true
    }
}
