/*
 * Renders a folded stranger message as one line of tappable text: a title, a round avatar drawn
 * over two placeholder spaces, the sender's name, the chat kind and an expand link. bind stores
 * the callback, shows the time, runs the binder's entry animation and then builds the summary. The
 * avatar is drawn first from the default drawable and drawn again when Glide delivers the real
 * image. Tapping the avatar slot or the name calls onRetry on the stored callback. Tapping the
 * expand link marks the model unfolded and animated, then fires onExpand so the owner can rebind
 * the row.
 */
package com.weldalin.pome.chat.main.ui.viewholder

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.drawable.DrawableSpan
import app.chat.binder.MessageMediaBinder
import app.prefs.ChatSettings
import app.dialog.DialogHelper
import com.weldalin.pome.chat.R
import chat.callback.MessageTransformCallback
import com.weldalin.pome.chat.databinding.ItemMixMsgFoldedBinding
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.ui.widget.SpannableTextView
import com.weldalin.pome.chat.main.utils.ImageUrls

/**
 * 混合消息ViewHolder
 */
class MixMsgFoldedViewHolder(private val binding: ItemMixMsgFoldedBinding) : MixMsgBaseViewHolder(binding.root) {
    
    /**
     * Taken once from the row's root view and used for colors, drawables, Glide and the dialog.
     */
    val context: Context = binding.root.context
    private val binder = MessageMediaBinder()
    /**
     * Replaced on every bind; the spans read it only when clicked, so they call whichever listener
     * was bound last.
     */
    private var actionListener: MessageTransformCallback? = null
    /**
     * Kept so the next loadAvatar can clear the earlier request first, which stops an avatar from
     * a previous item from landing on this recycled row.
     */
    private var avatarTarget: CustomTarget<Drawable>? = null
    
    override fun bind(item: MessageTransformModel, listener: MessageTransformCallback?, showTime: Boolean) {
        actionListener = listener
        
        // 绑定时间
        bindTime(item, showTime)

        binder.animateIn(binding.root, item)

        bindSummary(item)
    }
    
    override fun bindTime(item: MessageTransformModel, showTime: Boolean) {
        binder.bindTime(showTime, item.timestamp, binding.messageTime)
    }

    /**
     * leftIndex must equal title.length so the two spaces sit where applyAvatarSpan later puts the
     * avatar. With title "新朋友 " (4 chars) and subTitle "Ann", the text is "新朋友" plus four spaces,
     * then "Ann 的群聊", two tabs and "展开". The spaces for the avatar are at 4..6 and the name span
     * is 7..10.
     */
    private fun buildSummary(
        transferData: MessageTransformModel,
        title: String,
        leftIndex: Int,
        subTitle: String?,
        tail: String
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        builder.append(title)

        var index = leftIndex
        // set drawable
        if (true) {
            val wrong = "  "
            builder.append(wrong)

            // The avatar slot also leads to onRetry; it keeps the link color but draws no
            // underline.
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    actionListener?.onRetry(transferData)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = ds.linkColor
                }
            }, index, index + wrong.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            index += wrong.length
        }

        // set name
        if (true) {
            val name = " $subTitle"
            builder.append(name)

            // Skips the leading space of name so the span covers only subTitle; a null subTitle
            // gives a span of length zero.
            index++
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    actionListener?.onRetry(transferData)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false

                    ds.color = ContextCompat.getColor(context, R.color.chat_text_primary)
                }
            }, index, index + (subTitle?.length ?: 0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (true) {
            builder.append(" 的${tail}")
        }

        // Two tabs separate the description from the expand link.
        builder.append("\t\t")

        //  展开
        if (true) {
            val buildSpannedString = SpannableString("展开")
            // The range 0..2 is the whole "展开" text. It is set on its own SpannableString before
            // appending, so no offset into builder is needed.
            buildSpannedString.setSpan(object : ClickableSpan() {

                override fun onClick(widget: View) {
                    // The one-time tip comes first. The model is changed before onExpand, so the
                    // owner's handler sees folded false and needAnimate true.
                    showStrangerTipDialog()
                    transferData.folded = false
                    transferData.needAnimate = true
                    onExpand?.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = context.resources.getColor(R.color.chat_text_primary)
                    ds.typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD)
                    ds.isUnderlineText = false
                }
            }, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(buildSpannedString)
        }

        return builder
    }

    private fun bindSummary(transferData: MessageTransformModel) {
        binding.messageText.apply {
            visibility = View.VISIBLE

            // Without LinkMovementMethod the ClickableSpans get no taps; the transparent highlight
            // stops a colored box from appearing when a span is pressed.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = ContextCompat.getColor(this@MixMsgFoldedViewHolder.context, R.color.chat_transparent)

            // Any unknown type falls back to the same text as "private".
            val typeDesc = when (transferData.type) {
                "private" -> "私聊"
                "club" -> "俱乐部消息"
                "multicast" -> "群聊"
                else -> "私聊"
            }

            val summary = buildSummary(
                transferData,
                "新朋友 ",
                4,
                transferData.fromUserInfo?.displayName(),
                typeDesc
            )

            // lineHeight is the request size, so the avatar fits one text line. The callback can
            // run twice, first with the default drawable and then with the loaded one.
            loadAvatar(transferData.fromUserInfo?.avatar, lineHeight) {
                applyAvatarSpan(binding.messageText, summary, 4, 2, it)
            }
        }
    }

    private fun applyAvatarSpan(
        textView: SpannableTextView,
        builder: SpannableStringBuilder,
        position: Int,
        scale: Int,
        drawable: Drawable
    ) {
        // Square bounds of one line height. Assigning text again makes the view show the updated
        // builder.
        drawable.setBounds(0, 0, textView.lineHeight, textView.lineHeight)
        val span = DrawableSpan(drawable)
        // 用图片替换从 position 开始的 scale 个字符
        builder.setSpan(span, position, position + scale, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = builder
    }

    private fun loadAvatar(avatarUrl: String?, size: Int, onReady: (Drawable) -> Unit) {
        val defaultAvatar = R.drawable.ic_default_head_circle

        // Delivered at once so the row shows a default avatar before the network image arrives.
        // onLoadFailed does nothing, so this default stays if the load fails.
        ContextCompat.getDrawable(context, defaultAvatar)?.let {
            onReady.invoke(it)
        }

        avatarTarget?.let { Glide.with(context).clear(it) }
        // override(size) asks for a square of the given size and circleCrop makes it round.
        avatarTarget = Glide.with(context)
            .asDrawable()
            .load(ImageUrls.toAbsoluteUrl(avatarUrl))
            .error(defaultAvatar)
            .override(size)
            .circleCrop()
            .into(object : CustomTarget<Drawable>() {

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    onReady.invoke(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onLoadFailed(errorDrawable: Drawable?) {}
            })
    }

    private fun showStrangerTipDialog() {
        // The dialog appears only while the flag is true. The flag is cleared before the dialog
        // opens, so it shows at most once until the setting becomes true again.
        if (ChatSettings.isStrangerMsgExpandTipShown) {
            ChatSettings.isStrangerMsgExpandTipShown = false
            DialogHelper.showDialog(
                context,
                "chat_stranger_message_tip",
                "消息说明",
                "收到陌生人消息时，消息会被折叠。",
                null,
                "我已知晓",
                true,
                null,
                null,
            )
        }
    }
}
