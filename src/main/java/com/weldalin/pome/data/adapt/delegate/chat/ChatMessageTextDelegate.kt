/*
 * Renders text chat messages in two layouts: Self for the user's own messages, with a send-status
 * icon and an optional info line, and Other for the peer's messages, with a clickable avatar. Each
 * holder builds its bubble background once in init, and the two differ only in fill color and in
 * which corner gets the tail radius. In Self, bindExtra maps item.message.status onto the icon. A
 * tap on a failed icon either shows a tip or hands the item to action and starts the spinner, and
 * a "sendResult" payload reruns bindExtra to show the new status.
 */
package com.weldalin.pome.data.adapt.delegate.chat

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.syxj.R
import com.tencent.imsdk.TIMMessageStatus
import app.core.main.data.entity.chat.ChatMessageItem
import app.core.main.util.ViewConstants
import app.core.main.util.ProfileUtils
import com.weldalin.pome.util.DrawableBuilder
import app.core.main.util.image.ImageLoader
import d.r.a.d.f_2

/**
 * 文本消息体
 */
abstract class ChatMessageTextDelegate<T : ChatMessageTextDelegate.ViewHolder>(
    action: ChatMessageDelegate.ChatMessageAction
) : ChatMessageDelegate<ChatMessageItem, T>(action) {

    /**
     * Shared by both layouts, each of which must contain a TextView with id content; bindText
     * reads item, so it works only after the base bind has assigned it.
     */
    open class ViewHolder(itemView: View) : ChatMessageDelegate.ViewHolder<ChatMessageItem>(itemView) {
        val content: TextView = itemView.findViewById(R.id.content)

        fun bindText() {
            content.text = item.content
        }
    }

    /**
     * 自己的消息
     */
    class Self(action: ChatMessageDelegate.ChatMessageAction) : ChatMessageTextDelegate<Self.ViewHolder>(action) {

        override fun f(context: Context, parent: ViewGroup): ViewHolder {
            return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_message_text_self, parent, false))
        }

        /**
         * bindExtra has already run in the base bind, so only the text and the info line are set
         * here.
         */
        override fun bindItem(context: Context, holder: ViewHolder, item: ChatMessageItem) {
            holder.bindText()
            holder.bindCustomInfo()
        }

        /**
         * Only the "sendResult" payload is acted on, once per occurrence; the text and the info
         * line keep what the last full bind set.
         */
        override fun bindPayloads(context: Context, holder: ViewHolder, item: ChatMessageItem, payloads: List<Any>) {
            payloads.forEach { payload ->
                if (payload == "sendResult") {
                    // 发送状态改变
                    d.r.a.d.c_2.a("devuser", "target:${item.content} status:${item.message.status}")
                    holder.bindExtra()
                }
            }
        }

        class ViewHolder(itemView: View) : ChatMessageTextDelegate.ViewHolder(itemView) {
            val errorIcon: ImageView = itemView.findViewById(R.id.error)
            val infoText: TextView = itemView.findViewById(R.id.info)

            init {
                val background = DrawableBuilder()
                // The tail radius is the fourth argument here but the third in Other, so the two
                // bubbles differ in which corner is the tail.
                background.setCornerRadii(
                    ViewConstants.bubbleRadius, ViewConstants.bubbleRadius,
                    ViewConstants.bubbleRadius, ViewConstants.bubbleTailRadius
                )
                background.setSolidColor(Color.parseColor("#8488E9"))
                content.background = background.build()

                // The icon is not itemView, so its taps reach onChildClick through onClick.
                errorIcon.setOnClickListener(this)
            }

            override fun onChildClick(v: View) {
                super.onChildClick(v)
                if (v == errorIcon) {
                    // 发送失败按钮
                    val status = item.message.status
                    // Only a failed send acts. With a localCustomInt of 10002 a tip is shown and
                    // nothing else happens; otherwise the item goes to action.onMessageAction and
                    // the spinner starts at once, without waiting for a new status. Deleted,
                    // imported and revoked statuses each pass their own label to f_2.c, and any
                    // other status does nothing.
                    when {
                        status == TIMMessageStatus.SendFail.status -> {
                            if (item.message.localCustomInt == 10002) {
                                action.showTip("内容违反POME公约\n无法发送")
                            } else {
                                action.onMessageAction(item)
                                showSending()
                            }
                        }
                        status == TIMMessageStatus.HasDeleted.status -> f_2.c(itemView.context, "已删除")
                        status == TIMMessageStatus.LocalImported.status -> f_2.c(itemView.context, "本地导入")
                        status == TIMMessageStatus.HasRevoked.status -> f_2.c(itemView.context, "已撤回")
                    }
                }
            }

            override fun bindExtra() {
                // 消息发送状态
                val status = item.message.status
                // Sending returns right after starting the spinner, so the clearAnimation below is
                // skipped. SendSucc hides the icon and every other status shows a failure image;
                // both then clear any spinner left on a recycled holder.
                when {
                    status == TIMMessageStatus.SendSucc.status -> errorIcon.visibility = View.GONE
                    status == TIMMessageStatus.Sending.status -> {
                        showSending()
                        return
                    }
                    else -> {
                        // 消息发送显示
                        errorIcon.visibility = View.VISIBLE
                        if (item.message.localCustomInt == 10002) {
                            errorIcon.setImageResource(R.drawable.ic_chat_failed_hint)
                        } else {
                            errorIcon.setImageResource(R.drawable.ic_chat_failed)
                        }
                    }
                }
                errorIcon.clearAnimation()
            }

            /**
             * Shows localCustomData only when localCustomInt is 10001; any other value hides the
             * line, so a recycled holder drops an earlier one.
             */
            fun bindCustomInfo() {
                // 消息提示信息
                if (item.message.localCustomInt == 10001) {
                    infoText.text = item.message.localCustomData
                    infoText.visibility = View.VISIBLE
                } else {
                    infoText.visibility = View.GONE
                }
            }

            fun showSending() {
                errorIcon.visibility = View.VISIBLE
                errorIcon.setImageResource(R.drawable.ic_chat_sending)
                // A pivot at 0.5 of the icon's own size on both axes spins it about its center,
                // one turn per 1000 ms, until bindExtra clears it.
                val animation = RotateAnimation(
                    0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                )
                animation.interpolator = LinearInterpolator() //这个运动用来控制旋转的速率，LinearInterpolator为线性旋转
                animation.duration = 1000
                animation.repeatCount = Animation.INFINITE//动画的执行次数 RotateAnimation.INFINITE为无限旋转
                animation.fillAfter = true
                errorIcon.animation = animation
            }
        }
    }

    /**
     * 对方的消息
     */
    class Other(action: ChatMessageDelegate.ChatMessageAction) : ChatMessageTextDelegate<Other.ViewHolder>(action) {

        override fun f(context: Context, parent: ViewGroup): ViewHolder {
            return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_message_text_other, parent, false))
        }

        override fun bindItem(context: Context, holder: ViewHolder, item: ChatMessageItem) {
            holder.bindText()
            // Other has no status icon or info line, so a full bind is just the text plus the
            // avatar image loaded from item.avatar.
            ImageLoader.loadAvatar(context, holder.avatar, item.avatar)
        }

        class ViewHolder(itemView: View) : ChatMessageTextDelegate.ViewHolder(itemView) {
            val avatar: ImageView = itemView.findViewById(R.id.avatar)

            init {
                val background = DrawableBuilder()
                background.setCornerRadii(
                    ViewConstants.bubbleRadius, ViewConstants.bubbleRadius,
                    ViewConstants.bubbleTailRadius, ViewConstants.bubbleRadius
                )
                background.setSolidColor(Color.parseColor("#F4F9FF"))
                content.background = background.build()

                avatar.setOnClickListener(this)
            }

            override fun onChildClick(v: View) {
                super.onChildClick(v)
                if (v == avatar) {
                    // 头像
                    ProfileUtils.openProfile(itemView.context, item.userId)
                }
            }
        }
    }
}
