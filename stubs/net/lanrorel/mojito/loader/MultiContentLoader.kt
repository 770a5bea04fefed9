/* Stand-in for the Mojito image viewer (renamed net.lanrorel.mojito; not served): shows the chosen image full screen with Glide,
   with the app's cover view on top, and reports clicks and long presses to the listener. */
package net.lanrorel.mojito.loader

import net.lanrorel.mojito.interfaces.ImageViewLoadFactory

abstract class MultiContentLoader {
    abstract fun providerEnableTargetLoad(type: Int): Boolean
    abstract fun providerLoader(type: Int): ImageViewLoadFactory
}
