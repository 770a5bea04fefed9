/*
 * Edits the account nickname, which must pass a character filter and a GB2312 byte-length check.
 * The field starts with currentAccount.nickname. Each edit re-runs updateOkButton, which enables
 * OK only for 1 to 20 encoded bytes. OK sends the text through presenter.updateField("nickname",
 * …). On success onFieldUpdated sets RESULT_OK and closes, and ProfileEditActivity then shows its
 * toast and redraws the nickname.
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
import com.weldalin.pome.util.SimpleTextWatcher
import com.weldalin.pome.util.TextViewUtil
import filter.RegexLengthFilter
import app.profile.ProfileEditor
import app.profile.ProfilePresenterBase
import profile.ProfileView
import java.nio.charset.Charset

class ProfileNicknameActivity : BaseActivity<ProfileView, ProfilePresenterBase, Any>(), ProfileView, (View) -> Unit {
    /**
     * When handleError reports an error the screen stays open, so the user can correct the
     * nickname.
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
        findViewById<View>(R.id.clear).setOnClickListener { invoke(it) }
        okView = findViewById(R.id.ok)
        okView.setOnClickListener { invoke(it) }
        // OK starts disabled and is not re-evaluated for the prefilled nickname, because the
        // watcher is added after setText.
        okView.isEnabled = false
        okView.setTextColor(getColor(R.color.color_text_3))
        inputView = findViewById<EditText>(R.id.input).apply {
            setText(SessionManager.currentAccount.nickname)
            // The filter is attached after setText, so the prefilled nickname is not passed
            // through it. The pattern admits ideographs in the given range, ASCII letters and
            // digits, hyphen, whitespace, dot, underscore and the two listed symbols.
            filters = arrayOf(RegexLengthFilter("^[\\u4e00-\\u9fa5A-Za-z0-9\\-\\s\\._\u3001\u4e36]+$"))
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) = updateOkButton()
            })
        }
        TextViewUtil.highlightText(
            findViewById(R.id.info),
            "每30天可修改一次昵称，要慎重哦~",
            "30天",
            getColor(R.color.color_yellow),
            true
        )
    }

    // 按 GB2312 字节长度限制昵称
    private fun updateOkButton() {
        // ASCII characters take one byte in GB2312 and Chinese characters take two. So "abc" gives
        // 3, ten Chinese characters give 20 and enable OK, and eleven give 22 and disable it.
        val length = inputView.text.toString().toByteArray(Charset.forName("gb2312")).size
        if (1 <= length && length < 21) {
            okView.isEnabled = true
            okView.setTextColor(getColor(R.color.color_primary))
        } else {
            okView.isEnabled = false
            okView.setTextColor(getColor(R.color.color_text_3))
        }
    }

    override fun name(): String = "修改昵称"

    override fun onCreate(savedInstanceState: Bundle?) {
        lightStatusBar = true
        statusBarColor = ThemeManager.resolveColor(this)
        super.onCreate(savedInstanceState)
    }

    override fun createPresenter(): ProfilePresenterBase = ProfileEditor()

    override fun setContentLayout(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_profile_nickname)
    }

    @SuppressLint("NonConstantResourceId")
    override fun invoke(v: View) {
        when (v.id) {
            R.id.back -> onBackPressed()
            // Clearing the field triggers the watcher, which sees 0 bytes and disables OK.
            R.id.clear -> inputView.setText(null)
            R.id.ok -> saveNickname()
        }
    }

    private fun saveNickname() {
        // The text is sent as typed; the byte limit only gates the button and is not checked again
        // here.
        val nickname = inputView.text.toString()
        presenter.updateField("nickname", nickname)
    }

    private lateinit var inputView: EditText
    private lateinit var okView: TextView

    companion object {
        fun start(context: Activity, requestCode: Int) {
            val intent = Intent(context, ProfileNicknameActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
