/*
 * Binds conversation items into swipeable RecyclerView rows. f inflates a row, d binds every
 * field, and e, given payloads, rebinds only the fields named in each Diffs.Payload, falling back
 * to d when there are none. The ViewHolder keeps the current item and binds each field from it. It
 * is also the rows' click listener: a delete click closes the swipe menu and passes the item to
 * the ConversationAction, and any other click opens the user's profile.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.pome.core.base.model.ConversationItem
import app.pome.core.logic.contract.message.ConversationAction
import app.pome.core.util.ProfileUtils
import app.pome.core.util.ViewConstants
import app.pome.core.util.ViewUtils
import app.pome.core.util.image.ImageLoader
import app.pome.core.widget.drawable.DrawableFactory
import com.weldalin.pome.util.Diffs
import com.weldalin.pome.widget.SwipeMenuView
import com.syxj.R

import d.p.a.c_2

/**
 * 消息/会话列表适配
 */
class MessageConversationDelegate (val action: ConversationAction): c_2<ConversationItem, MessageConversationDelegate.ViewHolder>(){

    /**
     * Passing false for attachToRoot leaves attaching the row to the RecyclerView.
     */
    override fun f(context: Context, parent: ViewGroup)= ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_conversation, parent,false))

    override fun d(holder: ViewHolder, item: ConversationItem) {
        holder.item = item
        holder.bindAvatar()
        holder.bindTitle()
        holder.bindContent()
        holder.bindTime()
        holder.bindUnread()
    }

    /**
     * For example, a payload whose changedFields are ["unread", "time"] calls only bindUnread and
     * bindTime. Unknown names and non-Payload objects are ignored.
     */
    override fun e(holder: ViewHolder, item: ConversationItem, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            d(holder, item)
        } else {
            // The item must be set before any bind call, because every binder reads holder.item.
            holder.item = item
            for (payload in payloads) {
                if (payload is Diffs.Payload) {
                    for (diff in payload.changedFields) {
                        if(diff!=null){
                            when (diff) {
                                "unread" -> holder.bindUnread()
                                "time" -> holder.bindTime()
                                "image" -> holder.bindAvatar()
                                "title" -> holder.bindTitle()
                                "content" -> holder.bindContent()
                                else -> {}
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Implementing (View) -> Unit lets the holder itself be passed to setOnClickListener.
     */
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView),(View) -> Unit{

        /**
         * This is assigned by d or e before binding. A click before the first bind would throw
         * UninitializedPropertyAccessException.
         */
        internal lateinit var item: ConversationItem

        /**
         * This throws ClassCastException if the inflated row root is not a SwipeMenuView.
         */
        private val itemLayout = itemView as SwipeMenuView
        private val avatarView: ImageView
        private val titleView: TextView
        private val contentView: TextView
        private val timeView: TextView
        private val unreadView: TextView

        init {
            // Child 1 only gets the click listener. Child 0 also holds every view that the binders
            // fill.
            itemLayout.getChildAt(1).setOnClickListener(this)
            itemLayout.getChildAt(0).also {
                it.setOnClickListener(this)
                avatarView = it.findViewById(R.id.image)
                titleView = it.findViewById(R.id.title)
                contentView = it.findViewById(R.id.content)
                timeView = it.findViewById(R.id.time)
                unreadView = it.findViewById(R.id.unread)
                unreadView.background = DrawableFactory.create(ViewConstants.BADGE_COLOR, "")
            }
        }

        /**
         * 显示消息内容
         */
        fun bindContent() {
            contentView.text = item.message.content
        }

        fun bindAvatar(){
            ImageLoader.load(itemView.context, avatarView, item.user.avatar)
        }

        override fun invoke(v: View){
            // Repeated clicks that ViewUtils counts as too fast are dropped before any action.
            if (ViewUtils.isFastClick(v)) return
            if (v.id == R.id.delete) {  //删除会话
                // Closes the swipe menu before the item is handed to the delete action.
                itemLayout.close()
                action.onDelete(item)
            } else { //点击其它区域
                ProfileUtils.open(itemView.context, item.user.userId)
            }
        }

        /**
         * 显示消息日期／时间
         */
        fun bindTime() {
            timeView.text = item.message.time
        }

        /**
         * 标题
         */
        fun bindTitle() {
            titleView.text = item.user.nickname
        }

        fun bindUnread(){
            // The count text is set only when visible; for example, hasUnread with unreadCount 3
            // shows "3". GONE also frees the badge's layout space.
            if (item.hasUnread) {
                unreadView.visibility = View.VISIBLE
                unreadView.text = item.unreadCount.toString()
            } else {
                unreadView.visibility = View.GONE
            }
        }
    }
}
