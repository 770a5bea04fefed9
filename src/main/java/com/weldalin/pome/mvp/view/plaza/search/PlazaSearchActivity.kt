/*
 * Runs a search screen: submitting the text field asks a count presenter to search, and when
 * showResult receives a result without an error, the screen swaps its title for a pager of user,
 * tag and post pages. The first such result builds the pager and its tabs. Later results go to
 * pages that already exist through dispatchQuery. The activity is the SearchQueryProvider those
 * pages read their query from, and it is the one click handler for the clean, cancel and tab-label
 * views. Cancel sends a null query to every page and hides the pager again.
 */
package com.weldalin.pome.mvp.view.plaza.search

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.adapt.FragmentWrapAdapter
import com.weldalin.pome.data.dto.SearchResultCountDto
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.util.EditTextUtil
import com.weldalin.pome.util.SimpleTextWatcher
import com.weldalin.pome.util.ViewUtil

import search.presenter.BaseSearchPresenter
import search.presenter.SearchCountPresenter
import search.SearchView

import tab.TabItem

/**
 * <p>广场内容搜索</p>
 */
class PlazaSearchActivity : BaseActivity<SearchView, BaseSearchPresenter, Any>(), SearchQueryProvider, SearchView,
    (View) -> Unit {
    companion object {
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, PlazaSearchActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These are set before super.onCreate so they are already in place while the base class's
        // onCreate runs.
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    override fun createPresenter(): BaseSearchPresenter {
        return SearchCountPresenter()
    }

    private var viewPager: ViewPager2? = null
    /**
     * Filled once, in showResult; its order (user 0, tag 1, post 2) must match the adapter
     * positions and the label tags set in initView.
     */
    private var tabs = ArrayList<TabItem<Int>>()
    private lateinit var mInput: EditText
    private lateinit var mCleanView: View
    private lateinit var mCancelView: View
    private lateinit var mTitleView: TextView
    private lateinit var mPostView: TextView
    private lateinit var mUserView: TextView
    private lateinit var mTagView: TextView

    override fun setupContent(savedInstanceState: Bundle?) {
        val theme = ThemeManager.resolveColor(this)
        setContentViewWithBackground(R.layout.activity_plaza_search, theme)
    }

    override fun initView() {
        mInput = findViewById(R.id.input)
        mInput.hint = AppConfig.config.style.searchHint
        // The watcher uses mCleanView, which is only assigned further down, so no text change may
        // happen before that assignment.
        mInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                ViewUtil.setVisibleOrGone(mCleanView, !s.isBlank())
            }
        })
        mInput.setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }
        EditTextUtil.requestFocusLater(mInput)

        mCleanView = findViewById(R.id.clean)
        mCleanView.setOnClickListener { invoke(it) }

        mCancelView = findViewById(R.id.cancel)
        mCancelView.setOnClickListener { invoke(it) }

        mTitleView = findViewById(R.id.title)

        mPostView = findViewById(R.id.post)
        // Each label's tag is the pager position that invoke jumps to; posts are 2 because the
        // adapter builds them last.
        mPostView.tag = 2
        mPostView.setOnClickListener { invoke(it) }

        mUserView = findViewById(R.id.user)
        mUserView.tag = 0
        mUserView.setOnClickListener { invoke(it) }

        mTagView = findViewById(R.id.tag)
        mTagView.tag = 1
        mTagView.setOnClickListener { invoke(it) }
    }

    /**
     * Tab labels do nothing until the first result has created viewPager. The `as Int` cast
     * depends on the tags set in initView.
     */
    override fun invoke(v: View) {
        when (v.id) {
            R.id.cancel -> reset()
            R.id.clean -> clearInput()
            R.id.post, R.id.user, R.id.tag -> {
                viewPager?.let {
                    it.currentItem = v.tag as Int
                }
            }
        }
    }

    /**
     * Returns true for every action, so the editor event is always consumed. A blank query such as
     * "  " starts no search.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!v.text.isBlank()) {
                doSearch(v.text.toString())
            }
        }
        return true
    }

    private fun doSearch(query: String) {
        EditTextUtil.hideKeyboard(mInput)
        presenter.countSearch(query)
    }

    /**
     * With an error, the method only shows a toast and returns, so the pager and title stay as
     * they were. The dto is not read here.
     */
    override fun showResult(content: String, dto: SearchResultCountDto?, error: String?) {
        if (showToastIfNotNull(error)) return
        mPostView.text = "动态"
        mUserView.text = "用户"
        mTagView.text = "标签"

        // 创建分页
        if (viewPager == null) {
            // Pages created by this adapter read the query themselves through getQuery on their
            // first lazy load, so the first result has nothing to dispatch.
            viewPager = findViewById(R.id.viewPager)
            tabs.add(TabItem(0, "用户"))
            tabs.add(TabItem(1, "标签"))
            tabs.add(TabItem(2, "动态"))

            val adapter = object : FragmentWrapAdapter<Int>(this, tabs) {
                override fun buildFragment(position: Int): Fragment {
                    return getFragment(position)
                }

                fun getFragment(position: Int): Fragment {
                    // Any position other than 0 or 1 yields the post page.
                    return when (position) {
                        0 -> SearchUserFragment.newInstance()
                        1 -> SearchTagFragment.newInstance()
                        else -> SearchPostFragment.newInstance()
                    }
                }
            }

            viewPager!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Keeps exactly one label selected; swiping to page 1, for example, selects only
                // the tag label.
                override fun onPageSelected(position: Int) {
                    mUserView.isSelected = position == 0
                    mTagView.isSelected = position == 1
                    mPostView.isSelected = position == 2
                }
            })

            adapter.attach(viewPager)
        } else {
            dispatchQuery(content)
        }
        mTitleView.visibility = View.GONE
        viewPager!!.visibility = View.VISIBLE
    }

    override fun getQuery(): String {
        return mInput.text.toString()
    }

    /**
     * A tab whose fragment is not a SearchQueryListener, including a null fragment, is skipped.
     */
    fun dispatchQuery(query: String?) {
        tabs.forEach {
            val fragment = it.fragment
            if (fragment is SearchQueryProvider.SearchQueryListener) {
                fragment.onQueryChanged(query)
            }
        }
    }

    override fun name(): String {
        return "广场搜索"
    }

    /**
     * The null query makes each page drop its keyword, so the page loads again on its next lazy
     * load.
     */
    fun reset() {
        dispatchQuery(null)
        clearInput()
        mTitleView.visibility = View.VISIBLE
        viewPager?.visibility = View.GONE
    }

    /**
     * A first tap with text "cat" only empties the field. A tap on an empty field backs out of the
     * screen.
     */
    private fun clearInput() {
        if (mInput.text.isEmpty()) {
            onBackPressed()
        } else {
            mInput.text.clear()
        }
    }


}
