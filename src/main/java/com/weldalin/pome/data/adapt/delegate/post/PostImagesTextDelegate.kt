/*
 * Binds posts with several images as a horizontal strip. setupViews builds a nested RecyclerView
 * with its own MultiTypeAdapter and one PostPicturesTextImageDelegate. Each async bind wraps every
 * image URL of the post in an ImageUrlSet and replaces the adapter's list. A tap on a strip item
 * comes back to this holder through ItemClickListener, which opens the viewer at that position.
 */
package com.weldalin.pome.data.adapt.delegate.post

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.weldalin.pome.R
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.ImageDisplayUtil
import com.weldalin.pome.widget.rv.LinearItemDecoration
import app.feed.ImagePost
import app.feed.ImageUrlSet

/**
 * 图文帖(多图)
 */
class PostImagesTextDelegate(action: PostDelegate.PostAction, spanSize: Int = 1) :
    PostDelegate<ImagePost, PostImagesTextDelegate.ViewHolder>(action, spanSize) {

    override fun createHolder(context: Context, placeholder: ViewGroup): ViewHolder
            = ViewHolder(placeholder)

    override fun getLayoutId(context: Context): Int = R.layout.vh_post_images_text

    override fun onBindAsyncItem(context: Context, holder: ViewHolder, item: ImagePost) {
        super.onBindAsyncItem(context, holder, item)
        // 图片列表
        val images = ArrayList<ImageUrlSet>()
        // Each entry carries the full URL list plus its own URL, so a tapped entry alone can give
        // the viewer the whole set. For example, three URLs give three entries that share one
        // list. An empty list leaves the strip empty.
        for (url in item.imageUrls) {
            images.add(ImageUrlSet(item.imageUrls, url))
        }
        // A new list is assigned on every bind and the whole strip is redrawn. This is needed
        // because a recycled holder keeps its adapter from the previous post.
        holder.picturesAdapter.apply {
            items = images
            notifyDataSetChanged()
        }
    }

    class ViewHolder(parentView: ViewGroup) : PostDelegate.ViewHolder<ImagePost>(parentView),
        PostPicturesTextImageDelegate.ItemClickListener {
        lateinit var picturesView: RecyclerView
        lateinit var picturesAdapter: MultiTypeAdapter

        override fun setupViews(parent: ViewGroup, view: View) {
            super.setupViews(parent, view)
            picturesView = itemView.findViewById(R.id.pictures)
            // The adapter is created once per holder here, so setupViews must run before any bind
            // touches picturesAdapter.
            picturesAdapter = MultiTypeAdapter().also {
                it.register(ImageUrlSet::class.java, PostPicturesTextImageDelegate().withListener(this))
            }
            picturesView.apply {
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                // Adds Dimens.itemSpacing between items and, since edges are included, at both
                // ends. Orientation 0 equals RecyclerView.HORIZONTAL, which matches the layout
                // manager.
                addItemDecoration(LinearItemDecoration(Dimens.itemSpacing, 0).also {
                    it.setIncludeEdge(true)
                    it.setOrientation(0)
                })
                adapter = picturesAdapter
            }
        }

        override fun onItemClick(position: Int, item: ImageUrlSet) {
            // position is the tapped item's layoutPosition in the strip. R.id.picture is the id
            // that every strip item view gives itself.
            ImageDisplayUtil.showImagesInRecycler(itemView.context, picturesView, R.id.picture, item.urlList, item.safeUrlList, position)
        }
    }
}
