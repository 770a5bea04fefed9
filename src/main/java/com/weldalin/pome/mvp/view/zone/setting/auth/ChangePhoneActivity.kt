/*
 * Runs the screen for changing the phone number: the user picks an area code in a popup, types a
 * number, asks for a verification code and then submits the number with that code. Clicks go to
 * invoke, which passes requests to the presenter. The presenter answers through sendCode, which
 * starts a 60-second resend countdown, and through onPhoneChanged, which closes the screen with
 * RESULT_OK. The fields areaCode and sending are shared state that updateButtonStates reads
 * whenever either input, the area code or the countdown changes.
 */
package com.weldalin.pome.mvp.view.zone.setting.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.view.dialog.popup.AreaCodePopup
import com.weldalin.pome.util.DrawableBuilder
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.isValidPhoneNumber
import com.weldalin.pome.util.SimpleTextWatcher

import drawable.TintedDrawableFactory

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import security.BaseRequestPresenter
import security.ChangePhonePresenter
import security.ChangePhoneView

/**
 * Because the activity implements (View) -> Unit, every click listener forwards to invoke, which
 * dispatches on the view id; Callback2 delivers the popup's choice to onAreaCodeSelected.
 */
class ChangePhoneActivity : BaseActivity<ChangePhoneView, BaseRequestPresenter, Any>(), ChangePhoneView, AreaCodePopup.Callback2, (View) -> Unit {

    companion object LAUNCHER {
        /**
         * Started for a result: the caller gets RESULT_OK for requestCode only after
         * onPhoneChanged succeeds.
         */
        fun start(context: Activity, requestCode: Int) {
            context.startActivityForResult(Intent(context, ChangePhoneActivity::class.java), requestCode)
        }
    }

    override fun name(): String = "更换手机号"

    override fun onCreate(savedState: Bundle?) {
        // Set before super.onCreate so the values are already in place while the base class's
        // onCreate runs.
        statusBarColor = 0
        statusBarDarkFont = true
        super.onCreate(savedState)
    }

    override fun setupLayout(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_change_phone, ThemeManager.instance.resolveColor(this))
    }

    override fun createPresenter(): BaseRequestPresenter = ChangePhonePresenter()

    lateinit var codeView: EditText
    lateinit var sendView: TextView
    lateinit var goView: ImageView

    override fun initView() {
        findViewById<View>(R.id.back).setOnClickListener { invoke(it) }

        areaCodeView = findViewById(R.id.areaCode)
        areaCodeView.setOnClickListener { invoke(it) }
        val background = DrawableBuilder().color(getColor(R.color.p_gray_f)).radius(Dimens.cornerRadius).build()
        mobileView = findViewById(R.id.mobile)
        mobileView.background = background
        codeView = findViewById(R.id.code)
        codeView.background = background

        // One watcher is shared by both fields, so an edit in either one re-evaluates both
        // buttons.
        val watch = object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                updateButtonStates()
            }
        }
        mobileView.addTextChangedListener(watch)
        codeView.addTextChangedListener(watch)

        sendView = findViewById(R.id.send)
        sendView.setOnClickListener { invoke(it) }
        // Both buttons start disabled, and only updateButtonStates enables them later.
        sendView.isEnabled = false
        goView = findViewById(R.id.go)
        goView.setOnClickListener { invoke(it) }
        goView.isEnabled = false
        goView.background = TintedDrawableFactory.createBackground(this)
    }

    /**
     * Send needs a number that is valid for the current area code and no running countdown. Go
     * needs a valid number and a non-empty code, so it stays clickable during the countdown.
     */
    private fun updateButtonStates() {
        val mobile = mobileView.text.toString().isValidPhoneNumber(this, areaCode)
        sendView.isEnabled = mobile && !sending
        goView.isEnabled = mobile && codeView.text.isNotEmpty()
    }

    // 是否在发送过程
    private var sending = false

    /**
     * Holds the countdown subscription so that onDestroy can stop it before the views go away.
     */
    private var requestDisposable: Disposable? = null

    override fun onDestroy() {
        requestDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * When the presenter reports an error, showToastIfNotNull shows it and no countdown starts.
     */
    override fun sendCode(mobile: String, errmsg: String?) {
        if (showToastIfNotNull(errmsg)) {
            return
        }
        // Emits 0 at once and then one value per second up to 60, so the label runs "60s", "59s" …
        // "0s" and completes about 60 seconds after the request.
        requestDisposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Runs when subscribe() is called, before the first tick, so Send is locked
                    // right away.
                    sending = true
                    sendView.isEnabled = false
                    sendView.setTextColor(getColor(R.color.p_gray_9))
                }
                .doOnNext {
                    sendView.text = "${60 - it}s"
                }
                .doOnComplete {
                    // sending is cleared before updateButtonStates runs, so Send re-enables only
                    // if the number is still valid.
                    sending = false
                    sendView.text = "验证码"
                    updateButtonStates()
                    sendView.setTextColor(getColor(R.color.p_green))
                }
                .subscribe()
    }

    /**
     * Used both for validation and for the presenter requests until the popup picks another code.
     */
    private var areaCode = "86"
    private lateinit var mobileView: EditText
    private lateinit var areaCodeView: TextView

    override fun onAreaCodeSelected(phoneCode: String) {
        areaCode = phoneCode
        areaCodeView.text = "+${phoneCode}"

        // A number's validity depends on the area code, so the buttons are re-checked.
        updateButtonStates()
    }

    override fun onPhoneChanged(error: String?) {
        if (showToastIfNotNull(error)) {
            return
        }
        setResult(Activity.RESULT_OK)
        onBackPressed()
    }

    override fun invoke(v: View) {
        when (v.id) {
            R.id.back -> onBackPressed()
            R.id.areaCode -> {
                // Focus is cleared on both fields before the popup opens.
                mobileView.clearFocus()
                codeView.clearFocus()
                AreaCodePopup(this, this).showPopup()
            }
            R.id.send -> {
                val mobile = mobileView.text.toString()
                // The reply comes back through sendCode.
                presenter.requestChangeCode(mobile, areaCode)
            }
            R.id.go -> {
                // 提交
                val mobile = mobileView.text.toString()
                val code = codeView.text.toString()
                // The outcome comes back through onPhoneChanged.
                presenter.submitNewMobile(mobile, areaCode, code)
            }
        }
    }

}
