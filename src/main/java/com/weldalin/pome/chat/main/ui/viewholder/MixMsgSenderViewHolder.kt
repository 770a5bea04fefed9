/*
 * Binds an outgoing chat message into one list row of a view holder. bind first hides every
 * content view and rewires the click, long-press and touch handlers. It then fills in the avatar,
 * send-state tip, user info and time. Last, MessageMediaBinder.bindBanState picks a banned notice,
 * a recalled notice or full content rendering. Every handler reads currentMessage when it fires,
 * so it acts on the latest bound item. For an image that exists only as a local file, an
 * UploadManager progress listener is kept under its clientMsgId and dropped on the next bind or in
 * onRecycle.
 */
package com.weldalin.pome.chat.main.ui.viewholder

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.updatePadding
import app.chat.binder.MessageMediaBinder
import chat.callback.MessageTransformCallback
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.base.biz.StateListener
import com.weldalin.pome.chat.base.biz.UploadManager
import com.weldalin.pome.chat.baselib.widgets.AhhPopupMenu
import com.weldalin.pome.chat.databinding.ItemMixMsgSenderBinding
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.ui.widget.SpannableTextView
import com.weldalin.pome.chat.main.utils.MessageTextExtractor
import com.weldalin.pome.chat.main.xmpp.core.connection.XmppConnectionHolder
import com.weldalin.pome.chat.main.xmpp.core.message.XmppMsgState
import density.DensityUtils
import app.util.ClipboardUtils
import app.util.MessageSender
import app.util.NetworkUtils

class MixMsgSenderViewHolder(viewBinding: ItemMixMsgSenderBinding) : MixMsgBaseViewHolder(viewBinding.root) {
    val binding: ItemMixMsgSenderBinding = viewBinding
    /**
     * Replaced on every bind; the stateTip and stateEdit handlers read it when they fire.
     */
    var listener: MessageTransformCallback? = null
    private val context: Context = binding.root.context
    /**
     * The item last passed to bind, bindAvatar or bindStatus; while it is null, the tap and popup
     * menu handlers do nothing.
     */
    var currentMessage: MessageTransformModel? = null
    /**
     * The item whose clientMsgId has a listener registered by this holder, or null when none is
     * registered.
     */
    private var uploadItem: MessageTransformModel? = null
    /**
     * Sends its own events back here: a long press at (x, y) opens the same popup menu, and a
     * click runs onExpand.
     */
    private val messageHelper = MessageMediaBinder().apply {
        touchCallback = { x, y -> onPresenterLongPress(x, y) }
        clickCallback = { onPresenterTap() }
    }
    /**
     * Built on first use in bindMessage, so one MessageContentHolder is made per holder and reused
     * for later binds.
     */
    private val contentRenderer by lazy { createContentRenderer() }

    private fun showBannedNotice() {
        showNotice("消息已封禁")
    }

    /**
     * The edit entry stays hidden for card, audio and image messages and is shown for any other
     * kind; resetViews hid it first.
     */
    private fun showRecalledNotice(item: MessageTransformModel) {
        showNotice("消息已撤回")
        binding.stateEdit.visibility = if (item.isCard || item.isAudioMsg || item.isImageMsg) View.GONE else View.VISIBLE
    }

    /**
     * Reached only through the third callback of bindBanState, so full content is rendered only
     * for messages it does not treat as banned or recalled.
     */
    private fun rebindContent(item: MessageTransformModel) {
        bindMessage(item)
    }

    /**
     * Shared by both touch listeners set in bindListeners, which feed it every event so it sees
     * whole gestures.
     */
    private val gestureDetector = GestureDetector(
        binding.root.context,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                openMessage()
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                showPopupMenu(e.rawX, e.rawY)
            }
        }
    )

    /**
     * Banned or deleted messages are ignored. A card reaches onProgress in any send state; other
     * messages reach it only in state NONE or SUCCESS, and otherwise a notice string goes to
     * MessageSender.
     */
    private fun openMessage() {
        val currentMessage = currentMessage ?: return
        if (isUnavailable(currentMessage)) return
        if (currentMessage.json?.card != null) {
            listener?.onProgress(currentMessage)
        } else if (currentMessage.sendState == XmppMsgState.NONE.code ||
                   currentMessage.sendState == XmppMsgState.SUCCESS.code) {
            listener?.onProgress(currentMessage)
        } else {
            MessageSender.sendMessage("消息发送中，无法引用")
        }
    }

    private fun createContentRenderer(): MessageContentHolder {
        return MessageContentHolder(
            messageHelper,
            MessageContentHolder.Views(
                messageContentLayout = binding.messageContentLayout,
                chatTextLayout = binding.chatTextLayout,
                chatTextView = binding.chatTextView,
                chatTextExpandArrow = binding.expandArrow,
                chatImageView = binding.chatImage,
                quoteLayout = binding.quoteLayout,
                quoteTitle = binding.quoteTitle,
                quoteContent = binding.quoteContent,
                quoteImagesLayout = binding.quoteImagesLayout,
                cardContainer = binding.cardContainer
            ),
            onShowExpandView = { noPadding -> onPaddingChanged(noPadding) },
            onViewHeightChange = onImageReady
        )
    }

    /**
     * Called by the content holder when its expand view changes; true removes the 12dp bottom
     * padding.
     */
    private fun onPaddingChanged(noPadding: Boolean) {
        applyBottomPadding(noPadding)
    }

    /**
     * Handlers use currentMessage when they fire and fall back to item only if it is null. The
     * avatar and user info handlers capture the listener argument, and the state handlers read the
     * field; bind has set both to the same value.
     */
    private fun bindListeners(item: MessageTransformModel, listener: MessageTransformCallback?) {
        binding.apply {
            avatarIv.setOnClickListener { listener?.onRetry(currentMessage ?: item) }
            avatarIv.setOnLongClickListener { listener?.onTransformed(currentMessage ?: item, true); true }
            userInfo.onMsgReceiverClickListener = { listener?.onRecalled(currentMessage ?: item) }
            // Returning true consumes each event, so these views' own click handling never runs;
            // taps and long presses come only from gestureDetector.
            messageBodyContainer.setOnTouchListener { _, e -> gestureDetector.onTouchEvent(e); true }
            messageContentLayout.setOnTouchListener { _, e -> gestureDetector.onTouchEvent(e); true }

            chatTextView.spanClickListener = (object : SpannableTextView.SpanClickListener {
                // A touch on a span opens the popup menu at the raw screen position; a null event
                // is ignored.
                override fun onSpanTouch(view: SpannableTextView, event: MotionEvent?) {
                    if (event != null) {
                        showPopupMenu(event.rawX, event.rawY)
                    }
                }

                override fun onSpanClick(view: SpannableTextView) {
                    onContentTap()
                }
            })

            // A FAILED message goes to onStart and an UPLOAD_FAIL message to onRead; in any other
            // state the tap does nothing.
            stateTip.setOnClickListener {
                val target = currentMessage ?: item
                if (target.sendState == XmppMsgState.FAILED.code) {
                    this@MixMsgSenderViewHolder.listener?.onStart(target)
                }
                if (target.sendState == XmppMsgState.UPLOAD_FAIL.code) {
                    this@MixMsgSenderViewHolder.listener?.onRead(target)
                }
            }
            stateEdit.setOnClickListener { this@MixMsgSenderViewHolder.listener?.onDelivered(currentMessage ?: item) }
        }
    }

    /**
     * Views reused from the previous message may still be showing, so everything is hidden and the
     * card container emptied before the new message decides what to show.
     */
    private fun resetViews() {
        binding.apply {
            messageContentLayout.visibility = View.VISIBLE
            chatImage.visibility = View.GONE
            chatTextView.visibility = View.GONE
            quoteLayout.visibility = View.GONE
            quoteContent.visibility = View.GONE
            quoteImagesLayout.visibility = View.GONE
            cardContainer.visibility = View.GONE
            cardContainer.removeAllViews()
            stateTip.visibility = View.GONE
            stateEdit.visibility = View.GONE
        }
    }

    /**
     * A message counts as unavailable when banned or whenever deleteAt is set, whatever its value.
     */
    private fun isUnavailable(item: MessageTransformModel): Boolean {
        return item.isBanned || item.deleteAt != null
    }

    /**
     * Runs from the quote menu entry. The message reaches onCancel only in state NONE or SUCCESS;
     * in any other state, pending or failed alike, a notice is sent instead.
     */
    private fun quoteMessage() {
        val currentMessage = currentMessage ?: return
        if (isUnavailable(currentMessage)) return
        if (currentMessage.sendState == XmppMsgState.NONE.code ||
            currentMessage.sendState == XmppMsgState.SUCCESS.code) {
            listener?.onCancel(currentMessage)
        } else {
            MessageSender.sendMessage("消息发送中，无法引用")
        }
    }

    /**
     * Card views are removed so the notice text alone fills the content area, drawn in the
     * disabled content colour.
     */
    private fun showNotice(message: String) {
        binding.apply {
            messageContentLayout.visibility = View.VISIBLE
            cardContainer.visibility = View.GONE
            cardContainer.removeAllViews()
            chatTextView.visibility = View.VISIBLE
            chatTextView.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    chatTextView.context,
                    R.color.chat_message_content_disabled
                )
            )
            chatTextView.text = message
        }
    }

    /**
     * True if the device has no network or the XMPP session is not ready; bindStatus shows the
     * sending tip only in that case.
     */
    fun isOffline(): Boolean {
        return !NetworkUtils.isNetworkAvailable(context) || !XmppConnectionHolder.isSessionReady()
    }

    /**
     * Does nothing for deleted or banned messages. The recall and quote entries are always added.
     * Each selection runs its action and then dismisses the menu.
     */
    private fun showPopupMenu(x: Float, y: Float) {
        val item = currentMessage ?: return
        if (item.deleteAt != null || item.isBanned) return
        val items = mutableListOf<String>()
        items.add("撤回")
        val todoPayload = item.json?.card?.todo
        if (todoPayload != null || (!item.isImageMsg && !item.isAudioMsg)) {
            items.add("复制")
        }
        items.add("引用")
        val menu = AhhPopupMenu(context, itemList = items)
        menu.showAt(x, y) {
            when (it) {
                "撤回" -> listener?.onSuccess(item)
                "分享" -> listener?.onDeleted(item)
                "复制" -> {
                    (MessageTextExtractor.formatTodoSummary(item) ?: item.body ?: item.json?.media?.firstOrNull { it.type == "text" }?.content)?.let {
                        if (it.isNotEmpty()) {
                            ClipboardUtils.copy(it)
                        }
                    }
                }
                "引用" -> {
                    quoteMessage()
                }
            }
            menu.dismiss()
        }
    }

    /**
     * 12dp by default, converted to pixels by DensityUtils.dp; 0 when the content holder asks for
     * no padding.
     */
    private fun applyBottomPadding(noPadding: Boolean) {
        val pad = if (noPadding) 0 else 12
        binding.messageContentLayout.updatePadding(bottom = DensityUtils.dp(pad))
    }

    /**
     * Padding is restored first so that padding removed for the previous message does not carry
     * over before the renderer decides again.
     */
    private fun bindMessage(item: MessageTransformModel) {
        applyBottomPadding(false)
        contentRenderer.bind(item, listener)
    }

    /**
     * Listener and currentMessage are set before the handlers are wired. Views are reset before
     * any step shows them, and bindBanState runs last so its notice or content is laid over the
     * reset state. isLink is used only by bindTime.
     */
    override fun bind(item: MessageTransformModel, listener: MessageTransformCallback?, isLink: Boolean) {
        this.listener = listener
        currentMessage = item
        resetViews()
        bindListeners(item, listener)
        bindAvatar(item)
        bindStatus(item)
        uploadImageIfNeeded(item)
        binding.userInfo.bind(item, true)
        bindTime(item, isLink)
        messageHelper.bindBanState(item, { showBannedNotice() }, { showRecalledNotice(item) }, { rebindContent(item) })
    }

    private fun onContentTap() {
        openMessage()
    }

    /**
     * Runs on MessageMediaBinder clicks; does nothing when onExpand is null.
     */
    private fun onPresenterTap() {
        onExpand?.invoke()
    }

    private fun onPresenterLongPress(x: Float, y: Float) {
        showPopupMenu(x, y)
    }

    /**
     * Can be called apart from bind and also moves currentMessage to item. Without fromUserInfo
     * the image view is left as it was.
     */
    fun bindAvatar(item: MessageTransformModel) {
        currentMessage = item
        item.fromUserInfo?.let {
            messageHelper.bindAvatar(binding.avatarImage, it)
        }
    }

    /**
     * Also moves currentMessage to item. In-flight states show accent-coloured text only while
     * offline. FAILED and UPLOAD_FAIL always show error-coloured text, which the stateTip click
     * handler acts on. SUCCESS and codes with no matching case hide the tip.
     */
    fun bindStatus(item: MessageTransformModel) {
        currentMessage = item
        when (XmppMsgState.fromCode(item.sendState)) {
            XmppMsgState.UPLOAD_PENDING, XmppMsgState.UPLOAD_SUCCESS, XmppMsgState.PENDING, XmppMsgState.SENDING -> {
                // The "sending" tip is only shown while offline
                binding.stateTip.visibility = if (isOffline()) View.VISIBLE else View.GONE
                binding.stateTip.text = "发送中"
                binding.stateTip.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        context,
                        R.color.chat_accent
                    )
                )
            }
            XmppMsgState.SUCCESS -> {
                binding.stateTip.visibility = View.GONE
                binding.stateTip.text = "成功"
            }
            XmppMsgState.FAILED -> {
                binding.stateTip.visibility = View.VISIBLE
                binding.stateTip.text = "失败"
                binding.stateTip.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        context,
                        R.color.chat_message_error
                    )
                )
            }
            XmppMsgState.UPLOAD_FAIL -> {
                binding.stateTip.visibility = View.VISIBLE
                binding.stateTip.text = "上传失败"
                binding.stateTip.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        context,
                        R.color.chat_message_error
                    )
                )
            }
            else -> {
                binding.stateTip.visibility = View.GONE
            }
        }
    }

    override fun bindTime(item: MessageTransformModel, isLink: Boolean) {
        messageHelper.bindTime(isLink, item.timestamp, binding.messageTime)
    }

    /**
     * Must run when the row is recycled so upload progress for this message stops writing into
     * views that may now show another message.
     */
    override fun onRecycle() {
        // Removes by the id of the message whose upload listener is registered. With none
        // registered, a null id is passed.
        UploadManager.removeListener(uploadItem?.clientMsgId)
        uploadItem = null
    }

    /**
     * A listener is registered only for the first image media entry that has a local file path and
     * an empty remote path. Any other message just has the old listener cleared.
     */
    fun uploadImageIfNeeded(item: MessageTransformModel) {
        // Clears the listener left by the previous message bound here so its progress cannot reach
        // these views.
        UploadManager.removeListener(uploadItem?.clientMsgId)
        uploadItem = null
        val media = item.json?.media ?: return
        val img = media.firstOrNull { it.type == "image" } ?: return
        if (img.localFilePath.isNullOrEmpty()) return
        if (!img.path.isNullOrEmpty()) return
        // Registered per clientMsgId and removed on the next call or in onRecycle; the callback
        // writes into this holder's stateTip, overriding what bindStatus set.
        uploadItem = item
        UploadManager.registerListener(item.clientMsgId, object : StateListener {
            override fun onProgress(progress: Float) {
                // Cap at 99% until the upload has finished
                val progress = if (progress.toInt() == 100) 99 else progress.toInt()
                binding.stateTip.visibility = View.VISIBLE
                // toInt truncates, so 42.7 shows 42% and 100.0 shows 99%. The tip is made visible
                // even where bindStatus hid it.
                binding.stateTip.text = progress.toString() + "%"
                binding.stateTip.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.chat_accent))
            }
        })
    }
}
