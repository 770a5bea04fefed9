/*
 * Shows one question, identified by the "questionCode" extra, in a ViewPager2 whose first page is
 * a question fragment and whose optional second page is a post fragment. Loads go through
 * loadQuestion to the presenter, and showQuestion renders the result or an error: it creates or
 * refreshes the fragments, adds or removes the post page, and builds the follow-up tab navigator.
 * The app bar offset fades the header background and is forwarded to the question fragment. A
 * layout listener adds extra bottom margin to the pager when its container sits near the screen
 * bottom. The eye button toggles asker hints for buyers and otherwise leads to a purchase or
 * membership dialog.
 */
package com.weldalin.pome.mvp.view.question.detail

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.adapt.FragmentAdapter
import com.weldalin.pome.kit.stat.AppAnalytics
import com.weldalin.pome.kit.stat.PageAnalytics
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.member.MemberActivity
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.widget.PagerTitleView

import account.SessionManager
import app.content.InfoBanner
import app.content.PayResultWatcher
import contract.QuestionDetailAction
import drawable.DrawableFactory
import app.feed.QuestionAnswerItem
import loading.LoadingHelper
import app.question.QuestionView
import app.question.TextHandler
import app.question.QuestionDetailModel

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator

/**
 * 问答页
 */
class QuestionDetailActivity : BaseActivity<QuestionView, TextHandler, Any>(), QuestionView, QuestionDetailAction, (View) -> Unit {
    
    /**
     * Assigned only by readQuestionCode; being lateinit, any read before a code has been read
     * throws.
     */
    private lateinit var mQuestionCode: String
    /**
     * Stays null until the first successful showQuestion; getDetail uses !! on it, so callers must
     * not run before then.
     */
    private var detail: QuestionAnswerItem? = null
    private lateinit var mAdapter: FragmentAdapter
    /**
     * Both fragments are created on the first load that needs them and refreshed on later loads
     * instead of being replaced.
     */
    private var questionFragment: QuestionDetailQuestionFragment? = null
    private var postFragment: QuestionDetailPostFragment? = null
    /**
     * Created once, with the first loaded item, and ended in onDestroy.
     */
    private var pageStat: AppAnalytics.ProgressListener? = null
    /**
     * Last app bar offset handled, used to skip callbacks that repeat the same offset.
     */
    private var verticalOffset = 0
    private lateinit var mLoading: LoadingHelper.LoadingView
    private lateinit var mBgView: ImageView
    private lateinit var mQuestionEyeView: ImageView
    private lateinit var mQuestionView: TextView
    private lateinit var mPostView: TextView // 文章的视图
    private lateinit var mQuestionFlagView: View
    private lateinit var mPostFlagView: View
    private lateinit var mVP: ViewPager2
    private var indicator: MagicIndicator? = null
    private lateinit var mQuestionTab: CommonNavigator
    /**
     * The pager's bottom margin from the layout, captured once so the extra margin is always added
     * to it and never to an already adjusted value; -1 until captured.
     */
    private var pagerMarginBottom = -1
    /**
     * Reused buffers for getRemainingHeight, which runs on every layout change, so no arrays or
     * metrics are allocated per call.
     */
    private val location = IntArray(2)
    private val displayMetrics = DisplayMetrics()
    /**
     * Extra margin currently applied. Starting at -1 means the first updateBottomMargin always
     * applies its result, since 0 and Dimens.large both differ from -1.
     */
    private var appliedBottomMargin = -1

    override fun name(): String = "问答详情"

    override fun createPresenter(): TextHandler = QuestionDetailModel()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // These are set before super.onCreate runs, so they are already in place when the base
        // class's onCreate executes.
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = true
        enableTransition()
        super.onCreate(savedInstanceState)
        onInitData(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null when no question was ever shown, so nothing is ended then.
        pageStat?.end()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so readQuestionCode sees the extras of the new launch rather
        // than the old one.
        setIntent(intent)
        // When the new intent has no code, readQuestionCode returns false and nothing is tracked
        // or reloaded.
        if (readQuestionCode()) {
            PageAnalytics.track(PageAnalytics.Page.QUESTION_DETAIL)
            loadQuestion()
        }
    }

    // #####视图初始化#############################################################################

    fun onInitData(savedInstanceState: Bundle?) {
        // The layout is only inflated when a code is present; otherwise finishIfEmpty has already
        // handled the empty case.
        if (readQuestionCode()) {
            setContentViewWithBackground(R.layout.question_detail_activity, ThemeManager.instance.resolveColor(this))
            PageAnalytics.track(PageAnalytics.Page.QUESTION_DETAIL)
        }
    }

    override fun initView() {
        // 适配状态栏
        ClickGuard.addStatusBarTopMargin(findViewById<View>(R.id.top))

        findViewById<View>(R.id.close).setOnClickListener { invoke(it) }

        mBgView = findViewById(R.id.bg)
        val appbar = findViewById<AppBarLayout>(R.id.appbar)
        appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (this.verticalOffset != verticalOffset) {
                this.verticalOffset = verticalOffset
                // The fade covers the first 50dp of collapse: if Dimens.dp(50f) were 150, an
                // offset of -75 gives t = 0.5 and alpha 0.5, while -300 gives t = 2, clamped to 1,
                // so alpha 0.
                val t = (-verticalOffset.toFloat() / Dimens.dp(50f)).coerceAtMost(1f)
                mBgView.alpha = 1 - t
                // The raw offset goes to the question fragment; before the first load the fragment
                // is null and the call is skipped.
                questionFragment?.updateBottomMargin(verticalOffset)
            }
        })

        mQuestionEyeView = findViewById(R.id.eye)
        mQuestionEyeView.setOnClickListener { invoke(it) }

        mQuestionView = findViewById(R.id.question)
        mQuestionView.setOnClickListener { invoke(it) }
        mPostView = findViewById(R.id.post)
        mPostView.setOnClickListener { invoke(it) }

        // The same drawable instance is used as the background of both flag views.
        val indicatorColor = DrawableFactory.createSolidFromHex(Dimens.small, "#FF6B71FF")
        mQuestionFlagView = findViewById(R.id.question_flag)
        mQuestionFlagView.background = indicatorColor
        mPostFlagView = findViewById(R.id.post_flag)
        mPostFlagView.background = indicatorColor

        mVP = findViewById(R.id.vp)
        // 根据父布局在屏幕中的位置调整 ViewPager2 的底部边距
        val recordView = mVP.parent as View
        // Runs before the adapter is attached, so the original margin is captured from the layout.
        attachPagerListener(recordView)
        (mVP.getChildAt(0) as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER

        // ViewPager2 的页面切换监听
        mVP.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Page 0 is the question fragment because showQuestion adds it before any post
            // fragment. Flags are only toggled while enabled, i.e. while a post page exists;
            // without one their visibility is left as is.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    mQuestionView.textSize = 22f
                    mPostView.textSize = 16f
                    indicator?.visibility = View.VISIBLE
                    if (mQuestionFlagView.isEnabled) {
                        mQuestionFlagView.visibility = View.VISIBLE
                    }
                    if (mPostFlagView.isEnabled) {
                        mPostFlagView.visibility = View.GONE
                    }
                } else {
                    mQuestionView.textSize = 16f
                    mPostView.textSize = 22f
                    indicator?.visibility = View.GONE
                    if (mQuestionFlagView.isEnabled) {
                        mQuestionFlagView.visibility = View.GONE
                    }
                    if (mPostFlagView.isEnabled) {
                        mPostFlagView.visibility = View.VISIBLE
                    }
                }
            }
        })

        // fragment 适配
        mAdapter = FragmentAdapter(this)
        // The adapter starts empty; pages are added only in showQuestion.
        mAdapter.attach(mVP)

        // 界面管理
        val layoutParams = CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT)
        // Wraps the pager's parent in a loading view; its retry reloads the same code.
        mLoading = LoadingHelper.create().wrap(mVP.parent as ViewGroup, layoutParams).onRetry { loadQuestion() }.build()

        ThemeManager.instance.tintBackground(mBgView, R.color.color_d0d4ff)
    }

    /**
     * 附加布局监听，修正页面底部间距
     */
    fun attachPagerListener(view: View) {
        // Captured once before the listener is attached, so every later adjustment is relative to
        // this original value.
        pagerMarginBottom = getPagerBottomMargin(mVP)
        view.addOnLayoutChangeListener { layoutView, _, _, _, _, _, _, _, _ ->
            updateBottomMargin(layoutView)
        }
        // The posted call runs after the view has been laid out, so the first check uses real
        // screen coordinates.
        view.post { updateBottomMargin(view) }
    }

    /**
     * 获取列表底部间距
     */
    private fun getPagerBottomMargin(view: View): Int {
        return (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    }

    /**
     * 更新底部间距
     *
     * 视图底部与屏幕底部的剩余高度不超过阈值时，给 ViewPager2 追加额外的底部间距
     */
    fun updateBottomMargin(view: View) {
        // If the container's bottom is within Dimens.small of the screen bottom (a remaining
        // height of 0 included), Dimens.large is added; otherwise no extra margin is added.
        val addMargin = if (getRemainingHeight(view) <= Dimens.small) Dimens.large else 0
        // Setting layoutParams triggers another layout and another call here; returning when
        // nothing changed stops that from looping.
        if (appliedBottomMargin == addMargin) {
            return
        }
        appliedBottomMargin = addMargin
        setBottomMargin(mVP, pagerMarginBottom + addMargin)
    }

    /**
     * 获取剩余高度
     */
    private fun getRemainingHeight(view: View): Int {
        // Real metrics cover the full display, system bars included, matching the on-screen
        // coordinates read next.
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        view.getLocationOnScreen(location)
        val viewBottom = location[1] + view.height
        // Clamped to 0 when the view extends past the bottom edge.
        return (displayMetrics.heightPixels - viewBottom).coerceAtLeast(0)
    }

    /**
     * 修改底部间距
     */
    private fun setBottomMargin(view: View, bottomMargin: Int) {
        val params = view.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            // Only reassigns layoutParams when the value changes, which avoids a needless
            // relayout.
            if (params.bottomMargin != bottomMargin) {
                params.bottomMargin = bottomMargin
                view.layoutParams = params
            }
        }
    }

    // #####业务逻辑###############################################################################

    override fun getQuestionCode(): String = mQuestionCode

    override fun getNavigator(): CommonNavigator = mQuestionTab

    /**
     * Throws if called before a successful load has set detail.
     */
    override fun getDetail(): QuestionAnswerItem = detail!!

    override fun isEyeSelected(): Boolean = mQuestionEyeView.isSelected

    override fun onRefresh() {
        loadQuestion()
    }

    override fun loadPageData(data: Any?, error: Throwable?) {
        super.loadPageData(data, error)
        loadQuestion()
    }

    private fun loadQuestion() {
        // The result of this request is displayed through showQuestion, the callback that renders
        // an item or an error.
        presenter.handleText(mQuestionCode)
    }

    override fun showQuestion(item: QuestionAnswerItem?, error: String?) {
        // When showToastIfNotNull reports the error, the loading view switches to an error banner
        // whose retry calls loadQuestion.
        if (showToastIfNotNull(error)) {
            // 界面加载错误
            mLoading.showError(InfoBanner.errorBanner(error!!))
        } else {
            // Without an error the item is taken as non-null.
            detail = item!!
            // Only the first successful load creates the tracker; later refreshes keep it.
            if (pageStat == null) {
                pageStat = AppAnalytics.create(item.getCode(), item.getQuestionUserId(), item.isFromVisible)
            }

            // Page count before this update, compared below to decide whether the adapter must be
            // notified.
            val pages = mAdapter.itemCount
            // 提问
            val questionFragment = this.questionFragment
            if (questionFragment == null) {
                // Added first, so it is always page 0.
                this.questionFragment = QuestionDetailQuestionFragment.create()
                mAdapter.addFragment(this.questionFragment!!)
            } else {
                questionFragment.onRefresh()
            }

            // 文章
            if (item.data.post != null) {
                // A post page is added as page 1 on first appearance, or refreshed if it already
                // exists.
                mPostView.visibility = View.VISIBLE
                val postFragment = this.postFragment
                if (postFragment == null) {
                    this.postFragment = QuestionDetailPostFragment.create()
                    mAdapter.addFragment(this.postFragment!!)
                } else {
                    postFragment.onRefresh()
                }
                // Enabling the flags lets onPageSelected show and hide them as pages change.
                mQuestionFlagView.isEnabled = true
                mPostFlagView.isEnabled = true
            } else {
                mQuestionFlagView.isEnabled = false
                mPostFlagView.isEnabled = false
                mPostView.visibility = View.GONE
                // Removes a post fragment left over from an earlier load when the refreshed data
                // no longer has a post. postFragment is set back to null here, so a later load
                // that has a post creates and adds a new instance.
                if (null != postFragment) {
                    mAdapter.removeFragment(this.postFragment!!)
                    this.postFragment = null
                }
            }

            // Only an added or removed page is announced; refreshed pages stay bound as they are.
            if (pages != mAdapter.itemCount) mAdapter.notifyDataSetChanged()

            // Runs on every successful load, so the tabs follow the latest relate data.
            bindNavigator(item)

            // Only ever shown here; a later load without the ban does not hide it again.
            if (item.isAnswerUserBanned) {
                mQuestionEyeView.visibility = View.VISIBLE
            }

            // 显示内容视图
            mLoading.showContent(50)
        }
    }

    /**
     * 绑定追问导航指示器，依赖问题数据
     */
    fun bindNavigator(item: QuestionAnswerItem) {
        // The navigator is built once, when the indicator is first needed. Later calls notify it
        // and toggle visibility; the adapter reads the current detail.
        if (item.hasRelate()) {
            // The navigator is created once with an adapter that reads getDetail() each time, so
            // later loads only need notifyDataSetChanged.
            if (null == indicator) {
                mQuestionTab = CommonNavigator(this)
                mQuestionTab.adapter = object : CommonNavigatorAdapter(), View.OnClickListener {
                    override fun getCount(): Int {
                        // One tab for the original question plus one per relate entry that is mine
                        // or answered: with three entries, one relateMe, one answered and one with
                        // neither, the count is 3.
                        var count = 1
                        for (q in getDetail().data.relate) {
                            if (q.relateMe || q.answer != null) count++ // 我的追问，或者问答记录
                        }
                        return count
                    }
                    override fun getIndicator(context: Context): IPagerIndicator {
                        return WrapPagerIndicator(context).apply {
                            roundRadius = Dimens.cornerRadius.toFloat()
                            fillColor = getColor(R.color.colorPrimary)
                        }
                    }
                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        // Index 0 is the original question; index 2 reads "追问 2".
                        val title = if (index == 0) "原始问答" else "追问 $index"
                        val listener = this
                        return PagerTitleView(context).apply {
                            id = R.id.title
                            text = title
                            // The index travels in the tag and is read back in onClick.
                            tag = index
                            setOnClickListener(listener)
                            setPadding(Dimens.padding, 0, Dimens.padding, 0)
                            normalColor = getColor(R.color.color_7c8694)
                            selectedColor = getColor(R.color.color_2C2D2F)
                            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                            textSize = 12f
                        }
                    }
                    override fun onClick(v: View) {
                        // The tab index is passed straight to the question fragment as the scroll
                        // position.
                        questionFragment?.smoothScrollToPosition(v.tag as Int)
                    }
                }
                indicator = findViewById<MagicIndicator>(R.id.indicator).apply {
                    navigator = mQuestionTab
                }
            } else {
                // Existing navigator; recounting picks up the new detail.
                mQuestionTab.notifyDataSetChanged()
            }
            indicator!!.visibility = View.VISIBLE
        } else if (indicator != null) {
            indicator!!.visibility = View.GONE
        }
    }

    fun readQuestionCode(): Boolean {
        // 提问code作为参数传递
        val questionCode = getExtraString("questionCode")
        // An empty code returns false and leaves mQuestionCode unset.
        if (finishIfEmpty(questionCode)) {
            return false
        }
        this.mQuestionCode = questionCode!!
        return true
    }

    // #####事件处理###############################################################################

    override fun invoke(v: View) {
        // Repeated fast taps on the same view are dropped.
        if (ClickGuard.isDoubleClick(v)) {
            return
        }
        when (v.id) {
            R.id.close -> onBackPressed()
            R.id.eye -> toggleEye()
            // Page 1 exists only when a post is present; otherwise this view is hidden and cannot
            // be tapped.
            R.id.post -> mVP.currentItem = 1
            R.id.question -> mVP.currentItem = 0
        }
    }

    fun toggleEye() {
        if (SessionManager.instance.isMember) {
            // Treated as not purchased while no detail is loaded.
            val purchased = detail?.getQuestion()?.purchased ?: false
            if (purchased) {
                // 买过
                mQuestionEyeView.isSelected = !mQuestionEyeView.isSelected
                mQuestionEyeView.setImageResource(if (mQuestionEyeView.isSelected) R.mipmap.ic_host_eye_selected else R.mipmap.ic_host_eye_default)
                questionFragment?.refreshItemsPayload(mQuestionEyeView.isSelected)
            } else {
                // 购买确认
                ConfirmDialog.newInstanceWithButtons("查看提问人提示信息", "查看卡可查看对方城市/手机型号等提示（对方会员期内将被隐藏）", "取消", "3元购买", true)
                        .setListener { _, which ->
                            if (which) {
                                // Nothing happens when confirm is tapped before detail is loaded.
                                detail?.let { detail ->
                                    val watcher = PayResultWatcher(this) { result ->
                                        if (result.result == 1) {
                                            // 重新刷新数据
                                            loadQuestion()
                                            // On a result of 1 the question is reloaded and the
                                            // eye is switched on; a result of 2 shows the error as
                                            // a toast, and other results are ignored.
                                            mQuestionEyeView.isSelected = true
                                            mQuestionEyeView.setImageResource(if (mQuestionEyeView.isSelected) R.mipmap.ic_host_eye_selected else R.mipmap.ic_host_eye_default)
                                        } else if (result.result == 2) {
                                            showToastIfNotNull(result.error)
                                        }
                                    }
                                    // The purchase is tied to the loaded item's data.id.
                                    watcher.payForGoods(2, "4", detail.data.id)
                                }
                            }
                        }
                    .show(supportFragmentManager)
            }
        } else {
            // Non-members are only offered the membership page; no purchase starts from here.
            ConfirmDialog.newInstanceWithButtons("查看提问人信息", "查看提问人信息是会员功能，请先开通会员再购买查看卡哦～", "取消", "开通会员", true)
                    .setListener { _, which -> if (which) MemberActivity.start(this) }
                    .show(supportFragmentManager)
        }
    }

    // #####静态引用###############################################################################

    companion object {
        /**
         * The extra key must match the one readQuestionCode looks up.
         */
        fun createIntent(context: Context, questionCode: String): Intent {
            return Intent(context, QuestionDetailActivity::class.java).putExtra("questionCode", questionCode)
        }

        fun start(context: Context, questionCode: String) {
            context.startActivity(createIntent(context, questionCode))
        }
    }
}
