/*
 * Supplies the list row for a banner ad: the delegate inflates the row, and its holder sizes the
 * ad container once, at construction, from the screen width.
 */
package com.weldalin.pome.kit.ad

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.R
import com.drakeet.multitype.ItemViewDelegate as AdapterDelegate
import app.feed.AdItem
import com.weldalin.pome.util.Dimens as ViewConstants

class BannerAdDelegate : AdapterDelegate<AdItem, BannerAdDelegate.ViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // without adding it; the adapter attaches it later.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_csj_banner_advertisement, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AdItem) {
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var mViewContainer: FrameLayout

        init {
            //高度 = (屏幕宽度 - 左右padding) * 45 / 300 + 底部padding
            val height = (ViewConstants.screenWidth - ViewConstants.dp(16f) * 2) * 45f / 300f
            itemView.findViewById<FrameLayout>(R.id.ad_view_container).apply {
                mViewContainer = this
                // Example: screenWidth 1080 and dp(16f) of 48 give (1080 - 96) * 45 / 300 = 147.6,
                // truncated to 147, plus 48 = 195.
                layoutParams.height = height.toInt() + ViewConstants.dp(16f) //底部 padding = 16dp
            }
        }
    }
}
