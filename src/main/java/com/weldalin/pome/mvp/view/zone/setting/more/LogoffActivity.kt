/*
 * Collects a reason for deleting the account and submits it together with the code passed in the
 * "code" extra. initData leaves the screen when the code is missing and otherwise sets the layout;
 * initView then wires the input, the counter and the buttons. Clicks reach invoke because the
 * activity itself is the click listener. Submitting calls presenter.search(reason, code), and
 * onLogoffSuccess opens LogoffFinishActivity and closes this screen.
 */
package com.weldalin.pome.mvp.view.zone.setting.more

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.SimpleTextWatcher
import drawable.DrawableFactory
import drawable.TintedDrawableFactory
import app.presenter2.KeywordPresenter
import presenter.LogoffView
import app.presenter2.ReportPresenter

class LogoffActivity : BaseActivity<LogoffView, KeywordPresenter, Any>()
    , LogoffView, (View)->Unit
{
    companion object {
        fun start(context: Context, code: String) {
            context.startActivity(Intent(context, LogoffActivity::class.java).putExtra("code", code))
        }
    }


    private lateinit var code: String
    private lateinit var mReasonView: EditText
    private lateinit var mLengthView: TextView
    private lateinit var mGoView: ImageView


    override fun name(): String {
        return "注销账号"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val code = intent.getStringExtra("code")
        // code is lateinit, so no later step may run when this returns early; submitReason depends
        // on code being set here.
        if (finishIfEmpty(code)) return
        this.code = code!!
        setContentViewWithBackground(R.layout.activity_logoff, ThemeManager.instance.resolveColor(this))
    }

    override fun createPresenter(): KeywordPresenter? {
        // The presenter is declared as KeywordPresenter but is created as a ReportPresenter.
        return ReportPresenter()
    }

    override fun initView() {
        findViewById<ImageView>(R.id.backView).setOnClickListener(this)
        mReasonView = findViewById(R.id.reasonView)
        mReasonView.background = DrawableFactory.instance.createSolidWithColor(Dimens.cornerRadius, ContextCompat.getColor(this, R.color.color_333333_3))
        // The watcher uses mLengthView and mGoView, which are assigned just below; that works
        // because text changes come from typing after initView has finished.
        mReasonView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val length = s.length
                mLengthView.text = "$length/100"
                // For example, 0 characters keeps the button disabled, 100 enables it, and 101
                // disables it again.
                mGoView.isEnabled = length in 1..100
            }
        })
        mLengthView = findViewById(R.id.lengthView)
        mGoView = findViewById(R.id.goView)
        // The button starts disabled until the first valid text change.
        mGoView.isEnabled = false
        mGoView.background = TintedDrawableFactory.createBackground(this)
        mGoView.setOnClickListener(this)
    }

    override fun invoke(v: View) {
        // Rapid repeated clicks are ignored, so one tap cannot submit twice.
        if (ClickGuard.isDoubleClick(v)) return
        when (v.id) {
            R.id.backView -> onBackPressed()
            R.id.goView -> submitReason()
        }
    }

    private fun submitReason() {
        val keyword = mReasonView.text.toString()
        presenter.search(keyword, code)
    }

    override fun onLogoffSuccess(error: String?) {
        // On error a toast is shown and the user stays on the form to try again.
        if (showToastIfNotNull(error)) return
        LogoffFinishActivity.start(this)
        finish()
    }
}
