package com.weldalin.pome.kit.ad

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.feed.AdItem
import app.feed.PostItem
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.plaza.PlazaNewestFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A feed ad between the plaza's posts (PlazaFeedAdPresenter -> FeedAdManager), placed where the list stops scrolling. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class PlazaFeedAdTest {

    private val server = ApiServerHook.server()
    private val app = RuntimeEnvironment.getApplication()

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper until [done], while the app's requests are answered on other threads. */
    private fun await(done: () -> Boolean) = SmsLogIn.await(step = 100, done = done)

    @Test
    fun aFeedAdIsPlacedBetweenPostsWhereTheListStops() {
        // The start: agreeing starts the ad SDK (through the splash ad), then the user signs in.
        SmsLogIn.start()
        SmsLogIn.signIn("13900000161")
        val author = server.signIn("86", "13900000162").get("userId").asString
        (1..12).forEach { server.plaza.addPost(author, "imageText", "post $it", "") }

        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, HomeActivity.TAB_PLAZA, "imageText")).setup().get()
        val plaza = home.supportFragmentManager.findFragmentByTag(HomeActivity.TAB_PLAZA)!!
        var tab: PlazaNewestFragment? = null
        fun list() = tab!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        fun items() = (list().adapter as FAdapter<*>).items
        await {
            tab = plaza.childFragmentManager.fragments.filterIsInstance<PlazaNewestFragment>().firstOrNull { it.isResumed }
            tab != null && items().isNotEmpty()
        }

        // The user scrolls and the list comes to rest: the first stop loads an ad, a later stop places it.
        val end = System.currentTimeMillis() + 15_000
        while (items().none { it is AdItem }) {
            assertTrue("no feed ad placed: " + items(), System.currentTimeMillis() < end)
            list().smoothScrollBy(0, 2)
            repeat(10) {
                idle(100)
                Thread.sleep(20)
            }
        }
        val at = items().indexOfFirst { it is AdItem }
        assertTrue(items().toString(), at >= FeedAdManager.Config().firstAdInsertPosition)
        assertTrue(items()[at - 1] is PostItem && items()[at + 1] is PostItem)
    }
}
