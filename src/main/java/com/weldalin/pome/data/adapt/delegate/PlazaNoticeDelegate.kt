/*
 * Shows a plaza announcement card with a single image that always spans every column when the list
 * uses a StaggeredGridLayoutManager. The ViewHolder finds its image and close button by child
 * position, not by id, and handles clicks on both. Tapping the image marks the notice as read
 * through PlazaNoticeHolder. Tapping close removes the bound item from the adapter, which must be
 * an FAdapter.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drakeet.multitype.ItemViewDelegate
import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.dto.PlazaNoticeDto
import com.weldalin.pome.util.ViewUtil as ClickGuard
import app.content.PlazaNoticeHolder
import image.ImageLoader2
import listcontract.ListStyleAction

/**
 * 广场公告卡片
 */
class PlazaNoticeDelegate(private val action: ListStyleAction) : ItemViewDelegate<PlazaNoticeDto, PlazaNoticeDelegate.ViewHolder>() {
    /**
     * setFullSpan also makes the super call, so this override must keep going through it.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        // Full span is set at attach time because layout params are only assigned once the view is
        // in the list.
        setFullSpan(holder)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PlazaNoticeDto) {
        holder.item = item
        ImageLoader2.loadImage(holder.itemView.context, holder.image, item.imageUrl)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_plaza_notice, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), (View) -> Unit {
        /**
         * The layout must keep the ImageView as child 0 and the close button as child 1;
         * reordering them breaks these casts.
         */
        val image: ImageView = (itemView as ViewGroup).getChildAt(0) as ImageView
        lateinit var item: PlazaNoticeDto

        init {
            image.setOnClickListener(this)
            (itemView as ViewGroup).getChildAt(1).setOnClickListener(this)
        }

        override fun invoke(v: View) {
            if (ClickGuard.isDoubleClick(v)) return
            when (v.id) {
                R.id.image -> {
                    PlazaNoticeHolder.markRead(itemView.context, item)
                }
                // The unchecked cast assumes the hosting adapter is an FAdapter; removeElement
                // drops this card from the list.
                R.id.close -> {
                    (adapter as FAdapter<Any>).removeElement(item)
                }
            }
        }
    }

    /**
     * 占满所有列
     */
    private fun setFullSpan(holder: ViewHolder) {
        // This is the delegate's onViewAttachedToWindow super call, placed here instead of in the
        // override.
        super.onViewAttachedToWindow(holder)
        val layoutParams = holder.itemView.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            // The flag is written only when it is not already set.
            if (!layoutParams.isFullSpan) {
                layoutParams.isFullSpan = true
            }
        }
    }

}
