/*
 * Process-wide singleton that clears local login state on logout. get uses double-checked locking
 * on the companion with a volatile field, so one instance is shared across threads. logout drops
 * the login flags from the private "ahh_android_login" preferences and the cached token and user
 * entries, then calls the XMPP, recent-conversation and following managers before notifying
 * listeners.
 */
package app.chat.pageswitch

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.lifecycle.CacheStore
import com.weldalin.pome.chat.main.utils.RecentConversationStore
import com.weldalin.pome.chat.main.xmpp.XmppLifecycleManager
import com.weldalin.pome.chat.usercenter.manager.FollowingManager
import hybrid.AppContextHolder

class LoginSession private constructor() {
    companion object {
        @Volatile
        private var instance: LoginSession? = null

        fun get(): LoginSession {
            return instance ?: synchronized(this) {
                instance ?: LoginSession().also { instance = it }
            }
        }

        private fun loadPrefs(): SharedPreferences {
            return AppContextHolder.instance.context
                .getSharedPreferences("ahh_android_login", Context.MODE_PRIVATE)
        }
    }

    /**
     * Preferences open on first use, so AppContextHolder must already hold a context by the first
     * logout.
     */
    private val prefs: SharedPreferences by lazy { loadPrefs() }
    private val listeners = mutableSetOf<Any>()
    
    fun logout(context: Context) {
        // The KTX edit block applies asynchronously by default, so the removal may reach disk
        // after logout returns.
        prefs.edit {
            remove("key_is_logged_in")
            remove("key_is_profile_collected")
        }
        CacheStore.remove("token")
        CacheStore.remove("key_sp_login_user")
        CacheStore.remove("key_sp_userid")
        CacheStore.remove("key_sp_my_clubs")
        XmppLifecycleManager.onLogout()
        RecentConversationStore.clear()
        FollowingManager.getInstance().clearAll()
        notifyListeners()
    }

    private fun notifyListeners() {
        for (listener in listeners) {
        }
    }
}
