/*
 * Shows a form for entering a new password twice and sends it to the presenter together with the
 * code passed in the launch intent. The mode extra only chooses the title and the hints. Both
 * fields share one TextWatcher, which enables the submit button when each entry is 6 to 14
 * characters long. The eye icons toggle whether each field shows plain text. On submit, the two
 * entries must match before the presenter is called. onPasswordSet reports the outcome and closes
 * the screen with RESULT_OK on success.
 */
package com.weldalin.pome.mvp.view.zone.setting.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.DrawableBuilder
import com.weldalin.pome.util.Dimens

import drawable.TintedDrawableFactory

import security.BasePasswordPresenter
import security.FillPasswordView
import security.PasswordVerifyPresenter

class FillPasswordActivity : BaseActivity<FillPasswordView, BasePasswordPresenter, Any>(), FillPasswordView, (View) -> Unit, TextWatcher {

    companion object LAUNCHER {
        /**
         * The mode changes only the title and hint texts; submission works the same way in both
         * modes.
         */
        const val MODE_NORMAL = 1
        const val MODE_FORGET = 2

        /**
         * code travels as an intent extra and is handed to verifyPassword when the user submits.
         */
        fun start(context: Activity, mode: Int, code: String, requestCode: Int) {
            val intent = Intent(context, FillPasswordActivity::class.java)
                .putExtra("mode", mode)
                .putExtra("code", code)
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * The extras are read lazily on first use. A missing mode falls back to MODE_NORMAL and a
     * missing code becomes "".
     */
    private val modeLazy: Int by lazy { intent.getIntExtra("mode", MODE_NORMAL) }

    fun getMode(): Int = modeLazy

    private val codeLazy: String by lazy { intent.getStringExtra("code") ?: "" }

    fun getCode(): String = codeLazy

    override fun name(): String = "设置密码"

    override fun onCreate(savedState: Bundle?) {
        statusBarColor = 0
        statusBarDarkFont = true
        super.onCreate(savedState)
    }

    override fun createPresenter(): BasePasswordPresenter = PasswordVerifyPresenter()

    override fun setupLayout(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_fill_pwd, ThemeManager.instance.resolveColor(this))
    }

    lateinit var passwordView: EditText
    lateinit var confirmView: EditText
    lateinit var eyeView: ImageView
    lateinit var confirmEyeView: ImageView

    lateinit var goView: ImageView

    override fun initView() {
        findViewById<View>(R.id.back).setOnClickListener { invoke(it) }
        val titleView = findViewById<TextView>(R.id.title)

        val background = DrawableBuilder().color(getColor(R.color.p_gray_f)).radius(Dimens.cornerRadius).build()
        passwordView = findViewById(R.id.password)
        passwordView.background = background
        // The activity itself is the watcher for both fields, so afterTextChanged runs after an
        // edit in either one.
        passwordView.addTextChangedListener(this)
        confirmView = findViewById(R.id.confirm)
        confirmView.background = background
        confirmView.addTextChangedListener(this)

        eyeView = findViewById(R.id.eye)
        eyeView.setOnClickListener { invoke(it) }
        confirmEyeView = findViewById(R.id.confirmEye)
        confirmEyeView.setOnClickListener { invoke(it) }

        goView = findViewById(R.id.go)
        goView.setOnClickListener { invoke(it) }
        // The button stays disabled until afterTextChanged sees two entries of valid length.
        goView.isEnabled = false
        goView.setImageDrawable(TintedDrawableFactory.createBackground(this))

        // Any other mode value leaves the texts from the layout unchanged.
        when (getMode()) {
            MODE_NORMAL -> {
                titleView.text = "设置密码"
                passwordView.hint = "请输入密码"
                confirmView.hint = "请再次输入密码"
            }
            MODE_FORGET -> {
                titleView.text = "重置密码"
                passwordView.hint = "请输入新密码"
                confirmView.hint = "请再次输入新密码"
            }
        }
    }

    override fun invoke(v: View) {
        when (v.id) {
            R.id.back -> onBackPressed()
            R.id.eye -> {
                // isSelected holds the visibility state: selected shows the open-eye icon and
                // plain text, unselected shows the closed-eye icon and masked text.
                eyeView.isSelected = !eyeView.isSelected
                eyeView.setImageResource(if (eyeView.isSelected) R.drawable.ic_login_eye_open else R.drawable.ic_login_eye_close)
                passwordView.transformationMethod = if (eyeView.isSelected) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
                // Puts the cursor back at the end of the text after the transformation is swapped.
                passwordView.setSelection(passwordView.length())
            }
            R.id.confirmEye -> {
                confirmEyeView.isSelected = !confirmEyeView.isSelected
                confirmEyeView.setImageResource(if (confirmEyeView.isSelected) R.drawable.ic_login_eye_open else R.drawable.ic_login_eye_close)
                confirmView.transformationMethod = if (confirmEyeView.isSelected) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
                confirmView.setSelection(confirmView.length())
            }
            R.id.go -> {
                // 提交
                val password = passwordView.text.toString()
                val confirm = confirmView.text.toString()
                // A mismatch is handled here with a toast, and no request is sent.
                if (password == confirm) {
                    presenter.verifyPassword(password, getCode())
                } else {
                    showToastIfNotNull("两次输入密码不一致")
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Both lengths must fall in 6..14 inclusive: "abcde" (5) keeps the button disabled, 14
        // characters enable it and 15 disable it again.
        goView.isEnabled = passwordView.length() in 6..14 && confirmView.length() in 6..14
    }

    override fun onPasswordSet(error: String?) {
        if (showToastIfNotNull(error)) {
            return
        }
        // The caller sees RESULT_OK for its requestCode only when no error was reported.
        setResult(Activity.RESULT_OK)
        onBackPressed()
    }

}
