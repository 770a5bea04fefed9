/*
 * Binds an invite notice row that shows the inviter's avatar, display name and relative invite
 * time, all taken from item.invite. The holder stores the bound item so that a tap on the whole
 * row can open the profile of the invite's fromUser. Repeated taps are dropped by ClickGuard, and
 * nothing happens when fromUser is null or blank.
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
import com.weldalin.pome.util.ViewUtil as ClickGuard
import com.weldalin.pome.util.GenderFormatter
import com.weldalin.pome.util.RelativeTimeUtil
import app.feed.InviteNoticeItem
import image.ImageLoader2
import contract.NoticeInviteAction

class NoticeInviteDelegate(val mAction: NoticeInviteAction) : ItemViewDelegate<InviteNoticeItem, NoticeInviteDelegate.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: InviteNoticeItem) {
        val context = holder.itemView.context
        holder.item = item
        // Every field shown comes from the nested invite object, not from the notice item itself.
        ImageLoader2.loadAvatar(context, holder.avatar, item.invite.headImage)
        holder.title.text = item.invite.getDisplayName()
        holder.time.text = RelativeTimeUtil.formatRecentTime(item.invite.inviteDate)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_invite, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), (View) -> Unit {

        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val title: TextView = itemView.findViewById(R.id.name)
        val info: TextView = itemView.findViewById(R.id.info)
        val time: TextView = itemView.findViewById(R.id.time)
        lateinit var item: InviteNoticeItem

        init {
            // The whole row is the only click target.
            itemView.setOnClickListener(this)
        }

        override fun invoke(v: View) {
            if (ClickGuard.isDoubleClick(v)) return
            val fromUser = item.invite.fromUser
            // A blank or missing sender id means there is no profile to open, so the tap does
            // nothing.
            if (!fromUser.isNullOrBlank()) {
                GenderFormatter.openHomepage(itemView.context, fromUser)
            }
        }
    }
}
