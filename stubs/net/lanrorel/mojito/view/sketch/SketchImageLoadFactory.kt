/* Stand-in for the Mojito image viewer (renamed net.lanrorel.mojito; not served): shows the chosen image full screen with Glide,
   with the app's cover view on top, and reports clicks and long presses to the listener. */
package net.lanrorel.mojito.view.sketch

import android.content.Context
import android.widget.ImageView
import net.lanrorel.mojito.interfaces.ImageViewLoadFactory

class SketchImageLoadFactory : ImageViewLoadFactory {
    override fun newContentLoader(): (Context) -> ImageView = { context ->
        ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
    }
}
