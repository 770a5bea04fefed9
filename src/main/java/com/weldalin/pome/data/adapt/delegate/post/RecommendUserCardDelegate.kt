/*
 * Renders one recommended-content feed item as a user card stacked above a tag card inside a
 * single frame. The delegate keeps only the first user and first tag and stores them on the
 * holder. It then asks the holder to size the cards, set the user follow button and recolour every
 * view, in that order. The holder uses one click listener for all its tappable views. A follow
 * toggle runs an API call through ShotTask, and only a successful response changes the DTO's
 * follow flag and redraws the matching button.
 */
package com.weldalin.pome.data.adapt.delegate.post

import account.SessionManager
import android.content.Context
import android.text.StaticLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.weldalin.pome.R
import io.reactivex.Observable
import com.weldalin.pome.data.dto.RecommendedTagDto
import com.weldalin.pome.data.dto.TagPreferenceStateDto
import com.weldalin.pome.data.dto.UserDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.model.AppRating
import com.weldalin.pome.mvp.view.common.dialog.ShotTask
import com.weldalin.pome.mvp.view.plaza.tag.TagActivity
import com.weldalin.pome.util.GenderFormatter as BadgeViewUtil
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.DrawableBuilder
import com.weldalin.pome.util.TagSpanUtils
import com.weldalin.pome.util.ViewUtil
import drawable.DrawableFactory
import app.feed.RecommendedContent
import image.ImageLoader2
import listener.FollowAction
import callback.ApiCallback
import callback.ApiResult
import kotlin.math.max
import kotlin.math.min

class RecommendUserCardDelegate(val action: FollowAction) :
    ItemViewDelegate<RecommendedContent, RecommendUserCardDelegate.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: RecommendedContent) {
        val context = holder.itemView.context
        // Only the first user is shown. An empty list leaves it null, and updateCardLayout then
        // hides the user card.
        holder.user = item.users.firstOrNull()
        // Long press on a user card that is not followed yet is forwarded to the action
        holder.itemView.findViewById<View>(R.id.user_recommend_user_card)
            .setOnLongClickListener { view ->
                holder.user?.takeIf { !it.follow }?.let { user ->
                    action.onUserLongPress(user.userId)
                }
                // Returning true consumes the long press in every case, including followed users
                // and a null user.
                true
            }
        holder.tag = item.tags.firstOrNull()

        // A null user leaves the previous images and texts in place, but the card is hidden, so
        // they are never seen.
        holder.user?.let { user ->
            ImageLoader2.loadBackground(context, holder.backgroundImage, user.background)
            ImageLoader2.loadAvatar(context, holder.avatarImage, user.avatar)
            holder.nameText.text = user.displayName
            holder.signatureText.text = user.signature
        }

        holder.tag?.let { tag ->
            holder.dynamicCountText.text = "${tag.dynamicCount}条内容"
            holder.userCountText.text = "${tag.userCount}人参与"
        }

        // These read the user and tag assigned above, so they must run after those assignments.
        // applyTheme runs after updateUserFollowButton and resets the button colour through
        // updateUserFollowColor.
        holder.updateCardLayout()
        holder.updateUserFollowButton()
        holder.applyTheme(context)
        holder.tag?.let { tag ->
            holder.tagTitle.text = TagSpanUtils.buildTagTextWithIcon(holder.tagTitle, tag.tagName, true)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_recommend_user_card, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Implements OnClickListener so that one onClick handles the item view, both follow buttons
     * and the tag card.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val rootLayout: FrameLayout = itemView.findViewById(R.id.root_view)
        val cardFrame: FrameLayout = itemView.findViewById(R.id.user_recommend_user_card)
        val backgroundImage: ImageView = itemView.findViewById(R.id.user_recommend_user_background)
        val avatarImage: ImageView = itemView.findViewById(R.id.user_recommend_user_avatar)
        val nameText: TextView = itemView.findViewById(R.id.user_recommend_user_name)
        val signatureText: TextView = itemView.findViewById(R.id.user_recommend_user_signature)
        val userLabel: TextView = itemView.findViewById(R.id.user_recommend_user_label)
        val userFollowButton: TextView = itemView.findViewById(R.id.user_recommend_user_follow)
        val tagCard: FrameLayout = itemView.findViewById(R.id.user_recommend_tag_card)
        val tagTitle: TextView = itemView.findViewById(R.id.user_recommend_tag_title)
        val dynamicCountText: TextView = itemView.findViewById(R.id.user_recommend_tag_dynamic_count)
        val userCountText: TextView = itemView.findViewById(R.id.user_recommend_tag_user_count)
        val tagLabel: TextView = itemView.findViewById(R.id.user_recommend_tag_label)
        val tagFollowButton: TextView = itemView.findViewById(R.id.user_recommend_tag_follow)

        /**
         * Reassigned on each bind and read later by the click handlers. The API callbacks change
         * their follow flags in place.
         */
        var user: UserDto? = null
        var tag: RecommendedTagDto? = null

        init {
            itemView.setOnClickListener(this)
            userFollowButton.setOnClickListener(this)
            tagCard.setOnClickListener(this)
            tagFollowButton.setOnClickListener(this)

            avatarImage.background = DrawableFactory.createSolidWithColor(
                Dimens.dp(30f),
                ContextCompat.getColor(itemView.context, R.color.white)
            )
            // Only the third corner value is non-zero. The fill is the texture colour at alpha 8
            // of 255, about 3% opacity.
            userFollowButton.background = DrawableBuilder().corners(
                0f, 0f, Dimens.cornerRadius, 0f,
            ).solidColor(ColorUtils.setAlphaComponent(itemView.context.getColor(R.color.texture), 8)).build()
        }

        fun applyTheme(context: Context) {
            avatarImage.background = DrawableFactory.createSolidWithColor(
                Dimens.dp(30f),
                ContextCompat.getColor(context, R.color.white)
            )
            userFollowButton.background = DrawableBuilder().corners(
                0f, 0f, Dimens.cornerRadius, 0f,
            ).solidColor(ColorUtils.setAlphaComponent(context.getColor(R.color.texture), 8)).build()

            rootLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            // MULTIPLY mixes the bar colour into the frame's existing background drawable rather
            // than replacing it.
            cardFrame.backgroundTintList = android.content.res.ColorStateList.valueOf(context.getColor(R.color.bar))
            cardFrame.backgroundTintMode = android.graphics.PorterDuff.Mode.MULTIPLY
            updateUserFollowColor()
            
            // A vip value of 0 gives the normal text colour, and any other value gives the vip
            // colour. A null user counts as 0.
            nameText.setTextColor(ContextCompat.getColor(context, if ((user?.vip ?: 0) == 0) R.color.text1 else R.color.vip))
            signatureText.setTextColor(ContextCompat.getColor(context, R.color.text1))
            userLabel.setTextColor(ContextCompat.getColor(context, R.color.text2))
            userLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_user, 0, 0, 0)

            tagCard.backgroundTintList = android.content.res.ColorStateList.valueOf(context.getColor(R.color.bar))
            tagCard.backgroundTintMode = android.graphics.PorterDuff.Mode.MULTIPLY
            tagTitle.setTextColor(context.getColor(R.color.text1))
            dynamicCountText.setTextColor(context.getColor(R.color.text1))
            userCountText.setTextColor(context.getColor(R.color.text1))
            tagLabel.setTextColor(context.getColor(R.color.text2))
            tagLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_tag, 0, 0, 0)
            tagFollowButton.background = DrawableBuilder().corners(
                0f, 0f, Dimens.cornerRadius, 0f,
            ).solidColor(ColorUtils.setAlphaComponent(context.getColor(R.color.texture), 8)).build()

            updateTagFollowButton()
        }

        override fun onClick(v: View) {
            // Returns before any action when ViewUtil.isDoubleClick reports true for this view.
            if (ViewUtil.isDoubleClick(v)) return
            when (v.id) {
                R.id.user_recommend_user_follow -> toggleUserFollow()
                R.id.user_recommend_tag_card -> {
                    tag?.let {
                        TagActivity.start(itemView.context, it.tagName)
                    }
                }
                R.id.user_recommend_tag_follow -> toggleTagFollow()
                else -> {
                    user?.let { 
                        BadgeViewUtil.openHomepage(itemView.context, it.userId)
                    }
                }
            }
        }

        /**
         * Does nothing when no user is bound. The button is removed entirely when the user is the
         * signed-in account.
         */
        fun updateUserFollowButton() {
            val user = user ?: return
            if (SessionManager.isCurrentUser(user.userId)) {
                ViewUtil.goneAll(userFollowButton)
            } else {
                ViewUtil.visibleAll(userFollowButton)
                // Re-enabled on every refresh, so a recycled holder never keeps a disabled button.
                userFollowButton.isEnabled = true
                userFollowButton.text = if (user.follow) "已关注" else "关注"
                updateUserFollowColor()
            }
        }

        private fun updateUserFollowColor() {
            val color = if (user?.follow == true) R.color.label_blue else R.color.texture
            userFollowButton.setTextColor(userFollowButton.context.getColor(color))
        }

        private fun toggleUserFollow() {
            val user = user ?: return
            // The target state is computed here, but the DTO changes only when the request
            // succeeds.
            val follow = !user.follow
            ShotTask.short(itemView.context) { task -> requestUserFollow(user, follow, this, task) }
        }

        fun updateTagFollowButton() {
            // A missing tag is shown as not followed.
            val follow = tag?.follow == true
            tagFollowButton.isEnabled = true
            tagFollowButton.text = if (follow) "已关注" else "关注"
            tagFollowButton.setTextColor(itemView.context.getColor(if (follow) R.color.label_blue else R.color.texture))
        }

        /**
         * Worked example: with both cards and a blank signature, the user card is 148dp tall, the
         * tag card starts at 148dp plus spacing, and the root is 148dp + spacing + 128dp. With
         * only a tag, the tag card starts at 0 and the root is 128dp.
         */
        fun updateCardLayout() {
            val hasUser = user != null
            val hasTag = tag != null
            
            ViewUtil.setVisibleOrGone(cardFrame, hasUser)
            ViewUtil.setVisibleOrGone(tagCard, hasTag)

            val userHeight = if (hasUser) computeSignatureHeight() else 0
            val tagHeight = Dimens.dp(128f)
            val margin = Dimens.spacing

            val cardParams = cardFrame.layoutParams as android.widget.FrameLayout.LayoutParams
            cardParams.height = userHeight
            // Because the root is a FrameLayout, its children overlap. The tag card sits below the
            // user card only through its top margin.
            cardParams.topMargin = 0
            cardFrame.layoutParams = cardParams

            val tagParams = tagCard.layoutParams as android.widget.FrameLayout.LayoutParams
            tagParams.height = tagHeight
            tagParams.topMargin = if (hasUser) userHeight + margin else 0
            tagCard.layoutParams = tagParams

            val containerHeight = when {
                hasUser && hasTag -> userHeight + margin + tagHeight
                hasUser -> userHeight
                hasTag -> tagHeight
                else -> 0
            }
            rootLayout.layoutParams.height = containerHeight
        }

        fun toggleTagFollow() {
            val tag = tag ?: return
            // Returns without a request when SessionManager.requireLogin reports false. The user
            // toggle has no such check.
            if (!SessionManager.requireLogin(itemView.context)) return
            val follow = !tag.follow
            ShotTask.short(itemView.context) { task -> requestTagFollow(tag, follow, this, task) }
        }

        // User card height grows with the signature, up to two lines
        fun computeSignatureHeight(): Int {
            // A blank signature gives 148dp. Otherwise the result is 158dp plus the text height,
            // which is capped at 40dp, so it falls between 158dp and 198dp.
            val signature = user?.signature.orEmpty()
            if (signature.isBlank()) {
                return Dimens.dp(148f)
            }
            val halfWidth = (Dimens.screenWidth - Dimens.dp(18f)) / 2
            // Before the first layout pass the root's width is 0, so the width of a half-screen
            // column is estimated instead.
            val availableWidth = if (rootLayout.width > 0) rootLayout.width else halfWidth
            // Subtracts the horizontal padding and keeps the width at least 1px for StaticLayout.
            val textWidth = max(availableWidth - Dimens.dp(24f), 1)
            val layout = StaticLayout.Builder
                .obtain(signature, 0, signature.length, signatureText.paint, textWidth)
                .setMaxLines(2)
                .build()
            val textHeight = min(layout.height, Dimens.dp(40f))
            val basePadding = Dimens.dp(158f)
            return basePadding + textHeight
        }

        companion object {
            /**
             * Takes the holder and DTO as arguments, so the callback updates the objects that were
             * captured when the request started.
             */
            private fun requestUserFollow(dto: UserDto, follow: Boolean, holder: ViewHolder, task: ShotTask) {
                task.track(AppApiClient.http().followUser(dto.userId, follow) as Observable<Any>)
                    .subscribe(AppApiClient.subscribers().create(object : ApiCallback<ApiResult>() {
                        override fun onSuccess(response: ApiResult) {
                            // On success, the confirmation text is passed to task.failWithToast.
                            task.failWithToast(if (follow) "已关注" else "已取消关注")
                            // The flag is set only after the server accepts the change. On error
                            // the DTO and button keep their old state.
                            dto.follow = follow
                            holder.updateUserFollowButton()
                            // The rating prompt is tried only after a follow, never after an
                            // unfollow.
                            if (follow) AppRating.showFromView(holder.itemView)
                        }

                        override fun onError(t: Throwable, errorMessage: String) {
                            task.errorWithToast(errorMessage)
                        }
                    }))
            }

            private fun requestTagFollow(dto: RecommendedTagDto, follow: Boolean, holder: ViewHolder, task: ShotTask) {
                task.track(AppApiClient.http().toggleTagFollow(dto.tagName, follow, holder.itemView) as Observable<Any>)
                    .subscribe(AppApiClient.subscribers().create(object : ApiCallback<TagPreferenceStateDto?>() {
                        override fun onSuccess(response: TagPreferenceStateDto?) {
                            // The server's reported state wins. A null response falls back to the
                            // requested state.
                            val actualFollow = response?.follow ?: follow
                            // A response with hasClubPrompt set gives a null toast. Otherwise the
                            // text reflects actualFollow.
                            val toast = if (response != null && response.hasClubPrompt) null else if (actualFollow) "已关注" else "已取消关注"
                            task.failWithToast(toast)
                            dto.follow = actualFollow
                            holder.updateTagFollowButton()
                        }

                        override fun onError(t: Throwable, errorMessage: String) {
                            // The error message goes to the task, and the follow state is left
                            // unchanged.
                            task.errorWithToast(errorMessage)
                        }
                    }))
            }
        }
    }
}
