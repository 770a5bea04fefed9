/*
 * Holder base whose recycled flag BaseMultiAdapter sets to false on creation and to true once
 * RecyclerView recycles it.
 */
package com.weldalin.pome.chat.base.multi_adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @JvmField
    var recycled = false

    fun isRecycled(): Boolean {
        return recycled
    }

    fun setRecycled(recycled: Boolean) {
        this.recycled = recycled
    }
}
