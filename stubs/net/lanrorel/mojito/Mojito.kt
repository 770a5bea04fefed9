/* Stand-in for the Mojito image viewer (renamed net.lanrorel.mojito; not served): shows the chosen image full screen with Glide,
   with the app's cover view on top, and reports clicks and long presses to the listener. */
package net.lanrorel.mojito

import android.content.Context
import net.lanrorel.mojito.impl.DefaultMojitoConfig
import net.lanrorel.mojito.interfaces.ImageViewLoadFactory
import net.lanrorel.mojito.loader.glide.GlideImageLoader

object Mojito {
    private var loader: GlideImageLoader? = null
    private var factory: ImageViewLoadFactory? = null
    var config: DefaultMojitoConfig = DefaultMojitoConfig()
        private set

    @JvmStatic
    fun initialize(loader: GlideImageLoader, factory: ImageViewLoadFactory, config: DefaultMojitoConfig) {
        this.loader = loader
        this.factory = factory
        this.config = config
    }

    @JvmStatic
    fun imageLoader(): GlideImageLoader? = loader

    @JvmStatic
    fun imageViewFactory(): ImageViewLoadFactory? = factory

    @JvmStatic
    fun with(context: Context): MojitoWrapper = MojitoWrapper(context)
}
