package com.weldalin.pome.mvp.view.zone

import account.SessionManager
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.storage.KvStore
import com.sellarel.imagecrop.view.ImageCropView
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.delegate.post.PostFallDelegate
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.common.CropAvatarActivity
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.dialog.popup.PostFallPopup
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.plaza.PlazaSession
import com.weldalin.pome.mvp.view.plaza.PlazaSession.await
import com.weldalin.pome.mvp.view.plaza.PlazaSession.pause
import com.weldalin.pome.mvp.view.zone.homepage.HomepageActivity
import com.weldalin.pome.mvp.view.zone.homepage.HomepagePostFragment
import com.weldalin.pome.mvp.view.zone.profile.ProfileEditActivity
import com.weldalin.pome.mvp.view.zone.setting.more.BlockActivity
import com.weldalin.pome.mvp.view.zone.setting.more.BlockBlacklistFragment
import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Blocking a user from their homepage, the avatar from a picked image, the zone header's counts; against the local API replacement.
 * The blocking test runs first: the homepage's block entry asks the app's ActivityStack for the top activity, and that stack
 * follows the activities of the first Application of the JVM (a device has only one).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ProfileMoreJobsTest {

    private val server = ApiServerHook.server()
    private val app = RuntimeEnvironment.getApplication()

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun blockingAUserFromTheirHomepageListsThemInTheBlockListUntilUnblocked() {
        val other = PlazaSession.author("13900000921")
        server.userById(other).addProperty("nickname", "小黑")
        server.plaza.addPost(other, "daily", "今天去爬山", "")
        val me = PlazaSession.signIn("13900000922")
        // The post list's fall style, which the zone tab's style button stores; its long-press menu holds the block entry.
        KvStore.putInt("homepage_post_list_style", 1)
        val page = Robolectric.buildActivity(HomepageActivity::class.java, HomepageActivity.createIntent(app, other)).setup().get()
        fun post() = fragments(page.supportFragmentManager).filterIsInstance<HomepagePostFragment>()
            .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recyclerView_sub) }
            .flatMap { rows -> (0 until rows.childCount).map { rows.getChildViewHolder(rows.getChildAt(it)) } }
            .firstOrNull { it is PostFallDelegate.ViewHolder<*> }
        await { post() != null }
        pause()
        post()!!.itemView.performLongClick()
        val popup = page.findViewById<ViewGroup>(android.R.id.content).let { root ->
            (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<PostFallPopup>().single()
        }
        assertEquals("拉黑该用户", (popup.findViewById<ViewGroup>(R.id.blacklist_button).getChildAt(1) as TextView).text.toString())
        popup.findViewById<View>(R.id.blacklist_button).performClick()
        pause()
        fragments(page.supportFragmentManager).filterIsInstance<ConfirmDialog>().single()
            .requireDialog().findViewById<View>(R.id.confirm).performClick()
        await { server.profiles.blocked(me) == listOf(other) }
        // Blocking is not following.
        assertEquals(0, server.userById(other).get("fansCnt").asInt)

        val block = Robolectric.buildActivity(BlockActivity::class.java).setup().get()
        pause()
        block.findViewById<View>(R.id.indicator).withText("黑名单")!!.performClick()
        fun row() = block.supportFragmentManager.fragments.filterIsInstance<BlockBlacklistFragment>().singleOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(0)?.itemView
        await { row() != null }
        assertEquals("小黑", row()!!.findViewById<TextView>(R.id.username).text.toString())
        pause()
        row()!!.findViewById<View>(R.id.more).performClick()
        pause()
        val list = block.supportFragmentManager.fragments.filterIsInstance<BlockBlacklistFragment>().single()
        list.childFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
            .requireDialog().findViewById<View>(R.id.confirm).performClick()
        await { row() == null }
        assertEquals(emptyList<String>(), server.profiles.blocked(me))
    }

    @Test
    fun thePickedImageCroppedToASquareBecomesTheUploadedAvatar() {
        val me = PlazaSession.signIn("13900000923")
        val picked = File(app.cacheDir, "picked.png")
        picked.outputStream().use {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val edit = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        pause()
        edit.findViewById<View>(R.id.avatar_layout).performClick()
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.action)
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        val cropping = shadowOf(edit).nextStartedActivityForResult
        val crop = Robolectric.buildActivity(CropAvatarActivity::class.java, cropping.intent).setup().get()
        await { crop.findViewById<ImageCropView>(R.id.crop_view).croppedImage != null }
        pause()
        crop.findViewById<View>(R.id.ok).performClick()
        await { crop.isFinishing }
        shadowOf(edit).receiveResult(cropping.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        await { server.userById(me).get("avatar").asString.isNotEmpty() }
        // The uploaded image's link, with its width, height and size as AppHttp.uploadFiles adds them.
        val avatar = Uri.parse(server.userById(me).get("avatar").asString)
        val uploaded = server.reports.file(avatar.buildUpon().clearQuery().build().toString())
        assertEquals(uploaded.size.toString(), avatar.getQueryParameter("size"))
        assertEquals(avatar.getQueryParameter("w"), avatar.getQueryParameter("h"))
        await { SessionManager.currentAccount().avatar == avatar.toString() }
    }

    @Test
    fun theZoneHeaderShowsHowManyIFollowAndHowManyFollowMe() {
        val me = PlazaSession.author("13900000924")
        val first = PlazaSession.author("13900000925")
        val second = PlazaSession.author("13900000926")
        PlazaSession.signIn("13900000927")
        val http = AppApiClient.getAppHttp()
        // The app counts a follow on the main thread once the server's answer is in, which may come after the server counts
        // it: each follow is awaited there, so that none lands on the next account or after the header is drawn.
        http.followUser(me, true).subscribe()
        await { SessionManager.currentProfile().followCnt == 1 }
        PlazaSession.signIn("13900000924")
        http.followUser(first, true).subscribe()
        await { SessionManager.currentProfile().followCnt == 1 }
        http.followUser(second, true).subscribe()
        await { SessionManager.currentProfile().followCnt == 2 }

        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, HomeActivity.TAB_ZONE)).setup().get()
        val zone = home.supportFragmentManager.findFragmentByTag(HomeActivity.TAB_ZONE) as ZoneHomeFragment
        await { zone.view?.findViewById<TextView>(R.id.profileFollowView)?.text?.toString() == "2" }
        assertEquals("1", zone.requireView().findViewById<TextView>(R.id.profileFollowFansView).text.toString())
    }
}
