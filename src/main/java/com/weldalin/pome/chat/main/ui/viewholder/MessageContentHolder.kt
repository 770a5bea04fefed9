/*
 * Fills one chat message's content views from a MessageTransformModel. bind is the entry point. It
 * first resets the expandable text block, then lets MessageCardRenderer try to draw a card into
 * cardContainer. Only if no card is drawn does it show the normal content layout and bind the
 * quote and the body. Media, quotes and tags are drawn by MessageMediaBinder and mentions by
 * MentionHelper, while the two lambdas pass the expand layout's visibility and height changes back
 * to the caller.
 */
package com.weldalin.pome.chat.main.ui.viewholder

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.chat.binder.MessageMediaBinder
import chat.callback.MessageTransformCallback
import app.chat.todo.MessageCardRenderer
import com.weldalin.pome.base.ext.setOnLongPressListener
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.base.view.widget.ExpandTextViewLayout
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.ui.widget.SpannableTextView
import com.weldalin.pome.chat.main.utils.MentionHelper
import com.weldalin.pome.chat.model.message.MessageExtensionJsonModel
import com.zhy.view.flowlayout.TagFlowLayout

class MessageContentHolder(
    private val helper: MessageMediaBinder,
    private val views: Views,
    private val cardRenderer: MessageCardRenderer = MessageCardRenderer(),
    private val onShowExpandView: (Boolean) -> Unit,
    private val onViewHeightChange: ((Int) -> Unit)?
) {

    /**
     * 设置触摸事件
     */
    fun bindTouchListener() {
        // Only the first child the card renderer added gets the long-press handler; with an empty
        // container nothing is attached.
        views.cardContainer.getChildAt(0)?.let { child ->
            child.setOnLongPressListener { event ->
                dispatchTouch(event)
            }
        }
    }

    private fun dispatchTouch(event: MotionEvent?) {
        // Passes the screen-absolute raw coordinates, not view-relative ones, to the binder's
        // touch callback, and does nothing if the event or the callback is null.
        event?.let { helper.touchCallback?.invoke(it.rawX, it.rawY) }
    }

    /**
     * 绑定消息内容（非引用部分）
     */
    fun bindMessageBody(extension: MessageExtensionJsonModel, body: String, transform: MessageTransformModel) {
        // Types "mention" and "mixed" take the mention path below. Every other type is drawn from
        // its media list, or as plain text when that list is null or empty; in the media branch
        // body itself is not shown.
        if (extension.type != "mention"
            && extension.type != "mixed"
        ) {
            if (extension.media.isNullOrEmpty()) {
                bindPlainText(body)
            } else {
                // Each media item is handed to the binder with the same text and image views, so
                // several items all write into those two views.
                for (item in extension.media!!) {
                    helper.bindMessage(item, views.chatTextView, views.chatImageView, transform)
                }
            }
        } else {
            views.chatTextView.visibility = View.VISIBLE
            MentionHelper.applyMentions(
                views.chatTextView,
                body,
                extension.mentions,
                views.chatTextView.currentTextColor
            )
        }
    }

    /**
     * 绑定引用部分
     */
    fun bindReply(model: MessageExtensionJsonModel) {
        // Hidden first so a quote from an earlier bind does not stay visible when this model has
        // no reply or has a type other than "reply" or "mixed".
        views.quoteLayout.visibility = View.GONE
        val reply = model.messageReplyModel ?: return
        if (model.type == "reply"
            || model.type == "mixed"
        ) {
            views.quoteLayout.visibility = View.VISIBLE
            // A reply of type "moment" is titled as a comment on a post; anything else shows just
            // the sender name followed by a colon.
            views.quoteTitle.text = if (reply.type == "moment") {
                "评论动态：${reply.fromUserName}"
            } else {
                "${reply.fromUserName}："
            }
            helper.bindContent(reply.media, views.quoteContent, views.quoteImagesLayout, reply.mentions)
            if (reply.type == "moment") {
                // Moment tags go into the same flow layout the reply's images were bound into,
                // after the content.
                helper.bindTags(views.quoteImagesLayout, reply.media?.images)
            }
        }
    }

    fun bind(item: MessageTransformModel, callback: MessageTransformCallback?) {
        // The reset runs before the card check so text, color, line limit and expand callbacks are
        // restored on every bind, card or not.
        resetExpandLayout()
        if (bindCard(item, callback)) return
        // Reached only when no card was drawn; removes any card views left from before and shows
        // the normal content layout again.
        resetCardContainer()
        val extension = item.json
        // Without extension JSON there is no quote, mention or media to bind, so only the raw body
        // is shown.
        if (extension == null) {
            bindPlainText(item.body)
            return
        }
        bindReply(extension)
        bindMessageBody(extension, item.body.orEmpty(), item)
    }

    private fun bindCard(item: MessageTransformModel, callback: MessageTransformCallback?): Boolean {
        // The renderer's Boolean decides the branch: false leaves every view untouched for the
        // normal path.
        if (!cardRenderer.render(views.cardContainer, item, callback)) return false
        bindTouchListener()
        views.messageContentLayout.visibility = View.GONE
        views.cardContainer.visibility = View.VISIBLE
        return true
    }

    private fun resetExpandLayout() {
        // 180° is the collapsed arrow position, matching the start of the expand animation in
        // updateArrowRotation.
        views.chatTextExpandArrow.rotation = 180f
        views.chatTextLayout.onAnimateChangePercentage = ::updateArrowRotation
        views.chatTextLayout.onShowExpandView = ::onExpandShown
        views.chatTextLayout.onViewHeightChange = onViewHeightChange
        views.chatTextView.text = ""
        views.chatTextView.setTextColor(ContextCompat.getColor(views.chatTextView.context, R.color.chat_message_content))
        // Each bind starts collapsed at five lines with a trailing ellipsis.
        views.chatTextView.maxLines = 5
        views.chatTextView.ellipsize = TextUtils.TruncateAt.END
    }

    private fun updateArrowRotation(isExpand: Boolean, percentage: Float) {
        // Percentage runs 0 to 1 and isExpand is the state before the toggle, so expanding goes
        // 180° to 0° and collapsing goes 0° back to 180°, e.g. expanding at 0.25 gives 135°.
        val isFlipped = if (isExpand) percentage else 1 - percentage
        views.chatTextExpandArrow.rotation = isFlipped * 180f
    }

    private fun onExpandShown(expand: Boolean) {
        onShowExpandView(expand)
    }

    private fun resetCardContainer() {
        views.cardContainer.visibility = View.GONE
        views.cardContainer.removeAllViews()
        views.messageContentLayout.visibility = View.VISIBLE
    }

    private fun bindPlainText(body: String?) {
        // Trimming only decides whether there is anything to show; the text set keeps its original
        // whitespace, and blank or null input leaves the view's visibility as it was.
        val trimmed = body?.trim()
        if (!trimmed.isNullOrEmpty()) {
            views.chatTextView.visibility = View.VISIBLE
            views.chatTextView.text = body
        }
    }

    /**
     * Every view the holder writes to, supplied by the caller, so one holder always draws into the
     * same set.
     */
    data class Views(
        val messageContentLayout: View,
        val chatTextLayout: ExpandTextViewLayout,
        val chatTextView: SpannableTextView,
        val chatTextExpandArrow: ImageView,
        val chatImageView: ImageView,
        val quoteLayout: View,
        val quoteTitle: TextView,
        val quoteContent: TextView,
        val quoteImagesLayout: TagFlowLayout,
        val cardContainer: ViewGroup
    )
}
