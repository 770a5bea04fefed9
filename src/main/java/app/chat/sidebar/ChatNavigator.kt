/*
 * Defines the host capabilities that a chat sidebar and its network layer call through one bridge.
 * It covers reading sidebar entries and users, checks made before opening, sharing or editing a
 * chat, navigation and dialogs, and chat changes such as pinning, muting, renaming and membership
 * updates. It also supplies a Retrofit instance, signed request bodies and file upload for the
 * network layer. It extends UiHost and redeclares showConfirmDialog. The nested Defaults object
 * holds static helpers that ignore their navigator argument and call app-wide services directly.
 */
package app.chat.sidebar

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import okhttp3.RequestBody
import retrofit2.Retrofit
import java.io.File
import app.lifecycle.AppManager
import app.util.MessageSender
import com.weldalin.pome.network.dto.club.ClubInfo
import com.weldalin.pome.network.dto.user.UserInfo
import ui.UiHost

interface ChatNavigator : UiHost {
    /**
     * onChange carries no payload, so observers re-read entries and the selection each time it
     * fires.
     */
    fun observeState(owner: LifecycleOwner, onChange: () -> Unit)
    fun getSidebarEntries(): List<ChatSidebarEntry>
    fun getSelectedChatId(): String?
    fun findUser(userId: String): UserInfo?
    fun getCurrentUser(): UserInfo?
    fun isNetworkAvailable(context: Context): Boolean
    fun canShare(context: Context, chatId: String): Boolean
    fun getUnreadCount(context: Context): Int?
    fun startActivityIfSafe(context: Context?, intent: Intent): Boolean
    fun canOpenChat(context: Context, chatId: String): Boolean
    fun navigateToChat(context: Context?, chatId: String?, closeFloatingWindow: Boolean): Boolean
    fun canCreateClub(context: Context?): Boolean
    fun canSendMessage(context: Context, chatId: String, userId: String): Boolean
    fun canEditMember(context: Context, chatId: String, userId: String): Boolean
    fun checkPermission(context: Context, chatId: String): Boolean
    /**
     * Kotlin callers may omit both flags, which default to false; Java callers must pass all four
     * arguments.
     */
    fun openChat(context: Context?, chatId: String?, closeFloatingWindow: Boolean = false, stackLayout: Boolean = false): Boolean
    fun joinClub(activity: FragmentActivity, club: ClubInfo): Boolean
    fun syncClubName(chatId: String, name: String)
    fun saveDraft(chatId: String, ownerId: String, draft: String?)
    fun setPinned(pinned: Boolean, chatId: String)
    fun setMutedMembers(chatId: String, userIds: Set<String>)
    fun renameChat(chatId: String, name: String)
    /**
     * The roles map accepts null keys and null values.
     */
    fun updateMemberRoles(chatId: String, members: Set<String>, roles: MutableMap<String?, String?>)
    fun updateMembers(chatId: String, members: Set<String>, removed: Set<String>)
    fun confirmLeave(activity: FragmentActivity, chatId: String, onConfirm: (Boolean) -> Unit): Boolean
    override fun showConfirmDialog(
        context: Context,
        tag: String,
        title: String?,
        message: String?,
        cancelText: String?,
        confirmText: String,
        singleButton: Boolean,
        onCancel: Runnable?,
        onConfirm: Runnable?
    ): Boolean

    fun showInputDialog(activity: FragmentActivity, title: String, hint: String?, onConfirm: (Boolean) -> Unit): Boolean
    fun removeChat(chatId: String)
    fun checkInviteLimit(context: Context, anchorViews: List<*>, imageThumbs: List<String>, images: List<String>?, index: Int): Boolean
    fun dismissDialogs()
    fun isMuted(context: Context, chatId: String): Boolean
    // 网络层（NetworkBridge）经由同一桥接使用的宿主能力
    fun handleRelogin(context: Context, code: Long, title: String?, message: String?): Boolean
    fun getChatRetrofit(): Retrofit?
    fun buildSignedBody(params: Map<String, Any?>): RequestBody?
    fun uploadFile(type: Int, modifier: Int, file: File): String?

    // 接口的默认实现
    object Defaults {
        @JvmStatic
        fun showToast(navigator: ChatNavigator?, message: String): Boolean {
            MessageSender.sendMessage(message)
            return true
        }

        @JvmStatic
        fun currentActivity(navigator: ChatNavigator?): Activity? {
            // Ignores navigator and returns AppManager's current activity, which can be null.
            return AppManager.instance().getCurrentActivity()
        }
    }
}
