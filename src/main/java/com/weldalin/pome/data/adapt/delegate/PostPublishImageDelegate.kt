/*
 * Multitype delegate that shows each image Uri as a RecyclerView item with a delete button in the
 * corner. Binding runs ImageSizeTask to choose the image view's fill mode, and on success
 * ImageLoadCallbackImpl loads the image into it. A click on the delete button is passed to the
 * PublishAction.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ViewDelegate
import com.weldalin.pome.R
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens
import publish.PublishAction

class PostPublishImageDelegate(val action: PublishAction) : ViewDelegate<Uri, PostPublishImageDelegate.View>() {
    override fun onCreateView(context: Context): View {
        return View(context)
    }
    
    override fun onBindView(view: View, item: Uri) {
        // A new task and callback run on each bind, because a recycled view can be bound to a
        // different Uri.
        ImageSizeTask(view, item).execute(ImageLoadCallbackImpl(view, item))
    }
    
    inner class View(context: Context) : RelativeLayout(context), android.view.View.OnClickListener {
        val imageView: ImageView
        
        init {
            imageView = ImageView(context).apply {
                // The id is required because the delete button's ALIGN_TOP and ALIGN_RIGHT rules
                // refer to R.id.image.
                id = R.id.image
                scaleType = ImageView.ScaleType.FIT_XY
                adjustViewBounds = true
            }
            addView(imageView, RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
                    .apply { addRule(RelativeLayout.CENTER_IN_PARENT) })
            
            // Delete button pinned to the top-right corner of the image
            addView(ImageView(context).apply {
                id = R.id.deleteButton
                setOnClickListener(this@View)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                setImageResource(R.drawable.ic_delete_x28)
                setBackgroundColor(context.getColor(R.color.overlay))
            }, RelativeLayout.LayoutParams(Dimens.dp(28f), Dimens.dp(28f)).apply {
                addRule(RelativeLayout.ALIGN_TOP, R.id.image)
                addRule(RelativeLayout.ALIGN_RIGHT, R.id.image)
            })
            
            // RecyclerView.LayoutParams because this view is the item root inside the
            // RecyclerView.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        
        override fun onClick(v: android.view.View) {
            // Returns without acting when ClickGuard.isDoubleClick reports true for this view.
            if (ClickGuard.isDoubleClick(v)) return
            when (v.id) {
                // Only the delete button registers this view as its listener, and its click asks
                // the PublishAction to delete the image.
                R.id.deleteButton -> action.onDeleteImage()
            }
        }
    }
    
}
