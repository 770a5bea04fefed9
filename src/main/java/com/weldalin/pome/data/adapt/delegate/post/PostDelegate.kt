/*
 * Binds one post card in a RecyclerView through an async-layout delegate: a fixed-height
 * placeholder is built first, then onBindAsyncItem fills the holder's views from a PostItem and
 * reports the bind and the exposure. The holder finds its views once in setupViews and registers
 * itself as their click handler, so every tap goes through onViewClick, which picks an action by
 * view id. Its action and adapter are lateinit and are set at the start of each full bind, before
 * any method that reads them. Follow and like change the item in the request's start callback and
 * undo the change on error, while the "follow" payload refreshes only the follow button.
 */
package com.weldalin.pome.data.adapt.delegate.post

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import account.SessionManager
import cc.ItemActions
import cc.ItemMenu
import cc.ItemVisibility
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.dto.post.PostDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.stat.AppAnalytics
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.model.AppRating
import com.weldalin.pome.mvp.view.mailbox.PostMoreDialog
import com.weldalin.pome.mvp.view.mailbox.PostShareImageDialog
import com.weldalin.pome.mvp.view.plaza.post.detail.PostDetailActivity
import com.weldalin.pome.util.BadgeJumpUtil
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.GenderFormatter
import com.weldalin.pome.util.PlaceholderUtil
import com.weldalin.pome.util.StringUtils
import com.weldalin.pome.util.TagNavigator
import com.weldalin.pome.util.TagSpanUtils
import com.weldalin.pome.util.goneAll
import com.weldalin.pome.util.isDoubleClick
import com.weldalin.pome.util.setLeftDrawableRes
import com.weldalin.pome.util.setVisibleOrGone
import com.weldalin.pome.util.visibleAll
import ec.LikePrompt
import image.ImageLoader2
import drawable.DrawableFactory
import app.feed.PostItem
import callback.ApiCallback
import callback.ApiResult
import listener.FollowAction
import z9.CountBinder
import z9.ExposureTracker

/**
 * 动态卡片 Delegate 基类，支持外部注入 Action。
 */
abstract class PostDelegate<T : PostItem, VH : PostDelegate.ViewHolder<T>>(
    @JvmField val mAction: PostAction,
    @JvmField val pageType: Int
) : AsyncLayoutDelegate<T, VH>() {

    /**
     * Sets the height back to WRAP_CONTENT, so the placeholder sizes to its content instead of
     * keeping the fixed Dimens.placeholderHeight that createPlaceholder asks for.
     */
    override fun preparePlaceholder(placeholder: ViewGroup) {
        placeholder.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
    }

    /**
     * Full parent width, fixed placeholder height; the two null arguments are passed through to
     * PlaceholderUtil unchanged.
     */
    override fun createPlaceholder(context: Context, parent: ViewGroup): ViewGroup {
        return PlaceholderUtil.createPlaceHolder(context, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, Dimens.placeholderHeight
        ), null, null)
    }

    /**
     * Order matters here: action and adapter are lateinit in the holder, and applyTheme already
     * calls updateLikeView, which reads action.formatCount, so both must be assigned before
     * applyTheme runs or the holder throws on first access.
     */
    override fun onBindAsyncItem(context: Context, holder: VH, item: T) {
        // 1. 初始化 ViewHolder 状态
        holder.action = mAction
        // The cast is unchecked, so the adapter's element type is not verified at runtime.
        @Suppress("UNCHECKED_CAST")
        holder.adapter = adapter as FAdapter<PostItem>
        holder.applyTheme(context)

        // 2. 绑定数据
        holder.bindFollowContext()
        // bindTags reuses the existing chips when the tags string is unchanged, so it is cheap on
        // rebinds.
        holder.bindTags(context)
        holder.bindTitle(context)
        holder.bindContent(context)

        // 用户信息
        ImageLoader2.load(context, holder.avatarView, item.avatar)
        holder.nicknameView.text = item.displayName
        // The badge click lambda captures this bind's context and item, so a recycled holder gets
        // a fresh lambda on every bind.
        GenderFormatter.populateBadges(
            holder.nicknameBadgeListView,
            item.userId,
            BadgeJumpUtil.Scene.DYNAMIC,
            item.post.user?.badgeBoxConfig,
            item.post.user?.slot
        ) { badgeId: Int ->
            BadgeJumpUtil.onBadgeClicked(
                context,
                item.userId,
                BadgeJumpUtil.Scene.DYNAMIC,
                item.post.user?.badgeBoxConfig,
                item.post.user?.slot,
                badgeId
            )
        }
        // The subtitle depends on the pageType given to the constructor, so the same item can show
        // different text on different pages.
        holder.timeView.text = item.getSubtitle(pageType)

        // 提问、评论数
        CountBinder.bindCount(holder.questionCntView, mAction.formatCount(item.questionCount), "提问")
        // Counts go through mAction.formatCount, so an action can shorten large numbers; the
        // default just prints the integer.
        CountBinder.bindCount(holder.commentCntView, mAction.formatCount(item.commentCount), "评论")

        // 状态更新
        holder.updateFollowView()
        // Runs after applyTheme has already called updateLikeView, so the like count is drawn
        // twice per full bind.
        holder.updateLikeView()

        // 3. 通知外部绑定完成
        mAction.onItemBound(holder.itemView as FrameLayout, item, 2)

        // 曝光上报
        ExposureTracker.trackExposure(holder.itemView as FrameLayout, item, holder.adapter)
    }

    /**
     * Only the string payload "follow" is handled; any other payload leaves every view unchanged
     * in this method.
     */
    override fun onBindPayloads(context: Context, holder: VH, item: T, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload == "follow") {
                // Refreshes just the follow button, so a follow change elsewhere in the list does
                // not rebind text, tags or counts.
                holder.updateFollowView()
            }
        }
    }

    /**
     * Reports a browse every time the card is attached, so scrolling a card off and back on
     * reports it again; it reads holder.item, so the holder must already be bound.
     */
    override fun onViewAttachedToWindow(holder: VH) {
        val item = holder.item
        AppAnalytics.trackPostBrowse(item.id, item.userId, item.isImagePost)
    }

    /**
     * Every hook has a default: menu callbacks do nothing, profile and interaction are allowed,
     * and counts are printed as-is, so an implementer overrides only what it needs.
     */
    interface PostAction : ItemActions, ItemVisibility, ItemMenu {
        fun onHide(item: PostItem) {}
        fun onBlock(item: PostItem) {}
        fun onReport(postVo: PostItem) {}
        fun isProfileEnabled(): Boolean = true
        fun canInteract(): Boolean = true
        /**
         * Default formatting, for example 1200 becomes "1200".
         */
        fun formatCount(count: Int): String = count.toString()
        fun onItemBound(container: FrameLayout, postVo: PostItem, source: Int) {}
    }

    /**
     * Implementing Function1 lets setupViews pass the holder itself as the click handler, so each
     * click arrives in invoke and then onViewClick; expand or contract taps on the content arrive
     * through onClick(StatusType).
     */
    open class ViewHolder<T : PostItem>(itemView: View) :
        AsyncLayoutDelegate.ViewHolder<T>(itemView), Function1<View, kotlin.Unit>, ExpandableTextView.OnExpandOrContractClickListener {

        /**
         * Assigned by the delegate at the start of each full bind, not at construction.
         */
        lateinit var action: PostAction
        lateinit var adapter: FAdapter<PostItem>
        lateinit var tagsWrap: ViewGroup
        lateinit var tagsShadow: View
        lateinit var tagsView: LinearLayout
        lateinit var followContextView: TextView
        lateinit var titleView: TextView
        lateinit var contentView: ExpandableTextView
        lateinit var avatarView: ImageView
        lateinit var nicknameView: TextView
        lateinit var nicknameBadgeListView: ViewGroup
        lateinit var timeView: TextView
        lateinit var followView: TextView
        lateinit var moreView: ImageView
        lateinit var shareView: ImageView
        lateinit var questionCntView: TextView
        lateinit var commentCntView: TextView
        lateinit var likeCntView: TextView

        /**
         * Runs once per holder; the listeners registered here stay for every item the holder later
         * shows.
         */
        override fun setupViews(parent: ViewGroup, view: View) {
            followContextView = itemView.findViewById(R.id.follow_context)
            tagsShadow = itemView.findViewById(R.id.tags_shadow)
            tagsWrap = itemView.findViewById(R.id.tags_wrap)
            // Assumes the chip row is the first child of tagsWrap; any other layout makes this
            // cast throw.
            tagsView = tagsWrap.getChildAt(0) as LinearLayout
            // The parent of tagsView is tagsWrap, so a tap on the tag strip outside a chip matches
            // R.id.tags_wrap in onViewClick and opens the detail page.
            tagsView.parent.let { it as View }.setOnClickListener(this)

            titleView = itemView.findViewById(R.id.title)
            contentView = itemView.findViewById(R.id.content)
            // Expand or contract taps are routed to onClick(StatusType), which treats them as a
            // tap on the whole card.
            contentView.setExpandOrContractClickListener(this, false)

            avatarView = itemView.findViewById(R.id.avatar)
            avatarView.setOnClickListener(this)
            nicknameView = itemView.findViewById(R.id.nickname)
            nicknameView.setOnClickListener(this)
            nicknameBadgeListView = itemView.findViewById(R.id.ivNicknameBadgeList)
            timeView = itemView.findViewById(R.id.time)

            followView = itemView.findViewById(R.id.follow)
            followView.setOnClickListener(this)

            moreView = itemView.findViewById(R.id.more)
            moreView.setOnClickListener(this)
            shareView = itemView.findViewById(R.id.share)
            // 分享入口受 feature.postShare 开关控制
            if (!AppConfig.config.feature.postShare) {
                // Checked only once, when the views are set up; the click listener is still
                // registered below, but a GONE view receives no taps.
                shareView.visibility = View.GONE
            }
            shareView.setOnClickListener(this)

            questionCntView = itemView.findViewById(R.id.questionCnt)
            commentCntView = itemView.findViewById(R.id.commentCnt)
            likeCntView = itemView.findViewById(R.id.likeCnt)
            likeCntView.setOnClickListener(this)

            // Taps on the card itself reach the else branch of onViewClick, where v == itemView
            // opens the detail page.
            itemView.setOnClickListener(this)
            questionCntView.setOnClickListener(this)
        }

        /**
         * The status type is ignored, so both expand and contract open the post detail.
         */
        override fun onClick(type: StatusType) {
            onViewClick(itemView)
        }

        override fun invoke(v: View): kotlin.Unit {
            onViewClick(v)
            return kotlin.Unit
        }

        /**
         * Empty hook for subclasses; any view id not matched in onViewClick ends up here.
         */
        open fun onClick(v: View) {
        }

        open fun onViewClick(v: View) {
            // Repeated taps caught by isDoubleClick are dropped before any dispatch.
            if (isDoubleClick(v)) {
                return
            }
            when (v.id) {
                R.id.avatar, R.id.nickname -> openProfile()
                // canOperate returns the result of requireLogin, so a signed-out user gets no
                // follow request.
                R.id.follow -> if (canOperate()) followUser()
                // Liking needs both the action's canInteract and a logged-in session.
                R.id.likeCnt -> if (action.canInteract() && canOperate()) toggleLike()
                R.id.more -> if (canOperate()) showMoreMenu()
                R.id.questionCnt -> startPostDetail(true)
                R.id.share -> if (canOperate()) showShareDialog()
                // Each chip stores its tag text in View.tag (set in bindTags), which is cast back
                // to String here.
                R.id.tag_item -> TagNavigator.openTagPage(itemView.context, v.tag as String)
                R.id.tags_wrap -> startPostDetail()
                else -> if (v == itemView) startPostDetail() else onClick(v)
            }
        }

        /**
         * Maps the dialog callbacks onto the action: onFallBlock calls onHide, onTopChanged calls
         * onBlock, and onBlockTag removes the item from the adapter locally, with no request.
         */
        private fun showMoreMenu() {
            PostMoreDialog.newInstance(item, object : PostMoreDialog.ActionListener {
                override fun onFallBlock(postVo: PostItem) {
                    action.onHide(postVo)
                }

                override fun onTopChanged(postVo: PostItem) {
                    action.onBlock(postVo)
                }

                override fun onBlockTag(postVo: PostItem) {
                    adapter.removeItem(postVo)
                }

                // An error in the delete request leaves the item in the list, since only onSuccess
                // removes it.
                override fun onDeleted(postVo: PostItem) {
                    // The dialog only confirms; the post is deleted here and leaves the list once
                    // the server has removed it.
                    AppApiClient.getAppHttp().deletePost(postVo.id).subscribe(
                        AppApiClient.getInstance().observer(object : ApiCallback<Any?>() {
                            override fun onSuccess(data: Any?) {
                                adapter.removeItem(postVo)
                            }
                        })
                    )
                }

                override fun onBlock(postVo: PostItem) {
                    // If the action does not implement FollowAction, this callback does nothing.
                    val bHideable = action as? FollowAction
                    bHideable?.onUserLongPress(postVo.userId)
                }

                // True only when the action is a FollowAction and the author's follow flag is
                // explicitly false; a missing user or a null flag gives false.
                override fun isBlockAllowed(): Boolean =
                    action is FollowAction && item.post.user?.follow == false
            }).show(action.getChildManager())
        }

        /**
         * Always sends follow = true; the card has no unfollow path, because the button is hidden
         * once the user is followed.
         */
        private fun followUser() {
            AppApiClient.getAppHttp().followUser(item.userId, true).subscribe(
                AppApiClient.getInstance().observer(object : ApiCallback<ApiResult?>() {
                    // Marks the item as followed and hides the button before the response arrives,
                    // so the tap feels instant.
                    override fun start() {
                        item.setFollowing(true)
                        updateFollowView()
                    }

                    override fun onSuccess(result: ApiResult?) {
                        action.showToast("关注成功")
                        AppRating.showFromView(itemView)
                    }

                    // Undoes the change from start, so the button reappears when the request
                    // fails.
                    override fun onError(error: Throwable, info: String) {
                        item.setFollowing(false)
                        updateFollowView()
                    }
                })
            )
        }

        /**
         * item.toggleLike changes the item's like state and returns the request code, so the item
         * is already updated when start redraws the view.
         */
        private fun toggleLike() {
            // 0 表示无需请求，1 时额外展示点赞提示
            val likeAction = item.toggleLike()
            if (likeAction == 0) {
                return
            }
            AppApiClient.getAppHttp().likePost(item.id, likeAction).subscribe(
                AppApiClient.getInstance()
                    .observer(object : ApiCallback<ApiResult>() {
                        override fun start() {
                            updateLikeView()
                            if (likeAction == 1) {
                                LikePrompt.show(itemView.context)
                            }
                        }

                        override fun onSuccess(data: ApiResult) {
                            // Success passes true to rollbackLike and error passes false; only the
                            // error path redraws the view.
                            item.rollbackLike(true)
                        }

                        override fun onError(error: Throwable, info: String) {
                            item.rollbackLike(false)
                            // Shows the server's message when there is one, then redraws the like
                            // count and icon from the restored state.
                            action.showToastIfNotNull(info)
                            updateLikeView()
                        }
                    })
            )
        }

        private fun openProfile() {
            // Profile navigation can be turned off per action, for example on a page that is
            // already the author's profile.
            if (action.isProfileEnabled()) {
                GenderFormatter.openHomepage(itemView.context, item.userId)
            }
        }

        /**
         * Public so that subclasses or the delegate can open the share dialog directly, without
         * the login check that the share button applies.
         */
        fun showShareDialog() {
            PostShareImageDialog.newInstance(item).show(action.getChildManager())
        }

        /**
         * When this returns false, the calling branch in onViewClick skips the action.
         */
        private fun canOperate(): Boolean {
            return SessionManager.requireLogin(itemView.context)
        }

        fun startPostDetail(question: Boolean = false) {
            // question = true opens the detail page with "page_question", anything else with
            // "page_comment".
            val type = if (question) "page_question" else "page_comment"
            PostDetailActivity.startPostDetail(itemView.context, item.id, type)
        }

        /**
         * Called on every full bind, before bindTags, so it restyles only the tag chips already in
         * the row; chips rebuilt by bindTags get their colors there.
         */
        open fun applyTheme(context: Context) {
            val textColor = context.getColor(R.color.message_home_title)
            val countTextColor = context.getColor(2131100322)
            val metaTextColor = context.getColor(2131100328)
            val primaryColor = context.getColor(2131100317)
            tagsShadow.background = DrawableFactory.createLinearGradient(0, context.getColor(R.color.ghost_button_background), 0)
            moreView.setImageResource(R.drawable.icon_dynamic_more)
            shareView.setImageResource(R.drawable.icon_dynamic_forward)
            questionCntView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_dynamic_question, 0, 0, 0)
            commentCntView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_dynamic_comment, 0, 0, 0)
            // Needs action to be assigned, because updateLikeView formats the count through it.
            updateLikeView()

            titleView.setTextColor(textColor)
            contentView.setTextColor(context.getColor(R.color.pome_text_level_1))
            nicknameView.setTextColor(textColor)
            timeView.setTextColor(metaTextColor)
            followView.setTextColor(primaryColor)
            followContextView.setTextColor(metaTextColor)
            questionCntView.setTextColor(countTextColor)
            commentCntView.setTextColor(countTextColor)
            likeCntView.setTextColor(countTextColor)
            followView.background = DrawableFactory.createStroked(Dimens.followCorner, context.getColor(R.color.materialYellow))
            // Every child is cast to TextView; bindTags adds only TextViews to this row.
            var i = 0
            val count = tagsView.childCount
            while (i < count) {
                val view = tagsView.getChildAt(i) as TextView
                view.setTextColor(context.getColor(2131100317))
                view.background = DrawableFactory.createStroked(Dimens.tagCorner, context.getColor(R.color.materialYellow))
                i++
            }
        }

        /**
         * A null followText clears the text and hides the view, so a recycled holder never shows
         * the previous item's text.
         */
        fun bindFollowContext() {
            val context = item.followText
            followContextView.text = context ?: ""
            followContextView.setVisibleOrGone(context != null)
        }

        /**
         * Chips are rebuilt only when the hash of the tags string differs from the hash stored in
         * tagsView.tag; a holder rebound to a post with the same tags string keeps its chips.
         */
        fun bindTags(context: Context) {
            val post: PostDto = item.post
            if (StringUtils.isNotEmpty(post.tags)) {
                visibleAll(tagsWrap, tagsShadow)

                var tagChanged = true
                val tag = tagsView.tag
                if (tag != null && tag == post.tags.hashCode()) {
                    tagChanged = false
                }
                if (tagChanged) {
                    // Clears the chips left from the item this holder showed before.
                    tagsView.removeAllViewsInLayout()
                    var i = 0
                    // Each chip gets id tag_item and its text in View.tag, so onViewClick can open
                    // that tag's page.
                    for (text in item.tagList()) {
                        val textView = TextView(context)
                        textView.id = R.id.tag_item
                        textView.tag = text
                        textView.textSize = 12f
                        textView.setOnClickListener(this)

                        textView.background = DrawableFactory.createStrokedFromHex(Dimens.tagCorner, "#E6ECEF")
                        textView.setTextColor(context.getColor(2131100317))

                        textView.text = TagSpanUtils.buildTagTextWithIcon(textView, text, true)

                        val horizontalPadding = Dimens.tagPadding
                        textView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
                        textView.gravity = Gravity.CENTER_VERTICAL

                        val lp = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.WRAP_CONTENT,
                            Dimens.dp(28f)
                        )
                        // Only the first chip gets a left margin, equal to Dimens.tagCorner; every
                        // chip gets Dimens.tagGap on its right.
                        if (i == 0) {
                            lp.leftMargin = Dimens.tagCorner
                        }
                        lp.rightMargin = Dimens.tagGap
                        tagsView.addView(textView, lp)
                        i++
                    }
                    // Saved only after a rebuild, so the next bind with the same tags string skips
                    // the loop.
                    tagsView.tag = post.tags.hashCode()
                }
            } else {
                // With no tags, the strip and its shadow are both hidden, but the old chips stay
                // in tagsView until tags change.
                goneAll(tagsWrap, tagsShadow)
            }
        }

        /**
         * An empty or missing title hides the view instead of leaving blank space.
         */
        fun bindTitle(context: Context) {
            if (StringUtils.isNotEmpty(item.post.title)) {
                visibleAll(titleView)
                titleView.text = item.post.title
            } else {
                goneAll(titleView)
            }
        }

        /**
         * Same rule as the title: empty content hides the expandable view.
         */
        fun bindContent(context: Context) {
            if (StringUtils.isNotEmpty(item.post.content)) {
                visibleAll(contentView)
                contentView.setContent(item.post.content)
            } else {
                goneAll(contentView)
            }
        }

        /**
         * Redrawn after every like change; the icon follows item.isLiked, so it also reflects a
         * rollback.
         */
        fun updateLikeView() {
            CountBinder.bindCount(likeCntView, action.formatCount(item.likeCount), "点赞")
            likeCntView.setLeftDrawableRes(
                if (item.isLiked) R.drawable.icon_post_like_tile_selected else R.drawable.icon_post_like_tile
            )
        }

        fun updateFollowView() {
            // The follow button is always hidden on the current user's own posts.
            if (SessionManager.isCurrentUser(item.userId)) {
                goneAll(followView)
                return
            }
            // Otherwise the button is shown only while the author is not followed.
            followView.setVisibleOrGone(!item.isFollowing)
        }
    }
}
