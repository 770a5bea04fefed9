/* Stand-in for the Mojito image viewer (renamed net.lanrorel.mojito; not served): shows the chosen image full screen with Glide,
   with the app's cover view on top, and reports clicks and long presses to the listener. */
package net.lanrorel.mojito.interfaces

import android.view.View

interface ActivityCoverLoader {
    fun attach(context: IMojitoActivity)
    fun providerView(): View
    fun move(x: Float, y: Float)
    fun fingerRelease(flag: Boolean, otherFlag: Boolean)
    fun pageChange(iMojitoFragment: IMojitoFragment, index: Int, position: Int)
}
