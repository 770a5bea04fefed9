/*
 * Binds a user search result row with avatar, display name, badge styling based on the vip value
 * and a follower count. The holder keeps the bound UserTargetDto and treats a tap on the whole row
 * as a request to open that user's homepage. ClickGuard drops repeated taps. ViewHolder is a
 * nested class, not an inner one, because it needs nothing from the delegate.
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
import com.weldalin.pome.data.dto.UserTargetDto
import com.weldalin.pome.util.BadgeJumpUtil
import com.weldalin.pome.util.ViewUtil as ClickGuard
import com.weldalin.pome.util.GenderFormatter
import image.ImageLoader2

class PlazaSearchUserDelegate : ItemViewDelegate<UserTargetDto, PlazaSearchUserDelegate.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: UserTargetDto) {
        holder.item = item
        ImageLoader2.loadAvatar(holder.itemView.context, holder.avatar, item.avatar)
        holder.name.text = item.displayName
        // Called after the name text is set, with the user id and an UNKNOWN scene passed for the
        // badge.
        GenderFormatter.styleBadgeText(holder.name, item.vip, userId = item.userId, scene = BadgeJumpUtil.Scene.UNKNOWN)
        // The count is shown followed by a fixed suffix; fansCnt 12 gives "12人关注".
        holder.fans.text = item.fansCnt.toString() + "人关注"
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.user_plaza_search, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), (View) -> Unit {

        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val name: TextView = itemView.findViewById(R.id.name)
        val fans: TextView = itemView.findViewById(R.id.fans)
        lateinit var item: UserTargetDto

        init {
            itemView.setOnClickListener(this)
        }

        override fun invoke(v: View) {
            if (ClickGuard.isDoubleClick(v)) return
            // The bound item's userId decides whose homepage opens.
            GenderFormatter.openHomepage(itemView.context, item.userId)
        }
    }
}
