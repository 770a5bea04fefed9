/*
 * Supplies the pages of a banner view. Each page shows the cover thumbnail of one ImageUrlSet, and
 * tapping it opens an image viewer over that set's URLs. On bind, the adapter stores the item,
 * loads the thumbnail and makes the holder the page's click listener.
 */
package com.weldalin.pome.data.adapt.holder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.feed.ImageUrlSet
import com.weldalin.pome.R
import com.weldalin.pome.util.ViewUtil as ClickGuard
import com.weldalin.pome.util.ImageDisplayUtil
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import image.ImageLoader2

class PictureHolder : BaseBannerAdapter<ImageUrlSet, PictureHolder.NetViewHolder>() {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_banner_picture
    }

    override fun createViewHolder(itemView: View, viewType: Int): NetViewHolder {
        return NetViewHolder(itemView)
    }

    override fun onBind(holder: NetViewHolder, data: ImageUrlSet, position: Int, pageSize: Int) {
        // item has to be set before the click listener is attached, because onClick reads it.
        holder.item = data
        holder.bindImage(data, position, pageSize)
        holder.itemView.setOnClickListener(holder)
    }

    class NetViewHolder(itemView: View) : BaseViewHolder<ImageUrlSet>(itemView), View.OnClickListener {
        private val imageView: ImageView = findView(R.id.bannerImageView) as ImageView
        lateinit var item: ImageUrlSet

        fun bindImage(data: ImageUrlSet, position: Int, pageSize: Int) {
            ImageLoader2.displayDefault(itemView.getContext(), imageView, data.cover.imageThumb)
        }

        override fun onClick(v: View) {
            // Taps that the click guard reports as a double click are ignored.
            if (ClickGuard.isDoubleClick(v)) return
            val context = itemView.context
            // This cast requires the page to sit directly inside a RecyclerView at the moment of
            // the click.
            val recyclerView = itemView.parent as RecyclerView
            // The viewer gets both URL lists and the tapped page's adapter position.
            ImageDisplayUtil.showImagesInRecycler(context, recyclerView, R.id.bannerImageView, item.urlList, item.safeUrlList, adapterPosition)
        }
    }
}
