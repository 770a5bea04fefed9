/*
 * Renders one row per message category (system notices, interaction notices and chat), showing an
 * icon, a title, an unread summary and an unread badge. Tapping a row opens that category's
 * screen. A full bind applies colors, then the title and icon, then the content text. A bind with
 * payloads refreshes only the content and badge, and only when a diff payload names "unread". The
 * holder keeps the bound LinkupMessage, and every update and the click handler branch on its type.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.weldalin.pome.R
import com.weldalin.pome.chat.main.ui.activity.MixChatActivity
import com.weldalin.pome.mvp.view.plaza.notice.PostNoticeActivity
import com.weldalin.pome.mvp.view.zone.notice.SystemNoticeActivity
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Diffs
import com.weldalin.pome.util.Dimens
import drawable.DrawableFactory
import app.feed.LinkupMessage
import message.DiffListView

/**
 * 消息联动总览条目，对应 item_message_linkup.xml。
 * 类型：1 系统通知，2 互动通知，3 聊天。
 */
class MessageLinkupDelegate(
    private val action: DiffListView
) : ItemViewDelegate<Any, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // Items routed to this delegate must be LinkupMessage instances.
        bind(holder as ViewHolder, item as LinkupMessage)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any, payloads: List<Any>) {
        // This overload receives the payloads that RecyclerView passes for partial updates.
        bindPayloads(holder as ViewHolder, item as LinkupMessage, payloads)
    }

    fun bind(holder: ViewHolder, item: LinkupMessage) {
        holder.item = item
        val context = holder.itemView.context
        // applyTheme and updateTitle both set the icon from the same type, so the row ends with
        // the same image in either order.
        holder.applyTheme(context)
        holder.updateTitle()
        holder.updateContent()
    }

    fun bindPayloads(holder: ViewHolder, item: LinkupMessage, payloads: List<Any>) {
        // An empty payload list calls for a full rebind, so this falls back to bind.
        if (payloads.isEmpty()) {
            bind(holder, item)
        } else {
            // The item is replaced even when no payload matches, so later clicks and updates use
            // the new data.
            holder.item = item
            payloads.forEach {
                // Only Diffs.ItemsBuilder payloads are read. A payload whose items contain
                // "unread" refreshes the content and badge, and any other key changes nothing
                // here.
                if (it is Diffs.ItemsBuilder) {
                    it.items.forEach { value ->
                        if (value == "unread") {
                            holder.updateContent()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_linkup, parent, false))
    }

    /**
     * The holder is its own (View) -> Unit click handler: the row's listener calls invoke, which
     * runs onItemClick.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), (View) -> Unit {
        lateinit var item: LinkupMessage
        private val iconView: ImageView = itemView.findViewById(R.id.image)
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val contentView: TextView = itemView.findViewById(R.id.content)
        private val badgeView: TextView = itemView.findViewById(R.id.badgeView)
        private val arrowView: ImageView = itemView.findViewById(R.id.arrowView)

        init {
            itemView.setOnClickListener { invoke(it) }

            badgeView.background = DrawableFactory.createSolidWithColor(
                Dimens.RADIUS,
                ContextCompat.getColor(itemView.context, R.color.colorTipsBG)
            )
        }

        /**
         * 更新内容
         */
        fun updateContent() {
            // hasUnread decides both the text and the badge. For example, an unread count of 5
            // shows the badge with the text 5. With nothing unread, the badge is set to GONE so it
            // takes up no space.
            if (item.hasUnread()) {
                // Types other than 1, 2 and 3 match no branch, so the content text keeps whatever
                // the row showed before.
                when (item.type) {
                    1 -> {
                        contentView.text = "有新的系统通知"
                    }
                    2 -> {
                        contentView.text = "收到了新的互动哦"
                    }
                    3 -> {
                        contentView.text = "有新的聊天消息"
                    }
                }
                badgeView.visibility = View.VISIBLE
                badgeView.text = item.unreadCount().toString()
            } else {
                when (item.type) {
                    1 -> {
                        contentView.text = "还没有新通知"
                    }
                    2 -> {
                        contentView.text = "还没有新的互动通知"
                    }
                    3 -> {
                        contentView.text = "还没有新的聊天消息"
                    }
                }
                badgeView.visibility = View.GONE
            }
        }

        /**
         * 更新主题
         */
        fun applyTheme(context: Context) {
            // The badge background is built again here from the given context, replacing the one
            // made in init.
            badgeView.background = DrawableFactory.createSolidWithColor(
                Dimens.RADIUS,
                ContextCompat.getColor(context, R.color.colorTipsBG)
            )
            arrowView.setImageResource(R.mipmap.ic_arrow_right_small)
            titleView.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
            contentView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            when (item.type) {
                1 -> {
                    iconView.setImageResource(R.mipmap.ic_message_system)
                }
                2 -> {
                    iconView.setImageResource(R.mipmap.ic_message_interaction)
                }
                3 -> {
                    iconView.setImageResource(R.mipmap.ic_message_chat)
                }
            }
        }

        /**
         * 更新标题
         */
        fun updateTitle() {
            // Types outside 1 to 3 leave both the title and the icon as they were.
            when (item.type) {
                1 -> {
                    titleView.text = "系统通知"
                    iconView.setImageResource(R.mipmap.ic_message_system)
                }
                2 -> {
                    titleView.text = "互动通知"
                    iconView.setImageResource(R.mipmap.ic_message_interaction)
                }
                3 -> {
                    titleView.text = "聊天"
                    iconView.setImageResource(R.mipmap.ic_message_chat)
                }
            }
        }

        /**
         * 点击联动分类
         */
        fun onItemClick(v: View) {
            // A tap flagged by ClickGuard.isDoubleClick returns early. Otherwise the type picks
            // which screen starts, and any other type starts none.
            if (ClickGuard.isDoubleClick(v)) return
            when (item.type) {
                1 -> {
                    // 系统通知
                    SystemNoticeActivity.start(itemView.context)
                }
                2 -> {
                    // 互动通知
                    PostNoticeActivity.start(itemView.context)
                }
                3 -> {
                    // 混合聊天
                    MixChatActivity.start(itemView.context)
                }
            }
        }

        override fun invoke(v: View) {
            onItemClick(v)
        }
    }
}
