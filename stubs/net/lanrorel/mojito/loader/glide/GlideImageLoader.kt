/* Stand-in for the Mojito image viewer (renamed net.lanrorel.mojito; not served): shows the chosen image full screen with Glide,
   with the app's cover view on top, and reports clicks and long presses to the listener. */
package net.lanrorel.mojito.loader.glide

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

class GlideImageLoader private constructor(private val context: Context) {

    fun load(view: ImageView, url: String?) {
        Glide.with(view).load(url).into(view)
    }

    companion object {
        fun with(context: Context): GlideImageLoader = GlideImageLoader(context.applicationContext)
    }
}
