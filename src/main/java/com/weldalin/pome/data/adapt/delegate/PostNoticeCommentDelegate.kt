/*
 * Binds comment and reply notices into a list row and turns taps on that row into navigation or
 * reply actions. onBindViewHolder writes the notice's user, event label, time, preview and comment
 * text into the views that ViewHolder looked up once, and stores the item on the holder. The
 * holder's click and long-click handlers later read that stored item. They go through the
 * PostNoticeCommentAction passed to the delegate for tips, success messages and the fragment
 * manager that shows the dialogs. AppConfig feature flags are checked on every tap, so a flag
 * change takes effect without rebinding.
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
import app.feed.VividNoticeItem
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.model.ReportHelper
import com.weldalin.pome.mvp.view.dialog.ItemListDialog
import com.weldalin.pome.mvp.view.plaza.post.detail.PostCommentDialog
import com.weldalin.pome.mvp.view.plaza.post.detail.PostDetailActivity
import com.weldalin.pome.util.BadgeJumpUtil
import com.weldalin.pome.util.GenderFormatter as BadgeViewUtil
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.RelativeTimeUtil
import com.weldalin.pome.util.ValueUtil
import image.ImageLoader2
import drawable.DrawableFactory
import contract.PostNoticeCommentAction

/**
 * mAction is shared by every holder this delegate creates and by the reply callbacks, which reach
 * it through the delegate reference.
 */
class PostNoticeCommentDelegate(private val mAction: PostNoticeCommentAction) : ItemViewDelegate<VividNoticeItem, PostNoticeCommentDelegate.ViewHolder>() {

    /**
     * Each bind overwrites holder.item, so a recycled holder's handlers always act on the notice
     * now shown in that row.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: VividNoticeItem) {
        val context = holder.itemView.context
        holder.item = item

        // A missing user falls back to empty strings and vip 0, so the row still binds with a
        // blank avatar and name.
        ImageLoader2.loadAvatar(context, holder.avatarView, item.notice.user?.avatar ?: "")
        holder.nameView.text = item.notice.user?.displayName ?: ""
        BadgeViewUtil.styleBadgeText(holder.nameView, item.notice.user?.vip ?: 0, false, item.notice.user?.userId ?: "",
                BadgeJumpUtil.Scene.UNKNOWN, item.notice.user?.badgeBoxConfig, item.notice.user?.slot, null)

        // Event 2 and event 3 each get a fixed label, and any other event value leaves the label
        // empty.
        holder.infoView.text = when (item.notice.event) {
            2 -> "评论了你的动态"
            3 -> "回复了你的评论"
            else -> ""
        }
        holder.timeView.text = RelativeTimeUtil.formatRecentTime(item.notice.time)

        // Both branches set both visibilities because holders are recycled; without this, a row
        // bound after an image row could keep a hidden reply text.
        if (ValueUtil.isNotEmpty(item.notice.image)) {
            holder.imageView.visibility = View.VISIBLE
            holder.replyTextView.visibility = View.GONE
            ImageLoader2.loadRounded(context, holder.imageView, item.notice.image, Dimens.imageRadius, true)
        } else {
            holder.imageView.visibility = View.GONE
            holder.replyTextView.visibility = View.VISIBLE
            holder.replyTextView.text = item.notice.content
        }

        // The comment text goes in contentView, whose rounded background is set once in the
        // holder's init rather than on every bind.
        holder.contentView.text = item.notice.commentContent
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_notice_post_comment, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * The holder is its own click handler through invoke (row and avatar) and its own long-click
     * handler (row only).
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Function1<View, Unit>, View.OnLongClickListener {
        /**
         * Set only in onBindViewHolder; a handler that ran before the first bind would throw
         * because the property is still uninitialized.
         */
        lateinit var item : VividNoticeItem
        val avatarView: ImageView = itemView.findViewById(R.id.avatarImageView)
        val nameView : TextView = itemView.findViewById(R.id.nameTextView)
        val infoView : TextView = itemView.findViewById(R.id.info)
        val contentView : TextView = itemView.findViewById(R.id.content)
        val replyTextView : TextView = itemView.findViewById(R.id.replyTextView)
        val imageView : ImageView = itemView.findViewById(R.id.image)
        val timeView : TextView = itemView.findViewById(R.id.time)

        init {
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
            avatarView.setOnClickListener(this)
            contentView.background = DrawableFactory.createSolidWithColor(Dimens.contentRadius, itemView.context.getColor(R.color.themeWeakTranslate))
        }

        /**
         * Taps on the avatar open the user's homepage, and any other tap, including one on the
         * row, goes to the post.
         */
        override fun invoke(v: View) {
            if (v.id == R.id.avatarImageView) {
                BadgeViewUtil.openHomepage(itemView.context, item.notice.user?.userId ?: "")
            } else {
                jumpToPost()
            }
        }

        fun jumpToPost() {
            // While the postAction flag is off, a tip is shown instead of opening the post.
            if (!AppConfig.config.feature.postAction) {
                mAction.showTip("功能维护中\n暂时无法跳转动态")
                return
            }
            PostDetailActivity.startPostDetail(itemView.context, item.notice.postId)
        }

        /**
         * Every path returns true, so the long press is consumed even when no menu appears.
         */
        override fun onLongClick(v: View): Boolean {
            // 屏蔽用户的评论, 回复, 举报评论
            if (!item.notice.commentStatus) {
                return true
            }

            // The same postAction flag also blocks the reply and report menu.
            if (!AppConfig.config.feature.postAction) {
                mAction.showTip("功能维护中\n暂时无法操作")
                return true
            }

            // The menu has two entries when the report flag is on and only the reply entry
            // otherwise.
            val items = if (AppConfig.config.feature.report) {
                arrayOf("回复", "举报")
            } else {
                arrayOf("回复")
            }
            // The listener dispatches on the label text and ignores position, so these strings
            // must match the ones in the when branches exactly.
            ItemListDialog.newInstance(*items).setListener { position, it ->
                when (it) {
                    "回复" -> {
                        // For event 3 the reply goes into the parent thread (parentId) addressed
                        // to the notice's user. Any other event replies directly to the comment
                        // whose id is notice.id.
                        if (item.notice.event != 3) {
                            PostCommentDialog.newReplyInstance(item.notice.postId, item.notice.id,
                                    item.notice.user?.displayName ?: "", ReplySuccessCallbackB(this@PostNoticeCommentDelegate)).show(mAction.obtainFragmentManager())
                        } else {
                            PostCommentDialog.newUserReplyInstance(
                                    item.notice.postId,
                                    item.notice.parentId,
                                    item.notice.user?.userId ?: "",
                                    item.notice.user?.displayName ?: "",
                                    ReplySuccessCallbackA(this@PostNoticeCommentDelegate),
                            ).show(mAction.obtainFragmentManager())
                        }
                    }
                    "举报" -> ReportHelper.reportComment(itemView.context, item.notice.id)
                }

            }.show(mAction.obtainFragmentManager())

            return true
        }
    }

    /**
     * Reports only a successful reply; a failed one produces no message from this callback.
     */
    private class ReplySuccessCallbackA(private val delegate: PostNoticeCommentDelegate) : PostCommentDialog.Callback2 {
        override fun onFinished(success: Boolean) {
            if (success) {
                delegate.mAction.showSuccess("回复成功")
            }
        }
    }

    /**
     * Behaves like ReplySuccessCallbackA and is used for replies to the comment itself.
     */
    private class ReplySuccessCallbackB(private val delegate: PostNoticeCommentDelegate) : PostCommentDialog.Callback2 {
        override fun onFinished(success: Boolean) {
            if (success) {
                delegate.mAction.showSuccess("回复成功")
            }
        }
    }

}
