/*
 * Finishes a third-party sign-up by binding a phone number, either with one-tap carrier
 * verification or with an SMS code. The caller's map is passed through ConfigStore under "DATA"
 * and read back in initData. refreshViews sets what is shown from mobileArea, smsExpanded and
 * AppConfig.isSecVerifyEnabled. The verifying flag locks the inputs while MobSecVerifyManager
 * runs, and a successful check goes to presenter.bindThirdParty. The SMS path opens
 * AuthCodeActivity with request code 100, and onActivityResult then calls registerBind or
 * bindPhone. Presenter callbacks unlock the screen and fall back to the SMS form on failure; on
 * success they set RESULT_OK and finish.
 */
package com.weldalin.pome.mvp.view.gate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import cn.fly.verify.datatype.VerifyResult
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.dto.AppConfigDto
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.data.vo.MobileArea
import com.weldalin.pome.kit.auth.MobSecVerifyManager
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.view.dialog.popup.AreaCodePopup
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.DrawableBuilder
import com.weldalin.pome.util.isValidPhoneNumber
import com.weldalin.pome.util.SimpleTextWatcher
import com.weldalin.pome.util.ViewUtil
import drawable.TintedDrawableFactory
import login.AbstractBindPresenter as BindPhonePresenter
import login.BindPresenter as BindPhonePresenterImpl
import bindphone.BindPhoneView
import store.ConfigStore

/**
 * 第三方注册绑定手机
 * extra {platform, openId, nickname, avatar, gender}
 * or
 * extra {alipayBindToken}
 */
class RegisterBindPhoneActivity : BaseActivity<BindPhoneView, BindPhonePresenter, Any>(),
    BindPhoneView, (View) -> Unit,
    AreaCodePopup.Callback2 {

    /**
     * The map is handed over through ConfigStore under the key "DATA" instead of Intent extras,
     * and initData reads it back under that same key.
     */
    companion object Launcher {
        fun start(context: Activity, requestCode: Int, data: Map<String, Any?>) {
            ConfigStore.instance.put("DATA", data)
            context.startActivityForResult(
                Intent(context, RegisterBindPhoneActivity::class.java),
                requestCode
            )
        }

        /**
         * The token becomes the only entry, under "alipayBindToken". onActivityResult checks that
         * key to choose bindPhone over registerBind.
         */
        fun startWithBindToken(context: Activity, requestCode: Int, bindToken: String) {
            start(context, requestCode, mapOf("alipayBindToken" to bindToken))
        }
    }

    override fun createPresenter(): BindPhonePresenter = BindPhonePresenterImpl()

    private lateinit var data: Map<String, Any?>
    /**
     * Dial code without the "+". One-tap verification is offered only for "86".
     */
    private var mobileArea = "86"
    /**
     * Whether the SMS form is shown. It is forced to true whenever one-tap verification is
     * unavailable.
     */
    private var smsExpanded = false
    /**
     * True from startSecVerify until resetVerifyState. While set, it blocks the form toggle, the
     * SMS request and a second verification.
     */
    private var verifying = false
    private lateinit var areaCodeView: TextView
    private lateinit var secVerifyView: TextView
    private lateinit var otherMethodsView: TextView
    private lateinit var benefitView: TextView
    private lateinit var smsForm: View
    private lateinit var inputView: EditText
    private lateinit var goView: ImageView
    /**
     * Re-runs refreshViews when config arrives, skipping a finishing or destroyed activity. The
     * listener is removed in onDestroy.
     */
    private val configListener = object : AppConfig.ConfigListener {
        override fun onConfigReady(config: AppConfigDto) {
            if (!isFinishing && !isDestroyed) refreshViews()
        }
    }

    /**
     * This is the shared click handler, because the activity passes itself to every
     * setOnClickListener. Repeated taps are dropped by ViewUtil.isDoubleClick.
     */
    override fun invoke(v: View) {
        if (ViewUtil.isDoubleClick(v)) return
        when (v.id) {
            R.id.close -> onBackPressed()
            R.id.areaCode -> {
                inputView.clearFocus()
                AreaCodePopup(this, this).show()
            }
            R.id.secVerify -> startSecVerify()
            R.id.otherMethods -> {
                if (!verifying) setSmsExpanded(!smsExpanded)
            }
            R.id.go -> requestSmsCode()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The layout is set only when finishIfNull returns false for the stored map.
        val data = ConfigStore.instance.get("DATA") as Map<String, Any?>?
        if (!finishIfNull(data)) {
            this.data = data!!
            setContentViewWithBackground(R.layout.activity_register_bind_phone, ThemeManager.resolveColor(this))
        }
    }

    override fun onDataChanged(data: Map<String, Any?>) {
    }

    override fun initView() {
        findViewById<ImageView>(R.id.close).setOnClickListener(this)
        areaCodeView = findViewById(R.id.areaCode)
        areaCodeView.setOnClickListener(this)
        secVerifyView = findViewById(R.id.secVerify)
        secVerifyView.setOnClickListener(this)
        secVerifyView.background = DrawableBuilder().color(getColor(R.color.identity_button)).radius(Dimens.cornerRadiusLarge).build()
        otherMethodsView = findViewById(R.id.otherMethods)
        otherMethodsView.setOnClickListener(this)
        otherMethodsView.compoundDrawableTintList = ColorStateList.valueOf(getColor(R.color.identity_button_alt))
        smsForm = findViewById(R.id.smsForm)
        benefitView = findViewById(R.id.secVerifyBenefit)
        inputView = findViewById(R.id.input)
        inputView.background = DrawableBuilder().color(getColor(R.color.inputBackground)).radius(Dimens.cornerRadiusSmall).build()
        inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(v: Editable) {
                updateGoButton()
            }
        })
        goView = findViewById(R.id.go)
        goView.setOnClickListener(this)
        // Go starts disabled; updateGoButton enables it once a valid number is typed into the
        // expanded form.
        goView.isEnabled = false
        goView.setImageDrawable(TintedDrawableFactory.createBackground(this))
        areaCodeView.text = "+$mobileArea"
        refreshViews()
        AppConfig.whenConfigReady(configListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("binding_sms_expanded", smsExpanded)
        outState.putString("binding_mobile_area", mobileArea)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // State is restored before super.onCreate. Without a bundle this gives false and "86".
        smsExpanded = savedInstanceState?.getBoolean("binding_sms_expanded") == true
        mobileArea = savedInstanceState?.getString("binding_mobile_area") ?: "86"
        statusBarColor = android.graphics.Color.TRANSPARENT
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
        // The keyboard stays hidden on entry, and the window resizes when it opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onAreaCodeSelected(areaCode: String) {
        mobileArea = areaCode
        areaCodeView.text = "+$areaCode"
        // A non-"86" code cannot use one-tap, so the SMS form is forced open.
        if (mobileArea != "86") smsExpanded = true
        refreshViews()
    }

    override fun onBindTokenUpdated(bindToken: String) = Unit

    /**
     * A non-null throwable is an error message. During one-tap it unlocks the screen with the
     * retry label and opens the SMS form. Any error is shown and stops here; null means success,
     * so RESULT_OK is returned.
     */
    override fun onBindResult(throwable: String?) {
        if (verifying) {
            resetVerifyState(throwable != null)
            if (throwable != null) setSmsExpanded(true)
        }
        if (showToastIfNotNull(throwable)) return
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Network loss always unlocks the screen with the failed label and switches to SMS.
     */
    override fun onNoNetwork(result: Any?) {
        resetVerifyState(true)
        setSmsExpanded(true)
        showToastIfNotNull("没有网络，请使用短信验证绑定")
    }

    override fun onError(info: String) {
        resetVerifyState(true)
        setSmsExpanded(true)
        showToastIfNotNull(info)
    }

    override fun onDestroy() {
        // Stops config callbacks and any running one-tap verification before the views go away.
        AppConfig.removeCallback(configListener)
        MobSecVerifyManager.cancelVerify(this)
        super.onDestroy()
    }

    override fun name() = "第三方注册绑定手机"

    /**
     * Example: mobileArea "852" makes cn false, so secVerifyVisible is false and smsExpanded
     * becomes true. The one-tap button, benefit text and toggle are hidden, and the SMS form is
     * shown.
     */
    fun refreshViews() {
        val cn = mobileArea == "86"
        val secVerifyVisible = cn && AppConfig.isSecVerifyEnabled
        if (!secVerifyVisible) smsExpanded = true

        secVerifyView.isVisible = secVerifyVisible
        benefitView.isVisible = secVerifyVisible
        otherMethodsView.isVisible = secVerifyVisible
        otherMethodsView.text = if (smsExpanded) "收起其他验证方式" else "其他验证方式"
        // The end arrow is set again on each refresh before its level is changed.
        otherMethodsView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0)
        // The arrow's level is 10000 when the form is expanded and 0 when it is collapsed.
        otherMethodsView.compoundDrawablesRelative[2]?.level = if (smsExpanded) 10000 else 0
        otherMethodsView.contentDescription = if (smsExpanded) "收起其他验证方式，已展开" else "其他验证方式，已收起"
        areaCodeView.contentDescription = "选择手机区号，+$mobileArea"
        smsForm.isVisible = smsExpanded
        updateGoButton()
    }

    /**
     * If config has turned one-tap off, refreshing hides the button and forces SMS. Re-entry and
     * non-"86" codes are ignored. Otherwise every input is locked first, and updateGoButton
     * disables go because verifying is now true.
     */
    fun startSecVerify() {
        if (!AppConfig.isSecVerifyEnabled) {
            refreshViews()
            return
        }
        if (mobileArea != "86" || verifying) return
        inputView.clearFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(inputView.windowToken, 0)
        verifying = true
        secVerifyView.isEnabled = false
        secVerifyView.text = "正在授权…"
        findViewById<TextView>(R.id.description).text = "完成手机号验证，即可继续使用 POME"
        otherMethodsView.isEnabled = false
        inputView.isEnabled = false
        areaCodeView.isEnabled = false
        updateGoButton()
        // Success goes to onSecVerifyResult; cancellation, SMS choice or failure go to
        // onSecVerifyFallback.
        MobSecVerifyManager.startVerify(this, ::onSecVerifyResult, ::onSecVerifyFallback)
    }

    private fun onSecVerifyResult(credential: VerifyResult) {
        secVerifyView.text = "绑定中…"
        // verifying stays true here. The screen is unlocked by onBindResult, onError or
        // onNoNetwork.
        presenter.bindThirdParty(data as Map<String, Any>, credential.token, credential.opToken, credential.operator)
    }

    private fun onSecVerifyFallback(reason: MobSecVerifyManager.FallbackReason) {
        val secVerifyEnabled = AppConfig.isSecVerifyEnabled
        // The retry label is used only for FAILED while one-tap is still enabled. Example:
        // CANCELLED restores "本机号码一键绑定" and leaves the form state unchanged.
        resetVerifyState(reason == MobSecVerifyManager.FallbackReason.FAILED && secVerifyEnabled)
        when (reason) {
            MobSecVerifyManager.FallbackReason.SMS_SELECTED -> setSmsExpanded(true)
            MobSecVerifyManager.FallbackReason.FAILED -> {
                setSmsExpanded(true)
                findViewById<TextView>(R.id.description).text = if (secVerifyEnabled) {
                    "一键授权未完成，可重试或使用短信验证绑定"
                } else {
                    "请使用短信验证绑定手机号"
                }
            }
            MobSecVerifyManager.FallbackReason.CANCELLED -> Unit
        }
    }

    fun resetVerifyState(failed: Boolean) {
        verifying = false
        // The flag is cleared even if a callback arrives before initView; the views are touched
        // only once they exist.
        if (!::secVerifyView.isInitialized) return
        secVerifyView.isEnabled = true
        otherMethodsView.isEnabled = true
        secVerifyView.text = if (failed) "重试一键绑定" else "本机号码一键绑定"
        inputView.isEnabled = true
        areaCodeView.isEnabled = true
        updateGoButton()
    }

    private fun updateGoButton() {
        // All three conditions must hold: the form is shown, no verification is running, and the
        // number is valid for the current area code.
        goView.isEnabled = smsExpanded && !verifying &&
            inputView.text.toString().isValidPhoneNumber(this, mobileArea)
        goView.alpha = if (goView.isEnabled) 1f else 0.45f
    }

    fun setSmsExpanded(expanded: Boolean) {
        val cn = mobileArea == "86"
        // The expanded state cannot be collapsed without one-tap. Example: expanded=false with
        // area "1" still stores true.
        smsExpanded = expanded || !cn || !AppConfig.isSecVerifyEnabled
        // Before initView only the flag is stored, and initView's refreshViews applies it later.
        if (!::goView.isInitialized) return
        if (!smsExpanded) {
            inputView.clearFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(inputView.windowToken, 0)
        }
        refreshViews()
    }

    private fun requestSmsCode() {
        // The go button is already disabled in these states, so this check also covers calls that
        // skip the button.
        if (!smsExpanded || verifying) return
        val mobile = inputView.text.toString()
        // Request code 100 must match the check in onActivityResult.
        AuthCodeActivity.startForMobile(this, 100, AuthCodeType.BIND_PHONE, MobileArea(mobileArea, mobile))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 100 that carries data continues.
        if (resultCode == RESULT_OK && requestCode == 100 && data != null) {
            val rMobileArea = AuthCodeActivity.getResultMobile(data)
            val rCode = AuthCodeActivity.getResultCode(data)
            val bindToken = this.data["alipayBindToken"] as? String
            // A missing or blank token selects registerBind. That path needs the map to hold
            // platform and gender as Int, and openId, nickname and avatar as String.
            if (bindToken.isNullOrBlank()) {
                presenter.registerBind(
                    this.data["platform"] as Int,
                    this.data["openId"] as String,
                    this.data["nickname"] as String,
                    this.data["avatar"] as String,
                    this.data["gender"] as Int,
                    rMobileArea,
                    rCode
                )
            } else presenter.bindPhone(bindToken, rMobileArea, rCode)
        }
    }
}
