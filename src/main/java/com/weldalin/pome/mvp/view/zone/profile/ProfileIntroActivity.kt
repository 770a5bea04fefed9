/*
 * Edits the account signature in one text field limited to 100 characters. The field starts with
 * currentAccount.signature, and a watcher keeps the "n/100" counter and the OK button in step with
 * every edit. OK sends the text through presenter.updateField("signature", …). onFieldUpdated then
 * either lets handleError report the failure or sets RESULT_OK and closes, and ProfileEditActivity
 * reads that as REQ_SIGNATURE.
 */
package com.weldalin.pome.mvp.view.zone.profile

import account.SessionManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.SimpleTextWatcher
import app.profile.ProfileEditor
import app.profile.ProfilePresenterBase
import profile.ProfileView

class ProfileIntroActivity : BaseActivity<ProfileView, ProfilePresenterBase, Any>(), ProfileView, (View) -> Unit {
    /**
     * Any non-error result counts as success. The result is set before closing so the caller
     * receives RESULT_OK.
     */
    override fun onFieldUpdated(target: String, result: String?) {
        if (handleError(result)) {
            return
        }
        setResult(RESULT_OK)
        onBackPressed()
    }

    override fun initView() {
        findViewById<View>(R.id.back).setOnClickListener { invoke(it) }
        okView = findViewById(R.id.ok)
        okView.setOnClickListener { invoke(it) }
        // OK starts disabled. The watcher is attached after setText, so the prefilled signature
        // does not enable it; only a later edit does.
        okView.isEnabled = false
        okView.setTextColor(getColor(R.color.color_text_3))
        lengthView = findViewById<TextView>(R.id.length)
        inputView = findViewById<EditText>(R.id.input).apply {
            setText(SessionManager.currentAccount.signature)
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    updateLengthCounter()
                    onInputChangedOk()
                }
            })
        }
        // The counter is set once for the prefilled text, since the watcher did not fire for it.
        updateLengthCounter()
    }

    override fun name(): String = "修改个人简介"

    override fun onCreate(savedInstanceState: Bundle?) {
        lightStatusBar = true
        statusBarColor = ThemeManager.resolveColor(this)
        super.onCreate(savedInstanceState)
    }

    override fun createPresenter(): ProfilePresenterBase = ProfileEditor()

    private fun onInputChangedOk() {
        val length = inputView.length()
        // Enabled for 1 to 100 characters. For example, 100 enables OK, while 0 or 101 disables it
        // and greys the text.
        if (1 <= length && length < 101) {
            okView.isEnabled = true
            okView.setTextColor(getColor(R.color.color_primary))
        } else {
            okView.isEnabled = false
            okView.setTextColor(getColor(R.color.color_text_3))
        }
    }

    private fun updateLengthCounter() {
        val length = inputView.length()
        lengthView.text = "$length/100"
    }

    override fun setContentLayout(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_profile_intro)
    }

    @SuppressLint("NonConstantResourceId")
    override fun invoke(v: View) {
        // A click for which ClickGuard.guard returns true is dropped before its id is checked.
        if (ClickGuard.guard(v)) {
            return
        }
        when (v.id) {
            R.id.back -> onBackPressed()
            R.id.ok -> saveSignature()
        }
    }

    private fun saveSignature() {
        // The whole field is sent as typed, without trimming.
        val signature = inputView.text.toString()
        presenter.updateField("signature", signature)
    }

    private lateinit var inputView: EditText
    private lateinit var okView: TextView
    private lateinit var lengthView: TextView

    companion object {
        fun start(context: Activity, requestCode: Int) {
            val intent = Intent(context, ProfileIntroActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
