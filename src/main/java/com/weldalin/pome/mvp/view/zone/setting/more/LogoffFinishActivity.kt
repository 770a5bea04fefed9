/*
 * Final screen after an account deletion request: back navigation is blocked, and a five-second
 * countdown leads to the login page. The countdown starts in loadPageData after the base class has
 * handled the page data.
 */
package com.weldalin.pome.mvp.view.zone.setting.more

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.view.gate.LoginActivity
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class LogoffFinishActivity : BaseActivity<AdHost, RxPresenter, Any>()
{
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LogoffFinishActivity::class.java))
        }
    }


    private lateinit var mCountdownView: TextView


    override fun name(): String {
        return "注销账号倒计时"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    override fun initData(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_logoff_finish, ThemeManager.instance.resolveColor(this))
    }

    override fun createPresenter(): RxPresenter? {
        // This screen needs no presenter.
        return null
    }

    override fun initView() {
        mCountdownView = findViewById(R.id.countdownView)
    }

    override fun onBackPressed() {
        // back navigation is disabled on this page
    }

    override fun loadPageData(result: Any?, error: Throwable?) {
        super.loadPageData(result, error)
        startCountdown()
    }

    private fun startCountdown() {
        val countdownSeconds = 5L
        // intervalRange(0, 6, 0, 1 s) emits 0 through 5, the first immediately and then one per
        // second, so the text runs from 5s down to 0s; completion after the last tick opens the
        // login page.
        Flowable.intervalRange(0, countdownSeconds + 1, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mCountdownView.setText("${(countdownSeconds - it).toInt()}s后自动返回登录页") }
            .doOnComplete(::navigateToLogin)
            .subscribe()
    }

    private fun navigateToLogin() {
        LoginActivity.start(this)
        // Finishing removes this screen, so the login page replaces it.
        finish()
    }
}
