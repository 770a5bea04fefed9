/*
 * Binds a CommentReplyItem into a reply row through AsyncLayoutDelegate, which starts from a
 * placeholder and has the holder find its views in setupViews. onBindAsyncItem fills in the
 * author, badge, content, image and time. When a reply is aimed at another user, the content
 * starts with a prefix that names them, and that name becomes a clickable span. The ViewHolder is
 * itself a (View) -> Unit, so one invoke method serves both the view listeners and the span
 * callback. It dispatches by view id and falls back to the tag stored on the content view, while
 * menu and reply taps go to the PostCommentAction.
 */
package com.weldalin.pome.data.adapt.delegate.post

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldalin.pome.R
import com.weldalin.pome.mvp.model.AppLifecycle
import com.weldalin.pome.util.BadgeJumpUtil
import com.weldalin.pome.util.GenderFormatter as BadgeViewUtil
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.ImageDisplayUtil
import com.weldalin.pome.util.PlaceholderUtil
import com.weldalin.pome.util.RelativeTimeUtil
import com.weldalin.pome.util.TextViewUtil
import com.weldalin.pome.util.ValueUtil
import com.weldalin.pome.util.ViewUtil
import account.SessionManager
import app.feed.CommentReplyItem
import drawable.DrawableFactory
import image.ImageLoader2 as ImageLoader
import action.PostCommentAction

class PostCommentReplyDelegate(
    private val action: PostCommentAction
) : AsyncLayoutDelegate<CommentReplyItem, PostCommentReplyDelegate.ViewHolder>() {

    fun getAction() = action

    /**
     * -2 is WRAP_CONTENT, so the row stops keeping the fixed height of Dimens.placeholderHeight
     * that createPlaceholder gives it.
     */
    override fun preparePlaceholder(placeholder: ViewGroup) {
        placeholder.layoutParams.height = -2
    }

    override fun getLayoutId(context: Context): Int {
        return R.layout.item_comment_reply
    }

    override fun createPlaceholder(context: Context, parent: ViewGroup): ViewGroup {
        // The placeholder has a width of -1, which is MATCH_PARENT.
        return PlaceholderUtil.createPlaceHolder(context, ViewGroup.LayoutParams(
            -1,
            Dimens.placeholderHeight
        ), null, null)
    }

    override fun createHolder(context: Context, placeholder: ViewGroup): ViewHolder {
        return ViewHolder(placeholder)
    }

    override fun onBindAsyncItem(
        context: Context,
        holder: ViewHolder,
        item: CommentReplyItem
    ) {
        holder.contentView.setTextColor(context.getColor(R.color.text_primary))
        ImageLoader.loadCircle(
            context,
            holder.avatarView,
            item.reply.user?.avatar ?: ""
        )
        holder.nicknameView.text = item.reply.user?.displayName ?: ""
        BadgeViewUtil.styleBadgeText(
            holder.nicknameView,
            item.reply.user?.vip ?: 0,
            userId = item.reply.user?.userId ?: "",
            scene = BadgeJumpUtil.Scene.DYNAMIC,
            boxConfig = item.reply.user?.badgeBoxConfig,
            slotDto = item.reply.user?.slot
        )
        ViewUtil.setVisibleOrGone(holder.masterView, item.reply.owner)

        // A reply counts as aimed at someone only when both the target id and the display name are
        // non-empty. An id with no name gives plain content with no prefix.
        var targetUserName = item.reply.targetUserDisplayName ?: ""
        val replyTo = ValueUtil.isNotEmpty(item.reply.targetUserId) && targetUserName.isNotEmpty()
        // For example, the target "Ann" with the content "hi" gives "回复 Ann：hi". With no target
        // and empty content, the string stays "" and the content view is hidden below.
        var content = if (replyTo) {
            "回复 $targetUserName："
        } else {
            ""
        }
        if (ValueUtil.isNotEmpty(item.reply.content)) {
            content += item.reply.content
        }
        if (content != "") {
            if (replyTo) {
                // The builder is kept per holder and is cleared and refilled on rebind instead of
                // being allocated again.
                if (holder.spanBuilder == null) {
                    holder.spanBuilder = SpannableStringBuilder(content)
                } else {
                    holder.spanBuilder!!.apply {
                        clear()
                        append(content)
                    }
                }
                // The prefix "回复 " is three characters long, so the span covers exactly the name;
                // for "Ann", start is 3 and end is 6.
                val start = 3 // "回复 "
                val end = start + targetUserName.length
                // The span calls holder::invoke and carries the tag "target", which invoke reads
                // back in its else branch.
                TextViewUtil.setClickableSpan(
                    holder.contentView,
                    holder.spanBuilder!!,
                    holder::invoke,
                    start, end, context.getColor(R.color.color_primary),
                    "target"
                )
                holder.contentView.text = holder.spanBuilder
            } else {
                holder.contentView.text = content
            }
            holder.contentView.visibility = View.VISIBLE
        } else {
            holder.contentView.visibility = View.GONE
        }

        // Hidden when there is no thumbnail, so an old image never stays on a reused row.
        if (ValueUtil.isNotEmpty(item.reply.imageThumb)) {
            ImageLoader.displayDefault(context, holder.imageView, item.reply.imageThumb)
            holder.imageView.visibility = View.VISIBLE
        } else {
            holder.imageView.visibility = View.GONE
        }
        holder.timeView.text = RelativeTimeUtil.formatRecentTime(item.reply.time)
    }


    /**
     * The views are assigned in setupViews. spanBuilder stays null until the first reply aimed at
     * a user is bound.
     */
    inner class ViewHolder(itemView: View) : AsyncLayoutDelegate.ViewHolder<CommentReplyItem>(itemView), (View) -> Unit {
        lateinit var avatarView: ImageView
        lateinit var nicknameView: TextView
        lateinit var masterView: TextView
        lateinit var contentView: TextView
        lateinit var imageView: ImageView
        lateinit var timeView: TextView
        lateinit var replyView: TextView
        var spanBuilder: SpannableStringBuilder? = null

        override fun setupViews(parent: ViewGroup, view: View) {
            avatarView = itemView.findViewById(R.id.avatar)
            nicknameView = itemView.findViewById(R.id.nickname)
            masterView = itemView.findViewById(R.id.master)
            masterView.background = DrawableFactory.createSolidWithColor(
                cornerRadius = Dimens.smallRadius,
                color = ContextCompat.getColor(view.context, R.color.ff_theme)
            )
            contentView = itemView.findViewById(R.id.content)
            if (AppLifecycle.isDevelopMode()) {
                contentView.setTextIsSelectable(true)
            }
            imageView = itemView.findViewById(R.id.image)
            timeView = itemView.findViewById(R.id.time)
            replyView = itemView.findViewById(R.id.reply)

            // Every clickable view goes to invoke through a function reference, the same entry
            // point the content span uses.
            avatarView.setOnClickListener(::invoke)
            imageView.setOnClickListener(::invoke)
            replyView.setOnClickListener(::invoke)
            itemView.findViewById<View>(R.id.more).setOnClickListener(::invoke)
        }

        private fun checkLogin(): Boolean {
            return SessionManager.requireLogin(itemView.context)
        }

        /**
         * Repeated taps are dropped before dispatch. more needs checkLogin to succeed, and reply
         * does nothing when the reply has no user.
         */
        override fun invoke(v: View) {
            if (ViewUtil.isDoubleClick(v)) return
            when (v.id) {
                R.id.avatar -> BadgeViewUtil.openHomepage(itemView.context, item.reply.user?.userId ?: "")
                R.id.image -> ImageDisplayUtil.showImage(itemView.context, imageView, item.reply.imageThumb, item.reply.image)
                R.id.more -> if (checkLogin()) getAction().showReplyMenu(item)
                R.id.reply -> item.reply.user?.also { getAction().replyToUser(it) }
                else -> {
                    val tag = TextViewUtil.getStoredTag(contentView)
                    if (tag != null) {
                        if (tag == "target" && ValueUtil.isNotEmpty(item.reply.targetUserId)) {
                            BadgeViewUtil.openHomepage(itemView.context, item.reply.targetUserId)
                        }
                    }
                }
            }
        }
    }
}
