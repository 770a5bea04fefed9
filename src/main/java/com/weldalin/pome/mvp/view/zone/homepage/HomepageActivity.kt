package com.weldalin.pome.mvp.view.zone.homepage

import account.SessionManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.homepage.HomepageView
import app.homepage.ProfileBase
import app.homepage.ProfilePresenter
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.dto.SubscriptionConfigDto
import com.weldalin.pome.data.vo.UserProfileVo
import com.weldalin.pome.mvp.model.ToastUtil
import com.weldalin.pome.mvp.view.dialog.UserRemarkDialog
import com.weldalin.pome.mvp.view.zone.badge.GiftBadgeMenuFragment
import image.ImageLoader2
import com.trello.rxlifecycle3.android.ActivityEvent
import event.FollowEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import util.EventBusHelper

/**
 * 他人（或自己）的个人主页：资料头、关注按钮，下面是 PublicProfilePagerFragment 的帖子/提问/喜欢。
 */
class HomepageActivity : BaseActivity<HomepageView, ProfileBase, Any>(), HomepageView, HomepageProfileHost {

    private var profile: UserProfileVo? = null

    override val userId: String
        get() = intent.getStringExtra(EXTRA_USER_ID).orEmpty()

    override val userProfile: UserProfileVo
        get() = profile ?: throw IllegalStateException("profile not loaded")

    override val subscriptionConfig: SubscriptionConfigDto
        get() = profile?.subscriptionConfig ?: SubscriptionConfigDto()

    override val isSelf: Boolean
        get() = SessionManager.isCurrentUser(userId)

    override fun createPresenter(): ProfileBase = ProfilePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_homepage)
        presenter.observeState(true)
        presenter.loadProfile(userId)
        // Following or unfollowing this user (AppHttp.followUser posts FollowEvent) reloads the profile:
        // the follow state and the counts shown are the server's.
        object : EventBusHelper.EventSubscriber<FollowEvent>(FollowEvent::class.java, bindUntilEvent(ActivityEvent.DESTROY), AndroidSchedulers.mainThread()) {
            override fun accept(event: FollowEvent) {
                if (event.name == userId) presenter.loadProfile(userId)
            }
        }.subscribe()
    }

    override fun initView() {
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        findViewById<View>(R.id.follow).setOnClickListener {
            val shown = profile ?: return@setOnClickListener
            if (SessionManager.requireLogin(this)) presenter.followUser(userId, !shown.follow)
        }
        // The more button edits this user's remark; the page shows the remark the server keeps.
        findViewById<View>(R.id.more).setOnClickListener {
            val shown = profile ?: return@setOnClickListener
            if (SessionManager.requireLogin(this)) {
                UserRemarkDialog.newInstance(shown.remark).setListener { presenter.updateRemark(userId, it) }.show(supportFragmentManager)
            }
        }
    }

    override fun showProfile(profile: UserProfileVo?, error: String?) {
        if (profile == null) {
            toast(error.orEmpty())
            return
        }
        this.profile = profile
        findViewById<TextView>(R.id.nickname).text = profile.displayName
        ImageLoader2.loadCircle(this, findViewById<ImageView>(R.id.avatar), profile.avatar)
        findViewById<TextView>(R.id.title).text = "关注 ${profile.followCount}  粉丝 ${profile.fansCount}"
        findViewById<View>(R.id.follow).visibility = if (SessionManager.isCurrentUser(userId)) View.GONE else View.VISIBLE
        showFollowState()
        val pager = supportFragmentManager.findFragmentById(R.id.content) as? PublicProfilePagerFragment
        if (pager == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, PublicProfilePagerFragment.newInstance(userId))
                .commitNow()
        }
        (supportFragmentManager.findFragmentById(R.id.content) as? PublicProfilePagerFragment)?.bindProfile(profile)
    }

    override fun showRemark(remark: String) {
        profile?.remark = remark
        profile?.let { findViewById<TextView>(R.id.nickname).text = it.displayName }
    }

    override fun onRemarkError(remark: String, message: String) = toast(message)

    override fun showFollowState() {
        val shown = profile ?: return
        findViewById<TextView>(R.id.follow).text = if (shown.follow) "已关注" else "关注"
    }

    override fun onFollowError(message: String) = toast(message)

    override fun updateSubscription(targetUserId: String, subscribed: Boolean) {
        if (targetUserId == userId) profile?.subscribed = subscribed
    }

    override fun toast(message: String) = ToastUtil.show(this, message)

    override fun canScrollUp(): Boolean = true

    override fun canScrollDown(): Boolean = true

    override fun refreshChildren() {
        (supportFragmentManager.findFragmentById(R.id.content) as? PublicProfilePagerFragment)?.refreshChildren()
    }

    /** Shows the gift menu (GiftBadgeMenuFragment) over the page: one of the signed-in user's badges goes to this page's user. */
    fun showGiftMenu() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, GiftBadgeMenuFragment().apply { arguments = Bundle().apply { putString("userId", this@HomepageActivity.userId) } })
            .commitAllowingStateLoss()
    }

    /** Closes the gift menu (GiftBadgeMenuFragment) shown over the page. */
    fun hideMenu() {
        supportFragmentManager.findFragmentById(R.id.container)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    companion object Launcher {
        private const val EXTRA_USER_ID = "userId"
        private const val EXTRA_TAB = "tab"
        private const val EXTRA_FROM_MIX_CHAT = "fromMixChat"

        fun createIntent(context: Context, userId: String, tab: String? = null, fromMixChat: Boolean = false): Intent =
            Intent(context, HomepageActivity::class.java)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_TAB, tab)
                .putExtra(EXTRA_FROM_MIX_CHAT, fromMixChat)

        fun start(context: Context, userId: String) {
            context.startActivity(createIntent(context, userId))
        }
    }
}
