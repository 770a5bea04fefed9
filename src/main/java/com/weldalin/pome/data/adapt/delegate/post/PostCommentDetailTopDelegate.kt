/*
 * Binds a CommentItem into the header row of a comment detail list and handles taps on that row.
 * onBindView fills an inner View, a RelativeLayout that inflates its layout and sets its click
 * listeners once in init, and stores the bound item so that onClick can read it later. The avatar
 * opens the author's homepage and the image opens a viewer. The more button opens a menu whose
 * actions go through the PostCommentAction passed to the constructor. The companion puts one
 * shared BannerAdFragment, found by tag, into the row's ad container once the view has been
 * posted.
 */
package com.weldalin.pome.data.adapt.delegate.post

import android.content.Context
import android.view.LayoutInflater
import android.view.View.OnClickListener
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.drakeet.multitype.ViewDelegate
import com.weldalin.pome.R
import com.weldalin.pome.kit.ad.BannerAdFragment
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.model.AppLifecycle
import com.weldalin.pome.mvp.model.ReportHelper as ReportDialogs
import com.weldalin.pome.mvp.view.dialog.ItemListDialog
import com.weldalin.pome.util.BadgeJumpUtil
import com.weldalin.pome.util.GenderFormatter as BadgeViewUtil
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.ImageDisplayUtil
import com.weldalin.pome.util.RelativeTimeUtil
import com.weldalin.pome.util.ValueUtil
import com.weldalin.pome.util.ViewUtil
import account.SessionManager
import app.feed.CommentItem
import drawable.DrawableFactory
import image.ImageLoader2 as ImageLoader
import action.PostCommentAction

/**
 * The item view type is the inner View itself, so the row view also serves as its own holder, and
 * it reaches the action through getAction.
 */
class PostCommentDetailTopDelegate(
    private val action: PostCommentAction
) : ViewDelegate<CommentItem, PostCommentDetailTopDelegate.View>() {

    fun getAction() = action

    override fun onCreateView(context: Context): View {
        return View(context)
    }

    /**
     * Every field is reset on each bind because a reused View keeps the previous comment's state.
     * Missing user fields fall back to an empty string or a vip level of 0.
     */
    override fun onBindView(holder: View, item: CommentItem) {
        holder.item = item
        val context = holder.context
        ImageLoader.loadCircle(
            context,
            holder.avatarView,
            item.comment.user?.avatar ?: ""
        )
        holder.nicknameView.text = item.comment.user?.displayName ?: ""
        BadgeViewUtil.styleBadgeText(
            holder.nicknameView,
            item.comment.user?.vip ?: 0,
            userId = item.comment.user?.userId ?: "",
            scene = BadgeJumpUtil.Scene.DYNAMIC,
            boxConfig = item.comment.user?.badgeBoxConfig,
            slotDto = item.comment.user?.slot
        )
        ViewUtil.setVisibleOrGone(holder.masterView, item.comment.owner)
        holder.contentView.text = item.comment.content
        holder.contentView.setTextColor(context.getColor(R.color.text_primary))
        // The image is shown only when a thumbnail value exists; otherwise it is hidden so that an
        // old thumbnail never lingers on a reused row.
        if (ValueUtil.isNotEmpty(item.comment.imageThumb)) {
            ImageLoader.displayDefault(context, holder.imageView, item.comment.imageThumb)
            holder.imageView.visibility = android.view.View.VISIBLE
        } else {
            holder.imageView.visibility = android.view.View.GONE
        }
        holder.timeView.text = RelativeTimeUtil.formatRecentTime(item.comment.time)
        holder.replyCntView.text = item.comment.replyCnt.toString()
    }


    /**
     * item is lateinit and is set only in onBindView, so a click that arrives before the first
     * bind would throw.
     */
    inner class View(context: Context) : RelativeLayout(context), OnClickListener {
        lateinit var item: CommentItem
        lateinit var avatarView: ImageView
        lateinit var nicknameView: TextView
        lateinit var masterView: TextView
        lateinit var contentView: TextView
        lateinit var imageView: ImageView
        lateinit var timeView: TextView
        lateinit var replyCntView: TextView
        lateinit var adContainer: FrameLayout

        init {
            LayoutInflater.from(context).inflate(R.layout.item_post_comment_detail_top, this)
            avatarView = findViewById(R.id.avatar)
            nicknameView = findViewById(R.id.nickname)
            masterView = findViewById(R.id.master)
            masterView.background = DrawableFactory.createSolidWithColor(
                cornerRadius = Dimens.smallRadius,
                color = ContextCompat.getColor(context, R.color.ff_theme)
            )
            contentView = findViewById(R.id.content)
            if (AppLifecycle.isDevelopMode()) {
                contentView.setTextIsSelectable(true)
            }
            imageView = findViewById(R.id.image)
            timeView = findViewById(R.id.time)
            replyCntView = findViewById(R.id.reply_cnt)
            adContainer = findViewById(R.id.ad_container)

            avatarView.setOnClickListener(this)
            imageView.setOnClickListener(this)
            findViewById<android.view.View>(R.id.more).setOnClickListener(this)

            // The call is posted rather than made directly, and attachBannerAd then checks that
            // the container is attached to a window before it does anything.
            adContainer.post { attachBannerAd(this) }
        }

        fun checkLogin(): Boolean {
            return SessionManager.requireLogin(context)
        }

        override fun onClick(v: android.view.View) {
            if (ViewUtil.isDoubleClick(v)) return
            // Taps that ViewUtil.isDoubleClick flags are dropped first. The avatar and image act
            // at once, while more requires checkLogin to return true.
            when (v.id) {
                R.id.avatar -> BadgeViewUtil.openHomepage(context, item.comment.user?.userId ?: "")
                R.id.image -> ImageDisplayUtil.showImage(context, imageView, item.comment.imageThumb, item.comment.image)
                R.id.more -> if (checkLogin()) showMoreMenu()
            }
        }

        /**
         * When the author id matches the session, the dialog has one entry whose listener ignores
         * the pick and calls fetchCurrentComment. Otherwise it offers "回复", plus "举报" when the
         * report feature flag is on, and picks are matched back by label, so both sets of strings
         * must stay identical.
         */
        fun showMoreMenu() {
            val comment = item.comment
            if (SessionManager.isCurrentUser(comment.user?.userId)) {
                ItemListDialog.newInstance("删除评论").setListener { _, _ -> getAction().fetchCurrentComment() }.show(getAction().fragmentManager())
            } else {
                val items = if (AppConfig.config.feature.report) {
                    arrayOf("回复", "举报")
                } else {
                    arrayOf("回复")
                }
                ItemListDialog.newInstance(*items).setListener { _, it ->
                    when (it) {
                        "回复" -> getAction().replyToComment()
                        "举报" -> ReportDialogs.reportComment(context, item.comment.id)
                    }
                }.show(getAction().fragmentManager())
            }
        }
    }

    companion object {
        private const val AD_FRAGMENT_TAG = "post_comment_detail_banner_ad"

        /**
         * Returns without doing anything when the context is not a FragmentActivity, the container
         * is detached, the activity is finishing or destroyed, or the manager's state is saved. In
         * those cases no transaction is started.
         */
        private fun attachBannerAd(view: View) {
            val activity = view.context as? FragmentActivity ?: return
            if (!view.adContainer.isAttachedToWindow || activity.isFinishing || activity.isDestroyed) return
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager.isStateSaved) return

            // If the tagged fragment already sits in this container, nothing changes. If it sits
            // in another row's container, it is removed and a new BannerAdFragment is placed here,
            // so at most one banner exists per manager.
            val existed = fragmentManager.findFragmentByTag(AD_FRAGMENT_TAG)
            if (existed?.view?.parent == view.adContainer) return

            // The commit runs synchronously, so the next call finds the new fragment by tag
            // straight away.
            fragmentManager.beginTransaction().apply {
                if (existed != null) remove(existed)
                replace(view.adContainer.id, BannerAdFragment(), AD_FRAGMENT_TAG)
            }.commitNowAllowingStateLoss()
        }
    }
}
