/*
 * Shows the theme settings screen: three rows choose follow-system, day or night mode through
 * ThemeManager, and a list built from every HomeStartPage value lets a logged-in user choose the
 * default home tab stored in AppPreferences. initView wires the fixed rows, then fills the theme
 * switches and builds the start-page list. That list must exist before refreshStartPageSelection
 * runs, and onResume respects this by checking pageSwitches first. A theme change rebuilds the
 * whole activity.
 */
package com.weldalin.pome.mvp.view.zone.setting.theme

import account.SessionManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.config.AppPreferences
import com.weldalin.pome.config.HomeStartPage
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.widget.SwitchButton
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter

/**
 * The activity acts as its own click listener: the fixed rows pass their views to invoke, which
 * dispatches on the view id.
 */
class ThemeSettingActivity : BaseActivity<AdHost, RxPresenter, Any?>(), (View) -> Unit {
    /**
     * Maps each start page to its switch in insertion order. addStartPageItems fills it once, and
     * it stays empty until then.
     */
    private val pageSwitches = LinkedHashMap<HomeStartPage, SwitchButton>()
    /**
     * Holds the user id seen at the last refresh, or null when logged out. Row clicks compare the
     * current user id against it.
     */
    private var selectedStartPage: String? = null
    private var followSystemSwitch: SwitchButton? = null
    private var daySwitch: SwitchButton? = null
    private var nightSwitch: SwitchButton? = null

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, ThemeSettingActivity::class.java))
        }
    }

    override fun createPresenter(): RxPresenter? = null

    override fun initView() {
        findViewById<View>(R.id.ivBack).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.llFollowSystem).setOnClickListener { invoke(it) }
        followSystemSwitch = findViewById(R.id.sbFollowSystem)
        findViewById<View>(R.id.llDay).setOnClickListener { invoke(it) }
        daySwitch = findViewById(R.id.sbDay)
        findViewById<View>(R.id.llNight).setOnClickListener { invoke(it) }
        nightSwitch = findViewById(R.id.sbNight)
        refreshThemeSwitches()
        addStartPageItems()
        refreshStartPageSelection()
    }

    override fun name(): String = "主题设置"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both are set before super.onCreate, so they already hold these values while the base
        // onCreate runs.
        backgroundColor = Color.TRANSPARENT
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Skipped before initView has built the list. After that, each resume rereads the login
        // state and the stored tab, since either may change while the screen is away.
        if (pageSwitches.isNotEmpty()) {
            refreshStartPageSelection()
        }
    }

    private fun addStartPageItems() {
        val container = findViewById<LinearLayout>(R.id.llStartPageList)
        val inflater = layoutInflater
        // One row is created per enum value, in declaration order.
        for (page in HomeStartPage.values()) {
            val itemView = inflater.inflate(R.layout.item_theme_start_page, container, false)
            itemView.findViewById<TextView>(R.id.tvStartPageTitle).text = page.title
            itemView.contentDescription = page.title
            val switchButton = itemView.findViewById<SwitchButton>(R.id.sbStartPage)
            // 点击由整行处理
            switchButton.isClickable = false
            pageSwitches[page] = switchButton
            itemView.setOnClickListener {
                val currentUserId = SessionManager.currentUserId()
                // Writes only when logged in, when the user id still matches the one recorded at
                // the last refresh, and when the page differs from the stored one. A click on the
                // page already chosen stores nothing. The refresh below runs in every case, so the
                // switches follow the stored value.
                if (SessionManager.instance.isLoggedIn()
                    && currentUserId == selectedStartPage
                    && AppPreferences.getDefaultHomeTab(currentUserId) != page
                ) {
                    val preferences = AppPreferences
                    preferences.setDefaultHomeTab(currentUserId, page)
                }
                refreshStartPageSelection()
            }
            container.addView(itemView)
        }
    }

    override fun recreate() {
        // 重建时使用淡入淡出过渡
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        super.recreate()
    }

    private fun refreshStartPageSelection() {
        val currentUserId = SessionManager.currentUserId()
        // A blank user id counts as logged out even if the session says otherwise. The whole
        // start-page section is then hidden, and the switches keep their old state.
        val isLoggedIn = SessionManager.instance.isLoggedIn() && !currentUserId.isBlank()
        selectedStartPage = if (isLoggedIn) currentUserId else null

        val selector = findViewById<View>(R.id.llStartPage)
        selector.visibility = if (isLoggedIn) View.VISIBLE else View.GONE

        if (!isLoggedIn) {
            return
        }
        val selected = AppPreferences.getDefaultHomeTab(currentUserId)
        // At most one row is checked, since each page is a distinct key. For example, if the
        // stored tab is the second value, only that switch and its parent show as selected.
        for ((page, switchButton) in pageSwitches) {
            val checked = page == selected
            switchButton.setCheckedState(checked)
            (switchButton.parent as View).isSelected = checked
        }
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        // The page background takes the current theme's color from ThemeManager.
        val color = ThemeManager.instance.resolveColor(this)
        setContentViewWithBackground(R.layout.activity_themesetting, color)
    }

    override fun invoke(v: View) {
        when (v.id) {
            R.id.ivBack -> onBackPressed()
            R.id.llFollowSystem -> applyThemeMode(ThemeManager.ThemeMode.FOLLOW_SYSTEM)
            R.id.llDay -> applyThemeMode(ThemeManager.ThemeMode.DAY)
            R.id.llNight -> applyThemeMode(ThemeManager.ThemeMode.NIGHT)
        }
    }

    private fun applyThemeMode(themeMode: ThemeManager.ThemeMode) {
        // The switches are refreshed at once so the new choice shows before the rebuild. recreate
        // is posted rather than called inside the click callback, and it runs with the fade set in
        // the recreate override.
        ThemeManager.instance.applyTheme(themeMode)
        refreshThemeSwitches()
        postToMainThread { recreate() }
    }

    private fun refreshThemeSwitches() {
        // The ?. calls make this do nothing before initView has found the switches. For any of the
        // three modes, exactly one switch is checked.
        val themeMode = ThemeManager.instance.getThemeMode()
        followSystemSwitch?.setCheckedState(themeMode == ThemeManager.ThemeMode.FOLLOW_SYSTEM)
        daySwitch?.setCheckedState(themeMode == ThemeManager.ThemeMode.DAY)
        nightSwitch?.setCheckedState(themeMode == ThemeManager.ThemeMode.NIGHT)
    }
}
