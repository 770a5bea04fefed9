/*
 * Keeps the badge list behind a RecyclerView, where the first pinnedCount positions are home-page
 * slots and the remaining badges follow. submit builds the list from badge data and the ordered
 * home-page ids, filling unfilled slots with null. refresh rebuilds it from the current non-null
 * items, moveItem reorders it while dragging, and reset regroups pinned entries ahead of the rest.
 * pinnedBadgeIds reads the pinned order back. onBindViewHolder draws null entries as empty slots
 * or, past the pinned range, as a removal target, and draws badges as clickable icons.
 */
package com.weldalin.pome.mvp.view.zone.badge

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import badge2.BadgeDisplay
import com.weldalin.pome.R
import image.ImageLoader2

class HomePageBadgeAdapter(
    val context: Context,
    val pinnedCount: Int,
    private val onClick: (BadgeDisplay) -> Unit
) : RecyclerView.Adapter<HomePageBadgeAdapter.VH>() {
    /**
     * Null entries are placeholders: empty pinned slots, or one trailing drop target after the
     * pinned slots.
     */
    private val items = mutableListOf<BadgeDisplay?>()

    private var fullWidth = false

    /**
     * Reads only the first pinnedCount entries and skips empty slots and blank ids, so [A, null,
     * B] with pinnedCount 3 gives the ids of A and B.
     */
    val pinnedBadgeIds: List<String>
        get() = items.take(pinnedCount).mapNotNull { it?.definition?.badgeId }.filter { it.isNotBlank() }

    fun refresh(homepageBadgeIds: List<String>) {
        // Feeding the current items back in as data re-derives the pinned slots from
        // homepageBadgeIds; distinctBy keeps the first item for each id.
        submit(items.filterNotNull().distinctBy { it.definition.badgeId }, homepageBadgeIds)
    }

    fun getBadgeIdAt(position: Int): String? = items.getOrNull(position)?.definition?.badgeId

    fun hasItemAt(position: Int): Boolean = items.getOrNull(position) != null

    fun isPinnedPosition(position: Int): Boolean = position in 0 until pinnedCount

    fun moveItem(from: Int, to: Int): Boolean {
        // Refuses out-of-range indices and refuses to move a null slot, though a badge may be
        // moved onto a null slot's position.
        if (from !in items.indices || to !in items.indices || items[from] == null) return false
        val item = items.removeAt(from)
        items.add(to, item)
        notifyItemMoved(from, to)
        return true
    }

    fun reset() {
        // Keeps the badges already in pinned positions, and badges dragged out of them join rest;
        // empty pinned slots are padded with null again so that rest starts at pinnedCount.
        val pinned = items.take(pinnedCount).filterNotNull()
        val pinnedIds = pinned.map { it.definition.badgeId }.toHashSet()
        val rest = items.filterNotNull().filterNot { pinnedIds.contains(it.definition.badgeId) }
        items.clear()
        items.addAll(pinned)
        while (items.size < pinnedCount) items.add(null)
        items.addAll(rest)
        // Matches submit: a trailing null slot is added only when nothing follows the pinned
        // badges.
        if (pinned.isNotEmpty() && rest.isEmpty()) items.add(null)
        notifyDataSetChanged()
    }

    fun setFullWidth(value: Boolean) {
        // Skips the full rebind when the width mode does not change.
        if (fullWidth == value) return
        fullWidth = value
        notifyDataSetChanged()
    }

    fun submit(data: List<BadgeDisplay>, homepageBadgeIds: List<String>) {
        val byId = data.associateBy { it.definition.badgeId }
        // Ids are deduplicated before truncation, and ids missing from data are dropped, so
        // pinnedCount 3 with ids [a, a, x] and no x gives one pinned badge and two null slots.
        val selected = homepageBadgeIds.distinct().take(pinnedCount).mapNotNull { byId[it] }
        val selectedIds = selected.map { it.definition.badgeId }.toHashSet()
        items.clear()
        items.addAll(selected)
        while (items.size < pinnedCount) items.add(null)
        val rest = data.filterNot { selectedIds.contains(it.definition.badgeId) }
        items.addAll(rest)
        // an empty slot after the pinned ones serves as the drop target for removing a badge
        if (selected.isNotEmpty() && rest.isEmpty()) items.add(null)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_page_badge, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The cast needs margin layout params on the item view; width is 68dp unless fullWidth,
        // e.g. 68 * 2.0 density = 136 px.
        val params = holder.itemView.layoutParams.let { it as ViewGroup.MarginLayoutParams }
        val density = holder.itemView.resources.displayMetrics.density
        params.width = if (fullWidth) ViewGroup.LayoutParams.MATCH_PARENT else (68 * density).toInt()
        params.marginEnd = 0
        holder.itemView.layoutParams = params

        val item = items.getOrNull(position)
        // A null entry outside the pinned range is the removal drop target, and a null entry
        // inside it is an empty slot labelled with its one-based position.
        val pinned = position < pinnedCount
        holder.positionText.isVisible = pinned
        holder.positionText.text = if (pinned) "${position + 1}" else ""
        holder.iconView.isVisible = item != null
        holder.actionText.isVisible = item == null
        val trash = item == null && !pinned
        holder.actionText.text = if (trash) "移出\n展示" else "＋"
        holder.actionText.textSize = if (trash) 11f else 22f
        holder.container.setBackgroundResource(
            when {
                item == null -> R.drawable.bg_home_page_badge_empty
                pinned -> R.drawable.bg_home_page_badge_pinned
                else -> R.drawable.bg_home_page_badge_mounted
            }
        )
        if (item == null) {
            holder.itemView.contentDescription =
                if (trash) "拖到这里移出主页展示" else "主页展示位置${position + 1}，未选择"
            // Clears any listener left on a recycled holder, so empty slots do not react to
            // clicks.
            holder.itemView.setOnClickListener(null)
        } else if (item.definition.iconUrl.isBlank()) {
            ImageLoader2.displayDefault(context, holder.iconView, R.drawable.badge_placeholder)
        } else {
            ImageLoader2.displayDefault(context, holder.iconView, item.definition.iconUrl)
        }
        item?.let { badge ->
            holder.itemView.contentDescription = if (pinned) {
                "主页展示位置${position + 1}，${badge.definition.name}"
            } else {
                "未展示，${badge.definition.name}"
            }
            // Setting the listener on every bind replaces the one from the holder's previous
            // badge.
            holder.itemView.setOnClickListener { onClick(badge) }
        }
    }

    override fun getItemCount(): Int = items.size

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: View = itemView.findViewById(R.id.container)
        val iconView: ImageView = itemView.findViewById(R.id.icon)
        val actionText: TextView = itemView.findViewById(R.id.actionText)
        val positionText: TextView = itemView.findViewById(R.id.positionText)
    }
}
