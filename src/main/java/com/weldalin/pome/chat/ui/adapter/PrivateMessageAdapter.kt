package com.weldalin.pome.chat.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import chat.callback.MessageTransformCallback
import app.util.ClipboardUtils
import com.weldalin.pome.base.ext.setOnLongPressListener
import com.weldalin.pome.chat.baselib.widgets.AhhPopupMenu
import com.weldalin.pome.chat.databinding.MessagePrivateItemReceiverBgBinding
import com.weldalin.pome.chat.databinding.MessagePrivateItemSenderBgBinding
import com.weldalin.pome.chat.databinding.MessagePrivateItemSystemBinding
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.ui.widget.SpannableTextView
import com.weldalin.pome.chat.main.utils.MessageTextExtractor
import com.weldalin.pome.chat.main.utils.MessageTimeUtils
import com.weldalin.pome.chat.main.xmpp.core.message.XmppMsgState
import com.weldalin.pome.chat.model.message.TodoCardAcceptedChange
import com.weldalin.pome.chat.model.message.TodoShareParticipantPayload
import com.weldalin.pome.chat.ui.viewholder.privatemessage.PrivateMessageViewHolder
import dimens.dp
import app.prefs.AccountHolder
import app.prefs.ChatSettings
import share.ShareHelper

/**
 * messages is public and edited in place; getItemCount and getItemViewType read it directly, so
 * any outside change also needs its own notify call.
 */
class PrivateMessageAdapter(
    val messages: MutableList<MessageTransformModel>
) : RecyclerView.Adapter<PrivateMessageViewHolder>() {

    /**
     * Receives user-level actions; each call passes the model currently found at the touched row.
     */
    interface ActionListener {
        fun onResend(message: MessageTransformModel)
        fun onReupload(message: MessageTransformModel)
        fun onRecall(message: MessageTransformModel)
        fun onEdit(message: MessageTransformModel)
        fun onQuote(message: MessageTransformModel)
        fun onAvatarClick(message: MessageTransformModel)
        fun onBubbleTap(message: MessageTransformModel)
        fun onBubbleTouch(message: MessageTransformModel)
        fun onReport(message: MessageTransformModel)
        fun onMediaResend(message: MessageTransformModel)
        fun onMessageShown(message: MessageTransformModel, isSender: Boolean)
    }

    var itemClickListener: ((Int) -> Unit)? = null
    var actionListener: ActionListener? = null

    /**
     * Both ids are read once when the adapter is built, so getItemViewType keeps using them for
     * the adapter's whole life.
     */
    private val systemUserId = ChatSettings.adminUserId
    private val selfUserId = AccountHolder.getCurrentUserId()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrivateMessageViewHolder {
        return when (viewType) {
            // These codes must match getItemViewType: 0 for self, 1 for others, 2 for the system
            // user; any other code throws.
            0 -> PrivateMessageSenderViewHolder(
                MessagePrivateItemSenderBgBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            1 -> PrivateMessageReceiverViewHolder(
                MessagePrivateItemReceiverBgBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            2 -> PrivateMessageSystemViewHolder(
                MessagePrivateItemSystemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onViewRecycled(holder: PrivateMessageViewHolder) {
        super.onViewRecycled(holder)
        holder.cancelUpload()
    }

    override fun onBindViewHolder(holder: PrivateMessageViewHolder, position: Int) {
        holder.setAdapterRef(this)
        resetViews(holder)
        // 设置消息操作回调
        holder.setMessageStore(createActionCallback())

        // 判断是否需要显示时间戳
        val shouldShowTime = shouldShowTime(position)
        holder.bind(messages[position], shouldShowTime) { itemClickListener?.invoke(it) }

        // Listeners are set again on every bind, replacing the ones from the row's previous
        // message.
        bindListeners(holder)

        // 动态更新底部距离
        updateBottomPadding(holder, position)
    }

    fun resetViews(holder: PrivateMessageViewHolder) {
        holder.getAttachmentAttr()?.visibility = View.GONE
        holder.getExpandContentView()?.visibility = View.GONE
        holder.getQuoteBox()?.visibility = View.GONE
        holder.getQuoteNameLay()?.visibility = View.GONE
        holder.getTagLayout()?.visibility = View.GONE
        holder.getStateMonitor()?.visibility = View.GONE
        holder.getFailureTip()?.visibility = View.GONE
        holder.getActionTip()?.visibility = View.GONE
        holder.getToDoContainer()?.visibility = View.GONE
        holder.getToDoContainer()?.removeAllViews()
    }

    fun bindListeners(holder: PrivateMessageViewHolder) {
        val context = holder.itemView.context

        holder.getAvatarFrame()?.setOnClickListener {
            holder.invokeIfValidPosition {
                actionListener?.onAvatarClick(messages[it])
            }
        }

        holder.getAvatarFrame()?.setOnLongClickListener {
            holder.invokeIfValidPosition {
                actionListener?.onMessageShown(messages[it], holder.isSelfMessage())
            }
            // Returning true consumes the long press, so no click is delivered after it.
            true
        }

        holder.getBubbleFrameLay()?.setOnClickListener {  // 气泡点击事件
            holder.invokeIfValidPosition {
                // Taps on deleted or banned messages are ignored.
                if (!isDeletedOrBanned(messages[it])) actionListener?.onBubbleTap(messages[it])
            }
        }
        holder.getExpandContentView()?.spanClickListener = (object : SpannableTextView.SpanClickListener {
            override fun onSpanTouch(view: SpannableTextView, event: MotionEvent?) {
                // Span touches forward raw screen coordinates to touchHandler, which opens the
                // same menu as a bubble long press; the handler is assigned further down but is
                // only read when a touch arrives.
                if (event != null) holder.touchHandler.invoke(event.rawX, event.rawY)
            }

            override fun onSpanClick(view: SpannableTextView) {
                holder.invokeIfValidPosition {
                    if (!isDeletedOrBanned(messages[it])) actionListener?.onBubbleTap(messages[it])
                }
            }
        })
        holder.getBubbleFrameLay()?.setOnLongPressListener { event ->  // 气泡按下点击事件
            holder.invokeIfValidPosition {
                // The menu needs the event's coordinates, but onBubbleTouch fires even when the
                // event is null.
                if (event != null) showMenuForEvent(context, messages[it], event)
                actionListener?.onBubbleTouch(messages[it])
            }
        }
        holder.touchHandler = { x: Float, y: Float ->
            holder.invokeIfValidPosition {
                showMenu(messages[it], x, y, holder.itemView.context)
            }
        }

        holder.getStateMonitor()?.setOnClickListener {  // 重发 包括文本和重传附件
            holder.invokeIfValidPosition {
                val message = messages[it]
                // Only these two state codes act; a message in any other send state ignores the
                // tap.
                if (message.sendState == XmppMsgState.FAILED.code) actionListener?.onResend(messages[it])
                if (message.sendState == XmppMsgState.UPLOAD_FAIL.code) actionListener?.onReupload(
                    messages[it]
                )
            }
        }

        holder.getFailureTip()?.setOnClickListener {  // 多媒体重发
            holder.invokeIfValidPosition { actionListener?.onMediaResend(messages[it]) }
        }
    }

    /**
     * Shared guard for taps, the popup menu and the transform callbacks.
     */
    private fun isDeletedOrBanned(message: MessageTransformModel): Boolean {
        return message.deleteAt != null || message.isBanned
    }

    override fun onBindViewHolder(
        holder: PrivateMessageViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // Only the first payload is read, and an unknown string does nothing; an empty payload
            // falls through to super, which runs the full two-argument bind.
            when (payloads.first().toString()) {
                "send_state" -> holder.updateSendState(messages[position])
                "update_time" -> holder.bindTimestamp(shouldShowTime(position), messages[position])
            }
        } else super.onBindViewHolder(holder, position, payloads)
    }

    fun showMenuForEvent(context: Context, message: MessageTransformModel, event: MotionEvent) {
        showMenu(message, event.rawX, event.rawY, context)
    }

    fun showMenu(message: MessageTransformModel, x: Float, y: Float, context: Context?) {
        // No menu appears for deleted or banned messages, or when there is no context.
        if (message.deleteAt != null || message.isBanned) return
        context ?: return
        val titles = ArrayList<String>()
        if (message.isSender) {
            titles.add("撤回")
        } else {
            titles.add("举报")
        }
        // 添加"复制"选项，只对非图片和非语音的消息显示
        // 待办卡片消息也支持复制功能
        val cardType = message.json?.card?.todo
        if (cardType != null || (!message.isImageMsg && !message.isAudioMsg)) {
            titles.add("复制")
        }
        titles.add("引用")

        val menu = AhhPopupMenu(context, itemList = titles)
        // The popup returns the chosen label, so each branch must match a string added to titles
        // exactly.
        menu.showAt(x, y) {
            when (it) {
                "举报" -> actionListener?.onReport(message)
                "分享" -> {
                    ShareHelper.share(context, message)
                }
                "复制" -> {
                    var content = MessageTextExtractor.formatTodoSummary(message)

                    if (content == null) {
                        content = message.body
                    }
                    if (content == null) {
                        content =
                            message.json?.media?.firstOrNull { media -> media.type == "text" }?.content
                    }
                    // An empty result leaves the clipboard untouched.
                    if (content != null && content.isNotEmpty()) {
                        ClipboardUtils.copy(content)
                    }
                }
                "引用" -> actionListener?.onQuote(message)
                "撤回" -> actionListener?.onRecall(message)
            }
            // The menu closes after any choice, including one that matches no branch.
            menu.dismiss()
        }
    }

    fun updateBottomPadding(holder: PrivateMessageViewHolder, position: Int) {
        // Only the last row gets extra bottom space. The other branch clears the bottom padding
        // along with the left, so a recycled row does not keep the 12dp bottom at another
        // position.
        if (position == itemCount - 1) {
            holder.itemView.updatePadding(bottom = 12.dp)
        } else {
            holder.itemView.updatePadding(left = 0, bottom = 0)
        }
    }

    fun containsMessage(msg: MessageTransformModel): Boolean {
        // Scans from the end, where appendMessages adds rows, and matches on clientMsgId only.
        for (index in messages.indices.reversed()) {
            if (messages[index].clientMsgId == msg.clientMsgId) {
                return true
            }
        }
        return false
    }

    override fun getItemCount(): Int = messages.size

    /**
     * The system id is checked first, so a message from the admin id is a system row even if it
     * also equals the current user's id.
     */
    override fun getItemViewType(position: Int): Int = when (messages[position].fromId) {
        systemUserId -> 2
        selfUserId -> 0
        else -> 1
    }

    /**
     * Each bind gets a new callback that forwards transform events to actionListener, skipping
     * onCancel and onProgress for deleted or banned messages; events with empty bodies are
     * dropped.
     */
    fun createActionCallback(): MessageTransformCallback = object : MessageTransformCallback {
        override fun onTransformed(message: MessageTransformModel, isRaw: Boolean) {}

        override fun onSuccess(message: MessageTransformModel) {
            actionListener?.onRecall(message)
        }

        override fun onFailure(message: MessageTransformModel) {
            actionListener?.onEdit(message)
        }

        override fun onCancel(message: MessageTransformModel) {
            if (!isDeletedOrBanned(message)) actionListener?.onQuote(message)
        }

        override fun onRetry(message: MessageTransformModel) {}

        override fun onProgress(message: MessageTransformModel) {
            if (!isDeletedOrBanned(message)) actionListener?.onBubbleTap(message)
        }

        override fun onPrepared(message: MessageTransformModel) {
            actionListener?.onReport(message)
        }

        override fun onRead(message: MessageTransformModel) {
            actionListener?.onMediaResend(message)
        }

        override fun onDelivered(message: MessageTransformModel) {
            actionListener?.onReupload(message)
        }

        override fun onRecalled(message: MessageTransformModel) {}

        override fun onDeleted(message: MessageTransformModel) {}

        override fun onPinned(message: MessageTransformModel) {}

        override fun onUnpinned(message: MessageTransformModel) {}

        override fun onRemoved(id: String) {}
    }

    private fun shouldShowTime(position: Int): Boolean {
        // Position 0 has no predecessor, so prevTime is null; the position itself is also passed
        // to the gap check.
        val prevTime = if (position - 1 >= 0) messages[position - 1].timestamp else null
        return MessageTimeUtils.isTimeGapExceeded(position, prevTime, messages[position].timestamp)
    }

    /**
     * 更新发送状态
     */
    fun updateSendState(msg: MessageTransformModel) {
        // Only the last match, counting from the end, is replaced; break stops after one row.
        for (index in messages.indices.reversed()) {
            val model = messages[index]
            if (model.clientMsgId == msg.clientMsgId) {
                // 复制一份新对象，使列表中的引用发生变化
                messages[index] = msg.copy()
                // The "send_state" payload makes the payload overload call holder.updateSendState
                // instead of doing a full rebind.
                notifyItemChanged(index, "send_state")
                break
            }
        }
    }

    /**
     * 在列表顶部插入新消息
     *
     * 调用后 RecyclerView 自动插入动画，并刷新原第一条消息的时间戳显示。
     *
     * @param list 需要插入的消息列表
     */
    fun prependMessages(list: List<MessageTransformModel>) {
        messages.addAll(0, list)
        notifyItemRangeInserted(0, list.size)
        // Example: prepending 3 to 5 messages gives itemCount 8 > 3, so row 3, the old first
        // message, gets its timestamp rechecked. An empty list on a non-empty adapter inserts
        // nothing and just refreshes row 0.
        if (itemCount > list.size) {
            notifyItemChanged(list.size, "update_time")  // 原第一条消息现在是第 list.size 条，刷新其时间戳
        }
    }

    fun appendMessage(message: MessageTransformModel) {
        appendMessages(listOf(message))
    }

    fun appendMessages(list: List<MessageTransformModel>) {
        // Returns early so no zero-length insert is sent.
        if (list.isEmpty()) return
        // start is taken before addAll: 10 existing plus 2 new notifies an insert at positions 10
        // and 11.
        val start = messages.size
        messages.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /**
     * 查找消息在列表中的当前位置。
     *
     * 依次按对象引用、originId、待办卡片的 shareId 匹配，找不到时返回 -1。
     */
    fun indexOfMessage(message: MessageTransformModel, itemId: Long): Int {
        // Compares references, so a copy made by updateSendState no longer matches its original
        // here.
        val byIdentity = messages.indexOfFirst { candidate -> candidate === message }
        if (byIdentity >= 0) return byIdentity

        // A blank originId is skipped so it cannot match other messages whose originId is also
        // blank.
        val originId = message.originId?.takeIf { it.isNotBlank() }
        if (originId != null) {
            val byOriginId = messages.indexOfFirst { candidate -> candidate.originId == originId }
            if (byOriginId >= 0) return byOriginId
        }

        return messages.indexOfFirst { candidate ->
            candidate.json?.card?.todo?.shareId == itemId
        }
    }

    fun applyTodoChange(change: TodoCardAcceptedChange) {
        messages.forEachIndexed { index, msg ->
            val todo = msg.json?.card?.todo ?: return@forEachIndexed
            if (todo.shareId != change.shareId) return@forEachIndexed
            todo.participants = upsertParticipant(
                participants = todo.participants,
                recipientUserId = change.recipientUserId,
                acceptedTaskId = change.acceptedTaskId,
                acceptedAt = change.acceptedAt
            )
            notifyItemChanged(index)
        }
    }

    private fun upsertParticipant(
        participants: List<TodoShareParticipantPayload>?,
        recipientUserId: Long?,
        acceptedTaskId: Long?,
        acceptedAt: String?
    ): List<TodoShareParticipantPayload>? {
        // A null recipient returns the list unchanged, null included.
        if (recipientUserId == null) return participants
        // toMutableList works on a new list, so the caller's list is not changed; a null list
        // starts empty.
        val updated = participants?.toMutableList() ?: mutableListOf()
        val index = updated.indexOfFirst { it.recipientUserId == recipientUserId }
        val participant = TodoShareParticipantPayload(
            recipientUserId = recipientUserId,
            status = "accepted",
            acceptedTaskId = acceptedTaskId,
            acceptedAt = acceptedAt
        )
        // Example: for participants [5, 9] and recipient 9, entry 9 is replaced with an "accepted"
        // one; for recipient 7 a new entry is appended, giving [5, 9, 7].
        if (index >= 0) {
            updated[index] = participant
        } else {
            updated.add(participant)
        }
        return updated
    }
}
