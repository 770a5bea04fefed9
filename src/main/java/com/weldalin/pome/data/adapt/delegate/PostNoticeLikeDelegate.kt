/*
 * Binds like notices into a list row that shows who liked the post, when, and a preview of the
 * liked post. onBindViewHolder fills the views that ViewHolder looked up once and stores the item
 * so the click handler can read it later. Taps go through the holder's invoke: the avatar opens
 * the liker's homepage, and anything else opens the post. Opening the post is checked against the
 * AppConfig postAction flag each time, and NoticeInviteAction shows a tip when it is off.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.weldalin.pome.R
import app.feed.VividNoticeCardItem
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.view.plaza.post.detail.PostDetailActivity
import com.weldalin.pome.util.BadgeJumpUtil
import com.weldalin.pome.util.GenderFormatter as BadgeViewUtil
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.RelativeTimeUtil
import com.weldalin.pome.util.ValueUtil
import image.ImageLoader2
import contract.NoticeInviteAction

/**
 * Handles VividNoticeCardItem rows, where the comment delegate handles VividNoticeItem; both read
 * the same notice fields.
 */
class PostNoticeLikeDelegate(private val mAction: NoticeInviteAction) : ItemViewDelegate<VividNoticeCardItem, PostNoticeLikeDelegate.ViewHolder>() {

    /**
     * Storing the item on the holder keeps recycled rows' click handlers pointed at the notice
     * currently shown.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: VividNoticeCardItem) {
        val context = holder.itemView.context
        holder.item = item

        // A null user falls back to empty strings and vip 0.
        ImageLoader2.loadAvatar(context, holder.avatarView, item.notice.user?.avatar ?: "")
        holder.nameView.text = item.notice.user?.displayName ?: ""
        BadgeViewUtil.styleBadgeText(holder.nameView, item.notice.user?.vip ?: 0, false, item.notice.user?.userId ?: "",
                BadgeJumpUtil.Scene.UNKNOWN, item.notice.user?.badgeBoxConfig, item.notice.user?.slot, null)
        // The label is fixed because this row type is only used for likes.
        holder.infoView.text = "赞了你的动态"
        holder.timeView.text = RelativeTimeUtil.formatRecentTime(item.notice.time)

        // Both visibilities are reset on each bind so a recycled row never keeps the previous
        // row's image or text state.
        if (ValueUtil.isNotEmpty(item.notice.image)) {
            holder.imageView.visibility = View.VISIBLE
            holder.contentView.visibility = View.GONE
            ImageLoader2.loadRounded(context, holder.imageView, item.notice.image, Dimens.imageRadius, true)
        } else {
            holder.imageView.visibility = View.GONE
            holder.contentView.visibility = View.VISIBLE
            holder.contentView.text = item.notice.content
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        // attachToRoot is false; the RecyclerView attaches the row.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_notice_post_like, parent, false)
        return ViewHolder(itemView)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Function1<View, Unit> {
        lateinit var item : VividNoticeCardItem
        val avatarView: ImageView = itemView.findViewById(R.id.avatarImageView)
        val nameView : TextView = itemView.findViewById(R.id.nameTextView)
        val infoView : TextView = itemView.findViewById(R.id.info)
        /**
         * contentView is looked up by the replyTextView id, which is where the post preview text
         * is shown.
         */
        val contentView : TextView = itemView.findViewById(R.id.replyTextView)
        val imageView : ImageView = itemView.findViewById(R.id.image)
        val timeView : TextView = itemView.findViewById(R.id.time)

        init {
            itemView.setOnClickListener(this)
            avatarView.setOnClickListener(this)
        }

        /**
         * The click is routed by view id: the avatar goes to the homepage, and the row itself goes
         * to the post.
         */
        override fun invoke(v: View) {
            if (v.id == R.id.avatarImageView) {
                BadgeViewUtil.openHomepage(itemView.context, item.notice.user?.userId ?: "")
            } else {
                jumpToPost()
            }
        }

        /**
         * With postAction off, a tip replaces navigation and the post is not opened.
         */
        private fun jumpToPost() {
            if (!AppConfig.config.feature.postAction) {
                mAction.showTip("功能维护中\n暂时无法跳转动态")
                return
            }
            PostDetailActivity.startPostDetail(itemView.context, item.notice.postId)
        }
    }
}
