/*
 * Shows one image of a multi-image post as a rounded, center-cropped view of fixed 240×200 dp,
 * built in code without a layout file. The bound ImageUrlSet is kept on the view. A tap then
 * reports that set, together with the view's position, to the listener given through withListener.
 */
package com.weldalin.pome.data.adapt.delegate.post

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ViewDelegate
import com.weldalin.pome.R
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.widget.RoundImageView
import image.ImageLoader2
import app.feed.ImageUrlSet

/**
 * 子项-图片
 */
class PostPicturesTextImageDelegate : ViewDelegate<ImageUrlSet, PostPicturesTextImageDelegate.ItemView>() {

    override fun onBindView(view: ItemView, item: ImageUrlSet) {
        // The item is stored so that onClick reports what this view shows now, which changes
        // whenever the view is recycled.
        view.item = item
        ImageLoader2.load(view.context, view, item.cover.imageThumb)
    }

    override fun onCreateView(context: Context): ItemView = ItemView(context)

    inner class ItemView(context: Context) : RoundImageView(context), View.OnClickListener {
        lateinit var item: ImageUrlSet

        init {
            id = R.id.picture
            layoutParams = RecyclerView.LayoutParams(Dimens.dp(240f), Dimens.dp(200f))
            setOnClickListener(this)
            cornerRadius = Dimens.cornerRadius
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override fun onClick(v: View) {
            // If no listener has been set, the tap is ignored.
            listener?.onItemClick(layoutPosition, item)
        }
    }

    interface ItemClickListener {
        fun onItemClick(position: Int, item: ImageUrlSet)
    }

    private var listener: ItemClickListener? = null

    /**
     * Returns this so the call can be chained inside register. A later call replaces the earlier
     * listener.
     */
    fun withListener(listener: ItemClickListener): PostPicturesTextImageDelegate {
        this.listener = listener
        return this
    }
}
