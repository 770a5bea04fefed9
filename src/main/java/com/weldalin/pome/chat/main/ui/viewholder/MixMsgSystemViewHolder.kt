/*
 * Binds a system message row. bind shows the time through MessageMediaBinder, then resetAndBind
 * clears state left by the row's previous message and picks a layout. With no actions the template
 * is shown as plain text. Rows with one of the listed action types are collapsed. Otherwise
 * bindMessageText builds either a notice text, where the whole view is clickable, or an action
 * text, where "$n" placeholders become ActionClickSpans. Avatar and link images first show a
 * placeholder drawable and are then swapped in by Glide through targets kept in imageTargets until
 * the next rebind.
 */
package com.weldalin.pome.chat.main.ui.viewholder

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import hybrid.AppContextHolder
import app.chat.binder.MessageMediaBinder
import chat.callback.MessageTransformCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.databinding.ItemMixMessageSystemBinding
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.utils.ImageUrls
import com.weldalin.pome.chat.model.message.MessageActionModel
import com.weldalin.pome.chat.model.message.MessageExtensionJsonModel
import app.drawable.DrawableSpan

class MixMsgSystemViewHolder(val binding: ItemMixMessageSystemBinding) : MixMsgBaseViewHolder(binding.root) {
    val context: Context = binding.root.context

    val timeBinder = MessageMediaBinder()
    /**
     * Holds every Glide target started by loadAvatarSpan so resetAndBind can clear them; a late
     * load would otherwise write an old builder into the reused text view.
     */
    val imageTargets = mutableListOf<CustomTarget<Drawable>>()
    var listener: MessageTransformCallback? = null

    override fun bind(model: MessageTransformModel, listener: MessageTransformCallback?, showTime: Boolean) {
        this.listener = listener
        bindTime(model, showTime)
        resetAndBind(model, listener)
    }

    override fun bindTime(model: MessageTransformModel, showTime: Boolean) {
        timeBinder.bindTime(showTime, model.timestamp, binding.messageTime)
    }

    fun buildMessageText(json: MessageExtensionJsonModel): SpannableStringBuilder {
        val builder = SpannableStringBuilder()

        // Only the first action of type "avatar" whose target type is "user" gives the leading
        // avatar.
        val user = json.actions?.find {
            it.type == "avatar" && it.target?.type == "user"
        }
        if (user != null) {
            // Three spaces are reserved: setIconSpan covers the first two and the third stays as a
            // gap before the template.
            builder.append("   ")
            // pending is false because this layout uses a click listener on the whole view, not
            // span clicks.
            loadAvatarSpan(builder, user, 0, false)
        }

        builder.append(json.template ?: "").append("  ")
        // Example: avatar plus template "abc" gives "   abc  ", so pre is 8 and the colour span
        // runs from 8 to the end of the appended link text.
        val pre = builder.length
        builder.append("查看\u00a0›")
        val color = ContextCompat.getColor(context, R.color.colorPrimary)
        builder.setSpan(ForegroundColorSpan(color), pre, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    // 加载头像占位
    fun loadAvatarSpan(
        builder: SpannableStringBuilder,
        action: MessageActionModel?,
        start: Int,
        pending: Boolean = true,
    ) {
        // Using the line height keeps the icon one text line tall, and the same size is used for
        // the Glide request.
        val size = binding.messageText.lineHeight

        // The placeholder is set at once, so the slot shows an icon before the image loads.
        ContextCompat.getDrawable(context, R.drawable.ic_default_head_circle)?.let {
            setIconSpan(builder, start, it, size, pending)
        }
        val request = Glide.with(context)
            .asDrawable()
            .load(ImageUrls.toAbsoluteUrl(action?.label))
            .override(size)
            .circleCrop()
        val target = object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // Puts the loaded image over the same two characters and reassigns the text so the
                // view shows it.
                setIconSpan(builder, start, resource, size, pending)
            }

            // On failure the placeholder stays.
            override fun onLoadFailed(errorDrawable: Drawable?) {}

            override fun onLoadCleared(placeholder: Drawable?) {}
        }

        // The target is registered before into(), so a rebind can clear it.
        imageTargets += target
        request.into(target)
    }

    // 通用动作点击事件
    fun buildActionText(
        model: MessageTransformModel,
        listener: MessageTransformCallback?,
    ): SpannableStringBuilder {
        val json = model.json
        val actions = json?.actions
        val template = json?.template

        // A null or empty template gives an empty text, even when actions exist.
        if (template.isNullOrEmpty()) return SpannableStringBuilder()

        val builder = SpannableStringBuilder()

        var last = 0
        // Placeholders are "$" plus digits, 1-based into actions. Example: "Tap $1 now" with
        // actions [a] appends "Tap ", then a's label with a span, then " now". "$0" or a number
        // past the list gives no action, so the placeholder is removed and nothing is added.
        val matcher = Regex("\\$(\\d+)").toPattern().matcher(template)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            val index = matcher.group(1).toInt() - 1

            builder.append(template.substring(last, start))
            last = end

            val action = actions?.getOrNull(index)
            // The three known label keys map to fixed display words, and any other label is shown
            // as it is.
            var text = when (action?.label) {
                "login" -> "登录"
                "moment_send" -> "动态"
                "message_send" -> "消息"
                else -> action?.label ?: ""
            }
            val isLink = action?.label?.startsWith("http") == true
            // A label starting with "http" is an image URL: three spaces are reserved, the click
            // span covers all three, and the image is drawn over the first two.
            if (isLink)  text = "   "
            val preIndex = builder.length
            builder.append(text)

            action?.let {
                val span = createActionSpan(model, it, listener)
                builder.setSpan(span, preIndex, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (isLink) loadAvatarSpan(builder, action, preIndex)
        }

        // Appends the text after the last placeholder, or the whole template when there is none.
        builder.append(template.substring(last))
        return builder
    }

    fun createActionSpan(model: MessageTransformModel, action: MessageActionModel, listener: MessageTransformCallback?): ClickableSpan {
        return ActionClickSpan(action, listener, this)
    }

    fun resetAndBind(model: MessageTransformModel, listener: MessageTransformCallback?) {
        // Views are recycled, so pending loads, click handling, text and a collapsed size from the
        // previous message must be undone first.
        imageTargets.forEach { Glide.with(context).clear(it) }
        imageTargets.clear()
        binding.messageText.setOnClickListener(null)
        binding.messageText.isClickable = false
        binding.messageText.movementMethod = null
        binding.messageText.text = null
        binding.messageText.visibility = View.VISIBLE
        setItemVisible(true)

        // A null json leaves the text empty.
        model.json?.let { json ->
            if (json.actions.isNullOrEmpty()) {
                binding.messageText.text = json.template
            } else {
                runIfVisible(json) {
                    bindMessageText(json, binding, this, model, listener)
                }
            }
        }
    }

    fun runIfVisible(json: MessageExtensionJsonModel, block: () -> Unit) {
        // Requires non-null actions; resetAndBind only calls this after checking that they are not
        // empty.
        val unwantedAction = json.actions!!.find { action ->
            when (action.type) {
                "recall",
                "ban",
                "refund",
                "card_update" -> true
                else -> false
            }
        }
        // A single listed action type hides the whole row, and block is not run.
        if (unwantedAction != null) {
            setItemVisible(false)
        } else {
            setItemVisible(true)
            block()
        }
    }

    fun setItemVisible(visible: Boolean) {
        val margin = context.resources.getDimension(R.dimen.chat_item_margin_top).toInt()

        binding.root.run {
            setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
            val params = layoutParams as RecyclerView.LayoutParams
            // Hidden rows keep a 1-pixel height and top margin and stay INVISIBLE instead of GONE.
            params.height = if (visible) ViewGroup.LayoutParams.WRAP_CONTENT else 1
            params.topMargin = if (visible) margin else 1

            layoutParams = params
        }
    }

    fun setIconSpan(
        builder: SpannableStringBuilder,
        start: Int,
        drawable: Drawable,
        size: Int,
        pending: Boolean,
    ) {
        drawable.setBounds(0, 0, size, size)
        // The builder must hold at least start + 2 characters, or setSpan throws.
        builder.setSpan(
            DrawableSpan(drawable),
            start,
            start + 2,  // 需要确保只替换2个字符
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.messageText.run {
            // pending true enables span clicks, as action texts need.
            movementMethod = if (pending) LinkMovementMethod.getInstance() else null
            // A transparent highlight hides the tap highlight on clickable spans.
            highlightColor = ContextCompat.getColor(context, R.color.chat_transparent)
            text = builder
        }
    }

    companion object {
        // 通用绑定消息
        fun bindMessageText(
            json: MessageExtensionJsonModel,
            binding: ItemMixMessageSystemBinding,
            holder: MixMsgSystemViewHolder,
            model: MessageTransformModel,
            listener: MessageTransformCallback?
        ) {
            // setOnClickListener returns Unit, so let never yields null and the elvis branch runs
            // only when there is no route.
            json.getNotificationRoute()?.let { route ->
                binding.messageText.text = holder.buildMessageText(json)
                binding.messageText.setOnClickListener { onNoticeClicked(holder, route, model, it) }
            } ?: binding.run {
                messageText.text = holder.buildActionText(model, listener)
                messageText.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        /**
         * Acts only if a navigator exists, the route passes its permission check, a chat is
         * selected and is in toIds, and the message is a system message that is not banned or
         * deleted. It then calls setMutedMembers with the notice receipt; otherwise nothing
         * happens.
         */
        fun onNoticeClicked(holder: MixMsgSystemViewHolder, route: String, model: MessageTransformModel, it: View) {
            val navigator = AppContextHolder.chatNavigator
            val sessionId = navigator?.getSelectedChatId()
            if (navigator != null && navigator.checkPermission(holder.context, route)
                && sessionId != null
                && model.toIds?.contains(sessionId) == true
                && model.isSystemMsg == true && !model.isBanned && model.deleteAt == null) {
                model.json?.noticeReceipt?.let {
                    navigator.setMutedMembers(sessionId, setOf(it))
                }
            }
        }
    }
}
