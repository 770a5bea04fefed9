/*
 * Runs the phone login screen, which has two modes: password login and verification-code login.
 * The enabled flag of passwordView holds the current mode, and toggleLoginMode flips it. Every
 * click goes through the single invoke(View) handler, because the class itself is the (View) ->
 * Unit listener, and every edit in the two fields goes through afterTextChanged. Both paths end up
 * in refreshLoginButton or in a login action on the presenter. Third-party logins go through the
 * presenter (QQ, WeChat, Weibo), an EventBus subscriber (Douyin) or an AlipayAuth callback, and
 * results come back through the LoginView callbacks and onActivityResult.
 */
package com.weldalin.pome.mvp.view.gate

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.transition.TransitionManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat

import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.doo.web.WebPageLauncher
import com.weldalin.pome.data.dto.DouYinUserInfoDto
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.data.vo.MobileArea
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.model.AppLifecycle
import com.weldalin.pome.mvp.model.ToastHelper
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.dialog.popup.AreaCodePopup
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.DrawableBuilder
import com.weldalin.pome.util.isValidPhoneNumber
import com.trello.rxlifecycle3.android.ActivityEvent

import drawable.TintedDrawableFactory

import login.AbstractLoginPresenter as LoginPresenter
import login.LoginPresenter as LoginPresenterImpl
import eb.LoginView

import io.reactivex.android.schedulers.AndroidSchedulers

import util.EventBusHelper

import app.alipay.AlipayAuth

import app.link.ClickableSpanBuilder
import app.link.SpannableHelper

/**
 * 登录
 *
 */
class LoginActivity : BaseActivity<LoginView, LoginPresenter, Any>(), LoginView,
    (View) -> Unit,
    AreaCodePopup.Callback2,
    TextWatcher {

    /**
     * Looked up and wired only in develop mode and null otherwise, which is why toggleLoginMode
     * reaches it with ?. calls.
     */
    var passwordLoginView: TextView? = null // 密码登录（开发模式）
    lateinit var loginWayView: TextView // 登录方式
    lateinit var areaCodeView: TextView // 手机区号
    lateinit var inputView: EditText // 手机号
    lateinit var inputClickAreaView: View // 输入框上级可点击区域
    lateinit var inputAlipayLoginView: ImageView // 使用支付宝登录
    lateinit var passwordView: EditText // 密码
    lateinit var eyeView: ImageView // 密码显示切换
    lateinit var loginView: ImageView // 登录
    lateinit var agreementCheckBox: CheckBox // 是否同意协议多选框
    var infoView: TextView? = null // 提示
    /**
     * Stored without the plus sign, for example "86". It is shown as "+86", and both MobileArea
     * and the phone-number check use it.
     */
    var areaCode = "86" // 手机区号

    companion object Launcher {
        /**
         * REQUEST_CODE_LOGIN is used for the bind-phone screens, and REQUEST_CODE_AUTH_CODE for
         * AuthCodeActivity. onActivityResult tells the two results apart by these values.
         */
        private const val REQUEST_CODE_LOGIN = 200
        private const val REQUEST_CODE_AUTH_CODE = 456389

        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }

        fun restart(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    override fun createPresenter(): LoginPresenter = LoginPresenterImpl()

    override fun name(): String {
        return "登录"
    }

    /**
     * The status bar fields and the transition are set before super.onCreate runs, so any use of
     * them during the base class's onCreate sees these values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarColor = 0
        statusBarDarkFont = true
        enableTransition()
        super.onCreate(savedInstanceState)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.act_login, ThemeManager.resolveColor(this))
        // 监听抖音用户信息
        object : EventBusHelper.EventSubscriber<DouYinUserInfoDto>(
            DouYinUserInfoDto::class.java,
            bindUntilEvent(ActivityEvent.DESTROY),
            AndroidSchedulers.mainThread()
        ) {
            override fun accept(info: DouYinUserInfoDto) {
                val unionId = info.unionId
                // A null or blank unionId is dropped with no message. The other fields fall back
                // to "", so an info object with only a unionId still logs in.
                if (unionId.isNullOrBlank()) {
                    return
                }
                presenter.loginByThirdParty(
                    unionId,
                    info.avatar ?: "",
                    info.nickname ?: "",
                    info.phoneNumber ?: ""
                )
            }
        }.subscribe()
    }

    override fun initView() {
        // Outside develop mode the passwordLogin view gets no click listener, so the
        // R.id.passwordLogin branch in invoke cannot fire.
        if (AppLifecycle.isDevelopMode()) {
            passwordLoginView = findViewById<TextView>(R.id.passwordLogin).apply {
                setOnClickListener { invoke(it) }
            }
        }
        findViewById<ImageView>(R.id.back).setOnClickListener { invoke(it) }
        loginWayView = findViewById<TextView>(R.id.loginWay).apply {
            setOnClickListener { invoke(it) }
        }
        areaCodeView = findViewById<TextView>(R.id.areaCode).apply {
            setOnClickListener { invoke(it) }
        }

        // One background drawable instance is shared by the phone and password fields.
        val inputBg: Drawable = DrawableBuilder()
            .solidColor(getColor(R.color.EditText_Background))
            .radius(Dimens.cornerRadius).build()
        inputView = findViewById<EditText>(R.id.input).apply {
            background = inputBg
            // The same watcher is attached to both fields, so an edit in either one re-runs
            // refreshLoginButton.
            addTextChangedListener(this@LoginActivity)
        }
        inputClickAreaView = findViewById<View>(R.id.inputClickArea).apply {
            setOnClickListener { invoke(it) }
        }
        inputAlipayLoginView = findViewById<ImageView>(R.id.inputAlipayLogin).apply {
            setOnClickListener { invoke(it) }
        }

        passwordView = findViewById<EditText>(R.id.password).apply {
            background = inputBg
            addTextChangedListener(this@LoginActivity)
        }
        eyeView = findViewById<ImageView>(R.id.eye).apply {
            setOnClickListener { invoke(it) }
        }
        loginView = findViewById<ImageView>(R.id.login).apply {
            setOnClickListener { invoke(it) }
            // The login button starts disabled and stays that way until refreshLoginButton sees a
            // valid number.
            isEnabled = false
            setImageDrawable(TintedDrawableFactory.createBackground(this@LoginActivity))
        }
        findViewById<View>(R.id.qqLogin).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.wechatLogin).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.weiboLogin).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.douyinLogin).setOnClickListener { invoke(it) }

        // This is the same id as the TextView below. A CheckBox is a TextView, so the agreement
        // text and its two links are set on the checkbox's own label.
        agreementCheckBox = findViewById(R.id.agreement)
        //协议点击事件
        findViewById<TextView>(R.id.agreement).let {
            SpannableHelper.create(it)
                .addLink(
                    ClickableSpanBuilder("《用户协议》").setTextColor(getColor(R.color.Brand)).setUnderline(false)
                        .setClickListener(object : ClickableSpanBuilder.ClickListener {
                            override fun onClick(clickedText: String) {
                                WebPageLauncher.openUserAgreement(this@LoginActivity)
                            }
                        })
                )
                .addLink(
                    ClickableSpanBuilder("《隐私协议》").setTextColor(getColor(R.color.Brand)).setUnderline(false)
                        .setClickListener(object : ClickableSpanBuilder.ClickListener {
                            override fun onClick(clickedText: String) {
                                WebPageLauncher.openPrivacyPolicy(this@LoginActivity)
                            }
                        })
                )
                .setText("注册或登录，即代表同意《用户协议》和《隐私协议》")
                .build()
        }
    }

    override fun invoke(v: View) {
        // The eye toggle is handled before ClickGuard.isDoubleClick, so that check never filters
        // it. Every other view passes through the check first.
        if (v.id == R.id.eye) {
            togglePasswordVisibility()
            return
        }
        if (ClickGuard.isDoubleClick(v)) {
            return
        }

        when (v.id) {
            R.id.back -> onBackPressed()
            R.id.login -> submitLogin()
            R.id.passwordLogin -> loginWithPassword()
            R.id.weiboLogin -> loginWithPlatform(SinaWeibo.NAME)
            R.id.qqLogin -> loginWithPlatform(QQ.NAME)
            R.id.douyinLogin -> startDouyinLogin()
            R.id.wechatLogin -> loginWithPlatform(Wechat.NAME)
            R.id.loginWay -> toggleLoginMode()
            R.id.areaCode -> {
                // Focus is cleared from both fields before the area-code popup opens. The choice
                // comes back through onAreaCodeSelected.
                inputView.clearFocus()
                passwordView.clearFocus()
                AreaCodePopup(this, this).show()
            }
            R.id.inputClickArea -> showAlipayDialog()
            R.id.inputAlipayLogin -> startAlipayLogin()
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // ignore
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // ignore
    }

    override fun afterTextChanged(s: Editable) {
        refreshLoginButton()
    }

    override fun showInfo(info: String) {
        // The view is looked up again on each call and cached in infoView. hideInfo works on that
        // cached reference, which stays null until showInfo has run once.
        infoView = findViewById(R.id.info)
        infoView!!.setText(info)
        ClickGuard.visibleAll(infoView)
    }

    fun hideInfo() {
        ClickGuard.goneAll(infoView)
    }

    override fun onNetworkError(parameter: Any?) {
        showToastIfNotNull("没有网络")
    }

    override fun onAuthResult(errorString: String?) {
        // When showToastIfNotNull returns true, the screen stays open. Otherwise the activity
        // finishes.
        if (showToastIfNotNull(errorString)) {
            // 显示错误
        } else {
            finish()
        }
    }

    override fun onAreaCodeSelected(areaCode: String) {
        this.areaCode = areaCode
        // Picking "852", for example, shows "+852". The button is then re-checked, because whether
        // a number is valid depends on the area code.
        areaCodeView.text = "+$areaCode"
        refreshLoginButton()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK counts. For an auth-code result, the mobile and code from
        // AuthCodeActivity go to loginByAuthCode. For the bind-phone flows, this screen closes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_AUTH_CODE && data != null) {
                val mobileArea = AuthCodeActivity.getResultMobile(data)
                val code = AuthCodeActivity.getResultCode(data)
                presenter.loginByAuthCode(mobileArea, code)
            } else if (requestCode == REQUEST_CODE_LOGIN) {
                finish()
            }
        }
    }

    /**
     * 返回密码输入框是否可写。
     */
    fun isPasswordEnabled(): Boolean {
        // This flag is the mode switch: true means password mode and false means verification-code
        // mode. submitLogin, refreshLoginButton and toggleLoginMode all branch on it.
        return passwordView.isEnabled
    }

    /**
     * In password mode this logs in directly with the area code, the number and the password. In
     * code mode it opens AuthCodeActivity, and the login finishes later in onActivityResult.
     */
    fun submitLogin() {
        if (!agreementCheckBox.isChecked) {
            ToastHelper.showToast(this, "请同意《用户协议》和《隐私协议》", true)
            return
        }
        hideInfo()
        val number = inputView.text.toString()
        if (isPasswordEnabled()) {
            val code = passwordView.text.toString()
            presenter.loginByPassword(MobileArea(areaCode, number), code)
        } else {
            AuthCodeActivity.startForMobile(
                this,
                REQUEST_CODE_AUTH_CODE,
                AuthCodeType.AUTH_LOGIN,
                MobileArea(areaCode, number)
            )
        }
    }

    fun startAlipayLogin() {
        if (!agreementCheckBox.isChecked) {
            ToastHelper.showToast(this, "请同意《用户协议》和《隐私协议》", true)
            return
        }
        hideInfo()
        // The authorization code comes back through this lambda into onAlipayAuthResult.
        AlipayAuth.authorize(this) { authCode -> onAlipayAuthResult(authCode) }
    }

    /**
     * 支付宝授权码返回。
     */
    fun onAlipayAuthResult(authCode: String?) {
        // A null or blank code, for example when authorization is cancelled, only shows a toast. A
        // non-blank code is passed to presenter.verifyCode.
        if (authCode.isNullOrBlank()) {
            // 授权失败
            ToastHelper.showToast(this, "支付宝授权失败")
        } else {
            // 提交登录
            presenter.verifyCode(authCode)
        }
    }

    fun showAlipayDialog() {
        // The inputClickArea view is visible only in code mode, so in that mode tapping the phone
        // field opens this confirm dialog instead. Confirming calls startAlipayLogin, which checks
        // the agreement box again.
        if (agreementCheckBox.isChecked) {
            ConfirmDialog.newInstance(
                "使用支付宝登录",
                "POME默认使用支付宝登录，请在支付宝确认授权并登录POME"
            )
                .setListener { action, confirmed -> onPaymentConfirmed(action, confirmed) }
                .show(supportFragmentManager)
        } else {
            ToastHelper.showToast(this, "请同意《用户协议》和《隐私协议》", true)
        }
    }

    /**
     * 确认对话框回调。
     */
    fun onPaymentConfirmed(action: String?, confirmed: Boolean) {
        if (confirmed) {
            startAlipayLogin()
        }
    }

    override fun onNeedBindPhone(bindToken: String) {
        // Both bind flows use REQUEST_CODE_LOGIN, so a RESULT_OK from RegisterBindPhoneActivity
        // closes this screen as well.
        RegisterBindPhoneActivity.startWithBindToken(this, REQUEST_CODE_LOGIN, bindToken)
    }

    override fun onRegisterBindRequired(data: Map<String, Any>) {
        RegisterBindPhoneActivity.start(this, REQUEST_CODE_LOGIN, data)
    }

    //========================================
    // 登录方式
    //========================================

    fun startDouyinLogin() {
        // The agreement box is checked first here, as in the other third-party entry points.
        if (!agreementCheckBox.isChecked) {
            ToastHelper.showToast(this, "请同意《用户协议》和《隐私协议》", true)
            return
        }
        authorizeDouyin()
    }

    fun loginWithPassword() {
        // 密码登录
        hideInfo()
        // This path reads both fields and calls loginByPhone whatever the current mode, without
        // the agreement check that the other entry points make.
        val number = inputView.text.toString()
        val password = passwordView.text.toString()
        presenter.loginByPhone(number, password)
    }

    fun loginWithPlatform(platformName: String) {
        if (!agreementCheckBox.isChecked) {
            ToastHelper.showToast(this, "请同意《用户协议》和《隐私协议》", true)
            return
        }
        hideInfo()
        presenter.loginByPlatform(platformName)
    }

    fun togglePasswordVisibility() {
        // The eye view's selected state is the only record of whether the password is shown. The
        // icon and the transformation method are both derived from it.
        eyeView.isSelected = !eyeView.isSelected
        eyeView.setImageResource(
            if (eyeView.isSelected) R.drawable.thin_password_visible else R.drawable.thin_password_invisible
        )
        passwordView.transformationMethod =
            if (eyeView.isSelected) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        // Moves the cursor back to the end of the text after the transformation method is swapped.
        passwordView.setSelection(passwordView.length())
    }

    fun toggleLoginMode() {
        val constraintLayout = findViewById<ConstraintLayout>(R.id.inputRoot)
        val passwordMode = isPasswordEnabled()
        // Going from password mode to code mode disables the password field and moves its top to
        // the input's top with no margin. It also shows the Alipay tap area and the Alipay icon,
        // and the label then offers "密码登录" as the way back.
        if (passwordMode) {
            passwordLoginView?.visibility = View.GONE
            passwordView.isEnabled = false
            loginWayView.text = "密码登录"
            // passwordView 顶部对齐 input 顶部
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            constraintSet.connect(R.id.password, ConstraintSet.TOP, R.id.input, ConstraintSet.TOP)
            constraintSet.setMargin(R.id.password, ConstraintSet.TOP, 0)
            // beginDelayedTransition must come before applyTo so that the constraint change is
            // animated rather than applied at once.
            TransitionManager.beginDelayedTransition(constraintLayout)
            constraintSet.applyTo(constraintLayout)
            inputClickAreaView.visibility = View.VISIBLE
            inputAlipayLoginView.visibility = View.VISIBLE
            inputView.clearFocus()
        } else {
            passwordLoginView?.visibility = View.VISIBLE
            passwordView.isEnabled = true
            loginWayView.text = "验证码登录"
            // passwordView 约束到 input 下方
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            // Going back to password mode places the password field under the input, with
            // Dimens.loginMargin as the gap, and hides the Alipay views again.
            constraintSet.connect(
                R.id.password,
                ConstraintSet.TOP,
                R.id.input,
                ConstraintSet.BOTTOM
            )
            constraintSet.setMargin(R.id.password, ConstraintSet.TOP, Dimens.loginMargin)
            TransitionManager.beginDelayedTransition(constraintLayout)
            constraintSet.applyTo(constraintLayout)
            inputClickAreaView.visibility = View.GONE
            inputAlipayLoginView.visibility = View.GONE
        }
        // The button rule differs between the modes, so it is recomputed after every switch.
        refreshLoginButton()
    }

    fun refreshLoginButton() {
        // In password mode, a valid number with an empty password leaves the button disabled. In
        // code mode, the same valid number alone enables it.
        if (isPasswordEnabled()) {
            loginView.isEnabled = inputView.text.toString().isValidPhoneNumber(
                this,
                areaCode
            ) && passwordView.length() > 0
        } else {
            loginView.isEnabled =
                inputView.text.toString().isValidPhoneNumber(this, areaCode)
        }
    }

    //====================
    // 授权
    //====================

    fun authorizeDouyin() {
        // Builds a Douyin authorization request with a required user_info scope and an optional
        // mobile scope. callerLocalEntry names, as a class-name string, the entry activity that
        // the SDK returns to. The DouYinUserInfoDto subscriber set up in setupContent is what
        // turns Douyin user info into a login.
        val api: DouYinOpenApi = DouYinOpenApiFactory.create(this)
        val request = Authorization.Request()
        request.scope = "user_info"
        request.optionalScope1 = "mobile_alert"
        request.state = "pome"
        request.callerLocalEntry = "com.weldalin.pome.mvp.view.gate.DouYinEntryActivity"
        api.authorize(request)
    }
}
