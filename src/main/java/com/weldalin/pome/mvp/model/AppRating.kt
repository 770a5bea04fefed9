/*
 * Shows a rating invitation that appears at most once, and only when the user can actually see the
 * triggering screen. showFromView finds the hosting FragmentActivity and passes it to
 * showAfterDelay. That method waits 500 ms in the source owner's lifecycle scope, cancels the wait
 * if that owner pauses, and checks the state again before calling showInvitation. showInvitation
 * shows the dialog synchronously and stores the shown flag only when the dialog is really on
 * screen. The pending flag is a separate one-shot switch that updatePending sets and
 * consumePending clears.
 */
package com.weldalin.pome.mvp.model

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseDialog
import com.weldalin.pome.config.AppPreferences
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 应用评分引导：引导弹窗一旦显示即记为已展示，之后不再弹出。
 */
object AppRating {

    private const val TAG = "app_rating_invitation"
    private const val DELAY_MILLIS = 500L

    /**
     * Becomes true only while the stored preference says the invitation was never shown;
     * consumePending returns it once and then resets it, so a second call returns false.
     */
    private var pending = false

    fun isVisibleToUser(view: View): Boolean {
        // All three checks must pass: attached to a window, the view and all its ancestors
        // visible, and some part of it inside the screen's visible area.
        return view.isAttachedToWindow && view.isShown && view.getGlobalVisibleRect(Rect())
    }

    fun consumePending(): Boolean {
        val shouldShow = pending
        pending = false
        return shouldShow
    }

    fun updatePending() {
        pending = !AppPreferences.isAppRatingInvitationShown()
    }

    fun showFromView(sourceView: View) {
        var context = sourceView.context
        // Unwraps nested ContextWrappers until it reaches a FragmentActivity; a context that is
        // neither yields no activity, and nothing is shown.
        while (context is ContextWrapper && context !is FragmentActivity) {
            context = context.baseContext
        }
        val activity = context as? FragmentActivity ?: return
        if (!isVisibleToUser(sourceView)) return
        // Prefers the view's own lifecycle owner, so the pending show is cancelled when the view's
        // host pauses; canShow checks visibility again after the delay.
        showAfterDelay(activity, sourceView.findViewTreeLifecycleOwner() ?: activity) { isVisibleToUser(sourceView) }
    }

    fun openMarket(context: Context) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
            // Needed so the market activity can start even when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.showToast(context, context.getString(R.string.errorNoGoogleMarket))
        }
    }

    fun showAfterDelay(
        activity: FragmentActivity,
        sourceOwner: LifecycleOwner = activity,
        canShow: () -> Boolean = { true },
    ) {
        val sourceLifecycle = sourceOwner.lifecycle
        // Both lifecycles must be resumed and the invitation must not have been shown yet;
        // otherwise no delayed job is started.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) ||
            !sourceLifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) ||
            AppPreferences.isAppRatingInvitationShown()
        ) {
            return
        }

        val job = sourceOwner.lifecycleScope.launch {
            delay(DELAY_MILLIS)
            // State may change during the 500 ms, so it is checked again; hasWindowFocus is false
            // while another window, such as a dialog, holds focus.
            if (
                activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                sourceLifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                activity.hasWindowFocus() &&
                canShow()
            ) {
                showInvitation(activity)
            }
        }
        val pauseObserver = object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                job.cancel()
            }
        }
        sourceLifecycle.addObserver(pauseObserver)
        // Removes the pause observer however the job ends (shown, skipped or cancelled), so
        // observers do not pile up on the source lifecycle.
        job.invokeOnCompletion { sourceLifecycle.removeObserver(pauseObserver) }
    }

    fun showInvitation(activity: FragmentActivity) {
        // Committing a fragment after state is saved would throw, so the method returns early.
        if (activity.isFinishing || activity.isDestroyed || activity.supportFragmentManager.isStateSaved) return
        // The tag lookup stops two delayed jobs that fire close together from adding a second
        // dialog.
        if (
            AppPreferences.isAppRatingInvitationShown() ||
            activity.supportFragmentManager.findFragmentByTag(TAG) != null
        ) {
            return
        }

        val dialog: BaseDialog<*, *, *> = ConfirmDialog.newInstanceWithColor(
            activity.getString(R.string.appRatingInvitationTitle),
            activity.getString(R.string.appRatingInvitationMsg),
            activity.getString(R.string.appRatingInvitationLater),
            activity.getString(R.string.appRatingInvitationRate),
            activity.getColor(R.color.colorPrimary),
            false,
        ).setListener { _, isOk ->
            if (isOk) openMarket(activity)
        }
        // showNow commits synchronously, so the dialog's window exists for the check below.
        dialog.showNow(activity.supportFragmentManager, TAG)

        // The shown flag is stored only if the dialog is really visible, so a dialog that failed
        // to appear can still be offered later.
        if (dialog.dialog?.isShowing == true) {
            AppPreferences.setAppRatingInvitationShown(true)
        }
    }
}
