package com.weldalin.pome.mvp.view.plaza

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.plaza.PlazaSession.await
import com.weldalin.pome.mvp.view.plaza.PlazaSession.pause
import com.weldalin.pome.mvp.view.plaza.PlazaSession.signIn
import com.weldalin.pome.mvp.view.plaza.post.publish.PostDailyActivity
import com.weldalin.pome.data.dto.post.PostDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Publishing a daily post (PostDailyActivity) against the plaza part of the local API replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class PlazaPostTest {

    private val server = ApiServerHook.server()
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aDailyPostWithATagIsPublishedAndHeadsTheNewestFeed() {
        val me = signIn("13900000064")
        server.plaza.addPost(me, "imageText", "older", "")
        val intent = Intent(app, PostDailyActivity::class.java).putExtra("start_with_tag", "cats")
        val publish = Robolectric.buildActivity(PostDailyActivity::class.java, intent).setup().get()
        pause()
        val publishView = publish.findViewById<View>(R.id.publish)

        publish.findViewById<EditText>(R.id.content).setText("sunny")
        assertTrue(publishView.isEnabled)
        publishView.performClick()
        await { publish.isFinishing }
        @Suppress("UNCHECKED_CAST")
        val newest = AppApiClient.getAppHttp().getNewestPosts("all", "0", 10).blockingFirst() as List<PostDto>
        assertEquals(listOf("sunny", "older"), newest.map { it.content })
        assertEquals("cats", newest[0].tags)
        assertEquals("daily", newest[0].type)
        assertEquals(me, newest[0].user.userId)
    }
}
