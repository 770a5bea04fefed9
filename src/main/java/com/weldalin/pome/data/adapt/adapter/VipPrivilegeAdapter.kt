/*
 * Shows VIP privilege cards in a RecyclerView, each with a background image, an optional icon, a
 * title and detail text. setData replaces the backing list and redraws everything. getItemCount
 * reports at least one row, and onBindViewHolder passes null for any position past the list, so an
 * empty list draws a single default card. Each bind cancels the holder's earlier Glide loads
 * before starting new ones, so a recycled row never shows a late image from its previous item.
 */
package com.weldalin.pome.data.adapt.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.VipPrivilegeDto
import com.weldalin.pome.util.Dimens
import image.ImageLoader

class VipPrivilegeAdapter : RecyclerView.Adapter<VipPrivilegeAdapter.ViewHolder>() {

    /**
     * Public and mutable, so edits made to it directly skip notifyDataSetChanged; setData is the
     * path that refreshes the view.
     */
    val items = mutableListOf<VipPrivilegeDto>()

    /**
     * Clears and refills the same list object instead of swapping the reference, so anyone holding
     * items sees the new contents.
     */
    fun setData(data: List<VipPrivilegeDto>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    // An empty list still shows one placeholder item
    override fun getItemCount(): Int = if (items.isEmpty()) 1 else items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_vip_privilege, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull turns an out-of-range position into null. With an empty list, position 0 binds
        // null and shows the default background with icon, title and detail hidden.
        holder.bind(items.getOrNull(position))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.bg)
        val iconView: ImageView = itemView.findViewById(R.id.icon)
        val titleView: TextView = itemView.findViewById(R.id.title)
        val detailView: TextView = itemView.findViewById(R.id.detail)

        fun bind(dto: VipPrivilegeDto?) {
            // Clearing both views first cancels pending requests from the previous binding of this
            // recycled holder.
            Glide.with(itemView).clear(imageView)
            Glide.with(itemView).clear(iconView)

            // image wins over introImage, and blank strings count as missing. For example, image
            // "" and introImage "a" picks "a"; both blank gives null.
            val imageUrl = dto?.image?.takeIf { it.isNotBlank() } ?: dto?.introImage?.takeIf { it.isNotBlank() }
            // With no URL, the default drawable goes through the same request, so it gets the same
            // crop and rounded corners as a real image.
            val request = if (!imageUrl.isNullOrBlank()) {
                ImageLoader.requestFromString(itemView.context, imageUrl)
            } else {
                ImageLoader.requestFromResId(itemView.context, R.drawable.shape_vip_card_item_bg)
            }
            // The safe calls mean that if the loader returns no request, nothing is loaded and
            // imageView stays cleared.
            request?.placeholder(R.drawable.shape_vip_card_item_bg)
                ?.error(R.drawable.shape_vip_card_item_bg)
                ?.apply(RequestOptions().transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius)))
                ?.dontAnimate()
                ?.into(imageView)

            val iconUrl = dto?.icon?.takeIf { it.isNotBlank() }
            // When there is no icon, the view is hidden and its drawable is removed, so a recycled
            // row does not keep the previous item's icon.
            if (iconUrl != null) {
                iconView.isVisible = true
                ImageLoader.requestFromString(itemView.context, iconUrl)
                    ?.dontAnimate()
                    ?.into(iconView)
            } else {
                iconView.isVisible = false
                iconView.setImageDrawable(null)
            }

            // A name that is null or only whitespace becomes "" and hides the title.
            val title = dto?.name?.trim().orEmpty()
            titleView.text = title
            titleView.isVisible = title.isNotEmpty()

            // quota and intro are trimmed, empty ones dropped, and the rest joined with a newline.
            // For example, quota " 10 " and intro "" gives "10"; both set gives two lines; neither
            // set hides the view.
            val detail = listOfNotNull(
                dto?.quota?.trim()?.takeIf { it.isNotEmpty() },
                dto?.intro?.trim()?.takeIf { it.isNotEmpty() }
            ).joinToString("\n")
            detailView.text = detail
            detailView.isVisible = detail.isNotEmpty()
        }
    }
}
