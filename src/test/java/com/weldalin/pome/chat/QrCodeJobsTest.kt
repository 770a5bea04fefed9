package com.weldalin.pome.chat

import account.SessionManager
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.R
import com.weldalin.pome.chat.qrcode.activity.QRCodeScanActivity
import com.weldalin.pome.mvp.view.common.LookImageActivity
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import com.weldalin.pome.mvp.view.plaza.PlazaSession
import com.weldalin.pome.mvp.view.plaza.PlazaSession.await
import com.weldalin.pome.mvp.view.plaza.PlazaSession.pause
import com.weldalin.pome.mvp.view.plaza.post.detail.PostDetailActivity
import com.weldalin.pome.mvp.view.question.QuestionSendDialog
import com.weldalin.pome.mvp.view.zone.ZoneHomeFragment
import com.weldalin.pome.mvp.view.zone.profile.MyQRCodeActivity
import hybrid.AppContextHolder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** QR codes and images: the user's own QR code page, and the image viewer of a question's picked image. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class QrCodeJobsTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun myQrCodeFromTheZoneHeaderDecodesToMyHomepageLinkWhichTheScanResultOpens() {
        PlazaSession.signIn("13900000771")
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(app, HomeActivity.TAB_ZONE)).setup().get()
        val zone = home.supportFragmentManager.findFragmentByTag(HomeActivity.TAB_ZONE) as ZoneHomeFragment
        await { zone.view?.findViewById<View>(R.id.takeQrcodeView) != null }
        pause()
        zone.requireView().findViewById<View>(R.id.takeQrcodeView).performClick()
        val scanning = shadowOf(home).nextStartedActivity
        assertEquals(QRCodeScanActivity::class.java.name, scanning.component?.className)
        // The scan screen, with the camera allowed, shows what the camera stand-in sees; its "my QR code" button asks the host.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val seen = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        ProcessCameraProvider.setTestFrame(seen)
        val scan = Robolectric.buildActivity(QRCodeScanActivity::class.java, scanning).setup().get()
        await { (scan.findViewById<ImageView>(R.id.previewView).drawable as? BitmapDrawable)?.bitmap === seen }
        ProcessCameraProvider.setTestFrame(null)
        pause()
        scan.findViewById<View>(R.id.qr_code_my).performClick()
        val opened = shadowOf(scan).nextStartedActivity
        assertEquals(MyQRCodeActivity::class.java.name, opened.component?.className)
        val page = Robolectric.buildActivity(MyQRCodeActivity::class.java, opened).setup().get()

        val bitmap = (page.findViewById<ImageView>(R.id.logo).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        val link = Uri.parse(text)
        assertEquals("pome://page", "${link.scheme}://${link.authority}")
        assertEquals("homepage", link.getQueryParameter("name"))
        assertEquals(SessionManager.currentUserId(), JSONObject(link.getQueryParameter("param")!!).getString("userId"))

        // What the scan screen does with a scanned value: the host opens the link, which the route screen takes.
        AppContextHolder.chatNavigator!!.isMuted(home, text)
        val route = shadowOf(home).nextStartedActivity
        assertEquals(text, route.dataString)
        assertEquals(RouteLinkActivity::class.java.name, app.packageManager.resolveActivity(route, 0)!!.activityInfo.name)
    }

    @Test
    fun theViewerShowsTheQuestionsPickedImageAndDeletingItThereTakesItOffTheQuestion() {
        PlazaSession.signIn("13900000772")
        val post = ApiServerHook.server().plaza.addPost(PlazaSession.author("13900000773"), "daily", "hello", "")
        val detail = Robolectric.buildActivity(PostDetailActivity::class.java, PostDetailActivity.buildIntent(app, post)).setup().get()
        await { detail.post != null }
        pause()
        detail.findViewById<View>(R.id.question_count_view).performClick()
        pause()
        val image = detail.supportFragmentManager.fragments.filterIsInstance<QuestionSendDialog>().single().requireView().findViewById<View>(R.id.image)

        // No image yet: a tap picks one.
        image.performClick()
        val pick = shadowOf(detail).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.action)
        val file = File(app.cacheDir, "picked.png")
        ImageIO.write(BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", file)
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        pause()

        // With the image, a tap opens the viewer on it.
        image.performClick()
        val look = shadowOf(detail).nextStartedActivityForResult
        assertEquals(LookImageActivity::class.java.name, look.intent.component?.className)
        val viewer = Robolectric.buildActivity(LookImageActivity::class.java, look.intent).setup().get()
        val shown = {
            val pager = viewer.findViewById<ViewGroup>(R.id.viewPager).getChildAt(0) as ViewGroup
            ((pager.getChildAt(0) as? ImageView)?.drawable as? BitmapDrawable)?.bitmap
        }
        await { shown() != null }
        assertEquals(1.5f, shown()!!.width.toFloat() / shown()!!.height, 0.02f)

        // Deleting it there closes the viewer and the question drops the image: the next tap picks again.
        pause()
        viewer.findViewById<View>(R.id.look_image_delete).performClick()
        await { viewer.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).resultCode)
        shadowOf(detail).receiveResult(look.intent, Activity.RESULT_OK, shadowOf(viewer).resultIntent)
        pause()
        image.performClick()
        assertEquals(MediaStore.ACTION_PICK_IMAGES, shadowOf(detail).nextStartedActivityForResult.intent.action)
    }
}
