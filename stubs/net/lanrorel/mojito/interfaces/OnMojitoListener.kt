/* Stand-in for the Mojito image viewer (renamed net.lanrorel.mojito; not served): shows the chosen image full screen with Glide,
   with the app's cover view on top, and reports clicks and long presses to the listener. */
package net.lanrorel.mojito.interfaces

import android.view.View
import androidx.fragment.app.FragmentActivity
import net.lanrorel.mojito.MojitoView

interface OnMojitoListener {
    fun onClick(view: View, x: Float, y: Float, position: Int)
    fun onLongClick(activity: FragmentActivity?, view: View, x: Float, y: Float, position: Int)
    fun onShowFinish(mojitoView: MojitoView, flag: Boolean)
    fun onMojitoViewFinish()
    fun onDrag(view: MojitoView, x: Float, y: Float)
}
