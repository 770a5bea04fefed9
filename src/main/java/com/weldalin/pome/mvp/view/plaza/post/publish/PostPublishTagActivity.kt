/*
 * Lets the user edit the tags of a post: it receives the starting list through an Intent, shows
 * each tag as a removable chip in a flexbox, and returns the edited list as the activity result.
 * Typing in the editor starts a presenter search whose results fill the suggestion list, while an
 * empty query hides suggestions and may show history tags instead. Suggestion and history item
 * clicks come back through onTagClicked, which adds or removes a tag in mTags and its chip
 * together, up to ten. mTags and the chips in mTagsView must stay in step, because removal finds a
 * chip by its view tag.
 */
package com.weldalin.pome.mvp.view.plaza.post.publish

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.KeyboardDetector
import callback.KeyboardLayoutHelper
import com.google.android.flexbox.FlexboxLayout
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.PostPublishHistoryTagDelegate
import com.weldalin.pome.data.adapt.delegate.RelateTagDelegate
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.ViewUtil as ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.TagSpanUtils
import com.weldalin.pome.util.EditTextUtil as ViewUtils
import com.weldalin.pome.widget.PomeTagEditorView
import com.weldalin.pome.widget.TextDrawableView
import drawable.DrawableFactory
import callback.ActivityCallbacks
import app.draft.PostSearchPresenter
import app.draft.SearchPresenterBase
import app.draft.TagView

/**
 * 给动态编辑标签
 */
class PostPublishTagActivity : BaseActivity<TagView, SearchPresenterBase, Any>(), TagView, Function1<View, Unit>, ActivityCallbacks {
    /**
     * start, getTags and submitTags all use the same "tags" extra key, so a caller can read the
     * returned result with getTags.
     */
    companion object TagIntentHelper {
        fun start(context: Activity, requestCode: Int, tags: ArrayList<String>?) {
            context.startActivityForResult(Intent(context, PostPublishTagActivity::class.java)
                    .putStringArrayListExtra("tags", tags),
                    requestCode
            )
        }
        /**
         * Falls back to an empty list when either the intent or the extra is null, so mTags is
         * never null once assigned.
         */
        fun getTags(intent: Intent?) = intent?.getStringArrayListExtra("tags")?: arrayListOf()
    }

    lateinit var mEditorView: PomeTagEditorView
    lateinit var mTagsView: FlexboxLayout
    lateinit var mRelateTagsView: RecyclerView
    lateinit var mRelateTagsAdapter: FAdapter<String>
    lateinit var mHistoryTagsView: RecyclerView
    lateinit var mHistoryTagsAdapter: FAdapter<String>
    lateinit var mHistoryWrapView: ViewGroup
    lateinit var mInputView: EditText
    lateinit var mKeyboardDetector: KeyboardDetector
    lateinit var mKeyboardLayoutHelper: KeyboardLayoutHelper
    lateinit var mSizeView: TextView

    /**
     * Selected tags in chip order. It is assigned only in afterInitialize, so reading it earlier
     * throws.
     */
    lateinit var mTags: ArrayList<String>

    override fun name(): String = "发布动态_编辑标签"

    override fun createPresenter(): SearchPresenterBase {
        return PostSearchPresenter()
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_post_publish_tag, ThemeManager.resolveColor(this))
    }

    override fun initView() {
        mSizeView = findViewById(R.id.size)
        findViewById<View>(R.id.confirm).apply {
            background = DrawableFactory.createSolidFromHex(Dimens.cornerRadius, "#6B71FF")
            // The activity itself is the click listener through its Function1 implementation, and
            // invoke dispatches by view id.
            setOnClickListener(this@PostPublishTagActivity)
        }
        mEditorView = findViewById(R.id.editor)
        mEditorView.setOnQueryChanged { query ->
            onQueryChanged(query)
        }
        // 1. 编辑框标签
        mTagsView = mEditorView.tagsView
        // 2. 推荐标签(相关/搜索出来的)
        mRelateTagsAdapter = FAdapter<String>()
        // Both delegates get this activity as the TagView, whose onTagClicked and containsTag are
        // overridden below.
        mRelateTagsAdapter.register(String::class.java, RelateTagDelegate(this))
        mRelateTagsView = mEditorView.suggestionView
        mEditorView.setSuggestionAdapter(mRelateTagsAdapter)
        // 3. 历史标签
        mHistoryTagsAdapter = FAdapter<String>()
        mHistoryTagsAdapter.register(String::class.java, PostPublishHistoryTagDelegate(this))
        mHistoryTagsView = findViewById(R.id.history)
        mHistoryTagsView.itemAnimator = null
        // The wrapper, not the RecyclerView itself, is what the visibility logic hides and shows.
        mHistoryWrapView = mHistoryTagsView.parent as ViewGroup
        mHistoryTagsView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mHistoryTagsView.adapter = mHistoryTagsAdapter

        mInputView = mEditorView.inputView
        mInputView.imeOptions = EditorInfo.IME_ACTION_SEARCH
        ViewUtils.requestFocusLater(mInputView)

        val keyboardOffset = Dimens.dp(66f)
        mKeyboardLayoutHelper = KeyboardLayoutHelper()
            .addMarginView(mRelateTagsView, keyboardOffset, keyboardOffset)
            .addMarginView(mHistoryWrapView, 0, 0)
        // Listeners added here are cleared again in onDestroy.
        mKeyboardDetector = KeyboardDetector(this)
        mKeyboardDetector.addListener(mKeyboardLayoutHelper)
        mKeyboardDetector.showWhenAttached(mInputView)
    }

    override fun afterInitialize() {
        super.afterInitialize()
        // mTags must be assigned before rebuildTagViews and updateTagCount read it, and loadList
        // is called only after the chips are built.
        mTags = getTags(intent)
        rebuildTagViews()
        updateTagCount()
        presenter.loadList()
    }

    override fun onHistoryTagsLoaded(data: List<String>?, error: String?) {
        if (showToastIfNotNull(error)) return
        // When error is null, data must be non-null because of the !!.
        mHistoryTagsAdapter.replaceItems(data!!)
        mHistoryTagsAdapter.notifyDataSetChanged()
        updateHistoryVisibility()
    }

    override fun onRelateTagsLoaded(data: List<String>?, error: String?) {
        if (showToastIfNotNull(error)) return
        // Suggestions become visible only once results arrive, not when the query changes.
        mEditorView.setSuggestionVisible(true)
        mRelateTagsAdapter.replaceItems(data!!)
        mRelateTagsAdapter.notifyDataSetChanged()
    }

    /**
     * 历史标签与推荐同一时间只会出现一个
     */
    fun updateHistoryVisibility() {
        val hasKey = !mInputView.text.isNullOrEmpty()
        // History shows only when the input is empty and there is at least one history item. For
        // example, input "ab" hides it even with five history items.
        mHistoryWrapView.visibility = if (!hasKey && !mHistoryTagsAdapter.isEmpty()) View.VISIBLE else View.GONE
    }

    /// 更新Tags数量
    fun updateTagCount() {
        // For example, three tags show "3/10". The 10 matches the cap in onTagClicked.
        mSizeView.text = "${mTags.size}/10"
    }

    private fun onQueryChanged(query: String) {
        // A non-empty query hides history and searches. Clearing the text hides suggestions and
        // re-checks history.
        val hasKey = query.isNotEmpty()
        if (hasKey) {
            mHistoryWrapView.visibility = View.GONE
            searchTags(query)
        }
        else {
            mEditorView.setSuggestionVisible(false)
            updateHistoryVisibility()
        }
    }

    override fun onTagClicked(tag: String) {
        mEditorView.setSuggestionVisible(false)
        clearEditorInput()

        // A click on a tag that is already chosen removes it. Otherwise the click adds it.
        val hasTag = mTags.contains(tag)
        if (hasTag) {
            val childCount = mTagsView.childCount
            for (index in 0 until childCount) {
                val child = mTagsView.getChildAt(index)
                // Chips are matched by the view tag set in addTagView. The loop stops at the first
                // match.
                if (child.tag == tag) {
                    mTagsView.removeViewAt(index)
                    removeTag(tag)
                    return
                }
            }
        }
        // 不存在才查看是否超过最大10个
        else {
            val size = mTags.size
            // The cap is checked only when adding, so removal still works at the limit. At 10
            // tags, a new tag shows the toast, while clicking an existing one removes it.
            if (size >= 10) {
                showToastIfNotNull("最多允许添加10个标签")
                return
            }
            addTagView(tag)
            addTag(tag)
        }
    }

    override fun invoke(v: View) {
        // Repeated fast clicks are filtered before dispatch.
        if (ClickGuard.isDoubleClick(v)) return
        when(v.id) {
            R.id.confirm -> submitTags()
        }
    }

    fun addTagView(tag: String) {
        val tagView = TextDrawableView(this).apply {
            this.tag = tag
            background = DrawableFactory.createStrokedFromHex(Dimens.cornerRadius, "#DFE9F6")
            setTextColor(this@PostPublishTagActivity.getColor(R.color.blue2))
            text = TagSpanUtils.buildTagTextWithIcon(this, tag, true)
            compoundDrawablePadding = Dimens.drawablePadding
            setPadding(Dimens.horizontalPadding, 0, Dimens.horizontalPadding, 0)
            gravity = Gravity.CENTER_VERTICAL
            // The close icon removes this exact chip by reference, then drops the tag from mTags,
            // so no search by view tag is needed.
            setOnClickDrawableListener { _, _ ->
                mTagsView.removeView(this)
                removeTag(tag)
            }
            ClickGuard.setRightDrawableRes(this, R.drawable.vd_close_tag)
        }

        // Chips have a fixed 28dp height, and their width wraps the text.
        mTagsView.addView(tagView, FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
        , Dimens.dp(28f)))
    }

    private fun clearEditorInput() {
        mEditorView.clearInput()
    }
    
    override fun containsTag(tag: String) = mTags.contains(tag)

    fun addTag(tag: String) {
        mTags.add(tag)
        updateTagCount()

        // 注释: 需要标记历史记录中标签选中
        for ((index, s) in mHistoryTagsAdapter.items.withIndex()) {
            if (tag == s) {
                mHistoryTagsAdapter.notifyItemChanged(index)
                break
            }
        }
    }

    fun removeTag(tag: String) {
        // ArrayList.remove drops only the first equal entry.
        mTags.remove(tag)
        updateTagCount()

        for ((index, s) in mHistoryTagsAdapter.items.withIndex()) {
            if (tag == s) {
                mHistoryTagsAdapter.notifyItemChanged(index)
                break
            }
        }
    }

    fun rebuildTagViews() {
        // removeAllViewsInLayout clears the chips without requesting a layout. The addView calls
        // that follow do request one.
        mTagsView.removeAllViewsInLayout()
        mTags.forEach {
            addTagView(it)
        }
    }

    override fun onDestroy() {
        // Skips clearing if onDestroy runs before initView assigned the lateinit detector.
        if (isViewInitialized()) {
            mKeyboardDetector.clearListeners()
        }
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.statusBarColor = Color.TRANSPARENT
        super.statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    fun searchTags(text: String) {
        presenter.search(text)
    }

    private fun submitTags() {
        // Reuses the launching intent, so any other extras it carries go back with the result, and
        // "tags" is overwritten with mTags. setResult runs before onBackPressed closes the screen.
        val intent = intent.putStringArrayListExtra("tags", mTags)
        setResult(Activity.RESULT_OK, intent)
        onBackPressed()
    }
}
