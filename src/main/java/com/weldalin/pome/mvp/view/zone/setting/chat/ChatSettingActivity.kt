/*
 * Lets the user choose one of three chat permission levels (1, 2 or 3), shown as a check mark on
 * the matching row. Each row click sends its level to the presenter. onSaveResult then re-reads
 * the session account's chatPermission to redraw the marks, so the screen always reflects the
 * account rather than the last tap.
 */
package com.weldalin.pome.mvp.view.zone.setting.chat

import account.SessionManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import chatsetting.ChatSettingPresenter
import chatsetting.ChatSettingPresenterImpl
import chatsetting.ChatSettingView
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.ViewUtil

/**
 * The activity is itself a (View) -> Unit, so it serves as the click handler for every view wired
 * in initView.
 */
class ChatSettingActivity : BaseActivity<ChatSettingView, ChatSettingPresenter, Any>(), ChatSettingView, (View) -> Unit {
    lateinit var allView: TextView
    lateinit var mutualFollowView: TextView
    lateinit var closeView: TextView

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ChatSettingActivity::class.java))
        }
    }

    override fun name(): String = getString(R.string.chat_setting)

    override fun createPresenter(): ChatSettingPresenter = ChatSettingPresenterImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned ahead of super.onCreate, so these values are in place before the base class's
        // onCreate runs.
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = true

        super.onCreate(savedInstanceState)
    }

    /**
     * 设置内容布局
     */
    override fun setupContentView(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_chat_setting, ThemeManager.resolveColor(this))
    }

    override fun initView() {
        findViewById<View>(R.id.back).setOnClickListener(this)
        allView = findViewById(R.id.all)
        allView.setOnClickListener(this)
        mutualFollowView = findViewById(R.id.mutualFollow)
        mutualFollowView.setOnClickListener(this)
        closeView = findViewById(R.id.close)
        closeView.setOnClickListener(this)

        // Must come after the three lookups above, because refreshOptions reads the lateinit views
        // and would throw if they were unassigned.
        refreshOptions()
    }

    override fun invoke(view: View) {
        // Rapid repeated taps are dropped, so one tap cannot send two save requests.
        if (ViewUtil.isDoubleClick(view)) return
        when (view.id) {
            R.id.back -> onBackPressed()
            R.id.all -> presenter.setChatPermission(chatPermission = 1)
            R.id.mutualFollow -> presenter.setChatPermission(chatPermission = 2)
            R.id.close -> presenter.setChatPermission(chatPermission = 3)
        }
    }

    override fun onSaveResult(code: Int, msg: String?) {
        // When showToastIfNotNull returns true, the marks stay as they were; otherwise they are
        // redrawn from the account.
        if (showToastIfNotNull(msg)) return
        refreshOptions()
    }

    /**
     * 初始化所有选项
     */
    fun refreshOptions() {
        // A null permission counts as 1, so the check goes on allView. A value outside 1–3 matches
        // no branch and leaves the current marks untouched.
        when (SessionManager.currentAccount().chatPermission ?: 1) {
            1 -> {
                ViewUtil.setRightDrawableRes(allView, R.drawable.ic_check)
                ViewUtil.setRightDrawable(mutualFollowView, null)
                ViewUtil.setRightDrawable(closeView, null)
            }
            2 -> {
                ViewUtil.setRightDrawable(allView, null)
                ViewUtil.setRightDrawableRes(mutualFollowView, R.drawable.ic_check)
                ViewUtil.setRightDrawable(closeView, null)
            }
            3 -> {
                ViewUtil.setRightDrawable(allView, null)
                ViewUtil.setRightDrawable(mutualFollowView, null)
                ViewUtil.setRightDrawableRes(closeView, R.drawable.ic_check)
            }
        }
    }
}
