/*
 * Binds posts that have a single image. The holder finds its picture view once in setupViews and
 * fixes a square size from the screen width. Each async bind loads the first image's thumbnail
 * into that view. Tapping the picture opens the thumbnail and the full image URL through
 * ImageDisplayUtil.
 */
package com.weldalin.pome.data.adapt.delegate.post

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.weldalin.pome.R
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.ImageDisplayUtil
import image.ImageLoader2
import app.feed.SingleImagePost

/**
 * 图文帖
 */
class PostImageTextDelegate(action: PostDelegate.PostAction, spanSize: Int = 1) :
    PostDelegate<SingleImagePost, PostImageTextDelegate.ViewHolder>(action, spanSize) {

    override fun createHolder(context: Context, placeholder: ViewGroup): ViewHolder
            = ViewHolder(placeholder)

    override fun getLayoutId(context: Context): Int = R.layout.vh_post_image_text

    override fun onBindAsyncItem(context: Context, holder: ViewHolder, item: SingleImagePost) {
        super.onBindAsyncItem(context, holder, item)
        // This runs after the base bind. bindPicture reads item.firstImage, so item must already
        // refer to this post.
        holder.bindPicture()
    }

    class ViewHolder(parentView: ViewGroup) : PostDelegate.ViewHolder<SingleImagePost>(parentView) {
        lateinit var pictureView: ImageView
        private var pictureWidth = 0
        private var pictureHalfWidth = 0
        private var pictureHeight = 0

        fun bindPicture() {
            // The arguments are full width, half width, full width and height. If Dimens.dp(32f)
            // gives 96 px on a 1080 px screen, they are 984, 492, 984 and 984.
            ImageDisplayUtil.loadSizedImage(pictureView, item.firstImage.imageThumb, pictureWidth, pictureHalfWidth, pictureWidth, pictureHeight)
            ImageLoader2.load(itemView.context, pictureView, item.firstImage.imageThumb)
        }

        override fun setupViews(parent: ViewGroup, view: View) {
            super.setupViews(parent, view)
            pictureView = itemView.findViewById(R.id.picture)
            pictureView.setOnClickListener { invoke(it) }
            // The width leaves 32 dp of horizontal space, and the height equals the width, so the
            // slot is square. These fields start at 0 and must be set here before any bindPicture
            // call.
            pictureWidth = Dimens.screenWidth - Dimens.dp(32f)
            pictureHalfWidth = pictureWidth / 2
            pictureHeight = pictureWidth
        }

        override fun onClick(v: View) {
            when (v.id) {
                // Only R.id.picture is handled, so a click from any other view does nothing here.
                // The thumbnail is passed along with the full imageUrl.
                R.id.picture -> ImageDisplayUtil.showImage(
                    itemView.context,
                    pictureView,
                    item.firstImage.imageThumb,
                    item.firstImage.imageUrl,
                )
            }
        }
    }
}
