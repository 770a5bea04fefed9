/*
 * Base for list delegates whose item layout is inflated into a placeholder through SharedHolder,
 * with asyncEnabled passed along as its async flag. onCreateViewHolder returns a holder wrapping
 * the placeholder at once, and when inflation finishes, onLayoutInflated lets the subclass prepare
 * the placeholder and wire its views, then sets the itemView tag. Binds always store the item in
 * holder.data first but only render once that tag is set, so whichever of bind and inflation comes
 * last performs the real bind.
 */
package com.weldalin.pome.data.adapt.delegate.post

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.weldalin.pome.util.SharedHolder

abstract class AsyncLayoutDelegate<T, VH : AsyncLayoutDelegate.ViewHolder<T>> : ItemViewDelegate<T, VH>() {

    var asyncEnabled: Boolean = true

    abstract fun getLayoutId(context: Context): Int

    abstract fun createPlaceholder(context: Context, parent: ViewGroup): ViewGroup

    open fun preparePlaceholder(placeholder: ViewGroup) {
    }

    abstract fun createHolder(context: Context, placeholder: ViewGroup): VH

    open fun onBindAsyncItem(context: Context, holder: VH, item: T) {
    }

    open fun onBindPayloads(context: Context, holder: VH, item: T, payloads: List<Any>) {
    }

    override fun onBindViewHolder(holder: VH, item: T) {
        bindItem(holder, item)
    }

    override fun onBindViewHolder(holder: VH, item: T, payloads: List<Any>) {
        bindWithPayloads(holder, item, payloads)
    }

    /**
     * Non-empty payloads skip the tag check and go straight to onBindPayloads with the new data
     * stored.
     */
    open fun bindWithPayloads(holder: VH, item: T, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            bindItem(holder, item)
            return
        }
        holder.data = item
        val context = holder.itemView.context
        onBindPayloads(context, holder, item, payloads)
    }

    open fun bindItem(holder: VH, item: T) {
        holder.data = item
        // The tag stays null until onLayoutInflated runs; before that, the views from setupViews
        // are not set, so only the data is kept for the deferred bind.
        if (holder.itemView.getTag() != null) {
            val context = holder.itemView.context
            onBindAsyncItem(context, holder, item)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): VH {
        val layoutId = getLayoutId(context)
        val placeholder = createPlaceholder(context, parent)
        val holder = createHolder(context, placeholder)
        // The lambda captures this holder, so the finished layout is wired to it even when
        // inflation completes after this method returns.
        SharedHolder.getInstance().inflate(context, layoutId, placeholder, true, asyncEnabled) { view, resId, container ->
            onLayoutInflated(this, holder, view, resId, container)
        }
        return holder
    }

    abstract class ViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var data: T? = null

        val item: T
            get() = requireData()

        abstract fun setupViews(parent: ViewGroup, view: View)

        /**
         * Throws NullPointerException if called before the first bind.
         */
        fun requireData(): T = data!!
    }

    companion object {
        private fun <T, VH : ViewHolder<T>> onLayoutInflated(
            delegate: AsyncLayoutDelegate<T, VH>,
            holder: VH,
            view: View,
            @Suppress("UNUSED_PARAMETER") resid: Int,
            placeholder: ViewGroup
        ) {
            delegate.preparePlaceholder(placeholder)
            holder.setupViews(placeholder, view)
            holder.itemView.setTag(true)
            // data is non-null here only if a bind arrived before inflation finished; that pending
            // item is rendered now.
            if (holder.data != null) {
                delegate.bindItem(holder, holder.requireData())
            }
        }
    }
}
