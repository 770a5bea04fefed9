package com.weldalin.pome.mvp.view.gate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.data.vo.MobileArea
import login.AuthCodePresenter
import login.AuthCodePresenterImpl
import login.AuthCodeView

/**
 * 短信验证码：发送验证码，校验输入的验证码，并把手机号和验证码交回调用页面
 */
class AuthCodeActivity : BaseActivity<AuthCodeView, AuthCodePresenter, Any>(), AuthCodeView, (View) -> Unit {

    companion object Launcher {
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_MOBILE_AREA = "mobile_area"
        private const val EXTRA_CODE = "code"

        /** 发送到当前账号绑定的手机号 */
        fun start(activity: Activity, requestCode: Int, type: AuthCodeType) {
            activity.startActivityForResult(
                Intent(activity, AuthCodeActivity::class.java).putExtra(EXTRA_TYPE, type.name),
                requestCode
            )
        }

        /** 发送到输入的手机号 */
        fun startForMobile(activity: Activity, requestCode: Int, type: AuthCodeType, mobileArea: MobileArea) {
            activity.startActivityForResult(
                Intent(activity, AuthCodeActivity::class.java)
                    .putExtra(EXTRA_TYPE, type.name)
                    .putExtra(EXTRA_MOBILE_AREA, mobileArea),
                requestCode
            )
        }

        fun getResultMobile(data: Intent): MobileArea = data.getParcelableExtra(EXTRA_MOBILE_AREA)!!

        fun getResultCode(data: Intent): String = data.getStringExtra(EXTRA_CODE) ?: ""
    }

    private lateinit var type: AuthCodeType
    private var mobileArea: MobileArea? = null
    private lateinit var descriptionView: TextView
    private lateinit var codeView: EditText
    private lateinit var sendView: TextView
    private var timer: CountDownTimer? = null

    override fun createPresenter(): AuthCodePresenter = AuthCodePresenterImpl()

    override fun name() = "验证码"

    override fun onCreate(savedInstanceState: Bundle?) {
        type = AuthCodeType.valueOf(intent.getStringExtra(EXTRA_TYPE) ?: AuthCodeType.AUTH_LOGIN.name)
        mobileArea = intent.getParcelableExtra(EXTRA_MOBILE_AREA)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_code)
        sendCode()
    }

    override fun initView() {
        findViewById<View>(R.id.back).setOnClickListener(this)
        descriptionView = findViewById(R.id.description)
        codeView = findViewById(R.id.code)
        sendView = findViewById(R.id.send)
        sendView.setOnClickListener(this)
        findViewById<View>(R.id.go).setOnClickListener(this)
    }

    override fun invoke(v: View) {
        when (v.id) {
            R.id.back -> onBackPressed()
            R.id.send -> sendCode()
            R.id.go -> {
                val code = codeView.text.toString().trim()
                if (code.isEmpty()) {
                    showToast("请输入验证码")
                } else {
                    presenter.verifyAuthCode(type, mobileArea, code)
                }
            }
        }
    }

    private fun sendCode() {
        sendView.isEnabled = false
        presenter.sendAuthCode(type, mobileArea)
    }

    override fun showSentMobile(mobile: String?) {
        descriptionView.text = "验证码已发送至 " + (mobile ?: mobileArea?.toString() ?: "")
        // 60 秒后可重新发送
        timer?.cancel()
        timer = object : CountDownTimer(60_000L, 1_000L) {
            override fun onTick(millisUntilFinished: Long) {
                sendView.text = "${millisUntilFinished / 1000}秒后重新发送"
            }

            override fun onFinish() {
                sendView.text = "重新发送"
                sendView.isEnabled = true
            }
        }.start()
    }

    override fun showSendError(mobile: String, info: String) {
        sendView.text = "重新发送"
        sendView.isEnabled = true
        showToastIfNotNull(info)
    }

    override fun showVerifySuccess(mobile: String?, code: String) {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_MOBILE_AREA, mobileArea).putExtra(EXTRA_CODE, code))
        finish()
    }

    override fun showVerifyError(mobile: String, code: String, info: String) {
        showToastIfNotNull(info)
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }
}
