/*
 * Notification settings screen. The switch widgets only display state. Taps land on their row
 * containers, which ask the presenter for the opposite of the value cached in SessionManager's
 * current account. Presenter callbacks then redraw the switches, either from a reported value or
 * by rereading the account. The subscription row (w6) depends on a WechatSubscriptionDto.
 * refreshIfVisible asks the presenter for it only while the screen is resumed and requestGuard
 * allows it. The w6 click, the WxPushPopup dismissal, onPause and onGlobalSwitchChanged all work
 * through requestGuard, so a retry runs when the screen is back in front.
 */
package com.weldalin.pome.mvp.view.zone.setting

import account.SessionManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.dto.WechatSubscriptionDto
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.model.FlagGate
import com.weldalin.pome.mvp.view.dialog.popup.WxPushPopup
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.NotificationPermission
import com.weldalin.pome.widget.SwitchButton
import app.presenter2.NoticeSwitchPresenter
import app.presenter2.SettingsPresenter
import app.presenter2.SettingsView

/**
 * 通知设置 Activity
 * 使用 SettingsPresenter，通过类型参数区分操作
 */
class NoticeSettingActivity : BaseActivity<SettingsView, SettingsPresenter, Any>(), SettingsView, (View) -> Unit {

    lateinit var systemNoticeView: SwitchButton
    lateinit var mLikeView: SwitchButton
    lateinit var mCommentView: SwitchButton
    lateinit var mFollowView: SwitchButton
    lateinit var mQuestionView: SwitchButton
    lateinit var mAnswerView: SwitchButton
    lateinit var mSubscriptionView: SwitchButton
    /**
     * Last dto accepted by subscriptionResult. It stays null until one arrives, and while it is
     * null a w6 tap retries the refresh instead of toggling.
     */
    var subscriptionDto: WechatSubscriptionDto? = null
    /**
     * Shared by refreshIfVisible, the w6 click, the popup callback, onPause and
     * onGlobalSwitchChanged to decide when saveSettings may run.
     */
    val requestGuard = FlagGate()
    /**
     * True only between onResume and onPause or onDestroy. refreshIfVisible refuses to start a
     * request while it is false.
     */
    var resumed = false
    /**
     * Holds the open guide popup. showWxPushGuide returns early while it is non-null, so at most
     * one popup is shown.
     */
    var wxPushPopup: WxPushPopup? = null

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, NoticeSettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun name(): String {
        return "通知设置"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = false
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        resumed = false
        // The callback is detached before dismiss so the retry logic set in showWxPushGuide cannot
        // run during teardown.
        wxPushPopup?.onGuideDismissed = null
        wxPushPopup?.dismiss()
        wxPushPopup = null
        presenter.resetDefaults()
        super.onDestroy()
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_zone_setting_notice, ThemeManager.resolveColor(this))
    }

    override fun createPresenter(): SettingsPresenter {
        return NoticeSwitchPresenter()
    }

    override fun initView() {
        findViewById<View>(R.id.backBtn).setOnClickListener { invoke(it) }

        // 点赞
        findViewById<View>(R.id.w1).setOnClickListener { invoke(it) }
        mLikeView = findViewById(R.id.s1)
        // 评论
        findViewById<View>(R.id.w2).setOnClickListener { invoke(it) }
        mCommentView = findViewById(R.id.s2)
        // 关注
        findViewById<View>(R.id.w3).setOnClickListener { invoke(it) }
        mFollowView = findViewById(R.id.s3)
        // 问答
        findViewById<View>(R.id.w4).setOnClickListener { invoke(it) }
        mQuestionView = findViewById(R.id.s4)

        findViewById<View>(R.id.w5).setOnClickListener { invoke(it) }
        mAnswerView = findViewById(R.id.s5)

        mSubscriptionView = findViewById(R.id.s6)
        // The w6 tap has three outcomes. With no dto, or a null wxPush, it marks the guard ready
        // and retries the fetch. With an available authorization or wxPush 0, it asks to flip
        // isNotificationEnabled. Otherwise, for example wxPush 1 without authorization, it shows
        // the guide popup.
        findViewById<View>(R.id.w6).setOnClickListener { v ->
            if (ClickGuard.isDoubleClick(v)) return@setOnClickListener

            val dto = subscriptionDto
            if (dto?.wxPush == null) {
                requestGuard.markReady()
                refreshIfVisible()
            } else if (dto.hasAvailableAuthorization() || dto.wxPush == 0) {
                presenter.setEnabled(!dto.isNotificationEnabled)
            } else {
                showWxPushGuide(dto)
            }
        }

        systemNoticeView = findViewById(R.id.systemNoticeSwitch)
        findViewById<View>(R.id.systemNoticeEntry).setOnClickListener {
            presenter.setSwitch("systemNotice", SessionManager.getCurrentAccount().systemNotice == false)
        }
        findViewById<View>(R.id.systemNoticePermissionEntry).setOnClickListener { NotificationPermission.openSettings(this) }

        // Making the switches non-clickable sends every tap to the row containers. A switch then
        // changes only through presenter callbacks.
        listOf(systemNoticeView, mLikeView, mCommentView, mFollowView, mQuestionView, mAnswerView, mSubscriptionView).forEach { button ->
            button.isClickable = false
            button.isFocusable = false
        }

        systemNoticeView.setCheckedState(SessionManager.getCurrentAccount().systemNotice != false)

        // 初始化开关状态
        presenter.loadSettings()
        updateLikeView()
        updateCommentView()
        updateFollowView()
        updateQuestionView()
        updateAnswerView()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Rechecked on every resume, so the text reflects permission changes made while the screen
        // was in the background, such as after the permission entry.
        findViewById<TextView>(R.id.systemNoticePermissionState).text =
            if (NotificationPermission.isEnabled(this)) "当前状态：已允许" else "当前状态：未允许"
        // Runs after resumed is set, because refreshIfVisible checks that flag.
        refreshIfVisible()
    }

    override fun onPause() {
        resumed = false
        // If a global change is still pending, the presenter is reset and w6 is re-enabled,
        // undoing what onGlobalSwitchChanged(true) did.
        if (requestGuard.consumePending()) {
            presenter.resetDefaults()
            findViewById<View>(R.id.w6).isEnabled = true
        }
        super.onPause()
    }

    fun refreshIfVisible() {
        // A request starts only when all four checks pass; tryAcquire comes last so the guard is
        // not touched while the screen is hidden or closing.
        if (resumed && !isFinishing && !isDestroyed && requestGuard.tryAcquire()) {
            presenter.saveSettings()
        }
    }

    override fun invoke(v: View) {
        // The w6 row and the systemNotice rows have their own listeners and never reach this
        // method.
        when (v.id) {
            R.id.w1 -> toggleLike()
            R.id.w2 -> toggleComment()
            R.id.w3 -> toggleFollow()
            R.id.w4 -> toggleQuestion()
            R.id.w5 -> toggleAnswer()

            R.id.backBtn -> onBackPressed()
        }
    }

    /**
     * Sends the negated cached value. The switch itself changes only when onSwitchChanged or
     * changeResult runs.
     */
    private fun toggleLike() {
        presenter.setSwitch("like", !SessionManager.getCurrentAccount().noticeLike)
    }

    fun updateLikeView() {
        mLikeView.setCheckedState(SessionManager.getCurrentAccount().noticeLike)
    }

    private fun toggleComment() {
        presenter.setSwitch("comment", !SessionManager.getCurrentAccount().noticeComment)
    }

    fun updateCommentView() {
        mCommentView.setCheckedState(SessionManager.getCurrentAccount().noticeComment)
    }

    private fun toggleFollow() {
        presenter.setSwitch("follow", !SessionManager.getCurrentAccount().noticeFollow)
    }

    private fun updateFollowView() {
        mFollowView.setCheckedState(SessionManager.getCurrentAccount().noticeFollow)
    }

    private fun toggleQuestion() {
        presenter.setSwitch("question", !SessionManager.getCurrentAccount().noticeQuestion)
    }

    fun updateQuestionView() {
        mQuestionView.setCheckedState(SessionManager.getCurrentAccount().noticeQuestion)
    }

    fun toggleAnswer() {
        presenter.setSwitch("answer", !SessionManager.getCurrentAccount().noticeAnswer)
    }

    fun updateAnswerView() {
        mAnswerView.setCheckedState(SessionManager.getCurrentAccount().noticeAnswer)
    }

    // -------------------- SettingsView 实现 --------------------

    override fun settingsResult(error: String?) {
        // On error only a toast is shown, and every switch keeps its current state.
        if (showToastIfNotNull(error)) return

        systemNoticeView.setCheckedState(SessionManager.getCurrentAccount().systemNotice != false)
        updateLikeView()
        updateCommentView()
        updateFollowView()
        updateQuestionView()
        updateAnswerView()
    }

    /**
     * Any error toasts and returns. A null dto, a null wxPush or a wxPush outside 0..2 (for
     * example 3) shows a generic toast and leaves subscriptionDto as it was. A valid dto is
     * stored, its wxPush is copied into the account as noticeWxPush, and the switch is set. When
     * refresh is true and no authorization is available, the guide popup also opens.
     */
    override fun subscriptionResult(dto: WechatSubscriptionDto?, error: String?, refresh: Boolean) {
        if (showToastIfNotNull(error)) return

        val wxPush = dto?.wxPush
        if (dto == null || wxPush == null || wxPush !in 0..2) {
            showToastIfNotNull("暂时无法获取通知设置，请稍后重试")
            return
        }
        subscriptionDto = dto
        SessionManager.updateAccount({ it.noticeWxPush = wxPush }, false, false)
        mSubscriptionView.setCheckedState(dto.isNotificationEnabled)
        if (refresh && !dto.hasAvailableAuthorization()) {
            showWxPushGuide(dto)
        }
    }

    fun showWxPushGuide(dto: WechatSubscriptionDto) {
        // A bound account with no authorization guide gets a toast instead of a popup.
        if (dto.bound && dto.authorizationGuide() == WechatSubscriptionDto.AuthorizationGuide.NONE) {
            showToastIfNotNull("暂时无法开启微信推送，请稍后重试")
            return
        }
        if (wxPushPopup != null) return
        wxPushPopup = WxPushPopup(this, dto).apply {
            // When the guide closes, the field is cleared and the guard marked ready, so the
            // subscription state is fetched again if the screen is still resumed.
            onGuideDismissed = {
                wxPushPopup = null
                requestGuard.markReady()
                refreshIfVisible()
            }
            showPopup()
        }
    }

    override fun onSwitchChanged(type: String, switchOn: Boolean) {
        // Sets the switch straight from the reported value. Unknown types are ignored.
        when (type) {
            "systemNotice" -> systemNoticeView.setCheckedState(switchOn)
            "like" -> mLikeView.setCheckedState(switchOn)
            "comment" -> mCommentView.setCheckedState(switchOn)
            "follow" -> mFollowView.setCheckedState(switchOn)
            "question" -> mQuestionView.setCheckedState(switchOn)
            "answer" -> mAnswerView.setCheckedState(switchOn)
        }
    }

    override fun onGlobalSwitchChanged(enabled: Boolean) {
        // While enabled is true, the pending flag is set and w6 is disabled. When it turns false,
        // w6 is re-enabled and a refresh is tried.
        requestGuard.setPending(enabled)
        findViewById<View>(R.id.w6).isEnabled = !enabled
        if (!enabled) refreshIfVisible()
    }

    override fun onItemSwitchChanged(type: String, enabled: Boolean) {
        // Disables the row while enabled is true. The else branch sends every type not listed,
        // including "answer", to w5.
        when (type) {
            "systemNotice" -> findViewById<View>(R.id.systemNoticeEntry).isEnabled = !enabled
            "like" -> findViewById<View>(R.id.w1).isEnabled = !enabled
            "comment" -> findViewById<View>(R.id.w2).isEnabled = !enabled
            "follow" -> findViewById<View>(R.id.w3).isEnabled = !enabled
            "question" -> findViewById<View>(R.id.w4).isEnabled = !enabled
            else -> findViewById<View>(R.id.w5).isEnabled = !enabled
        }
    }

    /**
     * Unlike settingsResult, this redraws the switch from the account even when error is set, and
     * only then shows the toast.
     */
    override fun changeResult(type: String, error: String?) {
        // 根据类型更新对应的 view
        when (type) {
            "systemNotice" -> systemNoticeView.setCheckedState(SessionManager.getCurrentAccount().systemNotice != false)
            "like" -> updateLikeView()
            "comment" -> updateCommentView()
            "follow" -> updateFollowView()
            "question" -> updateQuestionView()
            "answer" -> updateAnswerView()
        }
        showToastIfNotNull(error)
    }
}
