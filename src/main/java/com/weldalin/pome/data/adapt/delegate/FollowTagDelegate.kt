/*
 * Binds one tag row showing the tag's name, its content count, and either a follow button or an
 * unfollow icon driven by the SelectableTag's selected flag. A tap anywhere else on the row opens
 * the tag's page, and taps the guard reports as double clicks are dropped. Follow and unfollow
 * share one request path. The flag flips when the request starts, is overridden on success by the
 * follow state the server returns, and is reset to the opposite value on error.
 */
package com.weldalin.pome.data.adapt.delegate

import android.annotation.SuppressLint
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
import com.weldalin.pome.data.dto.TagPreferenceStateDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.dialog.ItemListDialog
import com.weldalin.pome.mvp.view.plaza.tag.TagActivity
import com.weldalin.pome.util.ViewUtil as ClickGuard
import com.weldalin.pome.util.Dimens

import drawable.DrawableFactory

import app.feed.SelectableTag

import io.reactivex.android.schedulers.AndroidSchedulers

import callback.ApiCallback

class FollowTagDelegate(val action: FollowAction) : ItemViewDelegate<SelectableTag, FollowTagDelegate.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: SelectableTag) = holder.bind(item)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_follow_tag, parent, false)
        )
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item), (View) -> Unit {

        lateinit var item: SelectableTag
        val tagNameView: TextView = item.findViewById(R.id.tagNameView)
        val descView: TextView = item.findViewById(R.id.content)
        private val followView: TextView = item.findViewById(R.id.followView)
        private val unfollowView: ImageView = item.findViewById(R.id.unfollowView)

        init {
            // The whole row is a click target: taps on followView and unfollowView take their own
            // branches in invoke, and every other tap on the row falls through to the else branch.
            item.setOnClickListener(this)
            followView.setOnClickListener(this)
            unfollowView.setOnClickListener(this)
            followView.background = DrawableFactory.createStrokedFromHex(Dimens.strokeWidth, "#2A2A2A")
        }

        fun bind(itemValue: SelectableTag) {
            item = itemValue
            tagNameView.text = itemValue.dto.tagName
            // For example, a dynamicCount of 12 renders as 12 followed by the fixed suffix.
            descView.text = "${itemValue.dto.dynamicCount}篇内容"
            updateFollowState()
        }

        @SuppressLint("CheckResult")
        private fun requestFollow(follow: Boolean) {
            AppApiClient.getAppHttp()
                .toggleTagFollow(item.dto.tagName, follow, itemView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AppApiClient.getInstance().toObserver(object : ApiCallback<TagPreferenceStateDto?>() {
                    override fun start() {
                        item.selected = follow
                        updateFollowState()
                    }

                    override fun onSuccess(data: TagPreferenceStateDto?) {
                        // A null body keeps the optimistic value set in start(). A non-null body
                        // replaces it with the server's state, so requesting follow but receiving
                        // follow = false shows the follow button again.
                        if (data != null) {
                            item.selected = data.follow
                        }
                        updateFollowState()
                    }

                    override fun onError(error: Throwable, info: String) {
                        item.selected = !follow
                        updateFollowState()
                    }
                }))
        }

        override fun invoke(v: View) {
            if (ClickGuard.isDoubleClick(v)) return
            when (v) {
                followView -> requestFollow(true)
                unfollowView -> ItemListDialog.newInstance("取消关注")
                    .setListener { _, _ -> requestFollow(false) }
                    .show(action.hostFragmentManager())
                else -> TagActivity.start(itemView.context, item.dto.tagName)
            }
        }

        fun updateFollowState() {
            if (item.selected) {
                unfollowView.visibility = View.VISIBLE
                followView.visibility = View.GONE
            } else {
                unfollowView.visibility = View.GONE
                followView.visibility = View.VISIBLE
            }
        }

    }

}
