/*
 * Hosts the chat screen as a single fragment kept under a fixed tag, or hands the launch intent to
 * the chat navigator and finishes at once when it is not standalone. An instance that stays
 * registers with the XMPP connection holder in onStart, under a key kept across recreation. It
 * unregisters on finish or on final destroy, and a flag pairs each entry with one exit. It reports
 * a combined focus state to the navigator and forwards new intents and theme changes to the host
 * fragment.
 */
package com.weldalin.pome.chat.main.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import hybrid.AppContextHolder
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.baselib.ui.activity.BaseActivity
import com.weldalin.pome.chat.baselib.ui.fragment.BasePageFragment
import com.weldalin.pome.chat.main.host.MixChatHostFragment
import com.weldalin.pome.chat.main.xmpp.core.connection.XmppConnectionHolder

class MixChatActivity : BaseActivity() {

    /**
     * Reuses a fragment restored under the tag, or else makes a new one. Because it is lazy, it is
     * first built in onCreate after super.onCreate has restored fragments, and a redirected
     * instance never builds it.
     */
    private val hostFragment by lazy {
        supportFragmentManager.findFragmentByTag(HOST_TAG) as? MixChatHostFragment
            ?: MixChatHostFragment()
    }
    private var xmppRegistered = false
    private var redirected = false
    private var standalone = false
    private var resumed = false
    /**
     * Null until the first report, so the first notifyFocusChanged call always reaches the
     * navigator.
     */
    private var lastReportedFocus: Boolean? = null
    private var activityKey = "mix_activity_${System.identityHashCode(this)}"

    override fun canSwipeBack(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance takes over the key its predecessor registered under.
        savedInstanceState?.getString(EXTRA_ACTIVITY_KEY)?.let { activityKey = it }
        // Standalone comes from saved state or from a private-chat intent. Otherwise the navigator
        // may take the intent, and if it does, the activity finishes without setting content or
        // adding the host.
        standalone = savedInstanceState?.getBoolean(EXTRA_STANDALONE, false) == true ||
            intent.getStringExtra(TYPE_KEY) == SHOW_PRIVATE_CHAT
        if (!standalone && AppContextHolder.chatNavigator?.startActivityIfSafe(this, intent) == true) {
            redirected = true
            finish()
            return
        }
        // Any instance that gets this far is standalone, and onSaveInstanceState stores that, so a
        // recreated instance is not redirected again.
        standalone = true
        setContentView(R.layout.activity_mix_chat)
        AppContextHolder.chatNavigator?.dismissDialogs()
        val freshHost = supportFragmentManager.findFragmentByTag(HOST_TAG) == null
        // When no host was restored, leftover page fragments from saved state are removed, and
        // commitNow completes that before the host is added.
        if (freshHost) {
            supportFragmentManager.fragments.filterIsInstance<BasePageFragment>()
                .takeIf { it.isNotEmpty() }
                ?.let {
                    supportFragmentManager.beginTransaction().apply {
                        it.forEach(::remove)
                    }.commitNow()
                }
        }
        hostFragment.setBackPressedHandler { animate ->
            finish()
            if (animate) {
                overridePendingTransition(R.anim.left_in, R.anim.right_out)
            }
        }
        // A restored host is already attached, and adding an already added fragment throws.
        if (!hostFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(R.id.mix_chat_host_container, hostFragment, HOST_TAG)
                .commitNow()
        }
        // A restored host keeps its own state, so the launch intent is replayed only into a newly
        // built host.
        if (savedInstanceState == null || freshHost) {
            hostFragment.handleNewIntent(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        // Redirected instances never register, so their finish call to unregisterXmpp does
        // nothing.
        if (!redirected) {
            if (!xmppRegistered) {
                xmppRegistered = true
                XmppConnectionHolder.onChatEntered(activityKey)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this intent instead of the launch one.
        setIntent(intent)
        if (intent.getStringExtra(TYPE_KEY) == SHOW_PRIVATE_CHAT) {
            standalone = true
        }
        if (!standalone && AppContextHolder.chatNavigator?.startActivityIfSafe(this, intent) == true) {
            redirected = true
            finish()
            return
        }
        AppContextHolder.chatNavigator?.dismissDialogs()
        hostFragment.handleNewIntent(intent, notifyMessageListIntent = true)
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        notifyFocusChanged()
    }

    override fun onPause() {
        resumed = false
        notifyFocusChanged()
        super.onPause()
    }

    override fun onStop() {
        resumed = false
        notifyFocusChanged()
        super.onStop()
    }

    override fun onDestroy() {
        // A configuration change recreates the activity, so it stays registered then, and the new
        // instance carries on under the same key. finish() also unregisters, and the flag makes
        // the second call a no-op.
        if (isFinishing && !isChangingConfigurations) {
            unregisterXmpp()
        }
        // A redirected instance never touched hostFragment, so skipping here keeps the lazy
        // property from building a fragment only to clear its handler.
        if (!redirected) {
            hostFragment.setBackPressedHandler(null)
        }
        super.onDestroy()
    }

    override fun finish() {
        // Unregistering here takes effect as soon as finishing starts, before onDestroy runs.
        unregisterXmpp()
        super.finish()
    }

    override fun getNightModeOverride(): Int = AppCompatDelegate.MODE_NIGHT_UNSPECIFIED

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyTheme()
        // Looks the host up by tag rather than through hostFragment, so no fragment is created
        // here.
        if (!redirected && standalone) {
            val surface = getColor(R.color.chat_surface)
            window.decorView.setBackgroundColor(surface)
            findViewById<View>(R.id.mix_chat_host_container)?.setBackgroundColor(surface)
            (supportFragmentManager.findFragmentByTag(HOST_TAG) as? MixChatHostFragment)
                ?.onThemeChanged()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        notifyFocusChanged()
        // Regaining window focus asks the host to post a layout refresh.
        if (hasFocus) {
            (supportFragmentManager.findFragmentByTag(HOST_TAG) as? MixChatHostFragment)
                ?.postLayoutRefresh()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both values are read back in onCreate of a recreated instance.
        outState.putBoolean(EXTRA_STANDALONE, standalone)
        outState.putString(EXTRA_ACTIVITY_KEY, activityKey)
        super.onSaveInstanceState(outState)
    }

    private fun unregisterXmpp() {
        if (!xmppRegistered) return
        xmppRegistered = false
        XmppConnectionHolder.onChatExited(activityKey)
    }

    private fun notifyFocusChanged() {
        // Focus needs all three conditions. For example, onResume before window focus reports
        // false, onWindowFocusChanged(true) then reports true, and onPause reports false again,
        // while repeated equal states send nothing.
        val focused = resumed && hasWindowFocus() && !isFinishing
        if (lastReportedFocus == focused) return
        lastReportedFocus = focused
        AppContextHolder.chatNavigator?.setPinned(focused, activityKey)
    }

    fun isStandalone(): Boolean = standalone

    fun replayFeatureGuide() {
        // A bare intent carrying only the replay type lets the host rerun its feature guide
        // through the normal intent path.
        hostFragment.handleNewIntent(Intent().putExtra(TYPE_KEY, REPLAY_FEATURE_GUIDE))
    }

    companion object {
        private const val EXTRA_STANDALONE = "standalone_chat"
        private const val EXTRA_ACTIVITY_KEY = "mix_activity_key"
        private const val HOST_TAG = "mix_chat_host"
        private const val TYPE_KEY = "type_key"
        private const val SHOW_PRIVATE_CHAT = "show_private_chat"
        private const val REPLAY_FEATURE_GUIDE = "replay_feature_guide"
        private const val EXTRA_SOURCE = "chat_entry_source"
        private const val EXTRA_NAVIGATION_ID = "chat_navigation_id"

        fun createIntent(
            context: Context,
            source: String? = null,
            navigationId: String? = null,
        ): Intent = Intent(context, MixChatActivity::class.java).apply {
            // REORDER_TO_FRONT brings an existing instance forward, which then gets the intent
            // through onNewIntent instead of a new onCreate.
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            putExtra(EXTRA_SOURCE, source)
            putExtra(EXTRA_NAVIGATION_ID, navigationId)
        }

        fun start(context: Context, source: String? = null, navigationId: String? = null) {
            val intent = createIntent(context, source, navigationId)
            // The navigator gets the first chance to start the activity. A plain startActivity
            // runs only when the navigator declines or is absent.
            if (AppContextHolder.chatNavigator?.startActivityIfSafe(context, intent) == true) {
                return
            }
            context.startActivity(intent)
        }
    }
}
