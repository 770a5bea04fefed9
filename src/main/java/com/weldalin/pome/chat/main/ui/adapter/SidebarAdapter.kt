/*
 * Binds a fixed list of sidebar rows to RecyclerView rows that all use one session-list layout and
 * holder. Each row gets the shared click listener and one expanded flag. Toggling the flag takes
 * two calls: setExpanded reports whether the value changed, and only then is
 * notifyExpandedStateChanged needed. That call sends a payload, so rows refresh their state
 * without a full rebind.
 */
package com.weldalin.pome.chat.main.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.chat.databinding.SessionListItemBinding
import com.weldalin.pome.network.dto.message.SidebarModel

class SidebarAdapter(
    private val items: List<SidebarModel>,
    private var expanded: Boolean
) : RecyclerView.Adapter<SideBarViewHolder>() {

    var listener: OnSidebarItemListener? = null

    /**
     * Returns false when the flag already holds this value, so callers can skip the refresh.
     */
    fun setExpanded(expanded: Boolean) : Boolean {
        if (this.expanded == expanded) return false
        this.expanded = expanded
        return true
    }

    fun notifyExpandedStateChanged() {
        if (itemCount > 0) {
            notifyItemRangeChanged(0, itemCount, PAYLOAD_EXPANDED_STATE)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * All three row types create the same holder, and this method returns only these three, so the
     * exception branch below is not reached through it.
     */
    override fun getItemViewType(position: Int) = when (items[position].type) {
        "pome_local_entry",
        "web",
        "feature_guide" -> VIEW_TYPE_ENTRY
        "stranger" -> VIEW_TYPE_STRANGER
        else -> VIEW_TYPE_NORMAL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SideBarViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_NORMAL, VIEW_TYPE_ENTRY, VIEW_TYPE_STRANGER -> {
                SideBarMessageViewHolder(SessionListItemBinding.inflate(inflater, parent, false))
            }
            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    override fun onBindViewHolder(holder: SideBarViewHolder, position: Int) {
        holder.bind(items[position], listener, expanded)
    }

    override fun onBindViewHolder(holder: SideBarViewHolder, position: Int, payloads: MutableList<Any>) {
        // If any payload is the expanded marker, only the state is updated and the full bind is
        // skipped. Otherwise super falls back to the plain onBindViewHolder.
        if (payloads.isNotEmpty()) {
            payloads.forEach { payload ->
                if (payload == PAYLOAD_EXPANDED_STATE) {
                    holder.updateState(items[position], expanded, true)
                    return
                }
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onViewRecycled(holder: SideBarViewHolder) {
        // Clears holder state before the holder goes back to the pool for another row.
        holder.reset()
        super.onViewRecycled(holder)
    }

    interface OnSidebarItemListener {
        fun onItemClick(position: Int)

        fun onItemLongClick(position: Int)
    }

    companion object {
        private const val VIEW_TYPE_NORMAL = 0

        private const val VIEW_TYPE_ENTRY = 2

        private const val VIEW_TYPE_STRANGER = 3

        const val PAYLOAD_EXPANDED_STATE = "payload_expanded_state"
    }
}
