/* Stand-in for the Mojito image viewer (renamed net.lanrorel.mojito; not served): shows the chosen image full screen with Glide,
   with the app's cover view on top, and reports clicks and long presses to the listener. */
package net.lanrorel.mojito

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import net.lanrorel.mojito.impl.CircleIndexIndicator
import net.lanrorel.mojito.interfaces.ActivityCoverLoader
import net.lanrorel.mojito.interfaces.IMojitoActivity
import net.lanrorel.mojito.interfaces.IMojitoFragment
import net.lanrorel.mojito.interfaces.OnMojitoListener
import net.lanrorel.mojito.loader.FragmentCoverLoader
import net.lanrorel.mojito.loader.MultiContentLoader

class MojitoWrapper internal constructor(private val context: Context) {
    private var urls: List<String> = emptyList()
    private var targetUrls: List<String>? = null
    private var position = 0
    private var listener: OnMojitoListener? = null
    private var activityCover: ActivityCoverLoader? = null
    private var fragmentCover: (() -> FragmentCoverLoader)? = null

    fun urls(urls: List<String>) = apply { this.urls = urls }
    fun urls(urls: List<String>, targetUrls: List<String>?) = apply { this.urls = urls; this.targetUrls = targetUrls }
    fun position(position: Int, headerSize: Int) = apply { this.position = position }
    fun views(view: View?) = this
    fun views(recyclerView: RecyclerView, startPosition: Int) = this
    fun views(vararg views: View) = this
    fun setMultiContentLoader(loader: MultiContentLoader) = this
    fun setIndicator(indicator: CircleIndexIndicator) = this
    fun setProgressLoader(factory: () -> Any) = this
    fun setOnMojitoListener(listener: OnMojitoListener) = apply { this.listener = listener }
    fun setFragmentCoverLoader(factory: () -> FragmentCoverLoader) = apply { fragmentCover = factory }
    fun setActivityCoverLoader(loader: ActivityCoverLoader) = apply { activityCover = loader }
    fun autoLoadTarget(auto: Boolean) = this

    /** Shows the image at the start position full screen; a tap closes it, a long press goes to the listener. */
    fun start() {
        val url = urls.getOrNull(position) ?: return
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val root = FrameLayout(context)
        val mojitoView = MojitoView(context)
        val image = Mojito.imageViewFactory()?.newContentLoader()?.invoke(context) ?: ImageView(context)
        mojitoView.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(mojitoView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        Mojito.imageLoader()?.load(image, url)
        val page = object : IMojitoFragment {
            override fun loadTargetUrl() {
                targetUrls?.getOrNull(position)?.let { Mojito.imageLoader()?.load(image, it) }
            }
        }
        activityCover?.let { cover ->
            cover.attach(object : IMojitoActivity {
                override val context: Context get() = this@MojitoWrapper.context
            })
            root.addView(cover.providerView())
            cover.pageChange(page, urls.size, position)
        }
        fragmentCover?.invoke()?.attach(page, false)
        image.setOnClickListener { v ->
            listener?.onClick(v, 0f, 0f, position)
            dialog.dismiss()
        }
        image.setOnLongClickListener { v ->
            listener?.onLongClick(context as? FragmentActivity, v, 0f, 0f, position)
            true
        }
        dialog.setOnDismissListener { listener?.onMojitoViewFinish() }
        dialog.setContentView(root)
        dialog.show()
        listener?.onShowFinish(mojitoView, true)
    }
}
