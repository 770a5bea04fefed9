/*
 * Extends MultiTypeAdapter with typed access to its items and an optional preload callback. Only
 * appendItem, updateItem, removeItem and removeElement notify the RecyclerView; the other add,
 * replace and clear methods change the list silently and leave notification to the caller.
 * Preloading has two halves: an observer registered by enablePreload recomputes a trigger position
 * whenever the data changes, and onBindViewHolder fires the listener once when a row at or past
 * that trigger is bound.
 */
package com.weldalin.pome.data.adapt.adapter

import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter

/**
 * 多类型列表适配器，支持预加载
 */
class FAdapter<M : Any>(items: List<M> = ArrayList(0)) : MultiTypeAdapter(items) {

    val typedItems: List<M>
        @Suppress("UNCHECKED_CAST")
        get() = items as List<M>

    /**
     * The cast does not check mutability, so the add and remove helpers need the list held in
     * items to support changes.
     */
    val mutableItems: MutableList<M>
        @Suppress("UNCHECKED_CAST")
        get() = items as MutableList<M>

    @Suppress("UNCHECKED_CAST")
    fun getItem(position: Int): M = items[position] as M

    // 直接替换数据，不触发刷新
    fun replaceItems(list: List<M>) {
        items = list
    }

    /**
     * The size read before adding is the index where the new item lands.
     */
    fun appendItem(item: M) {
        val position = dataCount
        mutableItems.add(item)
        notifyItemInserted(position)
    }

    fun addItem(data: M) {
        mutableItems.add(data)
    }

    fun addItemAt(position: Int, data: M) {
        mutableItems.add(position, data)
    }

    fun addItems(list: List<M>) {
        mutableItems.addAll(list)
    }

    /**
     * The item is found by equals, so an equal object with new content replaces the old one in
     * place. A missing item is ignored.
     */
    fun updateItem(item: M, payload: Any? = null) {
        val position = indexOfItem(item)
        if (position != -1) {
            mutableItems[position] = item
            if (payload == null) {
                notifyItemChanged(position)
            } else {
                notifyItemChanged(position, payload)
            }
        }
    }

    fun removeItem(item: M) {
        val position = indexOfItem(item)
        if (position != -1) {
            mutableItems.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun removeElement(item: M) {
        val index = indexOfItem(item)
        if (index != -1) {
            mutableItems.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun indexOfItem(data: M): Int = items.indexOf(data)

    fun clearItems(): FAdapter<M> {
        mutableItems.clear()
        return this
    }

    fun isEmpty(): Boolean = items.isEmpty()

    fun isNotEmpty(): Boolean = items.isNotEmpty()

    val dataCount: Int get() = items.size

    /**
     * Clears the listener and the pending trigger but keeps preloadOffset and any observer already
     * registered.
     */
    fun reset() {
        preloadListener = null
        resetPreload()
    }

    // region 预加载
    private var preloadOffset = -1
    private var needsPreload = false
    private var preloadTrigger = -1
    private var preloadListener: OnPreloadListener? = null

    @Throws(IllegalArgumentException::class)
    fun enablePreload(offset: Int, listener: OnPreloadListener?) {
        if (offset < 1) throw IllegalArgumentException("preloadOffset must greater than 1")
        preloadOffset = offset
        preloadListener = listener
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                checkPreload()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                checkPreload()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                checkPreload()
            }

            // Example with offset 5: 20 items give trigger 14 and arm the preload. Growing to 40
            // items gives 34, which is past 14, so it arms again. Shrinking to 15 gives 9, which
            // is not past 14, so nothing is armed but the trigger drops to 9. Lists of offset + 1
            // items or fewer never arm.
            fun checkPreload() {
                val position = itemCount - preloadOffset - 1
                if (position <= 0) {
                    needsPreload = false
                    preloadTrigger = -1
                } else if (position <= preloadTrigger) {
                    // 触发位置没有后移时不再重复预加载
                    needsPreload = false
                    preloadTrigger = position
                } else {
                    needsPreload = true
                    preloadTrigger = position
                }
            }
        })
    }

    fun resetPreload() {
        needsPreload = false
        preloadTrigger = -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (preloadOffset != -1 && needsPreload && position >= preloadTrigger) {
            // 绑定到触发位置时只通知一次，待数据变化后重新计算
            needsPreload = false
            // Posting runs the listener after the current bind, outside the layout pass, so the
            // listener may change the data and notify.
            holder.itemView.post {
                preloadListener?.onPreload()
            }
        }
    }

    interface OnPreloadListener {
        fun onPreload()
    }
    // endregion
}
