/*
 * Builds a feed card that recommends users and tags, each in its own horizontal list. The outer
 * delegate binds a RecommendedContent to a holder that owns two FAdapters, each with a nested item
 * delegate registered for UserDto or RecommendedTagDto. On each bind, the item is stored, the
 * lists are filled, updateListVisibility sets visibility, margins and card height, and then both
 * adapters are notified. Card-level taps go to the FollowAction. Follow buttons inside the items
 * send a request through AppApiClient, tracked by a ShotTask, and change the DTO's follow flag
 * only after the request succeeds.
 */
package com.weldalin.pome.data.adapt.delegate.post

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.weldalin.pome.R
import io.reactivex.Observable
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.dto.RecommendedTagDto
import com.weldalin.pome.data.dto.TagPreferenceStateDto
import com.weldalin.pome.data.dto.UserDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.model.AppRating
import com.weldalin.pome.mvp.view.common.dialog.ShotTask
import com.weldalin.pome.mvp.view.plaza.tag.TagActivity
import com.weldalin.pome.util.GenderFormatter as BadgeViewUtil
import com.weldalin.pome.util.ViewUtil as ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.TagSpanUtils
import com.weldalin.pome.widget.rv.LinearItemDecoration
import image.ImageLoader2
import drawable.DrawableFactory
import app.feed.RecommendedContent
import account.SessionManager
import callback.ApiCallback
import callback.ApiResult
import listener.FollowAction

/**
 * Item delegate for RecommendedContent. The FollowAction passed in is shared with every nested
 * RecommendUserDelegate, so card taps and user long presses reach the same handler.
 */
class RecommendUserBoxDelegate(val action: FollowAction) : ItemViewDelegate<RecommendedContent, RecommendUserBoxDelegate.ViewHolder>() {

    companion object {
        // 卡片高度（dp）
        private const val HEIGHT_ALL = 382
        /**
         * These heights, with HEIGHT_ALL, go through Dimens.dp in updateListVisibility: 382 when
         * both lists have items, 206 for users only and 186 for tags only.
         */
        private const val HEIGHT_ONLY_USER = 206
        private const val HEIGHT_ONLY_TAGS = 186
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val layoutRes = R.layout.user_card_recommend_user_box
        // Passing false inflates the view without attaching it, because the RecyclerView adds the
        // item view itself.
        val view = LayoutInflater.from(context).inflate(layoutRes, parent, false)
        return ViewHolder(view)
    }

    /**
     * Full bind. It replaces both lists, recomputes the layout, reapplies the theme colors and
     * refreshes both inner lists.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: RecommendedContent) {
        // 设置数据
        holder.item = item
        
        // 设置推荐用户列表
        holder.userAdapter.items = item.users
        
        // 设置推荐标签列表
        holder.tagAdapter.items = item.tags
        
        // This must run after holder.item is assigned, because updateListVisibility reads the
        // lateinit item and would throw if no item had been set yet.
        holder.updateListVisibility()

        // 应用主题颜色
        val context: Context = holder.itemView.context
        holder.applyColors(context)

        // Both adapters are notified after their items change, so the inner lists redraw their
        // rows for the new content.
        holder.userAdapter.notifyDataSetChanged()
        holder.tagAdapter.notifyDataSetChanged()
    }

    /**
     * Partial bind. With no payloads it falls back to the full bind. Otherwise it refreshes the
     * data and the layout but skips applyColors, so the colors from the last full bind stay in
     * place.
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        item: RecommendedContent,
        payloads: List<Any>,
    ) {
        if (payloads.isEmpty()) {
            // An empty payload list means a full rebind was requested.
            onBindViewHolder(holder, item)
        } else {
            // 设置数据
            holder.item = item

            // 设置推荐用户列表
            holder.userAdapter.replaceItems(item.users)

            // 设置推荐标签列表
            holder.tagAdapter.replaceItems(item.tags)

            holder.updateListVisibility()

            holder.userAdapter.notifyDataSetChanged()
            holder.tagAdapter.notifyDataSetChanged()
        }
    }

    /**
     * This is an inner class so that its init block can hand the outer delegate's action to
     * RecommendUserDelegate, and onClick can call that action.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Set at the start of every bind. updateListVisibility and onClick both depend on it being
         * set.
         */
        lateinit var item: RecommendedContent
        
        private val root: FrameLayout = itemView.findViewById(R.id.root_view)
        var titleView: TextView = itemView.findViewById(R.id.title_view)
        val userList: RecyclerView = itemView.findViewById(R.id.user_list)
        val moreUsersButton: TextView = itemView.findViewById(R.id.more_users_button)
        val dividerView: TextView = itemView.findViewById(R.id.divider_view)
        val tagList: RecyclerView = itemView.findViewById(R.id.tag_list)
        val moreTagsButton: TextView = itemView.findViewById(R.id.more_tags_button)

        /**
         * Each holder creates its adapter once and reuses it across binds, so delegate
         * registration in init happens only once per holder.
         */
        var userAdapter = FAdapter<Any>()

        var tagAdapter = FAdapter<Any>()

        /**
         * The order here matters: each delegate is registered before its adapter is attached to a
         * list, so that adapter can resolve UserDto and RecommendedTagDto rows.
         */
        init {

            // 更多用户按钮点击事件
            moreUsersButton.setOnClickListener(this)
            
            // 更多标签按钮点击事件
            moreTagsButton.setOnClickListener(this)
            
            // 注册用户的委托
            userAdapter.register(UserDto::class.java, RecommendUserDelegate(action))
            
            // 注册标签的委托
            tagAdapter.register(RecommendedTagDto::class.java, RecommendTagDelegate())
            
            // 配置用户列表
            userList.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            // The decoration supplies the spacing between items, and the list padding below
            // supplies the space before the first item and after the last one.
            val itemDecoration = LinearItemDecoration(Dimens.listPaddingStart, 0)
            itemDecoration.setIncludeEdge(false) // 禁用边缘间距，使用手动控制
            userList.addItemDecoration(itemDecoration)
            // 设置左右padding，让左边第一个元素和右边最后一个元素有合适的边距
            userList.setPadding(Dimens.listPaddingStart, 0, Dimens.listPaddingEnd, 0)
            userList.adapter = userAdapter

            // 配置标签列表
            tagList.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            val tagItemDecoration = LinearItemDecoration(Dimens.listPaddingStart, 0)
            tagItemDecoration.setIncludeEdge(false) // 禁用边缘间距，使用手动控制
            tagList.addItemDecoration(tagItemDecoration)
            // 设置左右padding，让左边第一个元素和右边最后一个元素有合适的边距
            tagList.setPadding(Dimens.listPaddingStart, 0, Dimens.listPaddingEnd, 0)
            tagList.adapter = tagAdapter
        }

        /**
         * Derives the card layout from which of the two lists are empty. Example: with users and
         * tags, the divider and more-tags button sit at 200dp, the tag list at 236dp and the card
         * is 382dp tall. With tags only, the tag list sits at 40dp and the card is 186dp. With
         * neither, the height is 0.
         */
        fun updateListVisibility() {
            val hasUsers = item.users.isNotEmpty()
            val hasTags = item.tags.isNotEmpty()
            // 设置标题
            titleView.text = if(hasUsers) "推荐有趣的人" else "推荐标签"

            // 设置可见性
            ClickGuard.setVisibleOrGone(titleView, hasUsers || hasTags)
            // This button is shown whenever either list has items. When there are no users it acts
            // as the tags link, as onClick routes it to onMoreTags.
            ClickGuard.setVisibleOrGone(moreUsersButton, hasUsers || hasTags)
            ClickGuard.setVisibleOrGone(userList, hasUsers)

            // The second header row appears only when both lists are present. When only tags are
            // shown, the title row already introduces them.
            ClickGuard.setVisibleOrGone(dividerView, hasUsers && hasTags)
            ClickGuard.setVisibleOrGone(moreTagsButton, hasUsers && hasTags)
            ClickGuard.setVisibleOrGone(tagList, hasTags)

            // The divider and the more-tags button share this margin: 200dp below the user list,
            // or 40dp under the title when there are no users.
            var topMargin = Dimens.dp(if (hasUsers) 200f else 40f)
            // This cast requires the divider, the more-tags button and the tag list to be direct
            // children of a FrameLayout. Any other parent type would throw a ClassCastException.
            var dividerParams = dividerView.layoutParams as FrameLayout.LayoutParams
            dividerParams.topMargin = topMargin
            // Reassigning layoutParams makes the view apply the changed margin.
            dividerView.layoutParams = dividerParams

            var tagParams = moreTagsButton.layoutParams as FrameLayout.LayoutParams
            tagParams.topMargin = topMargin
            moreTagsButton.layoutParams = tagParams

            // When users are present, the tag list drops a further 36dp to clear the divider row,
            // giving 236dp. Otherwise it stays at 40dp.
            topMargin += if(hasUsers) Dimens.dp(36f) else 0
            tagParams = tagList.layoutParams as FrameLayout.LayoutParams
            tagParams.topMargin = topMargin
            tagList.layoutParams = tagParams

            // The height is written into the existing params object rather than reassigned. It is
            // 0 only when both lists are empty.
            root.layoutParams.height = when {
                hasUsers && hasTags -> Dimens.dp(HEIGHT_ALL.toFloat())
                hasUsers -> Dimens.dp(HEIGHT_ONLY_USER.toFloat())
                hasTags -> Dimens.dp(HEIGHT_ONLY_TAGS.toFloat())
                else -> 0
            }
        }

        /**
         * Called only from the full bind, so a payload bind keeps whatever colors were applied
         * before.
         */
        fun applyColors(context: Context) {
            root.setBackgroundColor(
                ContextCompat.getColor(context, R.color.color_type_c13)
            )

            titleView.setTextColor(
                ContextCompat.getColor(context, R.color.color_type_c16)
            )
            moreUsersButton.setTextColor(
                ContextCompat.getColor(context, R.color.color_type_c17)
            )
            // Places the chevron drawable as the start (left) compound drawable and clears the
            // other three sides.
            moreUsersButton.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.color_type_c1_ix_chevron_right,
                0,
                0,
                0
            )
            dividerView.setTextColor(
                ContextCompat.getColor(context, R.color.color_type_c16)
            )
            moreTagsButton.setTextColor(
                ContextCompat.getColor(context, R.color.color_type_c17)
            )
            moreTagsButton.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.color_type_c1_ix_chevron_right,
                0,
                0,
                0
            )
        }

        /**
         * Returns early when ClickGuard.isDoubleClick reports the view, or when
         * SessionManager.requireLogin returns false. Only after both checks does it dispatch to
         * the FollowAction.
         */
        override fun onClick(view: View) {
            if (ClickGuard.isDoubleClick(view)) {
                return
            }
            val context = itemView.context
            if (!SessionManager.requireLogin(context)) {
                return
            }
            
            when (view.id) {
                // Since this button stays visible for a tags-only card, an empty user list sends
                // the tap to onMoreTags instead of onMoreUsers.
                R.id.more_users_button -> {
                    // 如果用户列表为空，改为查看更多标签
                    if (item.users.isEmpty()){
                        action.onMoreTags(item)
                    }
                    else {
                        action.onMoreUsers(item)
                    }
                }
                R.id.more_tags_button -> {
                    action.onMoreTags(item)
                }
                else -> {
                    action.onMoreUsers(item)
                }
            }
        }
    }

    // 推荐用户列表项委托
    class RecommendUserDelegate(private val action: FollowAction) :
        ItemViewDelegate<UserDto, RecommendUserDelegate.ViewHolder>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.user_card_recommend_user, parent, false)
            return ViewHolder(view)
        }

        /**
         * Binds one recommended user row. The long-press listener is replaced on every bind, so it
         * always captures the item currently shown.
         */
        override fun onBindViewHolder(holder: ViewHolder, item: UserDto) {
            holder.item = item

            // 设置长按事件
            holder.itemView.setOnLongClickListener { view: View ->
                //用户已经关注，则不处理
                if (!item.follow) {
                    // Long press reaches the action only for users who are not yet followed, but
                    // the listener returns true in both cases, so the press is always consumed.
                    action.onUserLongPress(item.userId)
                }
                true
            }

            val context: Context = holder.itemView.context
            ImageLoader2.load(context, holder.avatarView, item.avatar)
            holder.nameView.text = item.displayName
            holder.signatureView.text = item.signature

            // This sets the follow button's text and visibility. applyColors then restyles it
            // again, so the background always matches item.follow.
            holder.updateFollowState()

            // 应用主题颜色
            holder.applyColors(context)
        }

        /**
         * A plain nested class, so it gets the action only through the constructor of the
         * enclosing delegate.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            View.OnClickListener {
            lateinit var item: UserDto

            val root: FrameLayout = itemView.findViewById(R.id.root_view)
            val avatarView: ImageView = itemView.findViewById(R.id.avatar_view)
            val nameView: TextView = itemView.findViewById(R.id.name_view)
            val signatureView: TextView = itemView.findViewById(R.id.signature_view)
            val followButton: TextView = itemView.findViewById(R.id.follow_button)

            init {
                itemView.setOnClickListener(this)
                followButton.setOnClickListener(this)
            }

            /**
             * Besides the text and background colors, this also restyles the follow button through
             * the same helpers that updateFollowState uses.
             */
            fun applyColors(context: Context) {
                nameView.setTextColor(
                    context.getColor(R.color.color_text_a)
                )
                signatureView.setTextColor(
                    context.getColor(R.color.color_text_c)
                )
                root.setBackgroundColor(
                    context.getColor(R.color.color_pic_bg)
                )

                updateFollowBackground()
                setFollowTextColor()
            }

            /**
             * The button is hidden for the logged-in user's own entry. For everyone else it is
             * shown, enabled and labelled from item.follow.
             */
            fun updateFollowState() {
                if (SessionManager.isCurrentUser(item.userId)) {
                    ClickGuard.goneAll(followButton)
                } else {
                    ClickGuard.visibleAll(followButton)
                    followButton.isEnabled = true
                    followButton.text = if (item.follow) "已关注" else "+关注"
                    updateFollowBackground()
                    setFollowTextColor()
                }
            }

            /**
             * Chooses color_bg_d for a followed user and color_btn_main otherwise, drawn as a
             * solid shape with Dimens.cornerRadius.
             */
            private fun updateFollowBackground() {
                val colorRes = if (item.follow) R.color.color_bg_d else R.color.color_btn_main
                followButton.background =
                    DrawableFactory.createSolidWithColor(
                        Dimens.cornerRadius,
                        followButton.context.getColor(colorRes)
                    )
            }

            /**
             * Applies white text whatever the follow state is.
             */
            fun setFollowTextColor() {
                followButton.setTextColor(
                    followButton.context.getColor(R.color.white)
                )
            }

            /**
             * Both the row and the follow button need a login. The button toggles the follow, and
             * any other tap calls BadgeViewUtil.openHomepage with the user's id.
             */
            override fun onClick(view: View) {
                if (ClickGuard.isDoubleClick(view)) {
                    return
                }
                val context = itemView.context
                if (!SessionManager.requireLogin(context)) {
                    return
                }
                if (view.id == R.id.follow_button) {
                    toggleFollow()
                } else {
                    BadgeViewUtil.openHomepage(context, item.userId)
                }
            }

            /**
             * The requested state is the opposite of the current flag, read at tap time. Example:
             * follow == false sends followed = true.
             */
            private fun toggleFollow() {
                val followed = !item.follow
                ShotTask.short(itemView.context) { task -> followUser(this, followed, task) }
            }

            /**
             * The target is captured before the request starts, so the result is applied to the
             * user who was tapped even if the holder is rebound meanwhile.
             */
            private fun followUser(holder: ViewHolder, followed: Boolean, task: ShotTask) {
                val target = holder.item
                // The request goes through task.track, so the ShotTask given by ShotTask.short
                // handles its outcome. A failure shows the error info through failWithToast and
                // leaves the follow flag unchanged.
                task.track(AppApiClient.http().followUser(target.userId, followed) as Observable<Any>)
                    .subscribe(
                        AppApiClient.callbacks().wrapCallback(object : ApiCallback<ApiResult?>() {
                            override fun onError(error: Throwable, info: String) {
                                task.failWithToast(info)
                            }

                            override fun onSuccess(unused: ApiResult?) {
                                onFollowChanged(followed)
                            }

                            // On success, the DTO's flag is updated. The holder is refreshed only
                            // if it still shows the same object (checked by identity), so a
                            // recycled holder showing another user is left alone.
                            private fun onFollowChanged(followed: Boolean) {
                                task.errorWithToast(if (followed) "关注成功" else "已取消关注")
                                target.follow = followed
                                if (holder.item === target) {
                                    holder.updateFollowState()
                                }
                                // AppRating.showFromView is called only after a successful follow,
                                // never after an unfollow.
                                if (followed) {
                                    AppRating.showFromView(holder.itemView)
                                }
                            }
                        })
                    )
            }
        }
    }

    // 推荐标签列表项委托
    class RecommendTagDelegate : ItemViewDelegate<RecommendedTagDto, RecommendTagDelegate.ViewHolder>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
            val layoutRes = R.layout.user_card_recommend_tag
            val view = LayoutInflater.from(context).inflate(layoutRes, parent, false)
            return ViewHolder(view)
        }

        /**
         * Fills the counts as "<n>条内容" and "<n>人参与", then the follow state and colors, and finally
         * the tag name text built by TagSpanUtils.
         */
        override fun onBindViewHolder(holder: ViewHolder, item: RecommendedTagDto) {
            holder.item = item
            
            // 设置动态数
            holder.dynamicCountView.text = "${item.dynamicCount}条内容"
            
            // 设置用户数（参与的用户数量）
            holder.userCountView.text = "${item.userCount}人参与"

            // 更新关注状态
            holder.refreshFollowState()
            // 应用主题颜色
            holder.applyColors()

            holder.tagNameView.text = TagSpanUtils.buildTagTextWithIcon(holder.tagNameView, item.tagName, true)
        }

        /**
         * Tag row holder. Tapping the card opens the tag page, and the follow button toggles the
         * follow state through the API.
         */
        class ViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView),
            View.OnClickListener {
            lateinit var item: RecommendedTagDto

            val root: FrameLayout = itemView.findViewById(R.id.root_view)
            val tagNameView: TextView = itemView.findViewById(R.id.tag_name_view)
            val dynamicCountView: TextView = itemView.findViewById(R.id.dynamic_count_view)
            val userCountView: TextView = itemView.findViewById(R.id.user_count_view)
            val followButton: TextView = itemView.findViewById(R.id.tag_follow_button)

            init {
                itemView.setOnClickListener(this)
                followButton.setOnClickListener(this)
            }

            fun applyColors() {
                val context = itemView.context
                root.setBackgroundColor(
                    context.getColor(R.color.color_pic_bg)
                )
                tagNameView.setTextColor(
                    context.getColor(R.color.color_text_tag)
                )
                dynamicCountView.setTextColor(
                    context.getColor(R.color.color_text_c)
                )
                userCountView.setTextColor(
                    context.getColor(R.color.color_text_c)
                )

                updateFollowButton()
            }

            /**
             * Re-enables the button and sets its label from item.follow, then restyles it to
             * match.
             */
            fun refreshFollowState() {
                followButton.isEnabled = true
                followButton.text = if (item.follow) "已关注" else "+关注"

                updateFollowButton()
            }

            /**
             * Uses the same color rule as the user row: color_bg_d when followed and
             * color_btn_main otherwise, always with white text.
             */
            fun updateFollowButton() {
                val colorRes = if (item.follow) {
                    R.color.color_bg_d
                } else {
                    R.color.color_btn_main
                }
                followButton.background =
                    DrawableFactory.createSolidWithColor(
                        Dimens.cornerRadius,
                        itemView.context.getColor(colorRes)
                    )
                followButton.setTextColor(itemView.context.getColor(R.color.white))
            }

            /**
             * Only the follow button requires a login. Tapping the card opens TagActivity for
             * item.tagName without any login check.
             */
            override fun onClick(view: View) {
                if (ClickGuard.isDoubleClick(view)) {
                    return
                }
                
                // 如果点击的是关注按钮
                if (view.id == R.id.tag_follow_button) {
                    val context = itemView.context
                    // 检查登录状态
                    if (!SessionManager.requireLogin(context)) {
                        return
                    }
                    toggleFollow()
                } else {
                    // 点击标签卡片，跳转到tag页
                    TagActivity.start(itemView.context, item.tagName)
                }
            }

            /**
             * As with users, the requested state is the inverse of item.follow at the moment of
             * the tap.
             */
            private fun toggleFollow() {
                val followed = !item.follow
                ShotTask.short(itemView.context) { task -> followTag(this, followed, task) }
            }

            /**
             * The tag name, the requested state and the holder's itemView are passed to
             * toggleTagFollow. The target captured here guards against the holder being rebound
             * before the reply arrives.
             */
            private fun followTag(holder: ViewHolder, followed: Boolean, task: ShotTask) {
                val target = holder.item
                // 调用关注/取消关注API
                task.track(AppApiClient.http().toggleTagFollow(target.tagName, followed, holder.itemView) as Observable<Any>)
                    .subscribe(
                        AppApiClient.callbacks().wrapCallback(object : ApiCallback<TagPreferenceStateDto?>() {
                            override fun onError(error: Throwable, info: String) {
                                task.failWithToast(info)
                            }

                            override fun onSuccess(state: TagPreferenceStateDto?) {
                                onFollowStateLoaded(state)
                            }

                            private fun onFollowStateLoaded(state: TagPreferenceStateDto?) {
                                // The server's follow value wins when the response has one. A null
                                // state falls back to the requested value.
                                val isFollowed = state?.follow ?: followed
                                // If hasClubPrompt is true, null is passed instead of a message.
                                // Otherwise the text follows the resulting state, not the
                                // requested one.
                                val msg = when {
                                    state?.hasClubPrompt == true -> null
                                    isFollowed -> "已关注"
                                    else -> "已取消关注"
                                }
                                task.errorWithToast(msg)
                                // 更新本地状态
                                target.follow = isFollowed
                                // The local flag has already been updated. The view is redrawn
                                // only if this holder still shows the same tag object.
                                if (holder.item === target) {
                                    holder.refreshFollowState()
                                }
                            }
                        })
                    )
            }
        }
    }
}
