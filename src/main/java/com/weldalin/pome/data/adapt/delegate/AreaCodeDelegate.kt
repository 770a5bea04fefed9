/*
 * Binds AreaCode rows in a multitype list and reports the chosen phone code through Callback. The
 * title always shows. The subtitle shows only when dtoLabel is set, and the code text only when
 * code is set. Tapping the title sends phoneCode, and tapping the subtitle sends dtoPhoneCode.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.weldalin.pome.R
import app.feed.AreaCode

class AreaCodeDelegate(
    val listener: Callback
) : ItemViewDelegate<AreaCode, AreaCodeDelegate.ViewHolder>() {

    interface Callback {
        fun onAreaCodeSelected(code: String)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_area_code, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AreaCode) {
        holder.bind(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), (View) -> Unit {
        /**
         * Set in bind; invoke reads it, so a tap always reports the item currently bound to this
         * recycled holder.
         */
        lateinit var item: AreaCode
        val titleView: TextView
        val subtitleView: TextView
        val codeView: TextView
        /**
         * Views are found by child index, so the layout root must keep title, subtitle and code as
         * its first three children, in that order.
         */
        init {
            val itemRootView = itemView as ViewGroup
            titleView = itemRootView.getChildAt(0) as TextView
            subtitleView = itemRootView.getChildAt(1) as TextView
            codeView = itemRootView.getChildAt(2) as TextView
            // Only the title and subtitle get listeners; the code text is not clickable.
            titleView.setOnClickListener { invoke(it) }
            subtitleView.setOnClickListener { invoke(it) }
        }
        fun bind(item: AreaCode) {
            this.item = item

            if (item.code != null) {
                codeView.text = item.code
                codeView.isVisible = true
            } else {
                codeView.isVisible = false
            }

            titleView.text = item.label
            if (item.dtoLabel != null) {
                subtitleView.text = item.dtoLabel
                subtitleView.isVisible = true
            } else {
                subtitleView.isVisible = false
            }
        }

        override fun invoke(v: View) {
            if (v == titleView) {
                listener.onAreaCodeSelected(item.phoneCode)
            } else {
                // Reached only from the subtitle tap. The !! requires dtoPhoneCode to be non-null
                // for any item whose subtitle can be tapped.
                listener.onAreaCodeSelected(item.dtoPhoneCode!!)
            }
        }
    }
}
