package com.weldalin.pome.chat

import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.chat.ChatSession.recyclerIn
import com.weldalin.pome.chat.ChatSession.row
import com.weldalin.pome.chat.biz.message.MessageFactory
import com.weldalin.pome.chat.biz.message.MsgBuildParamWrapper
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.ui.adapter.MixMentionAdapter
import com.weldalin.pome.chat.main.ui.widget.MentionEditText
import com.weldalin.pome.chat.main.utils.MentionHelper
import com.weldalin.pome.chat.main.utils.MessageParser
import com.weldalin.pome.chat.model.message.MentionInfo
import com.weldalin.pome.chat.model.message.MessageAndFeedReplyModel
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.network.dto.club.ClubInfo
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.jivesoftware.smack.packet.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** @mention in a club's chat: the mention list (MixMentionFragment) offers the club's members, the pick goes out with the message. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
// The JDK's TLS, which the chat connection's STARTTLS runs on, fails to start under Robolectric's Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
// The chat's XMPP session is process-wide: the flow with its log-in runs first in this JVM.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ChatMentionTest {

    private val server = ApiServerHook.server()

    @Test
    fun anAtInAClubChatOffersItsMembersAndThePickedOneGoesOutAsAMention() {
        server.signIn("86", "13900000095")
        val friend = server.userByPhone("86", "13900000095").also { it.addProperty("nickname", "小雨") }.get("userId").asString
        val club = server.profiles.defineClub("读书会", ChatSession.logIn("13800138095"), friend)
        val peerGot = LinkedBlockingQueue<Message>()
        val peer = ChatSession.peer(friend, peerGot)

        // The chat host on the home screen's message tab; the club picked from the input's recent list.
        val home = ChatSession.openHost()
        ChatSession.pickClub(home, club)

        // A typed "@" opens the mention list with the club's other member; picking her puts "@小雨 " where the "@" was.
        val input = home.findViewById<EditText>(R.id.bar_edit_text)
        input.setText("hi ")
        input.setSelection(3)
        input.text.insert(3, "@")
        val mentions = recyclerIn(home.findViewById(R.id.mention_lay)) { it.adapter is MixMentionAdapter }!!
        val offered = mentions.adapter as MixMentionAdapter
        SmsLogIn.await({ "offered=${offered.items.map { it.id }}" }, step = 100) { offered.items.isNotEmpty() }
        assertEquals(listOf(friend), offered.items.map { it.id })
        row(mentions, 0).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("hi @小雨 ", MentionHelper.toPlainText(input.text))

        // Sent: the member gets the text with the mention (who, and where in the text) in the message's json.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        val sent = peerGot.poll(15, TimeUnit.SECONDS)
        assertEquals("hi @小雨 ", sent?.body)
        val json = MessageParser.parseMessage(sent!!.toXML("").toString()).extension
        assertEquals("mention", json.type)
        assertEquals(listOf(MentionInfo(friend, "小雨", 3, 4)), json.mentions)
        peer.instantShutdown()
    }

    @Test
    fun mentionsAreReadFromTheirSpansInTextOrderAndGoOnlyWithText() {
        // Two mentions of one name map to their own places; a span whose "@name " was edited away gives none.
        val context = RuntimeEnvironment.getApplication()
        val text = SpannableStringBuilder("@小雨 and @小雨 ")
        text.setSpan(MentionHelper.createSpan(context, "7", "小雨", 12f), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(MentionHelper.createSpan(context, "9", "小风", 12f), 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(MentionHelper.createSpan(context, "8", "小雨", 12f), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val mentions = MentionHelper.parseMentions(text)
        assertEquals(listOf(MentionInfo("7", "小雨", 0, 4), MentionInfo("8", "小雨", 8, 4)), mentions)

        // A text message carries them ("mention", or "mixed" with a reply); an image message drops them.
        val club = ClubInfo().also { it.id = "3" }
        val param = MsgBuildParamWrapper(club, arrayListOf(), null, mentions)
        assertEquals("mention" to mentions, MessageFactory.buildTextMessage(text.toString(), param).json!!.let { it.type to it.mentions })
        val reply = MessageAndFeedReplyModel(MessageTransformModel(type = "club", fromId = "7", body = "hello"))
        val mixed = MessageFactory.buildTextMessage(text.toString(), param.copy(replyInfo = reply))
        assertEquals("mixed" to mentions, mixed.json!!.let { it.type to it.mentions })
        val image = MessageFactory.buildImageMessage(Uri.parse("file:///photo.jpg"), param).json!!
        assertEquals("simple", image.type)
        assertNull(image.mentions)
    }

    @Test
    fun plainTypedNameBeforeAMentionLeavesTheMentionAtItsOwnSpan() {
        // "@小雨 " typed by hand first, then a real mention of her: the mention is where its span is.
        val text = SpannableStringBuilder("@小雨 hi @小雨 ")
        text.setSpan(MentionHelper.createSpan(RuntimeEnvironment.getApplication(), "7", "小雨", 12f), 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        assertEquals(listOf(MentionInfo("7", "小雨", 7, 4)), MentionHelper.parseMentions(text))
    }

    @Test
    fun selectionWithTwoMentionsGoesWholeOnBackspace() {
        val context = RuntimeEnvironment.getApplication()
        val input = MentionEditText(context)
        val text = SpannableStringBuilder("a @小雨 b @小风 c")
        text.setSpan(MentionHelper.createSpan(context, "7", "小雨", 12f), 2, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(MentionHelper.createSpan(context, "9", "小风", 12f), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        input.setText(text)
        // " @小雨 b @小风 " selected: backspace takes all of it, not just the first mention.
        input.setSelection(1, 12)
        input.onKeyDown(KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertEquals("ac", input.text.toString())
    }
}
