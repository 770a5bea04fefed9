package com.weldalin.pome.mvp.view.plaza

import android.text.Spanned
import android.view.View
import android.widget.TextView
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.dto.post.PostDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.plaza.PlazaSession.await
import com.weldalin.pome.mvp.view.plaza.PlazaSession.pause
import com.weldalin.pome.mvp.view.plaza.tag.TagBlockActivity
import com.weldalin.pome.util.TagSpanUtils
import com.weldalin.pome.widget.PomeTagEditorView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Blocking a tag (TagBlockActivity): its posts leave the plaza's newest feed. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class TagJobsTest {

    @Test
    fun aBlockedTagsPostsLeaveTheNewestFeed() {
        PlazaSession.signIn("13900000083")
        val http = AppApiClient.getAppHttp()
        http.publishDynamic(null, "", "my cat naps", "", "", "cats", false, 0, "daily")
        http.publishDynamic(null, "", "rainy day", "", "", "weather", false, 0, "daily")
        val block = Robolectric.buildActivity(TagBlockActivity::class.java).setup().get()
        val editor = block.findViewById<PomeTagEditorView>(R.id.tag_editor)
        editor.inputView.setText("ca")
        await { (editor.suggestionView.adapter as FAdapter<*>).items == listOf("cats") }
        pause()
        editor.suggestionView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        pause()
        block.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single().requireDialog().findViewById<View>(R.id.confirm).performClick()
        await { ShadowToast.getTextOfLatestToast() == "已屏蔽" }
        // The blocked tag's chip shows its icon before the whole name.
        val chip = editor.tagsView.findViewWithTag<TextView>("cats").text as Spanned
        val icon = chip.getSpans(0, chip.length, TagSpanUtils.DrawableSpan::class.java).single()
        assertEquals("cats", chip.subSequence(chip.getSpanEnd(icon), chip.length).toString())

        @Suppress("UNCHECKED_CAST")
        val newest = http.getNewestPosts("all", "0", 10).blockingFirst() as List<PostDto>
        assertEquals(listOf("rainy day"), newest.map { it.content })
    }
}
