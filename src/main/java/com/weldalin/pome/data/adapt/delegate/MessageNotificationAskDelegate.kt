/*
 * Shows a banner that asks the user to turn on notifications. The row's root view is a
 * TextDrawableView that handles two kinds of tap. Tapping the text opens the notification
 * settings. Tapping its compound drawable removes the banner item from the list through the
 * adapter. bind stores the item for that removal and restyles the view.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.NotificationPermissions
import com.weldalin.pome.widget.TextDrawableView
import app.feed.NotificationAskMessage
import message.DiffListView

/**
 * 提醒打开通知的 Banner。
 */
class MessageNotificationAskDelegate(
    private val action: DiffListView
) : ItemViewDelegate<Any, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        bind(holder as ViewHolder, item as NotificationAskMessage)
    }

    fun bind(holder: ViewHolder, item: NotificationAskMessage) {
        holder.item = item
        holder.applyStyle()
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_notification_ask, parent, false))
    }

    inner class ViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView), Function1<View, Unit>, TextDrawableView.OnClickDrawableListener {

        lateinit var item: NotificationAskMessage

        /**
         * The layout's root must be a TextDrawableView, or this cast fails when the holder is
         * created.
         */
        private val textDrawableView = itemView as TextDrawableView

        /**
         * The holder itself serves as both listeners, and both are registered once when it is
         * created.
         */
        init {
            textDrawableView.setOnClickListener { invoke(it) }
            textDrawableView.setOnClickDrawableListener(this)
        }

        fun applyStyle() {
            val context = itemView.context
            textDrawableView.setBackgroundColor(context.getColor(R.color.color_background))
            textDrawableView.setTextColor(context.getColor(R.color.colorRed))
            // Only the right-hand drawable is set. Passing 0 clears the left, top and bottom ones.
            textDrawableView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_right_arrow, 0)
        }

        fun onItemClick(v: View) {
            if (ClickGuard.isDoubleClick(v)) return
            val context = itemView.context
            NotificationPermissions.openNotificationSettings(context)
        }

        override fun invoke(v: View) {
            onItemClick(v)
        }

        /**
         * drawablePosition is not checked, so a click on any reported drawable removes the banner.
         */
        override fun onDrawableClick(view: TextView, drawablePosition: Int) {
            // After the guard, the delegate's adapter is cast to FAdapter so that removeElement
            // can drop the stored item.
            if (ClickGuard.isDoubleClick(view)) return
            (adapter as FAdapter<Any>).removeElement(item)
        }
    }
}
