package com.weldalin.pome.chat.main.ui.viewholder

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import chat.callback.MessageTransformCallback
import com.weldalin.pome.chat.main.bean.MessageTransformModel

/**
 * 混合消息基类ViewHolder
 */
abstract class MixMsgBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    
    /**
     * Called once a loaded image has changed the row; null means no one listens.
     */
    var onImageReady: ((position: Int) -> Unit)? = null
    
    /**
     * Set by the owner to refresh the list once a folded message is expanded.
     */
    var onExpand: (() -> Unit)? = null // 展开混合消息

    /**
     * 绑定消息数据
     */
    abstract fun bind(item: MessageTransformModel, listener: MessageTransformCallback?, showTime: Boolean)
    
    /**
     * 仅绑定时间显示
     */
    abstract fun bindTime(item: MessageTransformModel, showTime: Boolean)
    
    /**
     * 默认空实现，子类可重写
     */
    open fun onRecycle() {
    }
}
