/*
 * Renders a full-width row that holds a horizontal strip of followed tag names, a clickable child
 * that opens the followed-tags screen, and a bottom view painted with a gradient. On every bind,
 * the outer holder fills its nested FAdapter with the row's non-null items and redraws the whole
 * strip. Each String in the strip is drawn by FollowTagListItemDelegate.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import listcontract.ListStyleAction

import com.drakeet.multitype.ItemViewDelegate
import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.mvp.view.plaza.tag.FollowTagActivity
import com.weldalin.pome.util.ViewUtil as ClickGuard

import drawable.DrawableFactory

import app.feed.ItemList

class FollowTagListDelegate(private val action: ListStyleAction) : ItemViewDelegate<ItemList, FollowTagListDelegate.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ItemList) = holder.bind(item)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_follow_tag_list, parent, false)
        )
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Let this row span every column of a staggered grid.
        val layoutParams = holder.itemView.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams && !layoutParams.isFullSpan) {
            layoutParams.isFullSpan = true
        }
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item), (View) -> Unit {

        lateinit var item: ItemList
        /**
         * Children are found by position, so the layout must keep the RecyclerView at index 0, the
         * clickable view at index 1 and the bottom view at index 2.
         */
        private val recyclerView: RecyclerView = (item as ViewGroup).getChildAt(0) as RecyclerView
        val adapter = FAdapter<Any>()
        private val bottomView: View = (item as ViewGroup).getChildAt(2)

        init {
            recyclerView.layoutManager = LinearLayoutManager(item.context, LinearLayoutManager.HORIZONTAL, false)
            // Only String items have a registered delegate in this adapter.
            adapter.register(String::class.java, FollowTagListItemDelegate())
            recyclerView.adapter = adapter

            (item as ViewGroup).getChildAt(1).setOnClickListener(this)
        }

        fun bind(itemValue: ItemList) {
            item = itemValue
            // Nulls are dropped before the list is handed over, so [a, null, b] becomes [a, b],
            // and the full notifyDataSetChanged then rebinds every chip.
            adapter.items = item.items.filterNotNull()
            adapter.notifyDataSetChanged()
            updateBackground()
        }

        override fun invoke(v: View) {
            if (ClickGuard.isDoubleClick(v)) return
            FollowTagActivity.start(itemView.context)
        }

        fun updateBackground() {
            bottomView.background = DrawableFactory.createLinearGradient(0, itemView.context.getColor(R.color.c_light_gradient1), 0)
        }

    }

}
