/*
 * Binds a DayBoundaryVo into a divider row that has a title and a tappable action label. When the
 * list uses a StaggeredGridLayoutManager, the row is made to span every column. MultiType calls
 * onCreateViewHolder first and then onBindViewHolder, which passes the text and colors to
 * ViewHolder.bind. Each time the row is attached, onViewAttachedToWindow passes it to
 * applyFullSpan. Taps on the action label go to the VisibilityAction given to the constructor.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drakeet.multitype.ItemViewDelegate
import com.weldalin.pome.R
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.ClickGuard
import app.feed.DayBoundaryVo

/**
 * 首页范围分隔线，对应 item_homepage_visibility_boundary.xml。
 * 在瀑布流中占满整行。
 */
class HomepageVisibilityBoundaryDelegate(
    private val action: VisibilityAction
) : ItemViewDelegate<DayBoundaryVo, RecyclerView.ViewHolder>() {

    /**
     * The holder cast assumes the holder was made by this delegate's onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: DayBoundaryVo) {
        bindItem(holder as ViewHolder, item)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // This runs on every attach, so a recycled holder has its span checked again each time it
        // comes back on screen.
        applyFullSpan(holder as ViewHolder)
    }

    fun bindItem(holder: ViewHolder, item: DayBoundaryVo) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_homepage_visibility_boundary, parent, false))
    }

    fun applyFullSpan(holder: ViewHolder) {
        // The base attach behavior runs before the span is changed.
        super.onViewAttachedToWindow(holder)
        val layoutParams = holder.itemView.layoutParams
        // Other layout managers produce other layout-params types, so this check skips them. The
        // flag is written only while it is still false.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams && !layoutParams.isFullSpan) {
            layoutParams.isFullSpan = true
        }
    }

    /**
     * The holder is inner so its click listener can reach the delegate's action.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.titleView)
        private val actionView: TextView = itemView.findViewById(R.id.actionView)
        private val topDivider: View = itemView.findViewById(R.id.topDividerView)
        private val bottomDivider: View = itemView.findViewById(R.id.bottomDividerView)

        init {
            // The listener is attached once per holder. A tap is dropped when
            // ClickGuard.isDoubleClick returns true for the view.
            actionView.setOnClickListener { v ->
                if (!ClickGuard.isDoubleClick(v)) {
                    action.onBoundaryClick()
                }
            }
        }

        fun bind(item: DayBoundaryVo) {
            val context = itemView.context
            // 可见范围为 3 时用群组文案，其余用私密文案
            val visibilityLabelRes = if (item.visibility() == 3) {
                R.string.homepage_visibility_footer_group
            } else {
                R.string.homepage_visibility_footer_private
            }
            // The chosen label string is inserted as the format argument of the boundary title
            // string.
            titleView.text = context.getString(R.string.homepage_visibility_boundary_title, context.getString(visibilityLabelRes))
            // Colors are read again on every bind, so a rebind picks up the current theme and
            // divider colors.
            itemView.setBackgroundColor(ThemeManager.resolveColor(context))
            titleView.setTextColor(context.getColor(R.color.colorPrimary))
            actionView.setTextColor(context.getColor(R.color.colorSecondary))
            val dividerColor = context.getColor(R.color.color_divider)
            topDivider.setBackgroundColor(dividerColor)
            bottomDivider.setBackgroundColor(dividerColor)
        }
    }

    fun interface VisibilityAction {
        fun onBoundaryClick()
    }
}
