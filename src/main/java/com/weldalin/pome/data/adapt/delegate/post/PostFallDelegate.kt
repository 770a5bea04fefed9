/*
 * Binds the parts shared by every fall card: avatar, nickname with badges, follow context and like
 * count. bindItem first copies the delegate's action and adapter into the holder. It then applies
 * the theme, fills the views, and reports binding and exposure. Subclasses call bindItem from
 * their own bind methods and then fill their body views. The holder handles clicks, the long-press
 * popup and like toggling using what bindItem gave it, and browsing is reported each time a row
 * attaches to the window.
 */
package com.weldalin.pome.data.adapt.delegate.post

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.PostItem
import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.stat.AppAnalytics
import com.weldalin.pome.mvp.view.dialog.popup.PostFallPopup
import com.weldalin.pome.mvp.view.plaza.post.detail.PostDetailActivity
import com.weldalin.pome.util.BadgeJumpUtil
import com.weldalin.pome.util.GenderFormatter as BadgeViewUtil
import com.weldalin.pome.util.ViewUtil as ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.PlaceholderUtil
import account.SessionManager
import ec.LikePrompt
import image.ImageLoader2
import callback.ApiCallback
import callback.ApiResult
import listener.FollowAction
import com.lxj.xpopup.XPopup as CacheMediaPlayerHelper
import z9.ExposureTracker
import z9.CountBinder as LikeBinder

/**
 * 基础雨滴式委托
 */
abstract class PostFallDelegate<T : PostItem, VH : PostFallDelegate.ViewHolder<T>>(val action: PostDelegate.PostAction) : AsyncLayoutDelegate<T, VH>() {
    
    init {
        asyncEnabled = false
    }

    /**
     * Passes a badge tap on this post's author to BadgeJumpUtil with the dynamic scene. tokenId is
     * the badge index that populateBadges hands back in bindItem. A missing post user sends null
     * config and slot.
     */
    private fun jumpToBadge(context: Context, item: PostItem, tokenId: Int) {
        BadgeJumpUtil.onBadgeClicked(
            context = context,
            userId = item.userId,
            scene = BadgeJumpUtil.Scene.DYNAMIC,
            badgeBoxConfig = item.post.user?.badgeBoxConfig,
            slot = item.post.user?.slot,
            badgeIndex = tokenId,
        )
    }

    /**
     * Open so subclasses can change what is reported; by default it sends the post id, the author
     * id and whether the post is an image post.
     */
    open fun reportExposure(holder: ViewHolder<*>) {
        val item = holder.item
        AppAnalytics.trackPostBrowse(item.id, item.userId, item.isImagePost)
    }
    
    /**
     * Runs on every attach, so a row that scrolls out and back in is reported again.
     */
    override fun onViewAttachedToWindow(holder: VH) {
        reportExposure(holder as ViewHolder<*>)
    }
    
    /**
     * Lets the row size to its content instead of keeping the fixed Dimens.placeholderHeight that
     * createPlaceholder gives it.
     */
    override fun preparePlaceholder(placeholder: ViewGroup) {
        placeholder.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
    
    override fun createPlaceholder(context: Context, parent: ViewGroup): ViewGroup {
        return PlaceholderUtil.createPlaceHolder(context,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.placeholderHeight),
            null, null
        )
    }
    
    /**
     * Shared holder for all fall cards. The view fields are set in setupViews, but action and
     * adapter are set only in bindItem. So refreshLikeView, the like click and the long-press
     * popup must not run before the first bind.
     */
    open class ViewHolder<T: PostItem>(itemView: View): AsyncLayoutDelegate.ViewHolder<T>(itemView),
        View.OnClickListener, View.OnLongClickListener {
        lateinit var avatarView: ImageView
        lateinit var followContextView: TextView
        lateinit var nicknameView: TextView
        lateinit var nicknameBadgeListView: ViewGroup
        lateinit var likeCntView: TextView

        lateinit var popup: CacheMediaPlayerHelper.Builder
        lateinit var action: PostDelegate.PostAction
        lateinit var adapter: FAdapter<PostItem>

        /**
         * Registers this holder as click listener for the card, avatar, nickname and like count,
         * and as long-click listener for the card. Every lookup is asserted non-null, so each fall
         * layout must contain all these ids.
         */
        override fun setupViews(parent: ViewGroup, view: View) {
            itemView.setOnClickListener(this)

            followContextView = itemView.findViewById(R.id.tvFollowContext)!!

            avatarView = itemView.findViewById(R.id.ivAvatar)!!
            avatarView.setOnClickListener(this)
            
            nicknameView = itemView.findViewById(R.id.tvNickname)!!
            nicknameView.setOnClickListener(this)
            nicknameBadgeListView = itemView.findViewById(R.id.nicknameBadgeListView)!!
            
            likeCntView = itemView.findViewById(R.id.tvLikeCnt)!!
            likeCntView.setOnClickListener(this)
            
            itemView.setOnLongClickListener(this)

            // Built once per holder and anchored to the card; each long press reuses it with a new
            // popup view.
            popup = CacheMediaPlayerHelper.Builder(itemView.context).atView(itemView)
        }

        /**
         * Subclasses call super first and then recolour their own views. This also redraws the
         * like count and icon, which needs action to be set already.
         */
        open fun applyTheme(context: Context) {
            refreshLikeView()
            likeCntView.setTextColor(context.getColor(R.color.common_text_1))
            nicknameView.setTextColor(context.getColor(R.color.common_text_0))
            followContextView.setTextColor(context.getColor(R.color.common_text_2))
        }

        /**
         * A null followText hides the view; an empty but non-null text keeps it visible with no
         * text.
         */
        fun bindFollowContext() {
            val text = item.followText
            followContextView.text = text ?: ""
            ClickGuard.setVisibleOrGone(followContextView, text != null)
        }

        fun refreshLikeView() {
            // The count text comes from action.formatCount, so the host decides the format. The
            // icon switches between the liked and unliked drawable on item.isLiked.
            LikeBinder.bindCount(likeCntView, action.formatCount(item.likeCount), "\u70b9\u8d5e")
            ClickGuard.setLeftDrawableRes(likeCntView, if (item.isLiked) R.drawable.tag_liked else R.drawable.tag_like)
        }
        
        override fun onClick(v: View) {
            // A repeat click that isDoubleClick detects is dropped. Avatar and nickname open the
            // author's homepage. The like count toggles only when the host allows interaction and
            // the user is logged in. A tap on the card body opens post detail, and any other
            // registered view goes to onItemClick.
            if (ClickGuard.isDoubleClick(v)) return
            when(v.id) {
                R.id.ivAvatar, R.id.tvNickname -> BadgeViewUtil.openHomepage(itemView.context, item.userId)
                R.id.tvLikeCnt -> if (action.canInteract() && hasAccessPermission()) toggleLike()
                else -> if (v == itemView) PostDetailActivity.startPostDetail(itemView.context, item.id)
                else onItemClick(v)
            }
        }

        /**
         * Only posts by other users get the popup; for the user's own post the long press is still
         * consumed, since true is returned in every case.
         */
        override fun onLongClick(view: View): Boolean {
            if (!SessionManager.isCurrentUser(item.userId)) {
                popup.offsetY(-Dimens.popupYOffset)
                val holder = this
                // When the popup reports a result, refreshItem removes the returned item from the
                // adapter; a null item would throw at the assertion.
                val popupView = PostFallPopup(action.getActivity(), action.getFragmentManager(), item) { targetItem ->
                    refreshItem(holder, targetItem!!)
                }
                (action as? FollowAction)?.let { followAction ->
                    val user = item.post.user
                    // The not-interested action is offered only when the host implements
                    // FollowAction and the author is known and explicitly not followed; a null
                    // follow value leaves it out.
                    if (user != null && user.follow == false) {
                        // userId is read now, so the runnable keeps this post's author even if the
                        // holder is rebound before it runs.
                        val userId = item.userId
                        popupView.disinterestAction = Runnable { markNotInterested(followAction, userId) }
                    }
                }
                popup.asCustom(popupView).show()
            }
            return true
        }
        
        /**
         * 点赞
         */
        private fun toggleLike() {
            // The value returned by item.toggleLike is the requested state; 0 means nothing to
            // send, so no request is made, and the callbacks compare it with 1.
            val target = item.toggleLike()
            if (target == 0) return

            AppApiClient.getAppHttp().likePost(item.id, target)
                .subscribe(AppApiClient.getInstance().wrapCallback(object: ApiCallback<ApiResult>() {
                    // Redraws at once from the item state that toggleLike already changed, and
                    // shows the like prompt only when the new state is 1.
                    override fun start() {
                        refreshLikeView()
                        if (target == 1) {
                            LikePrompt.show(itemView.context)
                        }
                    }
                    // On success rollbackLike gets true and the view is not redrawn. On error it
                    // gets false, any message is shown and the view is redrawn.
                    override fun onNext(data: ApiResult) {
                        item.rollbackLike(true)
                    }
                    
                    override fun onError(error: Throwable, info: String) {
                        item.rollbackLike(false)
                        action.showToastIfNotNull(info)
                        refreshLikeView()
                    }
                }))
        }
        
        /**
         * 有访问权限
         */
        private fun hasAccessPermission(): Boolean {
            // Returns the result of requireLogin for this card's context; a false result stops the
            // like toggle in onClick.
            return SessionManager.requireLogin(itemView.context)
        }
        
        /**
         * Empty by default; it receives clicks on registered views other than the card, avatar,
         * nickname and like count.
         */
        open fun onItemClick(v: View) {
            //传递给实现子
        }
        
        companion object {
            /** 不再感兴趣 */
            private fun markNotInterested(followAction: FollowAction, userId: String) {
                followAction.onUserLongPress(userId)
            }

            /**
             * Called from the popup callback; it needs the adapter that bindItem set on the
             * holder.
             */
            fun refreshItem(holder: ViewHolder<*>, item: PostItem) {
                holder.adapter.removeItem(item)
            }
        }
    }
    
    /**
     * Subclasses call this first. Action and adapter are copied before applyTheme because
     * refreshLikeView inside it reads action. The adapter is cast unchecked to FAdapter<PostItem>.
     */
    open fun bindItem(context: Context, holder: ViewHolder<*>, item: PostItem) {
        holder.apply {
            //初始化部分变量
            action = this@PostFallDelegate.action
            adapter = this@PostFallDelegate.adapter as FAdapter<PostItem>

            //主题特性
            applyTheme(context)
            //关注上下文
            bindFollowContext()
            //设置头像
            ImageLoader2.loadAvatar(context, avatarView, item.avatar)
            //设置昵称
            nicknameView.text = item.displayName
            // A badge tap calls jumpToBadge with the index of the tapped badge.
            BadgeViewUtil.populateBadges(nicknameBadgeListView, item.userId, BadgeJumpUtil.Scene.DYNAMIC, item.post.user?.badgeBoxConfig, item.post.user?.slot) {
                jumpToBadge(context, item, it)
            }
            // 设置点赞条
            refreshLikeView()
            // itemView is cast to FrameLayout here and on the next call, so every fall layout's
            // root must be a FrameLayout.
            this@PostFallDelegate.action.onItemBound(itemView as FrameLayout, item, 1)
            // 统一曝光上报
            ExposureTracker.trackExposure(itemView as FrameLayout, item, holder.adapter)
        }
    }
}
