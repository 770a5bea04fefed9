/*
 * Shows the bound account name for each of the QQ, Wx and Wb slots, and turns a tap on a slot into
 * either an unbind or a bind request. Each tap goes through invoke. A slot with a stored account
 * opens a confirm dialog, and its OK button calls presenter.setLimit(mode). An empty slot calls
 * presenter.setMode(mode) straight away. Results come back through bindThirdAccount, which rereads
 * SessionManager's current account and redraws that one slot. The numbers 1, 2 and 3 stand for QQ,
 * Wx and Wb in unbindX, showUnbindDialog and bindThirdAccount, so all three places must agree.
 */
package com.weldalin.pome.mvp.view.zone.setting

import account.SessionManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.util.StringUtils
import app.presenter2.AccountPresenter
import app.presenter2.ShareLoginPresenter
import app.presenter2.ThirdAccountView

/**
 * Implementing (View) -> Unit lets every click listener forward the clicked view to invoke.
 */
class AccountBindActivity : BaseActivity<ThirdAccountView, AccountPresenter, Any>(), ThirdAccountView, (View) -> Unit {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AccountBindActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Each entry is a ViewGroup whose child at index 1 is cast to TextView by the update methods,
     * so the layout must keep a TextView in that position or the cast throws.
     */
    lateinit var mWxView: ViewGroup
    lateinit var mQqView: ViewGroup
    lateinit var mWbView: ViewGroup

    override fun name(): String {
        return "第三方绑定管理"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = false
        super.onCreate(savedInstanceState)
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_zone_account_bind, ThemeManager.resolveColor(this))
    }

    override fun createPresenter(): AccountPresenter {
        return ShareLoginPresenter()
    }

    override fun initView() {
        findViewById<View>(R.id.backBtn).setOnClickListener { invoke(it) }
        mWxView = findViewById(R.id.wxEntry)
        mWxView.setOnClickListener { invoke(it) }
        mQqView = findViewById(R.id.qqEntry)
        mQqView.setOnClickListener { invoke(it) }
        mWbView = findViewById(R.id.wbEntry)
        mWbView.setOnClickListener { invoke(it) }

        // 初始化绑定状态
        updateQqText()
        updateWxText()
        updateWbText()
    }

    /**
     * Shows accountQq when it is non-empty, otherwise the unbound placeholder text; updateWxText
     * and updateWbText do the same for their own fields.
     */
    fun updateQqText() {
        (mQqView.getChildAt(1) as TextView).text =
            if (StringUtils.isNotEmpty(SessionManager.getCurrentAccount().accountQq)) SessionManager.getCurrentAccount().accountQq else "未绑定"
    }

    fun updateWxText() {
        (mWxView.getChildAt(1) as TextView).text =
            if (StringUtils.isNotEmpty(SessionManager.getCurrentAccount().accountWx)) SessionManager.getCurrentAccount().accountWx else "未绑定"
    }

    fun updateWbText() {
        (mWbView.getChildAt(1) as TextView).text =
            if (StringUtils.isNotEmpty(SessionManager.getCurrentAccount().accountWb)) SessionManager.getCurrentAccount().accountWb else "未绑定"
    }

    /**
     * An error message is shown as a toast and the labels are left as they were. Otherwise only
     * the slot for mode is refreshed, and an unknown mode does nothing.
     */
    override fun bindThirdAccount(mode: Int, errorMsg: String?) {
        if (showToastIfNotNull(errorMsg)) return

        when (mode) {
            1 -> updateQqText()
            2 -> updateWxText()
            3 -> updateWbText()
        }
    }

    /**
     * Clicks from ids not listed here are ignored.
     */
    override fun invoke(v: View) {
        when (v.id) {
            R.id.backBtn -> onBackPressed()

            R.id.wxEntry -> unbindWx()
            R.id.qqEntry -> unbindQq()
            R.id.wbEntry -> unbindWb()
        }
    }

    fun unbindWx() {
        showUnbindDialog(2, SessionManager.getCurrentAccount().accountWx, "微信")
    }

    fun unbindQq() {
        showUnbindDialog(1, SessionManager.getCurrentAccount().accountQq, "QQ")
    }

    fun unbindWb() {
        showUnbindDialog(3, SessionManager.getCurrentAccount().accountWb, "微博")
    }

    /**
     * For example, unbindWx with accountWx "abc" shows a dialog naming abc and 微信, and OK calls
     * setLimit(2). Cancel does nothing, and the label is not changed here. An empty accountWx
     * skips the dialog and calls setMode(2).
     */
    fun showUnbindDialog(mode: Int, account: String, platform: String) {
        if (StringUtils.isNotEmpty(account)) {
            ConfirmDialog
                .newInstanceWithButtons("解绑", "解除绑定后将无法使用 $account\n$platform"+"登录", "取消", "解绑", true)
                .setListener { _, ok ->
                    if (ok) {
                        presenter.setLimit(mode)
                    }
                }
                .showDialog(supportFragmentManager)
        } else {
            // 未绑定，直接去绑定
            presenter.setMode(mode)
        }
    }
}
