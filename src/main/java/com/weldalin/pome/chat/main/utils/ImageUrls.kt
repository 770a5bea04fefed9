/*
 * Converts between stored media paths and full storage URLs, and builds chat text as a
 * SpannableStringBuilder with an optional audio play/stop icon and clickable links. buildAudioText
 * prepends the icon span and appends the message text. It then passes the whole builder through
 * linkifyUrls, so links in the text become UrlClickSpan spans. Audio clicks start playback through
 * AudioPlayer and relay reported states to the caller's listener; link clicks go to the host
 * bridge from AppContextHolder. appendDeviceSuffix joins a user id with the XMPP domain.
 */
package com.weldalin.pome.chat.main.utils

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import span.CenteredImageSpan
import audio.AudioPlayer
import hybrid.AppContextHolder
import com.weldalin.pome.chat.R
import density.DensityUtils
import ui.util.Logger
import java.util.regex.Pattern

object ImageUrls {
    /**
     * Null becomes an empty string and an empty string is returned as is. Any value starting with
     * "http", including "https", is kept, and anything else, such as "a/b.png", gets the storage
     * host prefix.
     */
    fun toAbsoluteUrl(path: String?): String {
        if (path.isNullOrEmpty()) return path ?: ""
        return if (path.startsWith("http")) path else "https://storage.example/files/" + path
    }

    /** Inverse of toAbsoluteUrl: an upload result is stored in the message without the file host. */
    fun toMediaPath(url: String): String = url.removePrefix("https://storage.example/files/")

    fun buildAudioText(
        context: Context,
        responseUrl: String?,
        text: String?,
        textSize: Float = 16f,
        onAudioClick: View.OnClickListener
    ): SpannableStringBuilder {
        val ssb = SpannableStringBuilder()

        // 音频播放图标
        if (!responseUrl.isNullOrEmpty()) {
            // Two spaces give the image span a character to replace; the icon and click spans
            // cover only the first one.
            val audioSpan = SpannableString("  ")
            val clickSpan = AudioClickSpan(responseUrl, onAudioClick)
            // The icon reflects whether this URL is playing when the text is built, so the text
            // must be rebuilt to switch between play and stop.
            val drawable = AppCompatResources.getDrawable(context,
                if (AudioPlayer.isPlaying(responseUrl)) R.drawable.stop else R.drawable.play)
            // textSize is converted as dp, so the icon is a square of textSize dp on each side.
            drawable?.setBounds(0, 0, DensityUtils.dp2px(textSize), DensityUtils.dp2px(textSize))
            audioSpan.setSpan(CenteredImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            audioSpan.setSpan(clickSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            ssb.append(audioSpan)
        }

        // 主体文本
        if (!text.isNullOrEmpty()) {
            val spannable = SpannableString(text)
            ssb.append(spannable)
        }
        // Linkifying runs over the whole builder, placeholder spaces included, which the pattern
        // cannot match.
        return linkifyUrls(context, ssb)
    }

    fun linkifyUrls(context: Context, builder: SpannableStringBuilder): SpannableStringBuilder {
        // Matches an optional http or https scheme, a dotted host whose last label has two or more
        // letters, an optional port of up to five digits and optional path segments; in "see
        // example.com/a" the span covers "example.com/a".
        val pattern =
            Pattern.compile("(https?://)?([\\w.-]+)\\.([a-zA-Z]{2,})(:[0-9]{1,5})?(/[\\w?&=+%#_.-]*)*/*")
        val matcher = pattern.matcher(builder)
        var start = 0
        // Each search restarts at the previous match's end, so spans never overlap.
        while (matcher.find(start)) {
            val end = matcher.end()
            val url = matcher.group()
            val fullUrl = if (url.startsWith("http")) url else "http://$url"
            // end minus the match length equals the match start.
            builder.setSpan(
                UrlClickSpan(context, fullUrl),
                end - url.length,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            start = end
        }
        return builder
    }

    @JvmStatic
    fun appendDeviceSuffix(userId: String?): String {
        return "$userId@${XmppAddresses.getXmppDomain()}"
    }

    class AudioClickSpan(
        private val url: String,
        private val listener: View.OnClickListener
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Each state the player reports to this callback is logged and then forwarded, with
            // the clicked widget, to the caller's listener.
            AudioPlayer.play(url) { state ->
                Logger.info("StringUtils", "audio play state: ${AudioPlayer.describeState(state)}")
                listener.onClick(widget)
            }
        }
    }

    class UrlClickSpan(private val context: Context, private val url: String) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            // Does nothing when no host bridge is set; otherwise the bridge gets the context and
            // the full URL.
            AppContextHolder.getHostBridge()?.checkPermission(context, url)
        }

        override fun updateDrawState(ds: TextPaint) {
            // Keeps the default link drawing, then overrides the color and forces an underline.
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(context, R.color.chat_text_primary)
            ds.isUnderlineText = true
        }
    }

}
