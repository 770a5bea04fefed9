/*
 * Account and security screen with no presenter: each row starts another screen for a result.
 * ClickGuard first drops double clicks, then invoke routes each tap. onActivityResult links the
 * flows by request code: the logoff code check (600) leads into LogoffActivity, and the
 * password-reset code check (200) opens the new-password screen, which returns as 300. The
 * password row's text and action both depend on the account's hasPassword.
 */
package com.weldalin.pome.mvp.view.zone.setting.system

import account.SessionManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import app.minors.MinorsGuard
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.view.gate.AuthCodeActivity
import com.weldalin.pome.mvp.view.zone.profile.PomeIdActivity
import com.weldalin.pome.mvp.view.zone.setting.AccountBindActivity
import com.weldalin.pome.mvp.view.zone.setting.auth.ChangePhoneActivity
import com.weldalin.pome.mvp.view.zone.setting.auth.FillPasswordActivity
import com.weldalin.pome.mvp.view.zone.setting.more.LogoffActivity
import com.weldalin.pome.util.ClickGuard

/**
 * 账号和安全设置
 */
class AccountSafeActivity : BaseActivity<AdHost, RxPresenter, Any>(), (View) -> Unit {
    /**
     * Starts the screen with a plain intent and no extras.
     */
    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, AccountSafeActivity::class.java))
        }
    }

    /**
     * The password row is both the click target and the text that refreshPasswordLabel rewrites.
     */
    lateinit var mPasswordView: TextView

    override fun invoke(v: View) {
        // Taps that ClickGuard reports as double are dropped before dispatch, so a flow is not
        // started twice.
        if (ClickGuard.isDoubleClick(v)) {
            return
        }
        when (v.id) {
            R.id.cta -> onBackPressed()
            R.id.binding -> AccountBindActivity.start(this)
            R.id.account_logoff -> startLogoffAuth()
            R.id.password -> onPasswordItemClick()
            R.id.change_phone -> startChangePhone()
            R.id.pome_id -> PomeIdActivity.start(this)
            else -> {
            }
        }
    }

    override fun name() = "账号与安全"

    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    override fun setupContentView(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_account_safe, ThemeManager.resolveColor(this))
    }

    /**
     * No presenter; every action here only launches other activities.
     */
    override fun createPresenter(): RxPresenter? = null

    override fun initView() {
        findViewById<View>(R.id.cta).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.pome_id).setOnClickListener { invoke(it) }
        mPasswordView = findViewById(R.id.password)
        mPasswordView.setOnClickListener { invoke(it) }
        refreshPasswordLabel()
        findViewById<View>(R.id.change_phone).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.binding).setOnClickListener { invoke(it) }

        val logoffView = findViewById<View>(R.id.account_logoff)
        // In minors mode the logoff row is hidden; its listener is still attached.
        val isMinorsMode = MinorsGuard.isMinorsMode()
        logoffView.isVisible = !isMinorsMode
        logoffView.setOnClickListener { invoke(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; cancelled results and unknown request codes do nothing. The
        // codes match those passed in startLogoffAuth, startChangePhone and onPasswordItemClick,
        // plus 300 passed on from case 200.
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                600 -> {
                    // data!! assumes an OK result always carries an intent; without one this
                    // throws NullPointerException.
                    val authCode = AuthCodeActivity.getResultCode(data!!)
                    LogoffActivity.start(this, authCode)
                }
                500 -> showToast("您已成功绑定新号码")
                300 -> showToast("您已成功密重置密码")
                200 -> {
                    // 验证码验证通过, 设置新密码
                    val authCode = AuthCodeActivity.getResultCode(data!!)
                    // The verified code goes to the new-password screen, whose result returns here
                    // under request code 300.
                    FillPasswordActivity.LAUNCHER.start(this, 2, authCode, 300)
                }
                100 -> {
                    // 设置新密码成功
                    showToast("您已成功设置密码")
                    // Re-reads hasPassword so the row can switch to the reset wording.
                    refreshPasswordLabel()
                }
            }
        }
    }

    fun startLogoffAuth() {
        // Its OK result comes back as 600 and continues into LogoffActivity with the returned
        // code.
        AuthCodeActivity.start(this, 600, AuthCodeType.CHANGE_LOGOFF)
    }

    fun startChangePhone() {
        // Its OK result comes back as 500 and only shows a toast.
        ChangePhoneActivity.LAUNCHER.start(this, 500)
    }

    fun onPasswordItemClick() {
        // The same row starts different flows: with a password, a code check returning as 200;
        // without one, the password screen directly, returning as 100 with an empty auth code.
        if (SessionManager.currentAccount().hasPassword) {
            // 已经有密码了, 找回密码, 需要验证码
            AuthCodeActivity.start(this, 200, AuthCodeType.CHANGE_PASSWORD)
        } else {
            // 设置密码, 不需要验证码
            FillPasswordActivity.LAUNCHER.start(this, 1, "", 100)
        }
    }

    fun refreshPasswordLabel() {
        // Called in initView and after a new password is set (result 100).
        val label = if (SessionManager.currentAccount().hasPassword) "找回密码" else "设置密码"
        mPasswordView.text = label
    }
}
