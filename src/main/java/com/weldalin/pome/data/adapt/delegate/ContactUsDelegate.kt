/*
 * Shows contact entries as tappable cards with a title and an icon. Tapping a card copies that
 * entry's account to the clipboard, then asks ContactUsAction to show a toast confirming the copy.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.ContactUsDto
import com.weldalin.pome.util.ClipboardHelper
import com.weldalin.pome.util.Dimens
import contact.ContactUsAction
import drawable.DrawableFactory
import image.ImageLoader2 as ImageLoader

class ContactUsDelegate(val action: ContactUsAction) : ItemViewDelegate<ContactUsDto, ContactUsDelegate.ViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_setting_contact_us, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ContactUsDto) {
        holder.bind(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), (View) -> Unit {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val iconView: ImageView = itemView.findViewById(R.id.image)

        /**
         * Set in bind before the row can be tapped; invoke reads it to know which account to copy.
         */
        lateinit var item: ContactUsDto

        init {
            itemView.setOnClickListener { invoke(it) }
            // The background is built once per holder in init, not on every bind, from
            // Dimens.cornerRadiusSmall and the background colour.
            itemView.background = DrawableFactory.createSolidWithColor(
                Dimens.cornerRadiusSmall,
                itemView.context.getColor(R.color.background)
            )
        }

        fun bind(item: ContactUsDto) {
            this.item = item

            titleView.text = item.title
            ImageLoader.displayDefault(itemView.context, iconView, item.icon)
        }

        override fun invoke(view: View) {
            // Copies item.account, not the displayed title. The toast follows the copy.
            ClipboardHelper.copy(item.account)
            action.showToast("已复制到剪切板")
        }
    }
}
