/*
 * Thin front over MinorsModeSettings for minors-mode checks, plus a guard that blocks a feature
 * with a toast.
 */
package app.minors

import android.content.Context
import com.weldalin.pome.kit.minorsmode.MinorsModeSettings
import com.weldalin.pome.mvp.model.ToastHelper

object MinorsGuard {

    /** MemberPayController reaches the object through instance. */
    val instance: MinorsGuard get() = this

    fun isMinorsMode() = MinorsModeSettings.isEnabled()

    fun isMinorUser(userId: String) = MinorsModeSettings.isEnabledFor(userId)

    /**
     * Returns true after showing the toast, which tells the caller to stop; false means carry on.
     */
    fun rejectIfMinor(context: Context): Boolean {
        if (!isMinorsMode()) return false
        ToastHelper.showToast(context, "未成年人模式下暂不支持该功能")
        return true
    }
}
