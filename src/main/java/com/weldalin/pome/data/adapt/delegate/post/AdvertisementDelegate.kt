/*
 * Shows an AdItem's ad view inside the FrameLayout of an inflated advertisement layout in a
 * multitype list. onCreateViewHolder inflates the layout without attaching it to the parent, and
 * each bind moves the ad's own view into the holder's container.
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

/**
 * 广告展示
 */
class AdvertisementDelegate(private val action: ListStyleAction) : ItemViewDelegate<AdItem, AdvertisementDelegate.ViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.widget_advertisement_dynamic, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AdItem) {
        holder.bind(item)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val container = view.findViewById<FrameLayout>(R.id.container)

        fun bind(item: AdItem) {
            // An item with no ad or no ad view leaves the container as the recycled holder left
            // it.
            if (item.ad?.getAdView() != null) {
                // Clearing first detaches whatever the container held, including this same ad
                // view, so its parent is null and it is added again; an ad view still attached to
                // another parent is skipped, leaving the container empty.
                container.removeAllViews()
                if (item.ad!!.getAdView().getParent() == null) {
                    container.addView(item.ad!!.getAdView())
                }
            }
        }
    }
}
