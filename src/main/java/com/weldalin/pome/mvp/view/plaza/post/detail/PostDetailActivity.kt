/*
 * Shows one post's detail screen, loads it through the presenter and re-renders it from each
 * PostItem the presenter returns. The first successful result inflates a floating header layout,
 * binds its views, builds the two-tab pager (comments, Q&A) and then binds the post. Later results
 * only rebind. Clicks from every view go through invoke(View), which drops double clicks and, for
 * most actions, checks login. Follow and like update the UI before their API calls and undo those
 * changes on error. Many methods dereference post!! or lateinit views created in the header
 * callback, so they must run only after the first bindPost.
 */
package com.weldalin.pome.mvp.view.plaza.post.detail

import account.SessionManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import comment.CommentHost
import com.google.android.material.appbar.AppBarLayout
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.adapt.FragmentWrapAdapter
import com.weldalin.pome.data.adapt.holder.PictureHolder
import com.weldalin.pome.data.doo.UserInfo
import com.weldalin.pome.kit.ad.BannerAdFragment
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.stat.AppAnalytics
import com.weldalin.pome.kit.stat.PageAnalytics
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.model.AppLifecycle
import com.weldalin.pome.mvp.model.AppRating
import com.weldalin.pome.mvp.view.mailbox.PostMoreDialog
import com.weldalin.pome.mvp.view.plaza.tag.TagActivity
import com.weldalin.pome.mvp.view.question.QuestionSendDialog
import com.weldalin.pome.util.BadgeJumpUtil
import com.weldalin.pome.util.GenderFormatter as BadgeViewUtil
import com.weldalin.pome.util.ViewUtil as ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.ImageDisplayUtil
import com.weldalin.pome.util.PostNavigator
import com.weldalin.pome.util.RelativeTimeUtil
import com.weldalin.pome.util.SharedHolder
import com.weldalin.pome.util.StringUtils
import com.weldalin.pome.util.TagSpanUtils
import com.weldalin.pome.widget.FRefreshLayout
import com.weldalin.pome.widget.PagerTitleView
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.indicator.base.IIndicator
import com.zhpan.indicator.option.IndicatorOptions
import app.content.InfoBanner
import drawable.DrawableFactory
import ec.LikePrompt
import app.feed.ImagePost
import app.feed.ImageUrlSet
import app.feed.PostItem
import app.feed.SingleImagePost
import image.ImageLoader2
import kotlin.jvm.functions.Function1
import com.scwang.smart.refresh.layout.listener.OnRefreshListener as RefreshCallback
import loading.LoadingHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import callback.ApiCallback
import callback.ApiResult as ApiResponse
import app.post.BaseQuestionDetailPresenter
import app.post.PostDetailView
import app.post.QuestionDetailPresenter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import tab.TabItem

/**
 * The activity implements Function1<View, Unit>, so invoke(View) is the shared click handler that
 * every view's listener forwards to. RefreshCallback connects pull-to-refresh to loadPost.
 */
class PostDetailActivity : BaseActivity<PostDetailView, BaseQuestionDetailPresenter, Nothing>(),
    PostDetailView, CommentHost, Function1<View, Unit>, RefreshCallback {

    /**
     * Builds intents carrying the "postId" and "target_child_page" extras. The default
     * "page_comment" leaves the pager on the first tab, because handleTargetChildPage only acts on
     * "page_question".
     */
    companion object Launcher {

        fun buildIntent(
            context: Context,
            postId: String,
            targetChildPage: String = "page_comment",
        ): Intent {
            return Intent(context, PostDetailActivity::class.java)
                .putExtra("postId", postId)
                .putExtra("target_child_page", targetChildPage)
        }

        fun startPostDetail(
            context: Context,
            postId: String,
            targetChildPage: String = "page_comment",
        ) {
            context.startActivity(buildIntent(context, postId, targetChildPage))
        }
    }

    /**
     * Stays null until initRefreshLayout runs inside the first header callback. showPostDetail
     * calls it with ?. so an error that arrives before then does not crash.
     */
    var refreshLayout: FRefreshLayout? = null
    lateinit var mAppBarLayout: AppBarLayout

    /**
     * bannerPager, bannerIndicator and adImageView are created lazily by bindPost the first time a
     * multi-image or single-image post is bound. After that they are reused and only switched
     * between visible and gone.
     */
    var bannerPager: BannerViewPager<ImageUrlSet>? = null
    var bannerIndicator: TextView? = null
    var adImageView: ImageView? = null
    lateinit var mTitleView: TextView
    lateinit var mContentView: TextView
    /**
     * The tag scroll view, its gradient mask and the inner row are created together the first time
     * a post with tags is bound. bindPost treats a null tagContainer as meaning none of them exist
     * yet.
     */
    var tagScrollView: ViewGroup? = null
    var tagMaskView: View? = null
    var tagContainer: LinearLayout? = null
    lateinit var mTimeView: TextView
    lateinit var mListSortView: TextView

    lateinit var mVP: ViewPager2
    /**
     * Filled once in bindViews with index 0 for comments and index 1 for Q&A.
     * getCommentListFragment and bindPost read tabs[0] and tabs[1] directly, so this order must
     * not change. Each TabItem also holds its title view, set by the navigator, and the fragment
     * read back by getCommentListFragment.
     */
    var tabs = mutableListOf<TabItem<Int>>()

    lateinit var mLikeCntView: TextView
    lateinit var mCommentCntView: TextView
    lateinit var mQuestionCntView: TextView
    lateinit var mInputView: TextView

    /**
     * Assigned by readPostIdFromIntent before any load. Every presenter call and dialog uses this
     * id.
     */
    lateinit var mPostId: String
    /**
     * Null until the first bindPost. showPostDetail uses that null to decide whether the header
     * still has to be inflated.
     */
    var post: PostItem? = null
    /**
     * Created only once, on the first bindPost, and sent in onDestroy. A screen whose post never
     * loaded sends nothing.
     */
    var statTracker: AppAnalytics.PostStatTracker? = null

    // 头部悬浮区
    lateinit var mAvatarView: ImageView
    lateinit var mNicknameView: TextView
    lateinit var mFollowView: TextView

    /**
     * Built in initView to cover the content area below the top bar. Its retry action calls
     * loadPost.
     */
    lateinit var mLoading: LoadingHelper.LoadingView

    /**
     * The back button is handled before the post check, so it still works while loading. Every
     * other action is ignored until a post is bound. The input view opens the comment dialog on
     * tab 0 and the question dialog on tab 1. All tag chips share the id R.id.tag and carry their
     * tag string in View.tag.
     */
    override fun invoke(v: View) {
        if (ClickGuard.isDoubleClick(v)) return
        if (v.id == R.id.back) {
            onBackPressed()
            return
        }
        val post = post ?: return
        when (v.id) {
            R.id.more -> if (checkLoggedIn()) showMoreDialog()
            R.id.avatar -> {
                BadgeViewUtil.openHomepage(this, post.userId)
            }
            R.id.follow_view -> if (checkLoggedIn()) followAuthor()
            R.id.input_view -> if (checkLoggedIn()) {
                if (mVP.currentItem == 0) {
                    showCommentDialog()
                } else {
                    showQuestionDialog()
                }
            }
            R.id.like_count_view -> if (checkLoggedIn()) likePost()
            R.id.comment_count_view -> scrollToTop()
            R.id.question_count_view -> if (checkLoggedIn()) showQuestionDialog()
            R.id.tag -> {
                val tag = v.tag as String
                openTag(tag)
            }
            R.id.list_sort_view -> toggleListSort(v)
        }
    }

    /**
     * Updates the UI before the request: start() marks the author as followed and hides the
     * button, and onError reverts both. The rating prompt gets a lambda that reads
     * post.isFollowing whenever AppRating calls it. So it sees the state at that moment rather
     * than at success time.
     */
    private fun followAuthor() {
        val post = post!!
        AppApiClient.getAppHttp().followUser(post.userId, true)
            .subscribe(AppApiClient.getInstance().subscriber(object : ApiCallback<ApiResponse?>() {
                override fun start() {
                    post.setFollowing(true)
                    refreshFollowState()
                }

                override fun onNext(data: ApiResponse?) {
                    showToast("关注成功")
                    AppRating.showAfterDelay(this@PostDetailActivity, canShow = { post.isFollowing })
                }

                override fun onError(error: Throwable, info: String) {
                    post.setFollowing(false)
                    refreshFollowState()
                }
            }))
    }

    /**
     * onFallBlock reopens the post with request code 100, which onActivityResult matches to reload
     * on RESULT_OK. onDeleted hands the post to the presenter, and its result comes back in
     * onPostRemoved.
     */
    private fun showMoreDialog() {
        PostMoreDialog.newInstance(post, object : PostMoreDialog.ActionListener {
            override fun onTopChanged(postVo: PostItem) {
                // do nothing
            }

            override fun onFallBlock(postVo: PostItem) {
                PostNavigator.openPost(this@PostDetailActivity, postVo, 100)
            }

            override fun onDeleted(postVo: PostItem) {
                presenter.deletePost(postVo)
            }

            override fun onBlockTag(postVo: PostItem) {
                // do nothing
            }
        }).show(supportFragmentManager)
    }

    /**
     * Both the question and postQuestion feature flags must be on. Otherwise only the maintenance
     * toast is shown. A successful question reloads the post so that counts and tab titles update.
     */
    private fun showQuestionDialog() {
        if (AppConfig.config.feature.question && AppConfig.config.feature.postQuestion) {
            val sessionId = mPostId
            val callback: QuestionSendDialog.ResultCallback = object : QuestionSendDialog.ResultCallback {
                override fun onResult(success: Boolean) {
                    if (success) {
                        showToast("提问成功")
                        loadPost()
                    }
                }
            }
            QuestionSendDialog.newInstance(UserInfo(post), 2, sessionId, callback).show(supportFragmentManager)
            return
        }
        showToastIfNotNull("功能维护中\n无法进行提问")
    }

    /**
     * Its Boolean result decides whether the guarded action in invoke proceeds.
     */
    private fun checkLoggedIn(): Boolean {
        return SessionManager.requireLogin(this)
    }

    private fun loadPost() {
        presenter.loadQuestion(mPostId)
    }

    /**
     * Needs post and mFollowView, both available only after the first header callback. On the
     * viewer's own post the button is always gone. On other posts it is shown only while not
     * following.
     */
    private fun refreshFollowState() {
        val post = post!!
        if (SessionManager.isCurrentUser(post.userId)) {
            ClickGuard.goneAll(mFollowView)
        } else {
            // 其他情况显示状态按钮，已关注自动隐藏
            ClickGuard.setVisibleOrGone(mFollowView, !post.isFollowing)
        }
    }

    /**
     * After a successful comment, it collapses the app bar and switches to the comment tab. It
     * then reloads the post for fresh counts and reloads the comment list if that fragment already
     * exists.
     */
    fun showCommentDialog() {
        PostCommentDialog.newInstance(mPostId, object : PostCommentDialog.Callback2 {
            override fun onFinished(success: Boolean) {
                if (success) {
                    scrollToTop()
                    loadPost()
                    getCommentListFragment()?.loadData()
                }
            }
        }).show(supportFragmentManager)
    }

    /**
     * toggleLike changes the local post first. The counts are redrawn in start() before the
     * response arrives, and a diff of 1 (a new like) also shows LikePrompt. rollbackLike gets true
     * on success and false on failure. Only the failure path redraws the counts afterwards.
     */
    fun likePost() {
        val post = post!!
        // 返回本次点赞的变化量，0 表示无需请求
        val diff = post.toggleLike()
        if (diff == 0) {
            return
        }
        AppApiClient.getAppHttp().likePost(post.id, diff)
                .subscribe(AppApiClient.getInstance().subscriber(object : ApiCallback<ApiResponse>() {
                    override fun start() {
                        refreshCounts()
                        if (diff == 1) {
                            LikePrompt.show(this@PostDetailActivity)
                        }
                    }

                    override fun onNext(data: ApiResponse) {
                        post.rollbackLike(true)
                    }

                    override fun onError(error: Throwable, info: String) {
                        post.rollbackLike(false)
                        showToastIfNotNull(info)
                        refreshCounts()
                    }
                }))
    }

    /**
     * Calls setExpanded(false), which collapses the AppBarLayout, and jumps to tab 0 without
     * animation.
     */
    fun scrollToTop() {
        mAppBarLayout.setExpanded(false)
        mVP.setCurrentItem(0, false)
    }

    /**
     * The sort view's selected state holds the current mode: selected means newest, unselected
     * means hot. For example, clicking it while unselected selects it, asks the fragment for
     * newest, and shows a tinted icon. Nothing happens before the comment fragment exists.
     */
    fun toggleListSort(v: View?) {
        val commentListFragment = getCommentListFragment() ?: return
        if (mListSortView.isSelected) {
            mListSortView.isSelected = false
            commentListFragment.showHot()
            ClickGuard.setDrawableStart(mListSortView, ContextCompat.getDrawable(this, R.drawable.ic_sort))
            mListSortView.setText("最热")
        } else {
            mListSortView.isSelected = true
            commentListFragment.showNewest()
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // users of ic_sort. The other branch loads an untinted copy instead.
            val drawable = ContextCompat.getDrawable(this, R.drawable.ic_sort)!!.mutate()
            drawable.setTint(getColor(R.color.brand_text))
            ClickGuard.setDrawableStart(mListSortView, drawable)
            mListSortView.setText("最新")
        }
    }

    fun openTag(tag: String) {
        TagActivity.start(this, tag)
    }

    ///////////////////////////////////////////////////////////////////////////
    // #initView #createPresenter 实现
    ///////////////////////////////////////////////////////////////////////////

    override fun initView() {
        // The back button lives in the activity layout, so it is wired here and works before the
        // header is inflated.
        findViewById<View>(R.id.back).setOnClickListener { invoke(it) }

        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The offset equals 44dp plus the status bar height, so the loading overlay leaves the top
        // strip uncovered.
        layoutParams.topMargin = Dimens.dp(44f) + Dimens.statusBar()
        mLoading = LoadingHelper.getDefault().wrap(window.decorView.findViewById<ViewGroup>(android.R.id.content), layoutParams)
            .withRetry { loadPost() }
            .build()
    }

    /**
     * After the base class handles the page data, it always starts a fresh loadPost, whatever the
     * data or error.
     */
    override fun loadPageData(data: Any?, error: Throwable?) {
        super.loadPageData(data, error)
        loadPost() // 加载异常 重试
    }

    override fun createPresenter(): BaseQuestionDetailPresenter {
        return QuestionDetailPresenter()
    }

    ///////////////////////////////////////////////////////////////////////////
    // views
    ///////////////////////////////////////////////////////////////////////////

    fun bindViews(root: View) {
        mTitleView = root.findViewById(R.id.title)
        mContentView = root.findViewById(R.id.content)
        if (AppLifecycle.isDevelopMode()) {
            mContentView.setTextIsSelectable(true)
        }
        mTimeView = root.findViewById(R.id.time)
        mLikeCntView = root.findViewById(R.id.like_count_view)
        mLikeCntView.setOnClickListener { invoke(it) }
        mCommentCntView = root.findViewById(R.id.comment_count_view)
        mCommentCntView.setOnClickListener { invoke(it) }
        mQuestionCntView = root.findViewById(R.id.question_count_view)
        mQuestionCntView.setOnClickListener { invoke(it) }

        mVP = root.findViewById(R.id.view_pager)
        tabs.add(TabItem(0, "评论 "))
        tabs.add(TabItem(1, "问答 "))

        val adapter: FragmentWrapAdapter<Int> = object : FragmentWrapAdapter<Int>(this, tabs) {
            override fun buildFragment(item: Int): Fragment {
                return newFragment(item)
            }

            // Tab 0 is created with post?.userId. Here that is still null because post is not yet
            // bound, which is why bindPost passes the author id in again later.
            fun newFragment(type: Int): Fragment {
                return if (type == 0) {
                    PostDetailCommentListFragment.newInstance(mPostId, post?.userId)
                } else {
                    PostDetailQuestionListFragment.newInstance(mPostId)
                }
            }
        }

        val indicator = root.findViewById<MagicIndicator>(R.id.indicator)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int = tabs.size

            // Stores each created title view on its TabItem, so bindPost can later append counts
            // to the tab titles. Clicking a title switches the pager page.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val tabItem = tabs[index]
                val pagerTitleView: PagerTitleView = PagerTitleView(context)
                tabItem.titleView = pagerTitleView
                pagerTitleView.setPadding(Dimens.tabPadding, 0, Dimens.tabPadding, 0)
                pagerTitleView.text = tabItem.title
                pagerTitleView.setNormalColor(getColor(R.color.primary_text))
                pagerTitleView.setSelectedColor(getColor(R.color.brand_text))
                pagerTitleView.setBoldOnSelected(true)
                pagerTitleView.setOnClickListener { mVP.setCurrentItem(index) }
                pagerTitleView.textSize = 14f
                return pagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator: LinePagerIndicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = Dimens.thinLine
                indicator.lineWidth = Dimens.dpFloat(40f)
                indicator.setColors(getColor(R.color.brand))
                return indicator
            }
        })
        indicator.setNavigator(commonNavigator)
        mListSortView = root.findViewById(R.id.list_sort_view)
        mListSortView.setOnClickListener { invoke(it) }

        // Mirrors ViewPager2 scrolling into the MagicIndicator by hand. Each page selection also
        // swaps the input hint and the sort button.
        mVP.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                indicator.onPageSelected(position)
                updateInputHint(position == 0)
            }

            override fun onPageScrollStateChanged(state: Int) {
                indicator.onPageScrollStateChanged(state)
            }
        })
        adapter.attach(mVP)

        // The target page is applied first, then the hint is set explicitly. This covers staying
        // on tab 0, where no selection change may fire.
        handleTargetChildPage()
        updateInputHint(mVP.currentItem == 0)
    }

    /**
     * Returns null until the adapter has created the tab 0 fragment or when it holds another type,
     * so callers must handle null.
     */
    fun getCommentListFragment(): PostDetailCommentListFragment? {
        if (tabs[0].fragment is PostDetailCommentListFragment) {
            return tabs[0].fragment as PostDetailCommentListFragment
        }
        return null
    }

    /**
     * Only "page_question" moves to tab 1. Any other value, missing extras included, stays on tab
     * 0.
     */
    fun handleTargetChildPage() {
        if (getExtraString("target_child_page") == "page_question") {
            mVP.setCurrentItem(1, false)
        }
    }

    /**
     * The comment tab shows the configured hint and the sort button. The Q&A tab shows a fixed
     * hint and hides the sort button.
     */
    fun updateInputHint(isCommentTab: Boolean) {
        mInputView.setText(
            if (isCommentTab) AppConfig.config.style.commentHint else "问点什么～"
        )
        ClickGuard.setVisibleOrGone(mListSortView, isCommentTab)
    }

    /**
     * Runs on every bindPost. The tag lookup keeps a refresh from adding a second ad fragment.
     * commitAllowingStateLoss lets the commit go through even after the activity state has been
     * saved.
     */
    fun addBannerAd() {
        val adTag = "post_detail_banner_ad"
        if (supportFragmentManager.findFragmentByTag(adTag) != null) {
            return
        }

        val adContainer = findViewById<FrameLayout>(R.id.ad_container)
        val adFragment = BannerAdFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.ad_container, adFragment, adTag)
            .commitAllowingStateLoss()
        adContainer.post {
        }
    }

    override fun onRefresh(v: RefreshLayout) {
        loadPost()
    }

    ///////////////////////////////////////////////////////////////////////////
    // #showPostDetail
    ///////////////////////////////////////////////////////////////////////////

    override fun showPostDetail(t: PostItem?, error: String?) {
        refreshLayout?.finishRefresh()
        if (showToastIfNotNull(error)) {
            mLoading.showBanner(InfoBanner.errorBanner(error!!))
        } else if (post == null) {
            // 1. 添加点击项悬浮区域
            SharedHolder.getInstance().inflate(this, R.layout.layout_detail_header_floatable, window.findViewById<ViewGroup>(android.R.id.content), false, false) { floatable, statusHeight, decorView ->
                ClickGuard.fitStatusBar(floatable)
                // Inserts at index childCount - 1, one below the current top child, so that child
                // stays drawn on top. For example, with 3 children the header goes to index 2 and
                // the old last child moves to 3.
                decorView.addView(floatable, decorView.childCount - 1)

                // 头部
                mAppBarLayout = findViewById(R.id.app_bar)

                mAvatarView = findViewById(R.id.avatar)
                mAvatarView.setOnClickListener { invoke(it) }
                mNicknameView = findViewById(R.id.nickname)
                mFollowView = findViewById(R.id.follow_view)
                mFollowView.setBackground(DrawableFactory.createStrokedFromHex(Dimens.radiusSmall, "#996B71FF"))
                mFollowView.setOnClickListener { invoke(it) }

                val moreView = findViewById<View>(R.id.more)
                moreView.setOnClickListener { invoke(it) }
                moreView.setVisibility(View.VISIBLE)

                var root = floatable
                mInputView = root.findViewById(R.id.input_view)
                mInputView.setOnClickListener { invoke(it) }

                // The refresh layout comes from the header. So refreshLayout stays null, and
                // pull-to-refresh does nothing, until this callback runs.
                val refreshLayout = root.findViewById<FRefreshLayout>(R.id.refresh)
                initRefreshLayout(refreshLayout)

                bindViews(root)
                // With postAction disabled, the bottom action bar is hidden and the pager's bottom
                // margin is removed so it reaches the bottom.
                if (!AppConfig.config.feature.postAction) {
                    root.findViewById<View>(R.id.wrap).visibility = View.GONE
                    val marginLayoutParams = mVP.layoutParams as ViewGroup.MarginLayoutParams
                    marginLayoutParams.bottomMargin = 0
                }
                mLoading.showStatus(50)
                bindPost(t!!)
            }
        } else {
            bindPost(t!!)
        }
    }

    /**
     * Redraws only the like count and like icon from the post. Comment and question counts are set
     * in bindPost.
     */
    fun refreshCounts() {
        val post = post!!
        mLikeCntView.text = PostNavigator.countText(post.likeCount)
        ClickGuard.setLeftDrawableRes(mLikeCntView, if (post.isLiked) R.drawable.ic_post_liked else R.drawable.ic_post_like)
    }

    /**
     * Re-renders everything from the given post and replaces the post field. It is safe to call
     * repeatedly: lazily created media and tag views are reused, and only their content and
     * visibility change. Media placement works through RelativeLayout rules. The title is moved
     * below the image or banner, and the time is moved below the tag row.
     */
    fun bindPost(postItem: PostItem) {
        post = postItem
        if (statTracker == null) {
            // 只采集一次
            statTracker = AppAnalytics.trackPostClick(postItem.id, postItem.userId, postItem.isImagePost)
        }
        ImageLoader2.loadImage(this, mAvatarView, postItem.avatar)
        mNicknameView.text = postItem.displayName
        BadgeViewUtil.styleBadgeText(
            mNicknameView,
            postItem.vip,
            userId = postItem.userId,
            scene = BadgeJumpUtil.Scene.DYNAMIC,
            boxConfig = postItem.post.user?.badgeBoxConfig,
            slotDto = postItem.post.user?.slot,
        )

        refreshFollowState()
        // Single-image posts hide the carousel and use one ImageView. It is created on first use,
        // added to the detail container, and reused on later binds.
        if (postItem is SingleImagePost) {
            // 隐藏多图布局，显示列表图片
            ClickGuard.goneAll(bannerPager, bannerIndicator)
            // 新增动态单图
            var imgView = adImageView
            if (imgView == null) {
                imgView = ImageView(this)
                val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.bottomMargin = Dimens.marginSmall
                imgView.id = R.id.image
                val titleViewLayoutParams = mTitleView.layoutParams as RelativeLayout.LayoutParams
                titleViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.image)
                val container = findViewById<ViewGroup>(R.id.detail)
                container.addView(imgView, layoutParams)
                // Casts the post field at click time, so after a rebind the click shows the
                // current post's image. This assumes the bound post is still a SingleImagePost.
                imgView.setOnClickListener { v ->
                    val imagePost = post as SingleImagePost
                    ImageDisplayUtil.showImage(this, v as ImageView, imagePost.firstImage.imageThumb, imagePost.firstImage.imageUrl)
                }
                adImageView = imgView
            } else {
                ClickGuard.visibleAll(imgView)
            }
            // 重新绑定
            ImageDisplayUtil.loadSizedImage(
                imgView,
                postItem.firstImage.imageThumb,
                Dimens.screenWidth,
                (Dimens.screenWidth / 1.6666666f).toInt(),
                Dimens.screenWidth,
                (Dimens.screenWidth / 0.625f).toInt(),
            )
            ImageLoader2.loadOriginalImage(this, imgView, postItem.firstImage.imageUrl)
        } else if (postItem is ImagePost) {
            // 隐藏单图，显示多图轮播
            ClickGuard.goneAll(adImageView)
            // Each URL becomes one ImageUrlSet holding the full URL list plus that URL. For
            // example, three images produce three sets that share the same list.
            val imageUrlSets = mutableListOf<ImageUrlSet>()
            postItem.imageUrls.forEach { thumb ->
                imageUrlSets.add(ImageUrlSet(postItem.imageUrls, thumb))
            }
            if (bannerPager == null) {
                // 开始添加一个视图
                val viewPager = BannerViewPager<ImageUrlSet>(this)
                // The carousel height is the screen width divided by 1.19, so 1080 px gives 907
                // px. The page-number indicator sits at the top right over it.
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (Dimens.screenWidth / 1.19f).toInt())
                params.bottomMargin = Dimens.marginSmall
                viewPager.id = R.id.viewPager

                val titleViewLayoutParams = mTitleView.layoutParams as RelativeLayout.LayoutParams
                titleViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.viewPager)

                val container = findViewById<ViewGroup>(R.id.detail)
                val indicator = PageNumberIndicator(this)
                val indicatorParams = RelativeLayout.LayoutParams(Dimens.dp(32f), Dimens.indicatorHeight)
                indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                indicatorParams.topMargin = Dimens.marginMedium
                indicatorParams.rightMargin = Dimens.marginLarge

                container.addView(viewPager, params)
                container.addView(indicator, indicatorParams)
                viewPager.setIndicatorView(indicator)
                    .setAdapter(PictureHolder())
                    .create(imageUrlSets)
                bannerPager = viewPager
                bannerIndicator = indicator
            } else {
                ClickGuard.visibleAll(bannerPager, bannerIndicator)
                bannerPager!!.refreshData(imageUrlSets)
            }
        }

        if (StringUtils.isNotEmpty(postItem.post.title)) {
            mTitleView.visibility = View.VISIBLE
            mTitleView.text = postItem.post.title
        } else {
            mTitleView.visibility = View.GONE
        }

        if (StringUtils.isNotEmpty(postItem.post.content)) {
            mContentView.visibility = View.VISIBLE
            mContentView.setTextColor(getColor(R.color.accent_text))
            mContentView.text = postItem.post.content
        } else {
            mContentView.visibility = View.GONE
        }
        // The tag row is a horizontal scroll view with a fixed 24dp height below the content. A
        // white gradient view is laid over its right edge, aligned to its top.
        if (StringUtils.isNotEmpty(postItem.post.tags)) {
            if (tagContainer == null) {
                val scrollView = HorizontalScrollView(this)
                scrollView.id = R.id.tag_scroll_view
                scrollView.isHorizontalScrollBarEnabled = false
                scrollView.overScrollMode = View.OVER_SCROLL_NEVER
                val llTags = LinearLayout(this)
                llTags.orientation = LinearLayout.HORIZONTAL
                scrollView.addView(llTags, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
                val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.dp(24f))
                layoutParams.topMargin = Dimens.marginMedium
                layoutParams.leftMargin = Dimens.marginLarge
                layoutParams.addRule(RelativeLayout.BELOW, R.id.content)

                val container = findViewById<ViewGroup>(R.id.detail)
                container.addView(scrollView, layoutParams)

                val mask = View(this)
                val drawable = DrawableFactory.createLinearGradient(0, Color.WHITE, 0)
                mask.background = drawable
                val maskLayoutParams = RelativeLayout.LayoutParams(Dimens.dp(64f), Dimens.dp(24f))
                maskLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.tag_scroll_view)
                maskLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                container.addView(mask, maskLayoutParams)

                tagScrollView = scrollView
                tagMaskView = mask
                tagContainer = llTags
                val timeLayoutParams = mTimeView.layoutParams as RelativeLayout.LayoutParams
                timeLayoutParams.addRule(RelativeLayout.BELOW, R.id.tag_scroll_view)
            } else {
                ClickGuard.visibleAll(tagScrollView, tagMaskView)
                // On rebind, the old chips are removed before the loop adds one chip per tag. This
                // keeps chips from piling up across refreshes.
                tagContainer!!.removeAllViewsInLayout()
            }

            for (tag in postItem.tagList()) {
                val textView = TextView(this)
                textView.id = R.id.tag
                textView.tag = tag
                textView.textSize = 12f
                textView.setOnClickListener { invoke(it) }
                textView.setBackground(DrawableFactory.createStrokedFromHex(Dimens.marginLarge, "#E4ECF7"))
                textView.setTextColor(getColor(R.color.tag_text))
                textView.setText(TagSpanUtils.buildTagTextWithIcon(textView, tag, true))
                textView.setPadding(Dimens.tagPadding, 0, Dimens.tagPadding, 0)
                textView.gravity = Gravity.CENTER_VERTICAL
                val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Dimens.dp(24f))
                layoutParams.rightMargin = Dimens.tagPadding
                tagContainer!!.addView(textView, layoutParams)
            }
        } else {
            ClickGuard.goneAll(tagScrollView, tagMaskView)
        }

        // A post counts as edited when modifyCount is above 0. Edited posts use modifyDate and
        // fall back to time. Unedited posts use time and fall back to modifyDate. The edit prefix
        // is added only when the formatted text is non-empty.
        val edited = (postItem.post.modifyCount ?: 0) > 0
        var timeText = if (edited) {
            RelativeTimeUtil.timeAgo(postItem.post.modifyDate ?: postItem.post.time)
        } else {
            RelativeTimeUtil.timeAgo(postItem.post.time ?: postItem.post.modifyDate)
        }

        if (edited && timeText!!.isNotEmpty()) {
            timeText = "编辑于$timeText"
        }
        mTimeView.setText(timeText)

        refreshCounts()
        mCommentCntView.text = PostNavigator.countText(postItem.commentCount)
        val questionCount = PostNavigator.countText(postItem.questionCount)
        mQuestionCntView.text = questionCount

        // 评论
        val commentTab = (tabs[0].titleView as TextView)
        commentTab.text = tabs[0].title + PostNavigator.countText(postItem.commentCount)
        val questionTab = tabs[1].titleView as TextView
        questionTab.text = tabs[1].title + questionCount

        // 重新传入作者ID
        val commentListFragment = getCommentListFragment()
        // Sends the author id again, because the fragment may have been created before post was
        // bound, with a null author id.
        commentListFragment?.setPostUserId(postItem.userId)

        addBannerAd()
    }

    // #onActivityResult
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 is the one used by onFallBlock in showMoreDialog. A RESULT_OK reply
        // reloads the post.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loadPost()
        }
    }

    /**
     * After a successful delete the screen closes. An error only shows its toast and leaves the
     * screen open.
     */
    override fun onPostRemoved(postVo: PostItem, error: String?) {
        if (showToastIfNotNull(error)) {
            return
        }
        onBackPressed()
    }

    override fun name(): String {
        return "动态详情"
    }

    ///////////////////////////////////////////////////////////////////////////
    // #onCreate
    ///////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    /**
     * When readPostIdFromIntent returns false, no layout is set and no page view is tracked.
     */
    override fun setupContent(savedInstanceState: Bundle?) {
        if (readPostIdFromIntent()) {
            setContentViewWithBackground(R.layout.activity_post_detail, ThemeManager.resolveColor(this))
            PageAnalytics.track(PageAnalytics.Page.POST_DETAIL)
        }
    }

    /**
     * Sends the tracker collected on the first bindPost. If no post was ever bound, it is null and
     * nothing is sent.
     */
    override fun onDestroy() {
        super.onDestroy()
        statTracker?.send()
    }

    /**
     * Only pull-to-refresh is used, so load-more is disabled. Refresh callbacks come back to
     * onRefresh on this activity.
     */
    fun initRefreshLayout(refreshLayout: FRefreshLayout) {
        this.refreshLayout = refreshLayout
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setEnableLoadMore(false)
    }

    ///////////////////////////////////////////////////////////////////////////
    // onNewIntent
    ///////////////////////////////////////////////////////////////////////////

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (readPostIdFromIntent()) {
            PageAnalytics.track(PageAnalytics.Page.POST_DETAIL)
            loadPost()
        }
    }

    /**
     * Returns false when finishIfEmpty reports the id as empty. Otherwise it stores the id in
     * mPostId and returns true.
     */
    fun readPostIdFromIntent(): Boolean {
        val postId = getExtraString("postId")
        if (finishIfEmpty(postId)) {
            return false
        }
        this.mPostId = postId!!
        return true
    }

    /**
     * 分页图 数量从 1 计数
     */
    @SuppressLint("SetTextI18n")
    class PageNumberIndicator(context: Context) : AppCompatTextView(context), IIndicator {
        lateinit var options: IndicatorOptions

        init {
            background = DrawableFactory.createSolidWithColor(Dimens.radiusMedium, context.getColor(R.color.black_60))
            textSize = 10f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        }

        override fun setIndicatorOptions(options: IndicatorOptions) {
            this.options = options
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            this.text = "${position + 1}/${options.pageSize}"
        }

        override fun onPageScrollStateChanged(state: Int) {}
        override fun notifyDataChanged() {}
    }
}
