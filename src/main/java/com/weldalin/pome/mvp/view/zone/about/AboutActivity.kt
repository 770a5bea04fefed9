/*
 * An about screen that shows the app's version name and sends a back button, five document rows, a
 * rating row and a feedback row to one shared click handler. The activity itself is the (View) ->
 * Unit handler, so each click goes through invoke, which drops repeated clicks and then dispatches
 * on the view id. Feedback first passes a minors check, then looks up a user record in a coroutine
 * and opens a private chat with that user, or shows a retry toast when the lookup returns nothing.
 */
package com.weldalin.pome.mvp.view.zone.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.chat.biz.PrivateChatBackBehavior
import com.weldalin.pome.chat.usercenter.manager.UserInfoManager
import com.weldalin.pome.data.doo.web.WebPageLauncher
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.model.AppRating
import com.weldalin.pome.mvp.model.ToastHelper
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.VersionUtils
import app.chat.support.MainPageJumpManager
import kotlinx.coroutines.launch
import app.minors.MinorsGuard
import app.presenter2.BlacklistPresenter
import app.presenter2.BlacklistView
import app.presenter2.UserTargetListPresenter

class AboutActivity : BaseActivity<BlacklistView, BlacklistPresenter, Any>(), (View) -> Unit {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutActivity::class.java))
        }
    }

    override fun name(): String = "关于POME"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun initContentView(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_about, ThemeManager.resolveColor(this))
    }

    override fun initView() {
        // All nine rows route through invoke, so the double-click guard there covers each of them;
        // a new row needs both a listener here and a branch in invoke.
        findViewById<View>(R.id.iv_back).setOnClickListener { invoke(it) }

        findViewById<View>(R.id.page_item_one).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.page_item_two).setOnClickListener { invoke(it) }

        findViewById<View>(R.id.page_item_three).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.page_item_four).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.page_item_five).setOnClickListener { invoke(it) }

        findViewById<View>(R.id.rating_item).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.feedback_item).setOnClickListener { invoke(it) }


        findViewById<TextView>(R.id.tv_version).apply {
            // The version name gets a "v" prefix, so a version name of 2.3.1 shows as v2.3.1.
            text = "v${VersionUtils.versionName(this@AboutActivity)}"
        }
    }

    override fun invoke(v: View) {
        // ClickGuard judges per view whether this click repeats one just handled; a repeat returns
        // before any navigation, so a double tap does not open a page twice.
        if (ClickGuard.isDoubleClick(v)) {
            return
        }

        // Ids without a branch fall through and do nothing.
        when (v.id) {
            // 返回
            R.id.iv_back -> onBackPressed()

            R.id.page_item_one -> WebPageLauncher.openConvention(this)
            R.id.page_item_two -> WebPageLauncher.openStandard(this)
            R.id.page_item_three -> WebPageLauncher.openCopyright(this)
            R.id.page_item_four -> WebPageLauncher.openUserAgreement(this)
            R.id.page_item_five -> WebPageLauncher.openPrivacyPolicy(this)

            // 评分/意见反馈
            R.id.rating_item -> openRating()
            R.id.feedback_item -> openFeedback()
        }
    }

    private fun openFeedback() {
        // The minors check runs before any coroutine starts; when it rejects, no lookup or chat
        // happens.
        if (MinorsGuard.rejectIfMinor(this)) {
            return
        }
        // The coroutine is tied to this activity's lifecycle and is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            val support = UserInfoManager.getOrCreate().getUserInfo("80618eb192")
            // A null result means no user record was found, so the user gets a retry toast instead
            // of a chat.
            if (support != null) {
                ToastHelper.showToast(this@AboutActivity,"请在私聊中提交您的意见或建议")
                // (showPrivateChat declares no fromFeedback flag, so none is passed.)
                // FINISH_MIX_CHAT sets what back does in it.
                MainPageJumpManager.showPrivateChat(this@AboutActivity, support, PrivateChatBackBehavior.FINISH_MIX_CHAT)
            } else {
                showToast("用户信息加载失败，请稍后重试")
            }
        }
    }

    private fun openRating() {
        // Rating needs no minors check or lookup and goes straight to the market.
        AppRating.openMarket(this)
    }

    /**
     * The generic presenter slot is filled with a UserTargetListPresenter instance.
     */
    override fun createPresenter(): BlacklistPresenter = UserTargetListPresenter()
}
