/*
 * Binds the header row above a homepage list, made of a title, a tap target and an arrow, laid out
 * to span every column of a staggered grid. A tap opens an XPopup anchored at the tapped view,
 * built with the host's current filter from getType. A filter chosen in the popup goes back to the
 * host through onTypeSelected. The holder keeps at most one popup, because each show dismisses the
 * previous one before building a new one.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import listcontract.ListStyleAction

import com.drakeet.multitype.ItemViewDelegate
import com.lxj.xpopup.core.BasePopupView
import com.weldalin.pome.R
import com.weldalin.pome.mvp.view.dialog.popup.HomepageListHeadPopup
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens

import com.lxj.xpopup.XPopup as PopupBuilder

import app.feed.TextItem

class HomepageListHeadDelegate(val action: HomepageHeadAction) : ItemViewDelegate<TextItem, HomepageListHeadDelegate.ViewHolder>() {

    /**
     * getType is the current filter handed to the popup, and onTypeSelected receives the filter chosen
     * there.
     */
    interface HomepageHeadAction : ListStyleAction {
        fun getType(): String

        fun onTypeSelected(type: String)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TextItem) = holder.bind(item)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_homepage_list_head, parent, false)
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

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item), View.OnClickListener{

        lateinit var item: TextItem
        /**
         * The title is found by position, so it must stay the first child of the inflated layout,
         * with the tap target as the second child.
         */
        val titleView: TextView = (item as ViewGroup).getChildAt(0) as TextView
        private val arrowIcon: ImageView = item.findViewById(R.id.arrowIcon)
        private var popup: BasePopupView? = null
        /**
         * Set on each click before showPopup runs; while it is null, showPopup only dismisses any
         * open popup and shows nothing.
         */
        private var popupListener: HomepageListHeadPopup.FilterListener? = null

        init {
            (item as ViewGroup).getChildAt(1).setOnClickListener(this)
        }

        fun bind(itemValue: TextItem) {
            item = itemValue
            titleView.text = itemValue.text
            refreshStyle()
        }

        override fun onClick(view: View) {
            if (ClickGuard.isDoubleClick(view)) return
            popupListener = object : HomepageListHeadPopup.FilterListener {
                override fun onFilterSelected(type: String?) {
                    // A null selection is ignored and the host is not told.
                    if (type != null) {
                        action.onTypeSelected(type)
                    }
                }

                // A theme change rebuilds the popup at the same anchor, using whatever filter the
                // host reports at that moment.
                override fun onThemeChanged(show: Boolean) {
                    showPopup(itemView.context, view)
                }
            }
            showPopup(itemView.context, view)
        }

        /**
         * The colors and the arrow icon are fixed, so every bind applies the same style whatever
         * the item is.
         */
        fun refreshStyle() {
            val context = itemView.context
            titleView.setBackgroundColor(context.getColor(R.color.c_light_bg))
            titleView.setTextColor(context.getColor(R.color.c_light_warm))
            arrowIcon.setImageResource(R.drawable.xmlicon_footerarrowcirclewarm)
        }

        private fun showPopup(context: Context, view: View) {
            popup?.dismiss()
            val listener = popupListener ?: return
            // The popup has no shadowed background and is shifted by the same offset on both axes.
            popup = PopupBuilder.Builder(context)
                .atView(view)
                .hasShadowBg(false)
                .offsetX(Dimens.popupOffset)
                .offsetY(Dimens.popupOffset)
                .asCustom(HomepageListHeadPopup(itemView.context, action.getType(), listener))
            popup?.show()
        }

    }

}
