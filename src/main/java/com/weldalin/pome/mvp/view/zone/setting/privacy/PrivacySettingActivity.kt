/*
 * Privacy settings screen for the current account. Every row click goes through invoke, since the
 * activity itself is the click listener. Account-backed flags and the visibility day counts are
 * sent through the presenter. The presenter answers through onSettingUpdated, which re-reads
 * SessionManager.currentAccount() to refresh the switches and labels. The follow-likes switch is
 * the exception: it lives in AppPreferences, keyed by user id, and is toggled locally with no
 * presenter round trip.
 */
package com.weldalin.pome.mvp.view.zone.setting.privacy

import account.SessionManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.config.AppPreferences
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.view.dialog.ItemListDialog
import com.weldalin.pome.widget.SwitchButton
import days.DayValueHelper
import privacy.PrivacySettingPresenter
import privacy.PrivacySettingPresenterImpl
import privacy.PrivacySettingView

/**
 * 隐私设置
 */
class PrivacySettingActivity : BaseActivity<PrivacySettingView, PrivacySettingPresenter, Any>(), PrivacySettingView, (View) -> Unit {
    companion object {
        /**
         * Starts the screen with a plain intent and no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PrivacySettingActivity::class.java))
        }
    }

    /**
     * These views are assigned in initView, so touching them before initView runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDynamicVisibilityValue: TextView
    lateinit var mQaVisibilityValue: TextView
    /**
     * Mirrors the locally stored follow-likes preference, not an account field.
     */
    lateinit var mFollowLikesView: SwitchButton
    lateinit var mLikeView: SwitchButton
    lateinit var mClubView: SwitchButton
    lateinit var mFollowListsView: SwitchButton

    // 可见天数，顺序与选项一致
    val DAY_VALUES = intArrayOf(0, 180, 3)
    /**
     * Labels for the dynamic-visibility dialog; position 1 picks 180 from DAY_VALUES, which
     * updateDynamicVisibilityText shows as the half-year label.
     */
    val dynamicVisibilityOptions = arrayOf("全部动态", "最近半年", "最近三天")

    /**
     * Single dispatcher for every row click; the switches themselves never receive clicks.
     */
    override fun invoke(v: View) {
        when (v.id) {
            R.id.cta -> onBackPressed()
            R.id.dynamic_visibility -> showDynamicVisibilityDialog()
            R.id.follow_likes -> toggleFollowLikes()
            R.id.like -> toggleShowLike()
            R.id.show_club -> {
                // A null hideClub counts as not hidden. So null or false gives value true, a
                // request to hide, and true gives false, a request to show.
                val value = SessionManager.currentAccount().hideClub != true
                presenter.setPrivacyFlag("hideClub", value)
            }
            R.id.show_follow_lists -> {
                // Same inversion as hideClub: a null or false hideFollowerCount sends true, and
                // true sends false.
                val value = SessionManager.currentAccount().hideFollowerCount != true
                presenter.setPrivacyFlag("hideFollowerCount", value)
            }
            R.id.qa_visibility -> showQaVisibilityDialog()
            else -> {
            }
        }
    }

    /** 页面名称 */
    override fun name() = "隐私设置"

    /**
     * The status bar fields are assigned before super.onCreate, so they are already set when the
     * base class's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    override fun setupContentView(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_privacy_setting, ThemeManager.resolveColor(this))
    }

    /**
     * Requests made through this presenter come back to onSettingUpdated.
     */
    override fun createPresenter() = PrivacySettingPresenterImpl()

    /**
     * Order matters here: each lateinit view is looked up before the update call that reads it.
     * For example, mDynamicVisibilityValue is assigned before updateDynamicVisibilityText.
     */
    override fun initView() {
        findViewById<View>(R.id.cta).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.like).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.dynamic_visibility).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.qa_visibility).setOnClickListener { invoke(it) }
        mFollowLikesView = findViewById(R.id.follow_likes_switch)
        findViewById<View>(R.id.follow_likes).setOnClickListener { invoke(it) }

        // Read for the current user id, so another logged-in user gets their own stored value.
        mFollowLikesView.isChecked = AppPreferences.isFollowLikesEnabled(SessionManager.currentUserId())

        mLikeView = findViewById(R.id.like_switch)
        mClubView = findViewById(R.id.show_club_switch)
        mFollowListsView = findViewById(R.id.show_follow_lists_switch)
        // 开关只用于展示，点击由所在的行处理
        listOf(mLikeView, mClubView, mFollowListsView, mFollowLikesView).forEach {
            it.isClickable = false
            it.isFocusable = false
        }
        findViewById<View>(R.id.show_club).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.show_follow_lists).setOnClickListener { invoke(it) }
        // Runs before the value text views are looked up; it only reads mClubView and
        // mFollowListsView, which are set just above.
        updateClubAndFollowListsSwitches()

        mDynamicVisibilityValue = findViewById(R.id.dynamic_visibility_value)
        mQaVisibilityValue = findViewById(R.id.qa_visibility_value)
        updateLikeSwitch()
        updateDynamicVisibilityText()
        updateQaVisibilityText()
    }

    /**
     * A non-null errorMsg is shown as a toast and ends the method, so the views keep their
     * pre-request state. On success, the club and follow-list switches are always refreshed,
     * because their targets have no branch of their own. Other targets refresh only their own
     * view.
     */
    override fun onSettingUpdated(target: String, errorMsg: String?) {
        if (showToastIfNotNull(errorMsg)) {
            return
        }
        updateClubAndFollowListsSwitches()
        when (target) {
            "privacyShowLike" -> updateLikeSwitch()
            "dynamicVisibleDays" -> updateDynamicVisibilityText()
            "qaVisibleDays" -> updateQaVisibilityText()
        }
    }

    private fun updateLikeSwitch() {
        // Read straight from the account, so the switch changes only after the presenter has
        // updated it.
        val show = SessionManager.currentAccount().privacyShowLike
        mLikeView.isChecked = show
    }

    fun updateClubAndFollowListsSwitches() {
        // A null flag counts as not hidden, leaving the switch on.
        val hideClub = SessionManager.currentAccount().hideClub == true
        mClubView.isChecked = !hideClub
        val hideLists = SessionManager.currentAccount().hideFollowerCount == true
        mFollowListsView.isChecked = !hideLists
    }

    fun updateDynamicVisibilityText() {
        val days = getDynamicVisibleDays()
        // Only 3 and 180 get their own labels. Anything else, such as 0 or 30, shows the all-posts
        // label.
        mDynamicVisibilityValue.text = when (days) {
            3 -> "最近三天"
            180 -> "最近半年"
            else -> "全部动态"
        }
    }

    fun updateQaVisibilityText() {
        val days = getQaVisibleDays()
        // Same mapping as the dynamic label, but using string resources: 3, 180, otherwise total.
        val resId = when (days) {
            3 -> R.string.qa_visibility_3days
            180 -> R.string.qa_visibility_6months
            else -> R.string.qa_visibility_total
        }
        mQaVisibilityValue.setText(resId)
    }

    private fun toggleShowLike() {
        val value = !SessionManager.currentAccount().privacyShowLike
        // The switch does not flip here; it waits for onSettingUpdated with target
        // "privacyShowLike".
        presenter.setPrivacyFlag("privacyShowLike", value)
    }

    fun toggleFollowLikes() {
        val userId = SessionManager.currentUserId()
        val value = !AppPreferences.isFollowLikesEnabled(userId)
        // Stored first, then shown right away, because no callback follows this local change.
        AppPreferences.setFollowLikesEnabled(userId, value)
        mFollowLikesView.isChecked = value
    }

    /**
     * 选择全部动态可见时间
     */
    fun showDynamicVisibilityDialog() {
        // The chosen position maps through DAY_VALUES; getOrNull drops any position beyond index
        // 2.
        ItemListDialog.newInstance(*dynamicVisibilityOptions)
                .setListener { position, _ ->
                    val days = DAY_VALUES.getOrNull(position) ?: return@setListener
                    // Picking the value already in effect sends no request. For example, choosing
                    // half a year when dynamicVisibleDays is 180 does nothing.
                    if (days != getDynamicVisibleDays()) {
                        presenter.setDynamicVisibleDays(days)
                    }
                }.show(supportFragmentManager)
    }

    /**
     * 选择问答可见时间弹窗
     */
    fun showQaVisibilityDialog() {
        // Built in the same order as DAY_VALUES (total→0, six months→180, three days→3), so the
        // shared position lookup stays correct.
        val options = arrayOf(getString(R.string.qa_visibility_total), getString(R.string.qa_visibility_6months), getString(R.string.qa_visibility_3days))
        ItemListDialog.newInstance(*options)
                .setListener { position, _ ->
                    val days = DAY_VALUES.getOrNull(position) ?: return@setListener
                    if (days != getQaVisibleDays()) {
                        presenter.setQaVisibleDays(days)
                    }
                }.show(supportFragmentManager)
    }

    fun getDynamicVisibleDays(): Int {
        // The value is nullable and converted with toInt; null falls back to 0, which the label
        // shows as all posts.
        return SessionManager.currentAccount().dynamicVisibleDays?.toInt() ?: 0
    }

    fun getQaVisibleDays(): Int {
        return DayValueHelper.toDays(SessionManager.currentAccount().qaVisibleDays)
    }

}
