/*
 * Displays ads in a staggered two-column list: each holder sets its container width once at
 * creation to half of the screen width left after a fixed margin, then moves the AdItem's own ad
 * view into that container on every bind.
 */
package com.weldalin.pome.data.adapt.delegate.post

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.feed.AdItem
import listcontract.ListStyleAction
import com.drakeet.multitype.ItemViewDelegate
import com.weldalin.pome.R
import com.weldalin.pome.util.Dimens

/**
 * 瀑布流广告展示
 */
class FallAdvertisementDelegate(private val action: ListStyleAction) : ItemViewDelegate<AdItem, FallAdvertisementDelegate.ViewHolder>() {

    /**
     * Holds the context of the most recent onCreateViewHolder call.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        this.context = context
        val view = LayoutInflater.from(context).inflate(R.layout.widget_advertisement_fall, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AdItem) {
        holder.bind(item)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val container = view.findViewById<FrameLayout>(R.id.container)

        init {
            // For example, screenWidth 1080 and Dimens.dp(36F) returning 108 give (1080 - 108) / 2
            // = 486.
            val adWidth = (Dimens.screenWidth - Dimens.dp(36F)) / 2
            val layoutParams = container.layoutParams
            layoutParams.width = adWidth
            container.layoutParams = layoutParams
        }

        fun bind(item: AdItem) {
            if (item.ad?.getAdView() != null) {
                // Removing first lets this same ad view, left over from an earlier bind, be
                // re-added; one still attached to another parent is not added.
                container.removeAllViews()
                if (item.ad!!.getAdView().getParent() == null) {
                    container.addView(item.ad!!.getAdView())
                }
            }
        }
    }
}
