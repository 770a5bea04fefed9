/*
 * Pages through a list of media in a ViewPager, building a new zoomable PhotoView for each page.
 * Each view is loaded through the configured image loader, GIFs by the GIF call and everything
 * else as still images. The view itself is returned as the page key, which isViewFromObject
 * compares by identity and destroyItem removes.
 */
package com.sellarel.imagepicker.adapter

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.imagepicker.core.model.AlbumMedia
import com.imagepicker.core.model.ImagePickerConfig

import com.sellarel.imagepicker.MimeType
import com.github.chrisbanes.photoview.PhotoView

class PreviewPagerAdapter(var albumMedias: List<AlbumMedia>) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int = albumMedias.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val albumMedia = albumMedias[position]

        val context = container.context
        val photoView = PhotoView(context)
        if (albumMedia.mimeType == MimeType.GIF.toString()) {
            ImagePickerConfig.Holder.instance!!.imageLoader().loadGif(
                context,
                0,
                0,
                photoView,
                albumMedia.uri
            )
        } else {
            ImagePickerConfig.Holder.instance!!.imageLoader().loadImage(
                context,
                0,
                0,
                photoView,
                albumMedia.uri
            )
        }
        // The view is added before being returned because the pager matches this same object to
        // its page.
        container.addView(photoView)
        return photoView
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
