/*
 * Binds chat message media to views: text with mentions, audio as clickable text, images as a
 * fixed square or inside a flow layout, plus time, avatar, fade-in and ban state. For sender
 * items, a local copy is tried first, and otherwise the path is turned into an absolute URL. Long
 * presses and audio clicks are reported through touchCallback and clickCallback. Both are read
 * only when the event fires, so they may be set after binding. Image taps go to the chat navigator
 * through loadImageWithCache.
 */
package app.chat.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.weldalin.pome.base.ext.getScreenWidth
import com.weldalin.pome.base.ext.parseReadableUri
import com.weldalin.pome.base.ext.setOnLongPressListener
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.utils.ImageUrls
import com.weldalin.pome.chat.main.utils.MentionHelper
import com.weldalin.pome.chat.model.message.MentionInfo
import com.weldalin.pome.chat.main.utils.MessageTimeUtils
import com.weldalin.pome.chat.model.message.MessageMediaModel
import com.weldalin.pome.network.dto.user.UserInfo
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import density.DensityUtils
import hybrid.AppContextHolder
import java.io.File

class MessageMediaBinder {

    /**
     * Gets the raw screen X and Y of a long press on an image from bindImage, or on the first
     * child in bindTags. While it is null, presses are dropped.
     */
    var touchCallback: ((Float, Float) -> Unit)? = null
    /**
     * Called from the click handler that ImageUrls.buildAudioText attaches to the audio text.
     */
    var clickCallback: (() -> Unit)? = null

    fun bindAudio(textView: TextView, model: MessageMediaModel, isSender: Boolean = false) {
        val context = textView.context
        // Only a sender can have a local copy, so everyone else, and callers that leave isSender
        // false, get the absolute URL of model.path.
        val localPath = resolveLocalPath(context, model.localFilePath, isSender)
        val finalPath = localPath ?: ImageUrls.toAbsoluteUrl(model.path)
        // For audio, content holds the length passed to buildAudioText, not message text.
        val length = model.content
        textView.context.run {
            textView.visibility = View.VISIBLE
            textView.text = ImageUrls.buildAudioText(this, finalPath, length) { clickCallback?.invoke() }
        }
    }

    fun bindMessage(model: MessageMediaModel?, textView: TextView, imageView: ImageView, item: MessageTransformModel, mentions: List<MentionInfo>? = null) {
        // A null model leaves the views as they were, and so does any type other than text, audio
        // or image.
        model ?: return
        when (model.type) {
            "text" -> {
                textView.visibility = View.VISIBLE
                // The view's current text color is handed to MentionHelper, so set any color
                // before this call.
                MentionHelper.applyMentions(textView, model.content, mentions, textView.currentTextColor)
            }
            "audio" -> bindAudio(textView, model, item.isSender)
            "image" -> bindImage(imageView, model, item)
        }
    }

    fun bindImage(imageView: ImageView?, mediaModel: MessageMediaModel, item: MessageTransformModel) {
        imageView ?: return
        val context = imageView.context
        val url = resolveLocalPath(context, mediaModel.localFilePath, item.isSender) ?: ImageUrls.toAbsoluteUrl(mediaModel.path)
        // An empty resolved URL leaves visibility, size and listeners unchanged.
        if (url.isNotEmpty()) {
            // The square side is half of the screen width minus 187dp: on a 1080px screen at
            // density 3, (1080 - 561) / 2 = 259px.
            val maxWidth = (context.getScreenWidth() - DensityUtils.dpToPx(187.0f)) / 2
            imageView.visibility = View.VISIBLE
            imageView.updateLayoutParams {
                width = maxWidth
                height = maxWidth
            }
            imageView.setOnLongPressListener { event ->
                event?.let { touchCallback?.invoke(it.rawX, it.rawY) }
            }
            Glide.with(context).load(url).placeholder(R.drawable.main_bg_color_img).into(imageView)
            imageView.setOnClickListener { loadImageWithCache(imageView, url) }
        }
    }

    fun animateIn(rootView: View, item: MessageTransformModel) {
        // Fades from transparent to opaque over 300ms only when needAnimate is true, and null
        // counts as false.
        if (item.needAnimate == true) {
            rootView.alpha = 0f
            rootView.animate()?.apply {
                alpha(1.0f)
                duration = 300L
                start()
            }
        } else {
            rootView.alpha = 1.0f
        }
        // Cleared after every bind, so a later rebind of the same item shows it without replaying
        // the fade.
        item.needAnimate = false
    }

    fun bindTags(layout: TagFlowLayout?, urls: List<String>?) {
        layout ?: return
        val context = layout.context
        // A null or empty list leaves the layout's visibility and adapter unchanged.
        if (urls != null && urls.isNotEmpty()) {
            val processedUrls = urls.map { ImageUrls.toAbsoluteUrl(it) }
            layout.visibility = View.VISIBLE
            layout.adapter = ImageFlowAdapter(processedUrls, context, this)
            // The long-press hook goes only on the first child, and only if children exist right
            // after the adapter is set.
            if (layout.childCount != 0) {
                val singleImageView = layout.getChildAt(0)
                singleImageView?.setOnLongPressListener { event ->
                    event?.let { touchCallback?.invoke(it.rawX, it.rawY) }
                }
            }
        }
    }

    fun bindTime(visible: Boolean, time: Long?, textView: TextView) {
        // Visibility is always applied. Text changes only when the view is visible and time is
        // non-null, so otherwise the previous text stays.
        textView.visibility = if (visible) View.VISIBLE else View.GONE
        if (time != null && visible) {
            textView.text = MessageTimeUtils.formatChatTime(time)
        }
    }

    /**
     * Works like bindMessage, but an image goes into the flow layout as a one-item list. Audio
     * always uses the remote URL, because isSender is left false.
     */
    fun bindContent(model: MessageMediaModel?, textView: TextView, imageLayout: TagFlowLayout, mentions: List<MentionInfo>?) {
        model ?: return
        when (model.type) {
            "text" -> {
                textView.visibility = View.VISIBLE
                MentionHelper.applyMentions(textView, model.content, mentions, textView.currentTextColor)
            }
            "audio" -> bindAudio(textView, model)
            "image" -> bindTags(imageLayout, listOf(model.path.toString()))
        }
    }

    fun bindAvatar(avatarIv: ImageView, userInfo: UserInfo) {
        // With no avatar URL, the default head is set directly. With one, Glide shows the same
        // drawable while loading and on error.
        val shouldUseFallback = userInfo.avatar?.let { avatarUrl ->
            Glide.with(avatarIv.context).load(ImageUrls.toAbsoluteUrl(avatarUrl))
                .error(R.drawable.ic_default_head_circle)
                .placeholder(R.drawable.ic_default_head_circle)
                .into(avatarIv) == null
        } ?: true
        if (shouldUseFallback) {
            avatarIv.setImageResource(R.drawable.ic_default_head_circle)
        }
    }

    fun bindBanState(item: MessageTransformModel, onBanned: (() -> Unit)?, onDeleted: (() -> Unit)?, onEnableCallback: () -> Unit) {
        when {
            // Banned wins over deleted, so an item that is both calls only onBanned.
            // onEnableCallback runs only when neither applies, and a null handler means nothing is
            // called.
            item.isBanned || item.deleteAt != null -> {
                if (item.isBanned) {
                    onBanned?.invoke()
                } else if (item.deleteAt != null) {
                    onDeleted?.invoke()
                }
            }
            else -> onEnableCallback()
        }
    }

    private fun loadImageWithCache(imageView: ImageView, url: String): Boolean {
        val navigator = AppContextHolder.chatNavigator()
        // Wraps the image and the URL in one-element lists with index 0, and returns false when no
        // chat navigator is available.
        return navigator?.checkInviteLimit(imageView.context, listOf(imageView), listOf(url), listOf(url), 0) ?: false
    }

    // Only the sender has a local copy: a readable URI is preferred, else an existing file path.
    private fun resolveLocalPath(context: Context, path: String?, isSender: Boolean): String? {
        if (!isSender) return null
        // A null or blank path gives null, which makes callers fall back to the remote URL.
        return path?.takeIf { it.isNotBlank() }?.let { raw ->
            val parseReadableUri = com.weldalin.pome.base.ext.parseReadableUri(raw, context)
            when {
                parseReadableUri != null -> parseReadableUri.toString()
                File(raw).exists() -> raw
                else -> null
            }
        }
    }

    private class ImageFlowAdapter(
        private val urls: List<String>,
        private val context: Context?,
        private val binder: MessageMediaBinder
    ) : TagAdapter<String>(urls) {

        override fun getView(parent: FlowLayout, position: Int, t: String?): View {
            // One image gets a 187dp margin and several get 254dp, and each cell is half of what
            // remains: at 1080px and density 3, (1080 - 762) / 2 = 159px per side.
            val marginDp = if (urls.size == 1) 187.0f else 254.0f
            val view = LayoutInflater.from(context).inflate(R.layout.trends_single_image_lay, null)
            // Needs a non-null context, since a null one throws here.
            val maxWidth = context!!.getScreenWidth() - DensityUtils.dpToPx(marginDp)
            val imageView = view.findViewById<ImageView>(R.id.mImageIv).apply {
                layoutParams = layoutParams.apply {
                    width = maxWidth / 2
                    height = maxWidth / 2
                }
            }
            val url = ImageUrls.toAbsoluteUrl(t)
            Glide.with(context).load(url).placeholder(R.drawable.main_bg_color_img).into(imageView)
            imageView.setOnClickListener { binder.loadImageWithCache(imageView, url) }
            return view
        }
    }
}
