/*
 * Runs in the background to fetch an existing post for editing and turn it into PostDraftData for
 * the view. Each image URL is mapped to a cached local file URI. The presenter's draftImages map
 * is filled so that a later publish can reuse the server URLs of images that were not changed. The
 * draft's watermark flag is also stored on the presenter.
 */
package com.weldalin.pome.mvp.presenter.plaza.post

import android.net.Uri

import com.weldalin.pome.kit.api.Api

import lib.app.main.data.bean.DraftImage
import lib.app.main.data.bean.PostDraftData
import lib.app.main.util.CollectionKit
import lib.app.main.util.TextUtils2
import lib.app.main.util.image.ImageCache
import lib.frame.mvp.task.BackgroundTask

internal class DraftLoader constructor(private val postId: String, private val presenter: PostDailyPresenter) :
        BackgroundTask<PostDraftData>() {
    override fun run(): PostDraftData {
        val draftData = Api.app().postEdit(postId)

        val text = draftData.content
        var imageUris: ArrayList<Uri>? = null
        var hasFullImages = false
        // Images are only restored when thumbnail URLs exist; without them imageUris stays null
        // and hasFullImages stays false.
        if (TextUtils2.isNotEmpty(draftData.imageThumbs)) {
            val context = presenter.context
            hasFullImages = TextUtils2.isNotEmpty(draftData.images)
            // Both URL lists are ';'-separated and paired by position. For images "a;b" and thumbs
            // "x;y", the first URI maps to DraftImage(a, x) and the second to DraftImage(b, y).
            val fullUrls = if (hasFullImages) CollectionKit.split(draftData.images, ";") else null
            val mediumUrls = CollectionKit.split(draftData.imageThumbs, ";")
            var index = 0
            // The map is replaced on every load and keyed by the local file URI.
            // PostDailyPresenter.getDraftsImage matches the URIs the user later publishes against
            // these keys.
            presenter.draftImages = HashMap(mediumUrls.size)
            imageUris = mediumUrls.map { mediumUrl ->
                val fullUrl = fullUrls?.get(index)
                val imageFile = ImageCache.getFile(context, fullUrl ?: mediumUrl) //有全量图则使用全量图，无则使用中等图
                val uri = Uri.fromFile(imageFile)
                presenter.draftImages!![uri] = DraftImage(fullUrl, mediumUrl)
                index++
                uri
            } as ArrayList<Uri>
        }
        val visibility = draftData.visibility
        val enableWatermark = draftData.enableWatermark
        // Kept on the presenter because hasDraftsImage reuses draft URLs only while the watermark
        // setting still equals this value.
        presenter.enableWatermark = TextUtils2.toBoolean(enableWatermark)
        return PostDraftData(text, imageUris, visibility, hasFullImages, presenter.enableWatermark)

    }

}
