/*
 * Fills a purchase-record row from a MemberOrderDto: the name, the formatted purchase time, the
 * order id, the duration and a status label. Each bind writes all five text views, so a recycled
 * row shows nothing left over from its previous order.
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
import com.weldalin.pome.data.dto.MemberOrderDto
import com.weldalin.pome.util.DateFormatUtil

/**
 * 会员订单 item，对应 item_member_order.xml。
 */
class MemberOrderDelegate : ItemViewDelegate<Any, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        bind(holder as ViewHolder, item as MemberOrderDto)
    }

    fun bind(holder: ViewHolder, item: MemberOrderDto) {
        holder.item = item
        holder.titleView.text = item.name
        // formatMillis receives time as a Long, together with a pattern that runs from year down
        // to seconds.
        holder.timeView.text = "购买时间：${DateFormatUtil.formatMillis(item.time.toLong(), "yyyy.MM.dd HH:mm:ss")}"
        holder.orderIdView.text = "订单号：${item.orderId}"
        holder.durationView.text = "时长：${item.duration}"
        // Status 2 maps to the success label and 3 maps to the closed label. Any other value, such
        // as 0 or 1, falls through to the unknown-status label.
        when (item.status) {
            2 -> {
                holder.statusView.text = "交易成功"
            }
            3 -> {
                holder.statusView.text = "交易关闭"
            }
            else -> {
                holder.statusView.text = "未知状态"
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_member_order, parent, false))
    }

    /**
     * This is a plain nested class because it only holds view references and needs nothing from
     * the delegate.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var item: MemberOrderDto
        val titleView: TextView = itemView.findViewById(R.id.title)
        val timeView: TextView = itemView.findViewById(R.id.time)
        val orderIdView: TextView = itemView.findViewById(R.id.orderId)
        val durationView: TextView = itemView.findViewById(R.id.duration)
        val statusView: TextView = itemView.findViewById(R.id.status)
    }
}
