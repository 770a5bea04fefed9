package com.weldalin.pome.chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import app.chat.support.MainPageJumpManager
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.chat.main.ui.activity.MixChatActivity
import com.weldalin.pome.mvp.view.gate.SmsLogIn.await
import com.weldalin.pome.network.dto.user.UserInfo
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import org.jivesoftware.smack.packet.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** The private chat's message rows as a user taps them, against the local API and XMPP servers (stubs/server). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
// The JDK's TLS, which the chat connection's STARTTLS runs on, fails to start under Robolectric's Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatPrivateRowsTest {

    @Test
    fun anImageWhoseUploadFailedIsSentAgainFromItsTip() {
        ChatSession.logIn("13800138004")
        val peerGot = LinkedBlockingQueue<Message>()
        val peer = ChatSession.peer("200004", peerGot)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        MainPageJumpManager.showPrivateChat(home, UserInfo(userId = "200004", nickname = "D"))
        val chat = Robolectric.buildActivity(MixChatActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        // The upload service is down when the photo is picked: the row tells the upload failed.
        ApiServerHook.server().reports.refuseUploads(1)
        ChatSession.row(ChatSession.recyclerIn(chat.findViewById(R.id.more_action_lay)) { it.id == R.id.more_fun_list }!!, 0).performClick()
        val pick = shadowOf(chat).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.action)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "chat-photo.png")
        ImageIO.write(BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", file)
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val rows = ChatSession.recyclerIn(chat.findViewById(R.id.private_chat_lay))!!
        fun tip() = ChatSession.row(rows, 0).findViewById<TextView>(R.id.msg_state_tip)
        await({ "tip=${tip().text}" }) { tip().isShown && tip().text == "上传失败" }

        // Its tip uploads it again and sends it to the other user.
        tip().performClick()
        await({ "tip=${tip().text}" }) { peerGot.isNotEmpty() && !tip().isShown }
        assertTrue("${peerGot.peek().toXML()}", peerGot.peek().toXML().toString().contains("image"))
        peer.instantShutdown()
    }
}
