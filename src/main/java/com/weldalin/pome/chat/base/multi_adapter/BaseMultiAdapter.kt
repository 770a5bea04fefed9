/*
 * Drives a RecyclerView from one list of BaseMultiData items, each drawn by the ItemViewDelegate
 * registered for its type. getItemViewType returns the item's type, and onCreateViewHolder and
 * onBindViewHolder look up the delegate for that type. Every helper that edits the list also sends
 * the matching notify call. The type lookups act on the first item of a type, except
 * lastIndexOfType.
 */
package com.weldalin.pome.chat.base.multi_adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemViewDelegate

open class BaseMultiAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Renames the getter on the JVM, because the property's default getter would clash with the
     * getDataList() function below.
     */
    @get:JvmName("dataListValue")
    val dataList = mutableListOf<BaseMultiData>()
    private val verticalAdapters = mutableMapOf<Int, ItemViewDelegate>()

    fun addVerticalAdapter(verticalAdapter: ItemViewDelegate) {
        // The map is keyed by the delegate's type, so a second delegate with the same type
        // replaces the first.
        verticalAdapters[verticalAdapter.type] = verticalAdapter
    }

    fun replaceData(data: List<BaseMultiData>) {
        val count = dataList.size
        dataList.clear()
        // The old count is captured and notified before the new items are inserted; for an empty
        // old list the removed range is zero.
        notifyItemRangeRemoved(0, count)
        dataList.addAll(data)
        notifyItemRangeInserted(0, dataList.size)
    }

    fun getDataList(): List<BaseMultiData> = dataList

    fun findDataByType(type: Int): BaseMultiData? = getDataList().find { it.type == type }

    fun indexOfType(type: Int): Int {
        val found = findDataByType(type)
        return if (found != null) getDataList().indexOf(found) else -1
    }

    fun lastIndexOfType(type: Int): Int {
        // indexOf finds the first item equal to found, and BaseMultiData is a data class, so an
        // earlier item with the same type and data yields that earlier index.
        val found = getDataList().findLast { it.type == type }
        return if (found != null) getDataList().indexOf(found) else -1
    }

    fun removeByType(type: Int) {
        val found = findDataByType(type)
        if (found != null) {
            val index = getDataList().indexOf(found)
            dataList.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        return dataList[position].type
    }

    fun updateDataByType(type: Int, data: Any) {
        val found = findDataByType(type)
        if (found != null) {
            found.data = data
            notifyItemChanged(getDataList().indexOf(found))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // When no delegate is registered for the type, nothing is bound, which matches the
        // EmptyViewHolder fallback below.
        val delegate = verticalAdapters[getItemViewType(position)]
        delegate?.bindViewHolder(holder, dataList[position].data, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = verticalAdapters[viewType]?.createViewHolder(parent, viewType)
            ?: EmptyViewHolder(View(parent.context))
        // Every new holder starts as not recycled; onViewRecycled sets the flag to true.
        if (viewHolder is BaseViewHolder) {
            viewHolder.setRecycled(false)
        }
        return viewHolder
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BaseViewHolder) {
            holder.setRecycled(true)
        }
    }
}
