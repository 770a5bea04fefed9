/*
 * Shows a grid of the supplied badges, three per row, and lets the user pick one for the named
 * slot. The picked badge id is kept in two places, the dialog and its adapter. The adapter's click
 * callback updates the dialog's copy and then pushes it back into the adapter. Callers create the
 * dialog with newInstance, then call setBadges and setOnSelected before the view is built, because
 * setupView reads the badge list only once. Confirm hands the matching badge, or null, to the
 * callback and dismisses; close only dismisses.
 */
package com.weldalin.pome.mvp.view.zone.badge

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import badge2.BadgeDisplay
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseDialog
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.widget.rv.GridItemDecoration
import image.ImageLoader2
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter

class BadgeEquipSelectDialog : BaseDialog<AdHost, RxPresenter, Any>(), (View) -> Unit {

    companion object {
        /**
         * Slot name and initial badge id travel in the arguments bundle so onCreate can read them
         * back.
         */
        fun newInstance(slotName: String, currentBadgeId: String): BadgeEquipSelectDialog {
            return BadgeEquipSelectDialog().apply {
                arguments = Bundle().apply {
                    putString("slot_name", slotName)
                    putString("current_badge_id", currentBadgeId)
                }
            }
        }
    }

    private var slotName: String = ""
    private var currentBadgeId: String = ""
    private var badges: List<BadgeDisplay> = emptyList()
    private var onSelected: ((BadgeDisplay?) -> Unit)? = null
    private lateinit var mAdapter: BadgeSelectAdapter

    override fun getDialogStyle(): Int = R.style.AppDialogTheme
    override fun getLayoutId(): Int = R.layout.view_badge_equip_select

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to an empty string, which this dialog also uses to mean
        // nothing is selected.
        slotName = arguments?.getString("slot_name") ?: ""
        currentBadgeId = arguments?.getString("current_badge_id") ?: ""
    }

    override fun setupView(context: Context, dialogView: View) {
        val title = dialogView.findViewById<TextView>(R.id.title)
        val subTitle = dialogView.findViewById<TextView>(R.id.tv_slot_name)
        val emptyView = dialogView.findViewById<TextView>(R.id.empty_view)
        val rvList = dialogView.findViewById<RecyclerView>(R.id.rv_list)

        title.text = "选择展示在${slotName}的吧唧"
        subTitle.text = "选择一个吧唧"

        dialogView.findViewById<View>(R.id.close).setOnClickListener { invoke(it) }
        dialogView.findViewById<View>(R.id.confirm).setOnClickListener { invoke(it) }

        rvList.layoutManager = GridLayoutManager(context, 3)
        rvList.itemAnimator = null
        // Skips adding a decoration if one is already attached, so a repeated setupView on the
        // same list does not stack spacing.
        if (rvList.itemDecorationCount == 0) {
            // Converts 12dp to pixels; at density 3.0 this gives 36.
            val spacing = (12 * resources.displayMetrics.density).toInt()
            rvList.addItemDecoration(GridItemDecoration(spacing, 3, true, 0, 3))
        }
        // Tapping the selected badge again clears the selection.
        mAdapter = BadgeSelectAdapter(context) { badgeId ->
            // Tapping the selected badge again clears the selection
            currentBadgeId = if (currentBadgeId == badgeId) "" else badgeId
            // Pushes the new id back so the adapter's copy matches the dialog's and highlights
            // redraw.
            mAdapter.setCurrentBadgeId(currentBadgeId)
        }
        rvList.adapter = mAdapter
        // Uses the list as it stands when the view is built; a later setBadges call does not
        // refresh the grid.
        mAdapter.setData(badges, currentBadgeId)
        emptyView.isVisible = badges.isEmpty()
        rvList.isVisible = badges.isNotEmpty()
    }

    /**
     * Returns the dialog so setup calls can be chained after newInstance.
     */
    fun setBadges(badges: List<BadgeDisplay>) = apply {
        this.badges = badges
    }

    fun setOnSelected(callback: (BadgeDisplay?) -> Unit) = apply {
        onSelected = callback
    }

    override fun invoke(view: View) {
        // Returns early when ClickGuard reports a repeated tap, so confirm cannot fire the
        // callback twice.
        if (ClickGuard.isDoubleClick(view)) return
        when (view.id) {
            R.id.close -> dismissAllowingStateLoss()
            R.id.confirm -> {
                // Yields null when the selection was cleared or the id is not in the list; if ids
                // repeat, the first match wins.
                onSelected?.invoke(badges.firstOrNull { it.definition.badgeId == currentBadgeId })
                dismissAllowingStateLoss()
            }
        }
    }

    private class BadgeSelectAdapter(
        private val context: Context,
        private val onClick: (String) -> Unit,
    ) : RecyclerView.Adapter<BadgeSelectAdapter.VH>() {

        /**
         * Holds the adapter's own copy of the list, replaced as a whole by setData.
         */
        private val items = mutableListOf<BadgeDisplay>()
        private var currentBadgeId: String = ""

        fun setData(data: List<BadgeDisplay>, currentBadgeId: String) {
            items.clear()
            items.addAll(data)
            this.currentBadgeId = currentBadgeId
            // Rebinds every row, since a change of selection can affect any item.
            notifyDataSetChanged()
        }

        fun setCurrentBadgeId(currentBadgeId: String) {
            this.currentBadgeId = currentBadgeId
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            return VH(LayoutInflater.from(parent.context).inflate(R.layout.item_my_badge_select, parent, false))
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            // Selection is worked out on each bind by comparing ids, so every item sharing the
            // current id is shown as selected.
            holder.bind(context, item, item.definition.badgeId == currentBadgeId, onClick)
        }

        class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val icon: ImageView = itemView.findViewById(R.id.icon)
            private val checkIcon: ImageView = itemView.findViewById(R.id.iv_check)
            private val nameText: TextView = itemView.findViewById(R.id.tv_name)
            private val background: View = itemView.findViewById(R.id.v_bg)

            fun bind(context: Context, badge: BadgeDisplay, selected: Boolean, onClick: (String) -> Unit) {
                nameText.text = badge.definition.name
                // A blank icon URL falls back to the app logo.
                if (badge.definition.iconUrl.isBlank()) {
                    ImageLoader2.load(context, icon, R.mipmap.ic_logo)
                } else {
                    ImageLoader2.load(context, icon, badge.definition.iconUrl)
                }
                background.setBackgroundResource(if (selected) R.drawable.shape_selected else R.drawable.shape_unselected)
                checkIcon.setImageResource(if (selected) R.drawable.v22_guild_checkbox_selected else R.drawable.v22_guild_checkbox_unselected)
                // The listener is set again on each bind, so a recycled row reports the badge it
                // currently shows.
                itemView.setOnClickListener { onClick(badge.definition.badgeId) }
            }
        }
    }
}
