package com.weldalin.pome.mvp.view.plaza

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.feed.PostItem
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.dto.TagDto
import com.weldalin.pome.data.dto.UserTargetDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.plaza.PlazaSession.await
import com.weldalin.pome.mvp.view.plaza.search.PlazaSearchActivity
import com.weldalin.pome.mvp.view.plaza.search.SearchPostFragment
import com.weldalin.pome.mvp.view.plaza.search.SearchTagFragment
import com.weldalin.pome.mvp.view.plaza.search.SearchUserFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The plaza's search screen (PlazaSearchActivity): one key word finds users, tags and posts, each on its page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class PlazaSearchTest {

    private val server = ApiServerHook.server()

    @Test
    fun aKeyWordFindsTheUsersTagsAndPostsThatHoldIt() {
        val me = PlazaSession.signIn("13900000081")
        server.userById(me).addProperty("nickname", "Catlover")
        val http = AppApiClient.getAppHttp()
        http.publishDynamic(null, "", "my cat naps", "", "", "cats", false, 0, "daily")
        http.publishDynamic(null, "", "rainy day", "", "", "weather", false, 0, "daily")

        val search = Robolectric.buildActivity(PlazaSearchActivity::class.java, PlazaSearchActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val input = search.findViewById<EditText>(R.id.input)
        input.setText("cat")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        fun items(page: Class<out Fragment>): List<Any?> {
            val fragment = search.supportFragmentManager.fragments.firstOrNull { page.isInstance(it) && it.isResumed } ?: return emptyList()
            return (fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as FAdapter<*>).items
        }
        await { items(SearchUserFragment::class.java).filterIsInstance<UserTargetDto>().map { it.nickname } == listOf("Catlover") }
        search.findViewById<View>(R.id.tag).performClick()
        await { items(SearchTagFragment::class.java).filterIsInstance<TagDto>().map { it.tagName } == listOf("cats") }
        search.findViewById<View>(R.id.post).performClick()
        await { items(SearchPostFragment::class.java).filterIsInstance<PostItem>().map { it.content } == listOf("my cat naps") }
    }

    @Test
    fun afterTheKeyWordIsClearedTheTagAndPostPagesSayNothingIsFound() {
        PlazaSession.signIn("13900000082")
        val search = Robolectric.buildActivity(PlazaSearchActivity::class.java, PlazaSearchActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val input = search.findViewById<EditText>(R.id.input)
        input.setText("cat")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        await { search.supportFragmentManager.fragments.any { it is SearchUserFragment && it.isResumed } }
        search.findViewById<View>(R.id.clean).performClick()
        fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.text?.toString())
        fun says(page: Class<out Fragment>, text: String) = search.supportFragmentManager.fragments
            .any { page.isInstance(it) && it.isResumed && text in texts(it.requireView()) }
        search.findViewById<View>(R.id.tag).performClick()
        await { says(SearchTagFragment::class.java, "没有找到对应的内容呢") }
        search.findViewById<View>(R.id.post).performClick()
        await { says(SearchPostFragment::class.java, "没有找到对应的内容呢") }
    }
}
