/*
 * Shows the message being quoted above the chat input: the sender's avatar, a "name：" prefix, and
 * a short summary of the content. A delete button runs onDeleteRefData. showFromReply checks
 * whether a reply model carries a message. If it does, it passes that message to showRefData; if
 * not, it hides the bar. showRefData picks its text from a checklist summary if one exists, then
 * from the type of the first media item, then from the plain body. Every visibility change goes
 * through animateVisibility, and applyStyle reapplies the background, text colour, spans and
 * delete icon.
 */
package com.weldalin.pome.chat.ui.biz

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.databinding.ViewInputRefDataBinding
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.utils.MentionFormatter
import com.weldalin.pome.chat.main.utils.MentionHelper
import com.weldalin.pome.chat.main.utils.MessageTextExtractor
import com.weldalin.pome.chat.model.message.MessageAndFeedReplyModel
import com.weldalin.pome.chat.viewmodel.ChatInputViewModel

class InputRefDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * The listener is attached once, at inflation. It reads onDeleteRefData at click time, so a
     * callback assigned later still takes effect.
     */
    private val viewBinding by lazy { ViewInputRefDataBinding.inflate(LayoutInflater.from(context), this, true)
        .apply {
            refDeleteIv.setOnClickListener { onDeleteRefData() }
        }
    }

    /**
     * 外部传入的聊天viewModel
     */
    var viewModel: ChatInputViewModel? = null

    /**
     * 点击删除按钮时的回调，用于删除页面中的引用内容
     */
    var onDeleteRefData: () -> Unit = {}

    init {
        viewBinding
        // An empty listener makes the bar clickable, so taps on it are consumed and do not reach
        // views behind it.
        setOnClickListener {
            // 消费点击事件
        }
    }


    /**
     * 展示引用消息的用户信息和消息内容
     */
    fun showRefData(chatData: MessageTransformModel?) {
        // A null model leaves the current content and visibility untouched.
        chatData?.let {
            animateVisibility(View.VISIBLE)
            val sender = it.fromUserInfo
            // The prefix ends with a full-width colon; for example, "Ann" becomes "Ann：", which is
            // 4 characters long.
            val userName = (if (sender != null) {
                val senderName = sender.displayName()
                Glide.with(viewBinding.refUserAvatar.context)
                    .load(sender.avatar)
                    .placeholder(R.drawable.ic_default_head_circle)
                    .into(viewBinding.refUserAvatar)
                senderName
            } else {
                viewBinding.refUserAvatar.setImageResource(R.drawable.ic_default_head_circle)
                "未知用户"
            }) + "："
            // When a checklist summary exists, the text is set as plain text and the method
            // returns early, so no mention spans are applied.
            val messageType = MessageTextExtractor.formatTodoChecklist(it)
            messageType?.let {
                viewBinding.refContent.text = "$userName$it"
                return
            }
            // Only the first media item is examined. If media is null or empty, the text falls
            // back to the body.
            val msgBody = it.json?.media.let { media ->
                if (media.isNullOrEmpty()) {
                    "$userName${it.body}"
                } else {
                    when (it.json?.media?.get(0)?.type) {
                        "text" -> {
                            "$userName${it.json?.media?.get(0)?.content}"
                        }
                        "image" -> {
                            "$userName「图片」"
                        }
                        "audio" -> {
                            "$userName「语音」"
                        }
                        else -> {
                            "$userName${it.body}"
                        }
                    }
                }
            }
            // msgBody starts with the name prefix, so the prefix length is passed along with the
            // mentions.
            MentionFormatter.applyMentions(viewBinding.refContent, msgBody,
                it.json?.mentions, userName.length)
        }
    }

    fun applyStyle() {
        // 应用主题样式
        viewBinding.root.background = ContextCompat.getDrawable(context, R.drawable.input_ref_info_lay_bg)
        viewBinding.refContent.setTextColor(context.getColor(R.color.chat_input_quote_content))
        // The spans already in the text are refreshed after the new text colour is set.
        viewBinding.refContent.also { textView ->
            MentionHelper.refreshSpans(textView)
        }
        viewBinding.refDeleteIv.setImageDrawable(ContextCompat.getDrawable(context,
                R.drawable.chat_text_clear))
    }

    fun showFromReply(
        replyModel: MessageAndFeedReplyModel<*>?,
        onResult: () -> Unit
    ) {
        val repliedMessage = replyModel?.data
        // onResult runs before the content is filled in, and only for a MessageTransformModel. A
        // null model or any other data type hides the bar without calling onResult.
        if (repliedMessage is MessageTransformModel) {
            onResult()
            showRefData(repliedMessage)
        } else {
            animateVisibility(View.GONE)
        }
    }

    /**
     * 通过透明度动画切换显示状态（时长为0）
     * @param visibility 隐藏或展示，使用View.VISIBLE, View.GONE
     */
    fun animateVisibility(visibility: Int) {
        val isVisible = visibility == View.VISIBLE
        val targetAlpha = if (isVisible) 1f else 0f
        // With a duration of 0 the change is effectively immediate. The start action first sets
        // alpha to 0 and makes the view visible before it shows.
        animate().alpha(targetAlpha)
            .setDuration(0)
            .withStartAction {
                if (isVisible) {
                    alpha = 0f
                    this.visibility = visibility
                }
            }.withEndAction {
                // Hiding happens only in the end action. Both paths reset translationY to 0 there.
                if (!isVisible) {
                    this.visibility = visibility
                }
                // 重置动画状态
                translationY = 0f
            }.start()
    }
}
