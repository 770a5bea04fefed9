/*
 * Lets the user block and unblock tags. Text typed into PomeTagEditorView is sent to the presenter
 * as a search, and the results fill the suggestion list in onRelateTagsLoaded. Tapping a
 * suggestion clears the input and, if the tag is not already listed, opens a confirmation;
 * confirming asks the presenter to block it. The presenter answers through onBlockToggled, which
 * adds or removes a chip in mTagsView while keeping tagList in step. Tapping a chip's close
 * drawable asks the presenter to unblock that tag. The done button returns RESULT_OK to the
 * caller, and a keyboard detector adjusts the margins of the tag, suggestion and hint views while
 * the keyboard shows.
 */
package com.weldalin.pome.mvp.view.plaza.tag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import callback.KeyboardDetector
import callback.KeyboardLayoutHelper
import com.google.android.flexbox.FlexboxLayout
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.RelateTagDelegate
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.EditTextUtil
import com.weldalin.pome.util.TagSpanUtils
import com.weldalin.pome.util.ViewUtil
import com.weldalin.pome.widget.PomeTagEditorView
import com.weldalin.pome.widget.TextDrawableView
import drawable.DrawableFactory
import tag.BaseSearchPresenter
import tag.TagSearchPresenter
import tag.TagView

/**
 * 屏蔽标签
 */
class TagBlockActivity : BaseActivity<TagView, BaseSearchPresenter, Any>(),
    TagView,
    (View) -> Unit,
    RelateTagDelegate.TagClickListener, TextDrawableView.OnClickDrawableListener {

    /**
     * Holds String suggestions only, through RelateTagDelegate, and is replaced wholesale on every
     * search result.
     */
    private lateinit var mRelateTagsAdapter: FAdapter<Any>

    private lateinit var mEditorView: PomeTagEditorView
    private lateinit var mTagsView: FlexboxLayout
    private lateinit var mRelateTagsView: RecyclerView
    private lateinit var mSizeView: TextView
    private lateinit var mInputView: EditText

    /**
     * Holds the names of the tags currently shown as chips. It is added to in addTagView and
     * removed from in onBlockToggled, and onTagClick checks it to avoid re-confirming a listed
     * tag.
     */
    private val tagList = ArrayList<String>(1)
    private lateinit var mKeyboardDetector: KeyboardDetector
    private lateinit var mKeyboardLayoutHelper: KeyboardLayoutHelper

    override fun name() = "屏蔽标签"

    override fun createPresenter(): BaseSearchPresenter = TagSearchPresenter()

    override fun initView() {
        mSizeView = findViewById(R.id.size)

        val doneView = findViewById<View>(R.id.done)
        doneView.background = DrawableFactory.createSolidFromHex(Dimens.radius, "#6B71FF")
        doneView.setOnClickListener { invoke(it) }

        mEditorView = findViewById(R.id.tag_editor)
        mInputView = mEditorView.inputView
        EditTextUtil.requestFocusLater(mInputView)
        mEditorView.setOnQueryChanged { query -> onQueryChanged(query) }

        mTagsView = mEditorView.tagsView

        mRelateTagsAdapter = FAdapter<Any>()
        mRelateTagsAdapter.register(String::class.java, RelateTagDelegate(this))
        mRelateTagsView = mEditorView.suggestionView
        mEditorView.setSuggestionAdapter(mRelateTagsAdapter)

        val space = Dimens.dp(30f)
        // The tags container's parent gets 30dp for both margin arguments; the suggestion list and
        // the hint view get 0.
        mKeyboardLayoutHelper = KeyboardLayoutHelper()
                .addMarginView(mTagsView.parent as View, space, space)
                .addMarginView(mRelateTagsView, 0, 0)
                .addMarginView(mSizeView, 0, 0)
        mKeyboardDetector = KeyboardDetector(this)
        mKeyboardDetector.addListener(mKeyboardLayoutHelper)
        mKeyboardDetector.showWhenAttached(mInputView)
    }

    override fun initLayout(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_block_tag, ThemeManager.instance.resolveColor(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarColor = 0
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // mKeyboardDetector is lateinit and set only in initView. Without this guard, a destroy
        // before the views exist would throw UninitializedPropertyAccessException.
        if (isViewInitialized) {
            mKeyboardDetector.clearListeners()
        }
        super.onDestroy()
    }

    override fun invoke(v: View) {
        if (ViewUtil.isDoubleClick(v)) return
        when (v.id) {
            R.id.done -> finishWithResult()
        }
    }

    private fun finishWithResult() {
        // The result is set before onBackPressed finishes the activity, so the caller receives
        // RESULT_OK; leaving any other way sets no result.
        setResult(Activity.RESULT_OK)
        onBackPressed()
    }

    private fun onQueryChanged(query: String) {
        // An empty query hides the suggestions and makes no request.
        if (query.isNotEmpty()) {
            queryTags(query)
        } else {
            mEditorView.showSuggestions(false)
        }
    }

    override fun onTagClick(tag: String) {
        mEditorView.showSuggestions(false)
        // The input is cleared even for a tag that is already listed; in that case no dialog
        // appears and nothing else happens.
        clearEditor()
        if (!tagList.contains(tag)) {
            showBlockConfirm(tag)
        }
    }

    private fun clearEditor() {
        mEditorView.clearInput()
    }

    private fun queryTags(query: String) {
        presenter.searchTags(query)
    }

    override fun loadPageData(data: Any?, error: Throwable?) {
        super.loadPageData(data, error)
        showBlockedHint()
    }

    override fun onRelateTagsLoaded(tags: List<*>?, error: String?) {
        // On error, the call returns before the suggestions are shown. Otherwise tags!! assumes a
        // non-null list, and filterNotNull drops null entries before they reach the adapter.
        if (showToastIfNotNull(error)) return
        mEditorView.showSuggestions(true)
        mRelateTagsAdapter.replaceItems(tags!!.filterNotNull())
        mRelateTagsAdapter.notifyDataSetChanged()
    }

    override fun onDrawableClick(textView: TextView, drawableIndex: Int) {
        // The view tag is the name stored in addTagView; false requests an unblock. The chip stays
        // until onBlockToggled reports success.
        presenter.setTagPreference(textView.tag as String, false)
    }

    fun showBlockConfirm(tag: String) {
        // Only a confirmed answer sends the request; cancelling leaves everything unchanged.
        ConfirmDialog.newInstanceWithButtons("屏蔽标签", "屏蔽后，该标签的相关内容将不再出现在广场；如已关注将同时取消关注。",
                "取消", "确认屏蔽", true)
                .setListener { _, confirmed ->
                    if (confirmed) {
                        presenter.setTagPreference(tag, true)
                    }
                }
                .show(supportFragmentManager)
    }

    override fun onBlockToggled(tagName: String, blocked: Boolean, error: String?) {
        // On failure, a toast is shown and neither the chips nor tagList change.
        if (showToastIfNotNull(error)) return

        // 本地状态管理
        if (!blocked) {
            // Linear scan of the chips by view tag; the first match is removed together with its
            // tagList entry. For chips [a, b, c], unblocking b removes child 1 and leaves tagList
            // as [a, c].
            var i = 0
            val tagCount: Int = mTagsView.childCount
            while (i < tagCount) {
                if (mTagsView.getChildAt(i).tag == tagName) {
                    mTagsView.removeViewAt(i)
                    tagList.remove(tagName)
                    break
                }
                i++
            }
            showToast("已解除屏蔽")
        } else {
            addTagView(tagName)
            showToast("已屏蔽")
        }
        // Restores the default hint after any successful toggle, replacing whatever setSizeInfo
        // last wrote.
        showBlockedHint()
    }

    fun showBlockedHint() {
        mSizeView.text = "*被屏蔽标签的内容将不会展示在广场等页面"
        mSizeView.setTextColor(getColor(R.color.black90))
    }

    /**
     * Shown in black30, lighter than the black90 hint, until the next showBlockedHint call.
     */
    override fun setSizeInfo(info: String) {
        mSizeView.text = info
        mSizeView.setTextColor(getColor(R.color.black30))
    }

    private fun addTagView(tag: String) {
        // The name goes into tagList and onto the view's tag together; the view tag is how
        // onBlockToggled and onDrawableClick find the chip again.
        tagList.add(tag)
        val tagView = TextDrawableView(this)
        tagView.tag = tag
        tagView.background = DrawableFactory.instance
                .createStrokedFromHex(Dimens.radius, "#DFE9F6")
        tagView.setTextColor(getColor(R.color.colorAccent))
        tagView.text = TagSpanUtils.buildTagTextWithIcon(tagView, tag, true)
        tagView.compoundDrawablePadding = Dimens.drawablePadding
        tagView.setPadding(Dimens.paddingHorizontal, 0, Dimens.paddingHorizontal, 0)
        tagView.gravity = Gravity.CENTER_VERTICAL
        // The close icon set as the right drawable next is what fires onDrawableClick.
        tagView.setOnClickDrawableListener(this)
        ViewUtil.setRightDrawableRes(tagView, R.drawable.poster_tag_close)
        // Chips wrap their width but have a fixed 28dp height inside the flexbox.
        val lp: FlexboxLayout.LayoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Dimens.dp(28f))
        mTagsView.addView(tagView, lp)
    }

    companion object {

        fun startForResult(context: Fragment, requestCode: Int) {
            // Launched from a Fragment, so the result and requestCode return to that fragment;
            // RESULT_OK is set only by the done button.
            context.startActivityForResult(Intent(context.context, TagBlockActivity::class.java), requestCode)
        }
    }
}
