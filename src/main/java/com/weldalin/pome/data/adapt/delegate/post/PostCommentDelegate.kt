/*
 * Renders post comments on top of AsyncLayoutDelegate: each row starts as a screen-height
 * placeholder, the comment layout is inflated into it, and preparePlaceholder then makes it wrap
 * its content. bindComment fills the avatar, the badge-styled nickname, the owner mark, optional
 * text and thumbnail, relative time and a reply label. The ViewHolder is its own click listener:
 * every clickable view calls invoke, which drops double clicks and dispatches by view id to the
 * user homepage, image preview, the CommentFragmentCallback menu or reply dialog, or the detail
 * screen.
 */
package com.weldalin.pome.data.adapt.delegate.post

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.feed.CommentItem
import com.weldalin.pome.R
import com.weldalin.pome.mvp.model.AppLifecycle
import com.weldalin.pome.mvp.view.plaza.post.detail.PostCommentDetailActivity
import com.weldalin.pome.util.BadgeJumpUtil
import com.weldalin.pome.util.GenderFormatter as BadgeViewUtil
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.DrawableBuilder
import com.weldalin.pome.util.ImageDisplayUtil
import com.weldalin.pome.util.PlaceholderUtil
import com.weldalin.pome.util.RelativeTimeUtil
import com.weldalin.pome.util.ValueUtil
import com.weldalin.pome.util.ViewUtil
import drawable.DrawableFactory
import image.ImageLoader2
import comment.CommentFragmentCallback

class PostCommentDelegate(val action: CommentFragmentCallback) : AsyncLayoutDelegate<CommentItem, PostCommentDelegate.ViewHolder>() {

    /**
     * Runs from onLayoutInflated after the layout is attached, replacing the screen-height value
     * set in createPlaceholder.
     */
    override fun preparePlaceholder(placeholder: ViewGroup) {
        placeholder.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getLayoutId(context: Context): Int {
        return R.layout.list_item_post_comment
    }

    override fun createPlaceholder(context: Context, parent: ViewGroup): ViewGroup {
        // Screen height is only the size before inflation; preparePlaceholder switches it to
        // WRAP_CONTENT.
        val lpHeight = Dimens.screenHeight
        return PlaceholderUtil.createPlaceHolder(context, ViewGroup.LayoutParams(-1, lpHeight), null, null)
    }

    override fun onBindAsyncItem(context: Context, holder: ViewHolder, item: CommentItem) {
        this.bindComment(context, holder, item)
    }

    override fun createHolder(context: Context, placeholder: ViewGroup): ViewHolder {
        return ViewHolder(placeholder)
    }

    private fun bindComment(
        context: Context,
        h: ViewHolder,
        item: CommentItem,
    ) {
        // The text color is reset on every bind, not only once in setupViews.
        h.contentView.setTextColor(context.getColor(R.color.searchGreyDarker))

        // 头像
        ImageLoader2.loadCircle(context, h.avatarView, item.comment.user?.avatar ?: "")

        h.nicknameView.setText(item.comment.user?.displayName ?: "")

        // Badge styling gets the vip level, 0 when there is no user, plus the user id, the DYNAMIC
        // scene, and the user's badge box config and slot.
        BadgeViewUtil.styleBadgeText(
            h.nicknameView,
            item.comment.user?.vip ?: 0,
            userId = item.comment.user?.userId ?: "",
            scene = BadgeJumpUtil.Scene.DYNAMIC,
            boxConfig = item.comment.user?.badgeBoxConfig,
            slotDto = item.comment.user?.slot
        )

        // The owner mark shows only when the comment's owner flag is true.
        ViewUtil.setVisibleOrGone(h.masterView, item.comment.owner)

        // Content and thumbnail each set their view's visibility on every bind, so a recycled row
        // never keeps the previous comment's text or image visible.
        if (ValueUtil.isNotEmpty(item.comment.content)) {
            h.contentView.setText(item.comment.content)
            h.contentView.visibility = View.VISIBLE
        } else {
            h.contentView.visibility = View.GONE
        }

        if (ValueUtil.isNotEmpty(item.comment.imageThumb)) {
            ImageLoader2.displayDefault(context, h.imageView, item.comment.imageThumb)
            h.imageView.visibility = View.VISIBLE
        } else {
            h.imageView.visibility = View.GONE
        }

        h.timeView.setText(RelativeTimeUtil.formatRecentTime(item.comment.time))

        // replyCnt 3 gives "3 回复", selected state and small side padding; replyCnt 0 gives plain
        // "回复" with no padding. invoke uses the same condition to choose its action.
        if (item.comment.replyCnt == null || item.comment.replyCnt != 0) {
            h.replyView.setText("${item.comment.replyCnt} 回复")
            h.replyView.setSelected(true)
            h.replyView.setPadding(Dimens.paddingSmall, 0, Dimens.paddingSmall, 0)
        } else {
            h.replyView.setText("回复")
            h.replyView.setSelected(false)
            h.replyView.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Implementing Function1<View, Unit> lets the holder serve as the single click handler for all
     * of its views.
     */
    inner class ViewHolder(itemView: View) : AsyncLayoutDelegate.ViewHolder<CommentItem>(itemView), Function1<View, Unit> {
        lateinit var avatarView: ImageView
        lateinit var nicknameView: TextView
        lateinit var masterView: TextView
        lateinit var contentView: TextView
        lateinit var imageView: ImageView
        lateinit var timeView: TextView
        lateinit var replyView: TextView

        /**
         * Called once per holder from onLayoutInflated; every lateinit view is assigned here, and
         * the base class tag check keeps bindComment from running before this.
         */
        override fun setupViews(parent: ViewGroup, view: View) {
            val context = itemView.context
            avatarView = itemView.findViewById(R.id.avatar)
            nicknameView = itemView.findViewById(R.id.nickname)

            masterView = itemView.findViewById(R.id.master)
            masterView.background = DrawableFactory.createSolidWithColor(Dimens.paddingSmall, ContextCompat.getColor(context, R.color.primary))

            contentView = itemView.findViewById(R.id.content)
            // In develop mode the comment text can be selected.
            if (AppLifecycle.isDevelopMode()) {
                contentView.setTextIsSelectable(true)
            }

            imageView = itemView.findViewById(R.id.image)
            timeView = itemView.findViewById(R.id.time)
            replyView = itemView.findViewById(R.id.reply)
            // Each listener forwards to invoke; clicks on the root itemView fall through to the
            // else branch.
            replyView.setOnClickListener { view -> this.invoke(view) }
            replyView.background = DrawableBuilder().background(
                DrawableFactory.createSolidWithColor(Dimens.cornerRadius, ContextCompat.getColor(context, R.color.primary))
            ).build()

            itemView.setOnClickListener { view -> this.invoke(view) }
            imageView.setOnClickListener { view -> this.invoke(view) }
            avatarView.setOnClickListener { view -> this.invoke(view) }
            itemView.findViewById<View>(R.id.more).setOnClickListener { view -> this.invoke(view) }
        }

        override fun invoke(view: View) {
            // Clicks that ViewUtil.isDoubleClick reports stop here before any navigation or
            // callback.
            if (ViewUtil.isDoubleClick(view)) return

            when (view.getId()) {
                R.id.avatar -> {
                    val context = itemView.context
                    val userId = (requireData().comment.user?.userId ?: "")
                    BadgeViewUtil.openHomepage(context, userId)
                }
                R.id.image -> previewImage()
                R.id.more -> action.showCommentMenu(requireData())
                // With replies, e.g. replyCnt 2, the tap opens the detail screen; with replyCnt 0
                // it asks the callback for a reply dialog, which requires a non-null comment id
                // and user.
                R.id.reply -> {
                    if (requireData().comment.replyCnt == null || requireData().comment.replyCnt != 0) {
                        openCommentDetail()
                    } else {
                        action.showReplyDialog(requireData().comment.id!!, requireData().comment.user!!)
                    }
                }
                else -> openCommentDetail()
            }
        }

        private fun openCommentDetail() {
            // Starts the detail screen only when replyCnt is above zero, with null counted as 0,
            // so an item click on a comment without replies does nothing.
            if ((requireData().comment.replyCnt ?: 0) > 0) {
                PostCommentDetailActivity.start(itemView.context, requireData().comment.id!!)
            }
        }

        private fun previewImage() {
            // Passes the thumbnail URL, the full image, and imageView as the view the preview
            // starts from.
            ImageDisplayUtil.showImage(itemView.context, imageView, requireData().comment.imageThumb, requireData().comment.image)
        }
    }
}
