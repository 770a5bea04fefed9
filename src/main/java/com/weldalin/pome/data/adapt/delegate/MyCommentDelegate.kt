/*
 * Binds one of the signed-in account's own comments as a list row: the header always shows the
 * current account's nickname and avatar, not data from the item, followed by the reply text, an
 * optional attached image, a relative time and the quoted original content with a small thumbnail
 * as its left drawable. Each ViewHolder keeps the bound item, a reusable SpannableStringBuilder
 * and the Glide target of its thumbnail load. Every bind clears the old target before starting a
 * new load, so a recycled row never shows the previous item's thumbnail. The holder itself is the
 * click handler for the image, the more button, the content and the name span, and sends copy,
 * delete and toast requests through MyCommentAction.
 */
package com.weldalin.pome.data.adapt.delegate

import account.SessionManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.drakeet.multitype.ItemViewDelegate
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.MyCommentDto
import com.weldalin.pome.mvp.view.dialog.ItemListDialog
import com.weldalin.pome.mvp.view.plaza.post.detail.PostCommentDetailActivity
import com.weldalin.pome.mvp.view.plaza.post.detail.PostDetailActivity
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.ClipboardHelper
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.GenderFormatter
import com.weldalin.pome.util.ImageDisplayUtil
import com.weldalin.pome.util.RelativeTimeUtil
import com.weldalin.pome.util.StringUtils
import com.weldalin.pome.util.TextViewUtil
import comment.MyCommentAction
import drawable.DrawableFactory
import image.ImageLoader2

/**
 * 我的回复
 */
class MyCommentDelegate(val action: MyCommentAction) : ItemViewDelegate<MyCommentDto, MyCommentDelegate.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: MyCommentDto) {
        val context = holder.itemView.context
        // The reply colour is set again on every bind because rows are recycled and reused.
        holder.reply.setTextColor(context.getColor(R.color.color_primary))
        holder.item = item
        holder.name.text = SessionManager.currentAccount().nickname
        ImageLoader2.loadAvatar(context, holder.avatar, SessionManager.currentAccount().avatar)
        val userName = item.targetUserDisplayName ?: ""
        // The prefix needs both a target user id and a non-empty name; a null display name becomes
        // "" and leaves the row with no prefix.
        val replyUser = StringUtils.isNotEmpty(item.targetUserId) && userName.isNotEmpty()
        val replyUserPrefix = if (replyUser) "回复 $userName：" else ""
        // The reply text is the prefix plus any content; when both are empty the reply view is
        // hidden further down.
        var replyText = replyUserPrefix
        if (StringUtils.isNotEmpty(item.content)) {
            replyText += item.content
        }
        // 设置回复
        if (replyText != "") {
            if (replyUser) {
                // The builder is created once per holder and refilled on later binds instead of
                // being reallocated.
                if (holder.spanBuilder == null) {
                    holder.spanBuilder = SpannableStringBuilder(replyText)
                } else {
                    holder.spanBuilder!!.clear()
                    holder.spanBuilder!!.append(replyText)
                }
                // "回复 " takes three characters, so the name starts at index 3; for userName "Ann"
                // the span covers 3 to 6, leaving out the trailing "：".
                val start = 3
                val end = start + userName.length
                // The span click goes to the holder's invoke, and its tag is the value invoke
                // later compares with getStoredTag(reply) to open the target user's page.
                TextViewUtil.appendClickableSpan(holder.reply, holder.spanBuilder!!, { holder.invoke(it) }, start, end, context.getColor(R.color.color_task), TAG_TARGET_USER)
                holder.reply.text = holder.spanBuilder
            } else {
                // With no target user, plain text is used and no span is attached.
                holder.reply.text = replyText
            }
            holder.reply.visibility = View.VISIBLE
        } else {
            holder.reply.visibility = View.GONE
        }
        // 图片
        if (StringUtils.isNotEmpty(item.imageThumb)) {
            ImageLoader2.loadImage(context, holder.image, item.imageThumb)
            holder.image.visibility = View.VISIBLE
        } else {
            holder.image.visibility = View.GONE
        }
        holder.time.text = RelativeTimeUtil.formatRecentTime(item.time)
        holder.content.text = item.showContent
        // Cancelling the old load first stops a pending request for an earlier item from calling
        // onResourceReady on this recycled holder.
        holder.thumbTarget?.let { Glide.with(context).clear(it) }
        holder.thumbTarget = null
        if (StringUtils.isNotEmpty(item.showImageThumb)) {
            // The thumbnail is requested at 36dp square.
            val imageSize = Dimens.dp2px(24f + 12)
            ImageLoader2.loadInto(context,
                    null,
                    MyCommentImageTarget(holder).also { holder.thumbTarget = it },
                    item.showImageThumb,
                    imageSize, imageSize, Dimens.imageRadius,
                    true,
                    true,
                    true
            )
        } else {
            // A recycled row may still hold an earlier thumbnail, so the left drawable is removed
            // when there is no thumbnail URL.
            ClickGuard.setLeftDrawable(holder.content, null)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_my_comment, parent, false)
        return ViewHolder(view)
    }

    companion object {
        private const val TAG_TARGET_USER = "target"
    }

    /**
     * As a (View) -> Unit, the holder is registered directly as the click listener for its views.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), (View) -> Unit {

        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val name: TextView = itemView.findViewById(R.id.name)
        val reply: TextView = itemView.findViewById(R.id.reply)
        val image: ImageView = itemView.findViewById(R.id.image)
        val time: TextView = itemView.findViewById(R.id.time)
        val content: TextView = itemView.findViewById(R.id.content)
        /**
         * Set in onBindViewHolder before any click can read it.
         */
        lateinit var item: MyCommentDto
        var spanBuilder: SpannableStringBuilder? = null
        var thumbTarget: MyCommentImageTarget? = null

        init {
            image.setOnClickListener(this)
            itemView.findViewById<View>(R.id.more).setOnClickListener(this)
            content.setOnClickListener(this)
            content.background = DrawableFactory.instance.createSolid(Dimens.cornerRadius, ContextCompat.getColor(itemView.context, R.color.c_4_transparent))
        }

        /** 打开帖子或评论详情 */
        fun openDetail() {
            // The literal is on the left, so a null parentId takes the else branch. "0" opens the
            // post itself; any other value opens the parent comment's detail screen.
            if ("0" == item.parentId) {
                PostDetailActivity.Launcher.startPostDetail(itemView.context, item.postId)
            } else {
                PostCommentDetailActivity.start(itemView.context, item.parentId)
            }
        }

        fun previewImage() {
            ImageDisplayUtil.showImage(itemView.context, image, item.imageThumb, null)
        }

        private fun showMoreDialog() {
            // The listener matches on the option text, so any option other than "复制文字" (here only
            // "删除") deletes the comment.
            ItemListDialog.newInstance("复制文字", "删除")
                    .setListener { _, text ->
                        when (text) {
                            "复制文字" -> {
                                ClipboardHelper.copyText(item.content)
                                action.showToast("复制成功")
                            }
                            else -> {
                                action.deleteComment(item)
                            }
                        }
                    }
                    .showDialog(action.getHostFragmentManager())
        }

        override fun invoke(v: View) {
            // The tap is ignored when ClickGuard.isDoubleClick reports it as a repeat.
            if (ClickGuard.isDoubleClick(v)) return
            when (v.id) {
                R.id.content -> openDetail()
                R.id.image -> previewImage()
                R.id.more -> showMoreDialog()
                else ->
                    // 跳转用户
                    if (TAG_TARGET_USER == TextViewUtil.getStoredTag(reply)) {
                        // Views without a matching id, such as the name span in the reply, arrive
                        // here; the homepage opens only when the reply's stored tag is
                        // TAG_TARGET_USER.
                        GenderFormatter.openHomepage(itemView.context, item.targetUserId)
                    }
            }
        }
    }

    /**
     * The target sets the drawable when the image is ready; onLoadCleared swaps it for the
     * placeholder, since a cleared resource may be reused.
     */
    class MyCommentImageTarget(private val holder: ViewHolder) : CustomTarget<Drawable>() {

        /**
         * Runs when Glide.clear is called on this target during a rebind, putting the placeholder
         * back in place of the old drawable.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            ClickGuard.setLeftDrawable(holder.content, placeholder)
        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            ClickGuard.setLeftDrawable(holder.content, resource)
        }
    }
}
