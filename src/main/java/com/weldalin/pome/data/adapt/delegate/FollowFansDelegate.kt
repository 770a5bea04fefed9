/*
 * Binds one user row in a follow or fans list, showing the avatar, the name, and either a follow
 * button or an unfollow icon chosen by the item's follow flag. The ViewHolder is the click
 * listener for the avatar and both controls. Tapping follow sends a request at once, while tapping
 * unfollow first shows a list dialog in the host's fragment manager. The flag and the visible
 * control flip when the request starts and flip back if it fails, so the row shows the intended
 * state before the server answers.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import host.FollowAction

import com.drakeet.multitype.ItemViewDelegate
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.UserTargetDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.model.AppRating
import com.weldalin.pome.mvp.view.dialog.ItemListDialog
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.GenderFormatter

import drawable.DrawableFactory

import image.ImageLoader2

import callback.ApiCallback
import callback.ApiResult

class FollowFansDelegate(val action: FollowAction) : ItemViewDelegate<UserTargetDto, FollowFansDelegate.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: UserTargetDto) = holder.bind(item)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_follow_fans, parent, false)
        )
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item), (View) -> Unit {

        /**
         * Set by bind and read by the click handlers and updateFollowState, so none of these may
         * run before the first bind or the lateinit access throws.
         */
        lateinit var item: UserTargetDto
        val avatar: ImageView = item.findViewById(R.id.avatarIcon)
        val nameView: TextView = item.findViewById(R.id.nameView)
        private val followView: TextView = item.findViewById(R.id.followView)
        private val unfollowView: ImageView = item.findViewById(R.id.unfollowView)

        init {
            avatar.setOnClickListener(this)
            followView.setOnClickListener(this)
            unfollowView.setOnClickListener(this)
            followView.background = DrawableFactory.createStrokedFromHex(Dimens.strokeWidth, "#2A2A2A")
        }

        fun bind(itemValue: UserTargetDto) {
            item = itemValue
            nameView.text = itemValue.displayName
            ImageLoader2.loadCircle(itemView.context, avatar, itemValue.avatar)
            updateFollowState()
        }

        /**
         * This is an optimistic update: start() writes the requested value into the shared item
         * and redraws, and onError restores the opposite value. For example, follow = true sets
         * item.follow to true at start, and it returns to false if the call fails.
         */
        fun requestFollow(follow: Boolean) {
            AppApiClient.getAppHttp()
                .followUser(item.userId, follow)
                .subscribe(AppApiClient.getInstance().toObserver(object : ApiCallback<ApiResult?>() {
                    override fun start() {
                        item.follow = follow
                        updateFollowState()
                    }

                    override fun onSuccess(data: ApiResult?) {
                        // Only a successful follow, never an unfollow, hands the row's view to
                        // AppRating.
                        if (follow) {
                            AppRating.showFromView(itemView)
                        }
                    }

                    override fun onError(error: Throwable, info: String) {
                        item.follow = !follow
                        updateFollowState()
                    }
                }))
        }

        override fun invoke(v: View) {
            when (v) {
                avatar -> GenderFormatter.openHomepage(itemView.context, item.userId)
                followView -> requestFollow(true)
                // Any selection in the dialog triggers the unfollow, because the listener ignores
                // both of its arguments.
                unfollowView -> ItemListDialog.newInstance("取消关注")
                    .setListener { _, _ -> requestFollow(false) }
                    .show(action.hostFragmentManager())
            }
        }

        /**
         * Exactly one control is visible at a time: the unfollow icon while following, the follow
         * button otherwise.
         */
        fun updateFollowState() {
            if (item.follow) {
                unfollowView.visibility = View.VISIBLE
                followView.visibility = View.GONE
            } else {
                unfollowView.visibility = View.GONE
                followView.visibility = View.VISIBLE
            }
        }

    }

}
