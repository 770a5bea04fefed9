package com.weldalin.pome.util

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * 播放 GIF，loopCount 为播放次数。
 */
object GifImageLoader {

    @JvmStatic
    fun load(fragment: Fragment, view: ImageView, url: String, loopCount: Int) {
        Glide.with(fragment).asGif().load(url).listener(object : RequestListener<GifDrawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean = false

            override fun onResourceReady(resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                resource?.setLoopCount(loopCount)
                return false
            }
        }).into(view)
    }
}
