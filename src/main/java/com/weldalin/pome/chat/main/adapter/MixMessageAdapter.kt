/*
 * Drives a RecyclerView of chat messages kept in one mutable list, choosing one of four row
 * layouts per message from its sender id and fold state. Callers change the list through the
 * prepend, append and update methods, and each of these pairs its list change with the matching
 * notify call so rows stay aligned with data. Partial rebinds carry string payloads
 * ("update_time", "send_state", "sender_avatar"), which the payload overload of onBindViewHolder
 * routes to narrower holder bind methods. A full bind rewires holder callbacks and decides the
 * time header by comparing with the previous message's timestamp.
 */
package com.weldalin.pome.chat.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chat.callback.MessageTransformCallback
import com.weldalin.pome.chat.databinding.ItemMixMessageSystemBinding
import com.weldalin.pome.chat.databinding.ItemMixMsgFoldedBinding
import com.weldalin.pome.chat.databinding.ItemMixMsgReceiverBinding
import com.weldalin.pome.chat.databinding.ItemMixMsgSenderBinding
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.ui.viewholder.MixMsgBaseViewHolder
import com.weldalin.pome.chat.main.ui.viewholder.MixMsgFoldedViewHolder
import com.weldalin.pome.chat.main.ui.viewholder.MixMsgReceiverViewHolder
import com.weldalin.pome.chat.main.ui.viewholder.MixMsgSenderViewHolder
import com.weldalin.pome.chat.main.ui.viewholder.MixMsgSystemViewHolder
import com.weldalin.pome.chat.main.utils.MessageTimeUtils
import com.weldalin.pome.chat.model.message.TodoCardAcceptedChange
import com.weldalin.pome.chat.model.message.TodoShareParticipantPayload
import app.prefs.AccountHolder
import app.prefs.ChatSettings

/**
 * 会话消息Adapter
 */
class MixMessageAdapter : RecyclerView.Adapter<MixMsgBaseViewHolder>() {

    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder; they must stay
     * distinct.
     */
    companion object {
        const val VIEW_TYPE_SENDER = 0      // 自己发送的消息
        const val VIEW_TYPE_RECEIVER = 1    // 别人发送的消息
        const val VIEW_TYPE_SYSTEM = 2      // 系统消息
        const val VIEW_TYPE_FOLDED = 3      // ✅ 长文本折叠消息
    }

    /**
     * Handed to every holder on a full bind; it is not reapplied to holders that are already bound
     * when it changes.
     */
    var listener: MessageTransformCallback? = null

    /** 点击条目回调 */
    var itemClickListener: ((Int) -> Unit)? = null

    /** 消息数据 */
    var messages = mutableListOf<MessageTransformModel>()

    /**
     * Both ids are read once when the adapter is constructed, so getItemViewType classifies rows
     * against these captured values.
     */
    private val currentUserId = AccountHolder.getCurrentUserId()
    private val systemId = ChatSettings.adminUserId

    /**
     * Passed as a function reference to each holder's onImageReady on full bind.
     */
    private fun dispatchItemClick(position: Int) {
        itemClickListener?.invoke(position)
    }

    /**
     * 刷新位置
     * @param position 刷新的位置
     */
    private fun refreshItem(position: Int) {
        // No payload, so the row gets a full onBindViewHolder and may switch view type, for
        // example between folded and expanded.
        notifyItemChanged(position)
    }

    /**
     * 插入更早消息到列表顶部
     */
    fun prependMessages(msgList: List<MessageTransformModel>) {
        messages.addAll(0, msgList)
        // Rows 0 to n-1 are new; the previous first row now sits at index n.
        notifyItemRangeInserted(0, msgList.size)
        // With 3 old and 2 new messages, itemCount 5 > 2, so row 2 gets "update_time" because it
        // now has a predecessor and its header may need to change.
        if (itemCount > msgList.size) {
            notifyItemChanged(msgList.size, "update_time")
        }
    }

    fun appendMessage(msg: MessageTransformModel) {
        appendMessages(listOf(msg))
    }

    /**
     * 追加消息到列表尾部（支持批量插入）
     */
    fun appendMessages(msgList: List<MessageTransformModel>) {
        // Guards against a zero-length insert notification.
        if (msgList.isEmpty()) return
        // Captured before addAll so the range starts at the old end: with 4 existing rows and 2
        // new ones, rows 4 and 5 are reported.
        val insertPosition = messages.size
        messages.addAll(msgList)
        notifyItemRangeInserted(insertPosition, msgList.size)
    }

    /**
     * 更新 todo 卡片接取状态
     *
     * @param change 收件人接取成功带来的 todo 卡片变化
     */
    fun updateTodoAccepted(change: TodoCardAcceptedChange) {
        messages.forEachIndexed { index, model ->
            val todo = model.json?.card?.todo ?: return@forEachIndexed
            if (todo.shareId != change.shareId) return@forEachIndexed
            todo.participants = withParticipantAccepted(
                todo.participants,
                change.recipientUserId,
                change.acceptedTaskId,
                change.acceptedAt
            )
            notifyItemChanged(index)
        }
    }

    /**
     * 判断指定位置是否应该显示时间头
     * @param position 消息位置
     * @return true=显示时间头，false=隐藏时间头
     */
    fun shouldShowTimeHeader(position: Int): Boolean {
        // Position 0 has no predecessor and passes null; the position itself also goes to
        // MessageTimeUtils.
        val previousTimestamp = if (position - 1 >= 0) {
            messages[position - 1].timestamp
        } else null
        return MessageTimeUtils.isTimeGapExceeded(
            position,
            previousTimestamp,
            messages[position].timestamp
        )
    }

    override fun getItemCount(): Int = messages.size

    override fun getItemViewType(position: Int): Int {
        val message = messages[position]
        return when {
            // Order matters: admin messages are checked first and never fold, and a long message
            // uses the folded layout only while folded is true. Once it is expanded it falls
            // through to the receiver or sender layout by fromId.
            message.fromId == systemId -> VIEW_TYPE_SYSTEM
            message.shouldFold && message.folded -> VIEW_TYPE_FOLDED
            message.fromId != currentUserId -> VIEW_TYPE_RECEIVER
            else -> VIEW_TYPE_SENDER
        }
    }

    /**
     * 查找消息在当前列表中的准确下标。
     *
     * 优先按对象引用匹配；未命中时退回到业务级 originId，
     * 再按 todo 卡片的 shareId 查找。
     */
    fun indexOfMessage(model: MessageTransformModel, shareId: Long): Int {
        // Identity is tried first, then originId, then shareId; the result is -1 when all three
        // fail.
        val byIdentity = messages.indexOfFirst { it === model }
        if (byIdentity >= 0) {
            return byIdentity
        }
        val originId = model.originId
        if (!originId.isNullOrBlank()) {
            val byOriginId = messages.indexOfFirst { it.originId == originId }
            if (byOriginId >= 0) {
                return byOriginId
            }
        }
        // Returns the first card with this shareId, even if other messages share it.
        return messages.indexOfFirst { it.json?.card?.todo?.shareId == shareId }
    }

    /**
     * 检查消息是否已存在
     */
    fun containsMessage(msg: MessageTransformModel): Boolean {
        // 从后往前遍历
        for (i in messages.indices.reversed()) {
            // Matches on clientMsgId; scanning from the end reaches recently sent messages sooner.
            if (messages[i].clientMsgId == msg.clientMsgId) {
                return true
            }
        }
        return false
    }

    /**
     * 按 recipientUserId 把参与者置为 accepted；recipientUserId 为空时原样返回。
     */
    fun withParticipantAccepted(
        list: List<TodoShareParticipantPayload>?,
        recipientUserId: Long?,
        acceptedTaskId: Long?,
        acceptedAt: String?
    ): List<TodoShareParticipantPayload>? {
        // A null recipient returns the same list object unchanged. Otherwise a new list is built,
        // so the caller's list is not mutated, and a null list becomes a one-element list.
        if (recipientUserId == null) return list
        
        val merged = list?.toMutableList() ?: mutableListOf()
        val index = merged.indexOfFirst { it.recipientUserId == recipientUserId }
        // The entry is replaced whole: [A pending, B pending] with recipient B becomes [A pending,
        // B accepted], and any other fields B had are not carried over.
        val payload = TodoShareParticipantPayload(
            recipientUserId = recipientUserId,
            status = "accepted",
            acceptedTaskId = acceptedTaskId,
            acceptedAt = acceptedAt
        )
        if (index >= 0) {
            merged[index] = payload
        } else {
            merged.add(payload)
        }
        return merged
    }

    override fun onBindViewHolder(holder: MixMsgBaseViewHolder, position: Int) {
        // Callbacks are reassigned on every full bind because holders are reused across positions.
        holder.onImageReady = ::dispatchItemClick
        
        // The position is read from the holder at expand time, so rows inserted above after
        // binding do not shift the refresh onto another row.
        holder.onExpand = {
            val currentPosition = holder.bindingAdapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                refreshItem(currentPosition)
            }
        }
        // 判断是否显示时间头（聚合头部和时间头）
        val showTimeHeader = shouldShowTimeHeader(position)
        holder.bind(
            messages[position], listener, showTimeHeader
        )
    }

    override fun onBindViewHolder(
        holder: MixMsgBaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list falls back to the full two-argument bind through the base class.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the last payload is applied. If "send_state" and "update_time" are merged into
            // one pass, only the time is rebound; unknown payloads do nothing.
            val payload = payloads.last()
            when (payload.toString()) {
                "sender_avatar" -> {
                    // Only sender rows have an avatar or status to refresh; other holder types
                    // ignore these payloads.
                    if (holder is MixMsgSenderViewHolder) {
                        holder.bindAvatar(messages[position])
                    }
                }

                "update_time" -> {
                    val showTimeHeader = shouldShowTimeHeader(position)
                    holder.bindTime(messages[position], showTimeHeader)
                }

                "send_state" -> {
                    if (holder is MixMsgSenderViewHolder) {
                        holder.bindStatus(messages[position])
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MixMsgBaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any value outside the four view type constants throws.
        return when (viewType) {
            VIEW_TYPE_SENDER -> {
                MixMsgSenderViewHolder(
                    ItemMixMsgSenderBinding.inflate(
                        inflater, parent, false
                    )
                )
            }

            VIEW_TYPE_RECEIVER -> {
                MixMsgReceiverViewHolder(
                    ItemMixMsgReceiverBinding.inflate(
                        inflater, parent,
                        false
                    )
                )
            }
            
            VIEW_TYPE_SYSTEM -> {
                MixMsgSystemViewHolder(
                    ItemMixMessageSystemBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            
            VIEW_TYPE_FOLDED -> {  // ✅ 创建折叠消息 ViewHolder
                MixMsgFoldedViewHolder(
                    ItemMixMsgFoldedBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onViewRecycled(holder: MixMsgBaseViewHolder) {
        super.onViewRecycled(holder)
        // Lets the holder release per-bind state after the base class handles recycling.
        holder.onRecycle()
    }

    /**
     * 更新消息发送状态
     */
    fun updateSendState(msg: MessageTransformModel) {
        // Scans from the end and updates only the last match; it does nothing when the clientMsgId
        // is absent. The stored entry becomes msg.copy(), so the list does not hold the caller's
        // object.
        for (i in messages.indices.reversed()) {
            if (messages[i].clientMsgId == msg.clientMsgId) {
                messages[i] = msg.copy()
                notifyItemChanged(i, "send_state")
                return
            }
        }
    }

    /**
     * 更新发送者头像
     */
    fun updateSenderAvatar(url: String) {
        messages.forEachIndexed { index, message ->
            if (message.isSender) {
                // The avatar is changed in place on every sender message. Rows whose fromUserInfo
                // is null are still notified.
                message.fromUserInfo?.avatar = url
                notifyItemChanged(index, "sender_avatar")
            }
        }
    }
}
