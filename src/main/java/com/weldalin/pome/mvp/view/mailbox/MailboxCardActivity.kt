/*
 * Shows and edits the current account's mailbox link code and description, and toggles whether web
 * questions are blocked, with edits going to a ReportPresenter. initView fills the fields from
 * SessionManager and records the starting values, which onCreate may already have restored from
 * saved state. Typing drives refreshLengthCounters, which sets the counters and the save view.
 * Back presses compare the fields with the starting values and either close at once or ask for
 * confirmation and then submit. The presenter reports back through onUpdateResult and
 * onSaveResult.
 */
package com.weldalin.pome.mvp.view.mailbox

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import account.SessionManager
import app.presenter.CommonPresenter
import app.presenter.ReportPresenter
import app.presenter.ReportView
import callback.KeyboardDetector
import callback.KeyboardLayoutHelper
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.model.AdPresenter
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.DrawableBuilder
import com.weldalin.pome.util.ViewUtil
import com.weldalin.pome.widget.SwitchButton
import drawable.DrawableFactory
import filter.RegexInputFilter

class MailboxCardActivity : BaseActivity<ReportView, CommonPresenter<ReportView>, Any>(), ReportView, (View) -> Unit, TextWatcher, View.OnFocusChangeListener {
    /**
     * Text of the code and description when the screen first loaded, kept across recreation
     * through onSaveInstanceState; onBackPressed compares against them to decide whether anything
     * changed.
     */
    private var initialCode: String? = null
    private var initialDescription: String? = null
    
    private lateinit var mCodeView: EditText
    private lateinit var mDescView: EditText
    private lateinit var mCodeLengthView: TextView
    private lateinit var mCodeInfoView: TextView
    private lateinit var mDescLengthView: TextView
    private lateinit var mDescInfoView: TextView
    
    private lateinit var mWebQuestionBlockedView: View
    private lateinit var mWebQuestionBlockedBtn: SwitchButton
    private lateinit var mOkView: View
    private lateinit var mBottomView: ViewGroup
    private lateinit var mKeyboardDetector: KeyboardDetector
    private lateinit var mKeyboardLayoutHelper: KeyboardLayoutHelper
    
    override fun createPresenter(): CommonPresenter<ReportView> = ReportPresenter()
    
    override fun setupLayout(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_mailbox_card, 0)
    }
    
    /**
     * Click handler for every view registered with setOnClickListener(this). Any id not listed,
     * such as R.id.root, falls through to back handling, so tapping the background acts like
     * pressing back.
     */
    override fun invoke(v: View) {
        when (v.id) {
            R.id.back -> onBackPressed()
            R.id.web_question_view -> toggleWebQuestionBlocked()
            R.id.set_web_question -> toggleWebQuestionBlocked()
            R.id.code -> mCodeView.requestFocusFromTouch()
            R.id.save -> disableAndSave()
            else -> onBackPressed()
        }
    }
    
    /**
     * Sets the switch to the opposite of the account's stored flag, so null or false becomes true.
     * The row and switch then stay disabled until onUpdateResult re-enables them and reloads the
     * state from the account.
     */
    fun toggleWebQuestionBlocked() {
        val blocked = SessionManager.currentAccount().webQuestionBlocked != true
        mWebQuestionBlockedBtn.isChecked = blocked
        mWebQuestionBlockedBtn.invalidate()
        
        mWebQuestionBlockedView.isEnabled = false
        mWebQuestionBlockedBtn.isEnabled = false
        presenter.setEnabled(blocked)
    }
    
    /**
     * Disables both edit fields only until the next main-thread pass, when the posted runnables
     * turn them back on.
     */
    fun disableAndSave() {
        mCodeView.isEnabled = false
        mCodeView.post { mCodeView.isEnabled = true }
        
        mDescView.isEnabled = false
        mDescView.post { mDescView.isEnabled = true }
    }
    
    override fun initView() {
        findViewById<View>(R.id.back).setOnClickListener(this)
        findViewById<View>(R.id.root).setOnClickListener(this)
        
        val codePrefix = findViewById<TextView>(R.id.code)
        codePrefix.text = "${AdPresenter.mailboxHostName()}/"
        codePrefix.setOnClickListener(this)
        
        mBottomView = findViewById(R.id.bottom)
        // The bottom container's children are read by index, so the layout order must be code
        // length, code info, description length, description info, then the save view. Any
        // reordering makes these casts fail or bind the wrong view.
        mCodeLengthView = mBottomView.getChildAt(0) as TextView
        mCodeInfoView = mBottomView.getChildAt(1) as TextView
        mDescLengthView = mBottomView.getChildAt(2) as TextView
        mDescLengthView.background = DrawableFactory.createSolidWithColor(Dimens.cornerRadius, getColor(R.color.bgApp))
        mDescInfoView = mBottomView.getChildAt(3) as TextView
        
        mOkView = mBottomView.getChildAt(4) as TextView
        mOkView.background = DrawableBuilder()
            .fill(DrawableFactory.createSolidFromHex(Dimens.cornerRadius, "#6B71FF"))
            .stroke(DrawableFactory.createSolidFromHex(Dimens.cornerRadius, "#EDEEF2"))
            .build()
        mOkView.setOnClickListener(this)
        
        val strokeBg = DrawableFactory.createStroked(Dimens.cornerRadius, ContextCompat.getColor(this, R.color.bgApp))
        findViewById<View>(R.id.inputContainer).background = strokeBg
        mCodeView = findViewById(R.id.edit)
        mDescView = findViewById(R.id.desc)
        
        val appConfig = AppConfig.config
        mDescView.hint = appConfig.style.mailboxDescriptionHint
        mDescView.background = strokeBg
        
        val account = SessionManager.currentAccount()
        mCodeView.setText(account.mailboxCode ?: "")
        // Allows only ASCII letters, digits and underscore, and passes 8 to the filter as well.
        mCodeView.filters = arrayOf(RegexInputFilter("^[A-Za-z0-9_]+$", 8))
        
        // 临时去掉长度限制后回填描述，再恢复原有过滤器
        val filters = mDescView.filters
        mDescView.filters = arrayOf()
        val mailboxDescription = account.mailboxDescription
        mDescView.setText(mailboxDescription ?: "")
        mDescView.filters = filters
        
        // The null checks keep values restored in onCreate, so after recreation the comparison
        // still uses the first loaded text rather than the current text.
        if (initialCode == null) {
            initialCode = mCodeView.text.toString()
        }
        if (initialDescription == null) {
            initialDescription = mDescView.text.toString()
        }
        
        mCodeView.onFocusChangeListener = this
        mDescView.onFocusChangeListener = this
        
        mCodeView.addTextChangedListener(this)
        mDescView.addTextChangedListener(this)
        
        mWebQuestionBlockedView = findViewById(R.id.web_question_view)
        mWebQuestionBlockedBtn = findViewById(R.id.set_web_question)
        mWebQuestionBlockedView.setOnClickListener(this)
        mWebQuestionBlockedBtn.setOnClickListener(this)
        
        refreshWebQuestionBlockedState()
        refreshLengthCounters()
        
        // The detector passes keyboard events to the helper, which is given the bottom container.
        // The detector is dismissed again in onDestroy.
        mKeyboardLayoutHelper = KeyboardLayoutHelper().addMarginView(mBottomView, -Dimens.dp(56f), 0)
        mKeyboardDetector = KeyboardDetector(this)
        mKeyboardDetector.addListener(mKeyboardLayoutHelper)
        mKeyboardDetector.showWhenAttached(mCodeView)
        
        // 提问箱功能关闭时禁止编辑，点击仅弹出提示
        if (!AppConfig.config.feature.mailbox) {
            val lockDrawable = ContextCompat.getDrawable(this, R.drawable.ic_lock)!!
            // Alpha runs from 0 to 255, so the lock icon is drawn faint.
            lockDrawable.alpha = 48
            ViewUtil.setRightDrawable(mCodeView, lockDrawable)
            
            // 禁止输入框获取焦点
            mCodeView.isFocusable = false
            mDescView.isFocusable = false
            
            // Replaces the toggle listener on the web-question row and its switch, so the switch
            // row only shows the notice while the feature is off; the switch is set back to the
            // account's value after its own click flips it.
            val lockClickListener = View.OnClickListener {
                refreshWebQuestionBlockedState()
                showToastIfNotNull("提问箱功能维护中\n无法编辑信息")
            }
            mCodeView.setOnClickListener(lockClickListener)
            mDescView.setOnClickListener(lockClickListener)
            mWebQuestionBlockedView.setOnClickListener(lockClickListener)
            mWebQuestionBlockedBtn.setOnClickListener(lockClickListener)
        }
    }
    
    fun refreshWebQuestionBlockedState() {
        // A null flag shows as unchecked, the same as false.
        val blocked = SessionManager.currentAccount().webQuestionBlocked
        mWebQuestionBlockedBtn.isChecked = blocked == true
        mWebQuestionBlockedBtn.invalidate()
    }
    
    /**
     * Worked numbers: a 5-character code gets the danger colour and blocks saving, while 6 to 8
     * characters get the accent colour. For the description, 30 characters display "70" and allow
     * saving. An empty description displays "100" and 101 characters display "-1", and both
     * disable the save view.
     */
    fun refreshLengthCounters() {
        val codeLen = mCodeView.length()
        val canSave: Boolean
        
        if (codeLen >= 6 && codeLen < 9) {
            mCodeLengthView.setTextColor(getColor(R.color.colorAccent))
            canSave = true
        } else {
            mCodeLengthView.setTextColor(getColor(R.color.danger))
            canSave = false
        }
        
        val descLen = mDescView.length()
        mDescLengthView.text = (100 - descLen).toString()
        
        mOkView.isEnabled = canSave && descLen >= 1 && descLen < 101
    }
    
    override fun afterTextChanged(s: Editable) {
        refreshLengthCounters()
    }
    
    /**
     * Re-enables the controls that toggleWebQuestionBlocked disabled and reloads the switch from
     * the account. When showToastIfNotNull reports that it showed the message, the success toast
     * is skipped.
     */
    override fun onUpdateResult(message: String?) {
        mWebQuestionBlockedView.isEnabled = true
        mWebQuestionBlockedBtn.isEnabled = true
        refreshWebQuestionBlockedState()
        if (showToastIfNotNull(message)) {
            return
        }
        showToast("修改成功")
    }
    
    /**
     * Only the success path closes the screen, so on a returned message the user stays and can
     * edit again.
     */
    override fun onSaveResult(message: String?) {
        if (showToastIfNotNull(message)) {
            return
        }
        showToast("保存成功")
        dismissBottom()
    }
    
    override fun onBackPressed() {
        // Back presses that arrive before initView has set the fields are ignored, because the
        // comparisons below read them.
        if (!::mCodeView.isInitialized) {
            return
        }
        val code = mCodeView.text.toString()
        val description = mDescView.text.toString()
        var dialogContent: String? = null
        
        // A changed code takes precedence: its warning is shown even when the description also
        // changed, and either way confirming submits both values.
        if (code != initialCode) {
            dialogContent = "链接地址修改后，他人将无法通过历史信箱地址对你提问"
        } else if (description != initialDescription) {
            dialogContent = "提问箱描述已修改，是否确认保存"
        } else {
            dismissBottom()
            return
        }
        
        ConfirmDialog.newInstanceWithButtons("修改确认", dialogContent, "取消", "确定", true)
            .setListener { tag, on ->
                if (on) {
                    presenter.submitReport(code, description)
                } else {
                    dismissBottom()
                }
            }
            .show(supportFragmentManager)
    }
    
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.bottom_out)
    }
    
    /**
     * Calls super.onBackPressed directly, because calling this class's onBackPressed would run the
     * change check and could show the dialog again.
     */
    private fun dismissBottom() {
        mBottomView.visibility = View.GONE
        super.onBackPressed()
    }
    
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    
    /**
     * Every view other than mCodeView is treated as the description field. Only the code and
     * description fields register this listener.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v == mCodeView) {
            if (hasFocus) {
                ViewUtil.visibleAll(mCodeInfoView, mCodeLengthView)
            } else {
                ViewUtil.goneAll(mCodeInfoView, mCodeLengthView)
            }
        } else { // desc
            if (hasFocus) {
                ViewUtil.visibleAll(mDescInfoView, mDescLengthView)
            } else {
                ViewUtil.goneAll(mDescInfoView, mDescLengthView)
            }
        }
    }
    
    override fun onDestroy() {
        // Guards against destruction before initView has created the detector.
        if (isViewInitialized()) {
            mKeyboardDetector.dismiss()
        }
        super.onDestroy()
    }
    
    companion object Launcher {
        fun launch(context: Context) {
            context.startActivity(Intent(context, MailboxCardActivity::class.java))
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the values are already in place if initView runs
        // during it. The keys must match those written in onSaveInstanceState.
        initialCode = savedInstanceState?.getString("mailbox_initial_code")
        initialDescription = savedInstanceState?.getString("mailbox_initial_description")
        statusBarDarkFont = true
        statusBarColor = ThemeManager.resolveColor(this)
        
        // Called before super.onCreate so the slide-in entry animation is set before the window is
        // shown. The matching exit animation is in finish.
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_stay)
        super.onCreate(savedInstanceState)
        
        forceSetBarStyle(!ThemeManager.isNightMode, ThemeManager.resolveColor(this), true, Color.parseColor("#01000000"))
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("mailbox_initial_code", initialCode)
        outState.putString("mailbox_initial_description", initialDescription)
    }
}
