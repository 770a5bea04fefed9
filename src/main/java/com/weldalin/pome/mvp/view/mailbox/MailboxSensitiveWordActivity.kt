/*
 * Lets the user keep a list of blocked words for the mailbox. The presenter's results come back
 * through onWordsLoaded, onWordAdded and delete, and each of these updates the adapter and the
 * count text. Taps on back, block and clean all go through invoke. The block button sends the
 * typed word to the presenter only after local checks against duplicates and the limit from the
 * loaded dto. Deleting starts in the word delegate and reaches the presenter through onDeleteWord.
 * A keyboard detector drives the layout helper, and the bottom bar shows only while the keyboard
 * is up.
 */
package com.weldalin.pome.mvp.view.mailbox

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import callback.KeyboardChangeListener
import callback.KeyboardDetector
import callback.KeyboardLayoutHelper
import com.google.android.flexbox.FlexboxLayoutManager
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.MailboxSensitiveWordDelegate
import com.weldalin.pome.data.dto.MailboxSensitiveWordDto
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.DrawableBuilder
import com.weldalin.pome.util.EditTextUtil
import com.weldalin.pome.util.SimpleTextWatcher
import com.weldalin.pome.util.ViewUtil
import drawable.DrawableFactory
import app.presenter.BaseWordPresenter
import app.presenter.SensitiveWordPresenter
import app.presenter.WordView
import listener.SensitiveWordView
import filter.MaxLengthFilter

/**
 * 提问箱-敏感词屏蔽
 */
class MailboxSensitiveWordActivity : BaseActivity<WordView, BaseWordPresenter, Any>(), WordView, SensitiveWordView, Function1<View, Unit>, KeyboardChangeListener {
    companion object

    lateinit var mAdapter: FAdapter<Any>
    lateinit var mBottomWrap: ViewGroup
    lateinit var mCleanView: View
    lateinit var mInputView: EditText
    lateinit var mSizeView: TextView
    lateinit var mRV: RecyclerView
    lateinit var mKeyboardLayoutHelper: KeyboardLayoutHelper
    lateinit var mKeyboardDetector: KeyboardDetector
    lateinit var mLengthView: TextView
    lateinit var mInfoView: TextView
    lateinit var mBlockView: TextView
    /**
     * Set only in onWordsLoaded; submitWord and updateCountText read it with !!, so they expect a
     * successful load to have run first.
     */
    var sensitiveWordDto: MailboxSensitiveWordDto? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both are set before super.onCreate, so they are already in place while the base class's
        // onCreate runs.
        windowStyle = 0
        immersive = true
        super.onCreate(savedInstanceState)
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_m_sensitive_word, ThemeManager.instance.resolveColor(this))
    }

    override fun initView() {
        mSizeView = findViewById(R.id.text_size)
        findViewById<View>(R.id.back).run {
            background = DrawableFactory.instance.createSolidFromHex(Dimens.roundRadius, "#6B71FF")
            setOnClickListener { v -> this@MailboxSensitiveWordActivity.invoke(v) }
        }
        mInputView = findViewById<EditText>(R.id.input).apply {
            EditTextUtil.requestFocusLater(this)
            isSaveEnabled = false // 不保存输入状态
            // The limit of 10 here matches the 10 that updateLengthView subtracts from.
            filters = arrayOf(MaxLengthFilter(10))
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    updateLengthView()
                    // True when the text has any non-whitespace character; only then is the block
                    // button enabled and the clean button shown, so input of three spaces leaves
                    // both off.
                    val empty = s.isNotBlank()
                    mBlockView.isEnabled = empty
                    ViewUtil.setVisibleOrGone(mCleanView, empty)
                }
            })
        }
        mCleanView = findViewById<View>(R.id.clean).apply {
            setOnClickListener { v -> this@MailboxSensitiveWordActivity.invoke(v) }
        }
        mAdapter = FAdapter<Any>().apply {
            // String items are drawn by the delegate, which gets this activity so a delete tap
            // comes back through onDeleteWord.
            registerDelegate(String::class.java, MailboxSensitiveWordDelegate(this@MailboxSensitiveWordActivity))
        }
        mRV = findViewById<RecyclerView>(R.id.recycler).apply {
            // Flexbox lays the words out in rows that wrap instead of a single column.
            layoutManager = FlexboxLayoutManager(this@MailboxSensitiveWordActivity)
            adapter = mAdapter
        }
        mLengthView = findViewById<TextView>(R.id.text_length).apply {
            background = DrawableFactory.instance.createSolidWithColor(
                Dimens.cornerRadius,
                ContextCompat.getColor(this@MailboxSensitiveWordActivity, R.color.f0f1f3)
            )
        }
        mInfoView = findViewById(R.id.info)
        mBlockView = findViewById<TextView>(R.id.block).apply {
            background = DrawableBuilder()
                .setFill(DrawableFactory.instance.createSolidFromHex(Dimens.cornerRadius, "#FF6B71FF"))
                .setStroke(DrawableFactory.instance.createSolidFromHex(Dimens.cornerRadius, "#FFEDEEF2"))
                .build()
            setOnClickListener { v -> this@MailboxSensitiveWordActivity.invoke(v) }
        }
        // 键盘布局
        mBottomWrap = mLengthView.parent as ViewGroup
        val delta = Dimens.dp(56f)
        mKeyboardLayoutHelper = KeyboardLayoutHelper()
            .setup(mRV, Dimens.dp(30f), delta)
            .setup(mBottomWrap, 0, 0)
        mKeyboardDetector = KeyboardDetector(this).apply {
            setLayoutHelper(mKeyboardLayoutHelper)
            setListener(this@MailboxSensitiveWordActivity)
            setInputView(mInputView)
        }
        // Sets the counter for the empty field, which shows 10.
        updateLengthView()
    }

    override fun createPresenter() = SensitiveWordPresenter()

    override fun name() = "提问箱_敏感词屏蔽"

    override fun invoke(v: View) {
        // A repeated quick tap on the same view is ignored, so a fast double tap on block sends
        // only one request.
        if (ViewUtil.isDoubleClick(v)) return
        when (v.id) {
            R.id.back -> goBack()
            R.id.block -> submitWord()
            R.id.clean -> clearInput()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The detector is created in initView, so the guard skips release if the activity is
        // destroyed before that ran.
        if (::mKeyboardDetector.isInitialized) {
            mKeyboardDetector.release()
        }
    }

    /**
     * 返回
     */
    private fun goBack() {
        onBackPressed()
    }

    /**
     * 清空输入框内容
     */
    fun clearInput() {
        mInputView.text.clear()
    }

    /**
     * 确定提交
     */
    fun submitWord() {
        val word = mInputView.text.toString()
        // The duplicate check is an exact string match, so "cat" is rejected when "cat" is listed
        // but "Cat" is not.
        if (mAdapter.getMutableItems().contains(word)) {
            showInfo("关键词重复，请重新输入", "#FFFE702A")
            return
        }
        // With max 20 and 20 words already listed, the word is refused before any request is sent.
        if (mAdapter.getDataCount() >= sensitiveWordDto!!.max) {
            showInfo("屏蔽数量已达上限，无法输入", "#FF6B71FF")
            return
        }
        showSettingTip()
        presenter.addSensitiveWord(word)
    }

    /************************************************ 适配器回调  ***********************************************/

    override fun onDeleteWord(word: String) {
        presenter.delete(word)
    }

    /************************************************ 接口实现 ***********************************************/

    override fun onWordsLoaded(dto: MailboxSensitiveWordDto?, error: String?) {
        // The rest is skipped when showToastIfNotNull returns true for the error, leaving the list
        // and counter unchanged.
        if (showToastIfNotNull(error)) return
        sensitiveWordDto = dto
        mInputView.isEnabled = true
        // Adds the loaded words to whatever the adapter already holds and then redraws the whole
        // list.
        mAdapter.addItems(dto!!.list!!)
        mAdapter.notifyDataSetChanged()
        updateCountText()
    }

    override fun delete(word: String, error: String?) {
        if (showToastIfNotNull(error)) return
        // Only after the presenter reports success is the word removed locally, so a failed delete
        // keeps it on screen.
        mAdapter.removeItem(word)
        updateCountText()
        showSettingTip()
    }

    override fun onWordAdded(word: String, error: String?) {
        if (showToastIfNotNull(error)) return
        // The input is cleared only on success, so after a failed add the word stays in the field
        // and can be sent again.
        mInputView.text.clear()
        mAdapter.appendItem(word)
        updateCountText()
    }

    override fun onLoadFailed(data: Any?, error: Throwable?) {
        super.onLoadFailed(data, error)
        // Each failed load calls the base handling first and then asks the presenter for the word
        // list again.
        presenter.loadSensitiveWords() // 重新获取敏感词数据
    }

    /************************************************ 键盘监听 ***********************************************/

    override fun onChanged(isShow: Boolean, keyboardHeight: Int, contentBottomDelta: Int) {
        ViewUtil.setVisibleOrGone(mBottomWrap, isShow)
    }

    /************************************************ 内容逻辑 ***********************************************/

    /**
     * 设置后，您将不会收到含敏感词的提问
     */
    private fun showSettingTip() {
        showInfo("*设置后，您将不会收到含敏感词的提问", "#FFB0BAC3")
    }

    fun showInfo(text: String, color: String) {
        mInfoView.text = text
        mInfoView.setTextColor(Color.parseColor(color))
    }

    fun updateLengthView() {
        // Shows how many characters are left, for example "abc" gives 10 - 3 = 7.
        mLengthView.text = (10 - mInputView.text.length).toString()
    }

    fun updateCountText() {
        // Shows the count against the limit, for example 3 words with max 20 gives "3/20".
        mSizeView.text = "${mAdapter.getDataCount()}/${sensitiveWordDto!!.max}"
    }
}
