/*
 * Edits a post's title and body as a draft kept in ConfigStore under the keys "title" and
 * "content". start writes both values and opens the screen for a result, afterInitialize loads
 * them into the two fields, and saving writes them back and returns RESULT_OK. Focus and text
 * callbacks keep focusedEdit current and refresh the remaining-length counters, and each field's
 * tag holds its maximum length. The keyboard detector reports to KeyboardLayoutHelper, whose
 * callbacks resize the board container and show or hide a lazily created kaomoji fragment whose
 * picks go into the body.
 */
package com.weldalin.pome.mvp.view.plaza.post.publish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import callback.KeyboardDetector
import callback.KeyboardLayoutHelper
import com.sellarel.keyboard.kaomojiboard.ui.BritenixFragment
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.EditTextUtil
import com.weldalin.pome.util.ViewUtil
import app.lifecycle3.RxPresenter
import app.lifecycle3.AdHost as PomeMessageCodes
import drawable.DrawableFactory
import com.sellarel.keyboard.kaomojiboard.BritenixFactory as KaomojiFactory
import com.sellarel.keyboard.kaomojiboard.BritenixListener as KaomojiListener
import filter.MaxLengthFilter
import app.peltelix.Britenix
import com.sellarel.keyboard.kaomojiboard.BritenixSettings as KaomojiSettings
import store.ConfigStore

/**
 * 编辑发布的动态内容，保存后返回上一界面
 */
class PostPublishContentActivity : BaseActivity<PomeMessageCodes, RxPresenter, Any>(), (View) -> Unit,
        KeyboardLayoutHelper.PanelCallback, KaomojiListener,
        View.OnFocusChangeListener, TextWatcher {
    companion object {
        /**
         * The safe cast returns "" when the key is missing or its value is not a String, and
         * getDraftTitle works the same way.
         */
        fun getDraftContent(): String = ConfigStore.instance.get("content") as? String ?: ""

        fun getDraftTitle(): String = ConfigStore.instance.get("title") as? String ?: ""

        /**
         * @param context 来源界面
         * @param requestCode 请求码
         * @param title 存入ConfigStore的标题草稿
         * @param content 存入ConfigStore的内容草稿
         * @param showInput 初始化后显示输入框
         */
        fun start(context: Activity, requestCode: Int, title: String, content: String, showInput: Int) {
            // Both drafts are stored before the launch because this screen reads them back in
            // afterInitialize; any earlier draft is overwritten.
            ConfigStore.instance.put("title", title)
            ConfigStore.instance.put("content", content)
            val intent = Intent(context, PostPublishContentActivity::class.java)
                    .putExtra("show_input", showInput)
            context.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var mTitleView: EditText
    private lateinit var mInfoView: View
    private lateinit var mFaceView: View
    private lateinit var mContentView: EditText
    private lateinit var mWordsView: TextView
    private lateinit var mLengthView: TextView
    private lateinit var mPanelView: ViewGroup

    /**
     * Stays null until a field first gains focus, so updateWordCount changes nothing before then.
     */
    private var focusedEdit: EditText? = null
    private lateinit var mKaomojiboardView: ViewGroup
    private var britenixFragment: BritenixFragment? = null

    private lateinit var mKeyboardDetector: KeyboardDetector
    private lateinit var mKeyboardLayoutHelper: KeyboardLayoutHelper

    /**
     * The remaining count is the field's Int tag minus its length. For example, the title (tag 20)
     * holding 7 characters shows 13. A field whose tag is not an Int would make the cast fail.
     */
    private fun updateWordCount() {
        focusedEdit?.run {
            mLengthView.text = ((tag as Int) - length()).toString()
        }
        if (focusedEdit == mContentView) {
            updateWordsLeft()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super so that no enter animation plays; finish does the same after super
        // to suppress the exit animation.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Because this override is empty, only save can leave the screen; close just hides the
     * keyboard or panel.
     */
    override fun onBackPressed() {
        // 禁用返回, 必须点击保存返回
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_post_publish_content, ThemeManager.instance.resolveColor(this))
    }

    override fun initView() {
        findViewById<View>(R.id.save).setOnClickListener(this@PostPublishContentActivity)
        mTitleView = findViewById<EditText>(R.id.title).apply {
            // updateWordCount reads this tag as the limit, so it must match the MaxLengthFilter
            // value or the counter and the filter disagree.
            tag = 20
            // Since the framework does not restore this text, afterInitialize refills both fields
            // from ConfigStore.
            isSaveEnabled = false // 手动处理
            filters = arrayOf(MaxLengthFilter(20))
            onFocusChangeListener = this@PostPublishContentActivity
            addTextChangedListener(this@PostPublishContentActivity)
        }
        mContentView = findViewById<EditText>(R.id.content).apply {
            tag = 30000 // 可输入最大字数
            isSaveEnabled = false
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30000))
            onFocusChangeListener = this@PostPublishContentActivity
            addTextChangedListener(this@PostPublishContentActivity)
        }
        mFaceView = findViewById<View>(R.id.face).apply {
            setOnClickListener(this@PostPublishContentActivity)
        }
        mLengthView = findViewById(R.id.length)
        findViewById<View>(R.id.close).setOnClickListener(this@PostPublishContentActivity)

        // 底部信息
        mInfoView = findViewById(R.id.info)
        mWordsView = findViewById<TextView>(R.id.words).apply {
            background = DrawableFactory.createSolidWithColor(Dimens.cornerRadius,
                    ContextCompat.getColor(this@PostPublishContentActivity, R.color.bg_option_f1))
        }
        // 键盘
        mPanelView = findViewById(R.id.britenix_panel)
        mKaomojiboardView = mPanelView.findViewById(R.id.britenix_board)
        // The same 44dp value is the scroll view's margin and the offset passed to init.
        val paddingBottom = Dimens.dp(44f)
        val scrollView: ScrollView = findViewById(R.id.scroll_root)
        mKeyboardLayoutHelper = KeyboardLayoutHelper()
                .addMarginView(scrollView, paddingBottom, paddingBottom)
                .init(this@PostPublishContentActivity, mPanelView, paddingBottom, this@PostPublishContentActivity)
        mKeyboardDetector = KeyboardDetector(this@PostPublishContentActivity).apply {
            addListener(mKeyboardLayoutHelper)
            showWhenAttached(mTitleView)
        }
    }

    override fun afterInitialize() {
        super.afterInitialize()
        EditTextUtil.setTextSafely(mTitleView, getDraftTitle())
        mTitleView.hint = "标题（选填）"
        EditTextUtil.setTextSafely(mContentView, getDraftContent())
        mContentView.hint = "想写你就多写点儿~"
        // Called directly because updateWordCount only refreshes mWordsView while the body has
        // focus, and nothing has focus yet.
        updateWordsLeft()
        // 根据启动参数让对应输入框获取焦点
        when(intent.getIntExtra("show_input", 0)) {
            1 -> EditTextUtil.requestFocusLater(mTitleView)
            2 -> EditTextUtil.requestFocusLater(mContentView)
        }
    }

    override fun invoke(v: View) {
        // Repeated taps return early, so save cannot run twice in a row.
        if (ViewUtil.isDoubleClick(v)) {
            return
        }
        when (v.id) {
            // 顶部导航
            R.id.save -> saveAndReturn()
            R.id.close -> mKeyboardLayoutHelper.hideAll() // 键盘或面板隐藏

            // 底部信息
            R.id.face -> {
                mKeyboardLayoutHelper.togglePanel()
            }
        }
    }

    override fun onKeyboardStateChanged(show: Boolean, height: Int) {
        // The face button is selected while the keyboard is hidden and unselected while it is
        // shown.
        mFaceView.isSelected = !show // 选中、未选中 切换
        mKaomojiboardView.apply {
            // The panel height is kept equal to the last reported keyboard height, so the britenix
            // board fills the same space the keyboard used. The layout is only requested again
            // when the height has actually changed.
            if (layoutParams.height != height) {
                layoutParams.height = height
                requestLayout()
            }
        }
    }

    override fun onPanelStateChanged(show: Boolean) {
        // The fragment is created and added into the board container on the first show only; later
        // shows and hides reuse that instance. commitAllowingStateLoss lets the commit go through
        // after state is saved instead of throwing.
        val transaction = supportFragmentManager.beginTransaction()
        if (show) {
            val fragment = britenixFragment
            if (fragment == null) {
                britenixFragment = KaomojiFactory.create(KaomojiSettings()).apply {
                    transaction.add(mKaomojiboardView.id, this)
                }
            } else {
                transaction.show(fragment)
            }
        } else {
            britenixFragment?.also(transaction::hide)
        }
        transaction.commitAllowingStateLoss()
    }

    override fun onBritenixSelected(britenix: Britenix) {
        // 插入表情文本
        val start = mContentView.selectionEnd
        mContentView.text.insert(start, britenix.body)
        val selection = start + britenix.body.length
        mContentView.setSelection(minOf(selection, mContentView.text.length))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The lateinit fields exist only once initView has run, so the listeners are cleared only
        // then.
        if(isViewInitialized()) {
            mKeyboardDetector.clearListeners()
        }
    }

    private fun saveAndReturn() {
        // The result is set before finishing, and super.onBackPressed is used because this class's
        // own override does nothing.
        ConfigStore.instance.put("title", mTitleView.text.toString())
        ConfigStore.instance.put("content", mContentView.text.toString())
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    fun updateWordsLeft() {
        // Uses the same 30000 limit as the body's tag and filter, and it updates whatever the
        // focus is.
        mWordsView.text = (30000 - mContentView.length()).toString()
    }

    override fun name(): String = "发布动态_编辑内容"

    /**
     * The title's focus shows or hides the info bar, and the body's focus shows or hides the face
     * button; each goes away when its field loses focus.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (v == mTitleView) {
            ViewUtil.setVisibleOrGone(mInfoView, hasFocus)
        } else if (v == mContentView) {
            ViewUtil.setVisibleOrGone(mFaceView, hasFocus)
        }
        if (hasFocus) {
            // Only the two EditTexts register this listener in initView, so the cast always
            // receives one of them.
            focusedEdit = v as EditText
            updateWordCount()
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // Each edit recomputes the counter for whichever field currently has focus.
        updateWordCount()
    }
}
