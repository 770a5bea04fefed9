/*
 * Shows one image per list item in a zoomable PhotoView and sends taps on it to an
 * ImageActionListener. onCreateView builds the view and registers the delegate itself as its click
 * listener. onBindView casts the item to Uri and hands it to ImageLoader2.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ViewDelegate
import com.github.chrisbanes.photoview.PhotoView
import com.weldalin.pome.util.ClickGuard
import image.ImageLoader2
import viewer.ImageActionListener

/**
 * 用可缩放的 PhotoView 展示一张图片，点击时回调 action。
 */
class LookImageDelegate(
    private val action: ImageActionListener
) : ViewDelegate<Any, android.view.View>(), android.view.View.OnClickListener {

    override fun onBindView(v: android.view.View, item: Any) {
        // The item must be a Uri, and the view is the nested View built by onCreateView.
        showImage(v as View, item as Uri)
    }

    override fun onClick(v: android.view.View) {
        // Taps that ClickGuard.isDoubleClick flags are dropped before they reach the listener.
        if (ClickGuard.isDoubleClick(v)) return
        action.onImageClick()
    }

    fun showImage(v: View, item: Uri) {
        ImageLoader2.displayDefault(v.context, v, item)
    }

    override fun onCreateView(context: Context): View {
        return View(context).apply {
            setOnClickListener(this@LookImageDelegate)
        }
    }

    /**
     * This nested View hides android.view.View inside this class, which is why the overrides spell
     * out the full android.view.View name.
     */
    class View(context: Context) : PhotoView(context) {
        init {
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
        }
    }
}
