/*
 * Lists blocked users from UserTargetItem with an avatar and a display name. Tapping the row or
 * the avatar opens that user's homepage, but only when the user id is non-empty. Tapping "more"
 * opens a confirmation dialog in the MoreSettingView's child fragment manager. Only a confirm
 * passes the bound item to onMoreAction.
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
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.zone.setting.more.MoreSettingView
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.GenderFormatter
import com.weldalin.pome.util.StringUtils
import image.ImageLoader2 as ImageLoader
import app.feed.UserTargetItem

class BlockBlacklistDelegate(val action: MoreSettingView) : ItemViewDelegate<UserTargetItem, BlockBlacklistDelegate.ViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_block_blacklist, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: UserTargetItem) {
        holder.bind(item)
    }
    
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), (View) -> Unit {
        /**
         * Set in bind and read by every click handler, so actions always refer to the item
         * currently bound to this recycled holder.
         */
        lateinit var item: UserTargetItem
        val avatarView: ImageView = itemView.findViewById(R.id.avatar)
        val nameView: TextView = itemView.findViewById(R.id.username)
        private val moreView: TextView = itemView.findViewById(R.id.more)
        
        init {
            // The row click calls openProfile directly, so unlike the avatar and more taps it
            // skips the double-click check in invoke.
            itemView.setOnClickListener { openProfile() }
            avatarView.setOnClickListener { invoke(it) }
            moreView.setOnClickListener { invoke(it) }
        }
        
        fun bind(item: UserTargetItem) {
            this.item = item
            ImageLoader.loadCircle(itemView.context, avatarView, item.target.avatar)
            nameView.text = item.target.displayName
        }
        
        private fun openProfile() {
            val userId = item.target.userId
            // An empty user id means no navigation.
            if (StringUtils.isNotEmpty(userId)) {
                GenderFormatter.openHomepage(itemView.context, userId)
            }
        }

        private fun showUnblockDialog() {
            // Unblocking waits for the user to confirm; cancelling or a negative result does
            // nothing.
            ConfirmDialog.newInstanceWithButtons(
                "解除拉黑",
                "解除拉黑后，对方将重新可见您的动态并与您互动或提问",
                "取消",
                "解除",
                true
            ).setListener { _, isOk ->
                if (isOk) {
                    action.onMoreAction(item)
                }
            }.show(action.obtainChildFragmentManager())
        }
        
        override fun invoke(view: View) {
            // Returns early when ClickGuard reports a double click on this view.
            if (ClickGuard.isDoubleClick(view)) return
            
            // Dispatches on view id; any other view reaching here is ignored.
            when (view.id) {
                R.id.avatar -> {
                    openProfile()
                }
                R.id.more -> {
                    showUnblockDialog()
                }
            }
        }
    }
}
