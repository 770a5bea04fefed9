/*
 * Base activity for club pages, tied to the account that was signed in when the page was created.
 * On every resume it finishes itself if that account changed, the session became a guest, or the
 * activity is finishing or destroyed. It can wrap its content in swipe-back handling that closes
 * the page once a swipe fully opens, and it uses an empty presenter.
 */
package com.weldalin.pome.mvp.view.club

import account.SessionManager
import android.view.View
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import com.billy.android.swipe.SmartSwipe
import com.billy.android.swipe.SmartSwipeWrapper
import com.billy.android.swipe.SwipeConsumer
import com.billy.android.swipe.consumer.StayConsumer
import com.weldalin.pome.app.BaseActivity
import com.billy.android.swipe.listener.SimpleSwipeListener

abstract class ClubPageActivity : BaseActivity<AdHost, RxPresenter, Any>(), AdHost {
    /**
     * Read once when the instance is created, so later account switches are detected by comparing
     * against this value.
     */
    val account = SessionManager.currentUserId()

    override fun createPresenter(): RxPresenter = ClubPagePresenter()

    // 侧滑打开时关闭当前页面
    fun initSwipeBack(maxThreshold: Int): SwipeConsumer =
        SmartSwipe.wrap(findViewById<View>(android.R.id.content))
            .removeAllConsumers()
            .addConsumer(
                StayConsumer().apply { setRelativeMoveFactor(0.5f) }
            ).setRelativeMoveFactor(0.5f)
            .enableDirection(maxThreshold)
            .addListener(object : SimpleSwipeListener() {
                override fun onSwipeOpened(
                    wrapper: SmartSwipeWrapper,
                    consumer: SwipeConsumer,
                    direction: Int
                ) {
                    // A fully opened swipe closes the page instead of leaving it in the swiped
                    // state.
                    finish()
                }
            })

    /**
     * Also false for guest sessions, even when the account id has not changed.
     */
    fun isSessionValid() = !isFinishing && !isDestroyed &&
        account == SessionManager.currentUserId() &&
        !SessionManager.isGuest

    override fun onResume() {
        super.onResume()
        // Runs after super.onResume on every return to the page, so a stale session closes it.
        if (!isSessionValid()) finish()
    }

    /**
     * Has no behaviour of its own.
     */
    class ClubPagePresenter : RxPresenter()
}
