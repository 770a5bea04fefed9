package com.weldalin.pome.mvp.view.plaza

import android.net.Uri
import app.content.PostImageDraftStore
import app.feed.BasicPost
import app.feed.ImagePost
import app.feed.PlazaTab
import app.feed.SingleImagePost
import com.weldalin.pome.data.doo.PostDraftData
import com.weldalin.pome.data.dto.PlazaTabDto
import com.weldalin.pome.data.dto.post.PostDto
import com.weldalin.pome.util.PostNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The plaza's own rules behind the feed, the tag tabs and the publish drafts. */
@RunWith(RobolectricTestRunner::class)
class PlazaJobsTest {

    private fun post(images: String, thumbs: String) = PostDto().apply {
        id = "p1"
        type = "imageText"
        this.images = images
        imageThumbs = thumbs
    }

    /** Feed rows: no thumbs is a text row, one a single-image row, two a multi-image row. */
    @Test
    fun feedRowsFollowTheImageCount() {
        assertTrue(PostNavigator.toPostItem(post("", "")) is BasicPost)
        assertTrue(PostNavigator.toPostItem(post("a.jpg", "a_t.jpg")) is SingleImagePost)
        val two = PostNavigator.toPostItem(post("a.jpg;b.jpg", "a_t.jpg;b_t.jpg")) as ImagePost
        assertEquals(listOf("a.jpg", "b.jpg"), two.imageUrls.map { it.imageUrl })
        assertEquals(listOf("a_t.jpg", "b_t.jpg"), two.imageUrls.map { it.imageThumb })
    }

    /** A server tag tab without a key gets "tag:<name>" and answers to either name. */
    @Test
    fun serverTagTabIsKeyedByItsTag() {
        val tab = PlazaTab.fromDto(PlazaTabDto().apply { type = "tag"; tagName = " cats " })!!
        assertEquals("tag:cats", tab.key)
        assertTrue(tab.isTag && tab.matches("cats") && tab.matches("tag:cats"))
        assertEquals(null, PlazaTab.fromDto(PlazaTabDto().apply { key = "hot" }))
    }

    /** An image-and-text draft comes back with both images, its tag, visibility and watermark. */
    @Test
    fun imagePostDraftIsKeptAcrossLoads() {
        val images = arrayListOf(Uri.parse("file:///a.jpg"), Uri.parse("file:///b.jpg"))
        PostImageDraftStore.save(PostDraftData("t", "c", arrayListOf("cats"), images, 2, true, false))
        assertTrue(PostImageDraftStore.hasDraft())
        val draft = PostImageDraftStore.load()
        assertEquals(images, draft.images)
        assertEquals(listOf("cats"), draft.tags)
        assertEquals(2, draft.visibility)
        assertTrue(draft.original)
        assertFalse(draft.watermark)
        PostImageDraftStore.clear()
        assertFalse(PostImageDraftStore.hasDraft())
    }
}
