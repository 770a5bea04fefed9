/*
 * Binds one chat message model into a recycled row that is a sender bubble, a receiver bubble or a
 * system notice. The concrete ViewBinding passed in decides which of the three it is. The adapter
 * calls bind, which first detaches the previous message's upload listener and then sets the
 * timestamp. System rows then go to template-and-action rendering; other rows pass a
 * banned/recalled guard into card, reply, mention, media or plain-text rendering. Finally bind
 * refreshes the send-state tip and the upload listener. Nullable view getters hide which binding
 * is present, so each step skips views a layout lacks.
 */
package com.weldalin.pome.chat.ui.viewholder.privatemessage

import app.prefs.AccountHolder
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.weldalin.pome.base.ext.getScreenWidth
import com.weldalin.pome.base.ext.parseReadableUri
import com.weldalin.pome.base.ext.setOnLongPressListener
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.base.biz.UploadManager
import com.weldalin.pome.chat.base.biz.StateListener
import com.weldalin.pome.chat.base.view.widget.ExpandTextViewLayout
import com.weldalin.pome.chat.databinding.MessagePrivateItemReceiverBgBinding
import com.weldalin.pome.chat.databinding.MessagePrivateItemSenderBgBinding
import com.weldalin.pome.chat.databinding.MessagePrivateItemSystemBinding
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.ui.widget.SpannableTextView
import com.weldalin.pome.chat.main.utils.MentionHelper
import com.weldalin.pome.chat.main.utils.MessageTimeUtils
import com.weldalin.pome.chat.main.utils.ImageUrls
import com.weldalin.pome.chat.main.xmpp.core.connection.XmppConnectionHolder
import com.weldalin.pome.chat.main.xmpp.core.message.XmppMsgState
import com.weldalin.pome.chat.model.message.MentionInfo
import com.weldalin.pome.chat.model.message.MessageActionModel
import com.weldalin.pome.chat.model.message.MessageExtensionJsonModel
import com.weldalin.pome.chat.model.message.MessageMediaModel
import com.weldalin.pome.network.dto.user.UserInfo
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import density.DensityUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.chat.todo.MessageCardRenderer
import chat.callback.MessageTransformCallback
import app.prefs.LocalUserProvider
import hybrid.AppContextHolder
import app.chat.support.MainPageJumpManager
import app.util.NetworkUtils
import kotlin.text.Regex

abstract class PrivateMessageViewHolder(
    private val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The getters below read these fields in sender, receiver, system order, so each view comes
     * from the first non-null binding.
     */
    open var senderBinding: MessagePrivateItemSenderBgBinding? = null
    open var receiverBinding: MessagePrivateItemReceiverBgBinding? = null
    open var systemBinding: MessagePrivateItemSystemBinding? = null

    /**
     * Set through setAdapterRef. Used only to redraw this row when the audio text reports a
     * change.
     */
    protected var adapter: RecyclerView.Adapter<*>? = null
    /**
     * Handed to the card renderer in bindCardTodo. Stays null until setMessageStore is called.
     */
    private var messageStore: MessageTransformCallback? = null
    /**
     * The message last bound. cancelUpload reads its clientMsgId, so at the start of bind it must
     * still hold the previous item.
     */
    private var currentItem: MessageTransformModel? = null
    var touchHandler: ((Float, Float) -> Unit) = ::noOp

    /**
     * Derived from the concrete binding class rather than from the open binding fields. bind
     * relies on the "system" result to pick the system path.
     */
    fun holderType(): String = when (binding) {
        is MessagePrivateItemSenderBgBinding -> "sender"
        is MessagePrivateItemReceiverBgBinding -> "receiver"
        is MessagePrivateItemSystemBinding -> "system"
        else -> "unknown"
    }

    /**
     * Decides the bubble drawable, which side gets the wide padding, and image gravity. True
     * aligns images to END.
     */
    abstract fun isSelfMessage(): Boolean

    fun setAdapterRef(adapter: RecyclerView.Adapter<*>?) {
        this.adapter = adapter
    }

    /**
     * Each getter returns the view from whichever binding field is set, or null. Callers use safe
     * calls, so a missing view turns a step into a no-op.
     */
    fun getExpandArrowView(): View? = senderBinding?.expandArrow ?: receiverBinding?.expandArrow

    fun getExpandContentView(): SpannableTextView? =
        senderBinding?.contentTv ?: receiverBinding?.contentTv ?: systemBinding?.messageText

    fun getTopTip(): TextView? =
        senderBinding?.quoteContentLay ?: receiverBinding?.quoteContentLay

    fun getTagLayout(): TagFlowLayout? =
        senderBinding?.quoteImagesLay ?: receiverBinding?.quoteImagesLay

    fun getQuoteBox(): LinearLayout? =
        senderBinding?.quoteLay ?: receiverBinding?.quoteLay

    fun getQuoteNameLay(): TextView? =
        senderBinding?.quoteNameLay ?: receiverBinding?.quoteNameLay

    fun getTimestampTag(): TextView? =
        senderBinding?.messageTime ?: receiverBinding?.messageTime ?: systemBinding?.messageTime

    /**
     * Only sender rows have the state and failure tips. On receiver and system rows these return
     * null, and the send-state and progress code changes nothing.
     */
    fun getStateMonitor(): TextView? = senderBinding?.msgStateEdit

    fun getFailureTip(): TextView? = senderBinding?.msgStateTip

    fun getAvatarFrame(): ImageView? = senderBinding?.avatarIv ?: receiverBinding?.avatarIv

    /**
     * Only receiver rows have the action tip.
     */
    fun getActionTip(): TextView? = receiverBinding?.btnTip

    fun getToDoContainer(): ViewGroup? =
        senderBinding?.cardContainer ?: receiverBinding?.cardContainer

    fun getAttachmentAttr(): ImageView? = senderBinding?.chatImageView ?: receiverBinding?.chatImageView

    fun getExpandContainer(): ExpandTextViewLayout? =
        senderBinding?.contentLayout ?: receiverBinding?.contentLayout

    fun getBubbleFrameLay(): LinearLayout? =
        senderBinding?.trendContentFrameLay ?: receiverBinding?.trendContentFrameLay

    abstract fun getContext(): Context

    fun setAudioText(tv: TextView, url: String, duration: String, ctx: Context) {
        tv.isVisible = true
        // The lambda given to ImageUrls.buildAudioText redraws only this row through the adapter,
        // so it has no effect before setAdapterRef.
        tv.text = ImageUrls.buildAudioText(ctx, url, duration) {
            adapter?.notifyItemChanged(bindingAdapterPosition)
        }
    }

    /**
     * Called from the expand layout's onShowExpandView. True sets the bubble's bottom padding to 0
     * and false sets it to dp(12); the other sides keep their values.
     */
    fun updateBubblePadding(expanded: Boolean) {
        val bottom = if (expanded) 0 else 12
        getBubbleFrameLay()?.let { container ->
            container.updatePadding(bottom = DensityUtils.dp(bottom))
        }
    }

    fun bindAvatar(userInfo: UserInfo) {
        val url = userInfo.avatar
        val view = getAvatarFrame() ?: return

        // A null avatar shows the default circle directly. A non-null one is loaded by Glide with
        // that circle as placeholder.
        if (url != null) {
            Glide.with(itemView.context)
                .load(ImageUrls.toAbsoluteUrl(url))
                .placeholder(R.drawable.ic_default_head_circle)
                .into(view)
        } else {
            view.setImageResource(R.drawable.ic_default_head_circle)
        }
    }

    fun bindImageMedia(targetView: ImageView?, mediaModel: MessageMediaModel) {
        if (targetView == null) return

        // The square side is half of the screen width minus dp(187f). For example, if dp(187f)
        // gives 561 px on a 1080 px screen, the image is 259 by 259 px.
        val screenWidth = targetView.context.getScreenWidth()
        val displaySize = (screenWidth - DensityUtils.dp(187f)) / 2
        // A readable local file is preferred, so an image with a local copy is shown from disk.
        // Otherwise the remote path is made absolute.
        val displayUrl = parseReadableUri(mediaModel.localFilePath, targetView.context)?.toString()
            ?: ImageUrls.toAbsoluteUrl(mediaModel.path)

        // When no URL could be built, it returns before making the view visible, leaving its
        // visibility as it was.
        if (displayUrl.isEmpty()) return

        targetView.isVisible = true
        (targetView.layoutParams as LinearLayout.LayoutParams).also { params ->
            params.gravity = if (isSelfMessage()) Gravity.END else Gravity.START
            params.width = displaySize
            params.height = displaySize
            targetView.layoutParams = params
        }

        targetView.setOnLongPressListener { event ->
            if (event != null) {
                touchHandler(event.rawX, event.rawY)
            }
        }

        Glide.with(targetView.context)
            .load(displayUrl)
            .placeholder(R.drawable.main_bg_color_img)
            .into(targetView)

        // A tap hands this single image to loadImage, and the returned Boolean is ignored here.
        targetView.setOnClickListener {
            loadImage(targetView, displayUrl)
        }
    }

    /**
     * Does nothing when the flow view is missing or the list is null or empty, so the grid's
     * visibility and adapter stay as they were.
     */
    fun bindImageGrid(flow: TagFlowLayout?, sources: List<String>?, ctx: Context) {
        flow ?: return

        if (sources.isNullOrEmpty()) return

        val imageUrls = sources.map { ImageUrls.toAbsoluteUrl(it) }
        flow.isVisible = true
        flow.adapter = object : TagAdapter<String>(imageUrls) {
            override fun getView(parent: FlowLayout?, position: Int, url: String?): View {
                val tile = LayoutInflater.from(ctx).inflate(R.layout.trends_single_image_lay, null)
                // One image uses the dp(187f) offset and several use dp(276f), which gives smaller
                // tiles. With dp values of 561 and 828 on a 1080 px screen, that is 259 px versus
                // 126 px.
                val offset = if (imageUrls.size == 1) 187f else 276f
                val displaySize = (ctx.getScreenWidth() - DensityUtils.dp(offset)) / 2
                val iv = tile.findViewById<ImageView>(R.id.mImageIv)

                iv.layoutParams = iv.layoutParams.apply {
                    width = displaySize
                    height = displaySize
                }

                val target = ImageUrls.toAbsoluteUrl(url)
                Glide.with(ctx)
                    .load(target)
                    .placeholder(R.drawable.main_bg_color_img)
                    .into(iv as ImageView)

                iv.setOnClickListener { loadImage(iv, target) }
                return tile
            }
        }

        // Only the first child gets the long-press listener, and only if the layout already holds
        // children when this line runs.
        if (flow.childCount != 0) {
            flow.getChildAt(0)?.setOnLongPressListener { event ->
                if (event != null) {
                    touchHandler(event.rawX, event.rawY)
                }
            }
        }
    }

    /**
     * Renders one media entry by its type. Images go to the grid when shown inside a reply quote
     * and to the single image view otherwise; audio and text go into textView; any other type is
     * ignored.
     */
    fun handleMediaContent(contentModel: MessageMediaModel, textView: TextView?, flowLayout: TagFlowLayout? , mentions: List<MentionInfo>? = null, isReplycontent: Boolean) {
        val ctx = itemView.context
        when (contentModel.type) {
            "image" -> {
                if(isReplycontent){
                    val imageList = mutableListOf<String>()
                    val path = contentModel.path
                    imageList.add(path.toString())
                    bindImageGrid(flowLayout, imageList, ctx)
                }else{
                    bindImageMedia(getAttachmentAttr(), contentModel)
                }
            }
            "audio" -> {
                // The remote path wins when present. The local file path is used only while path
                // is null or empty, and if both are missing the URL is empty.
                val streamUrl = if (contentModel.path.isNullOrEmpty()) {
                    contentModel.localFilePath
                } else {
                    contentModel.path
                }
                val durationLabel = contentModel.content
                textView?.let {
                    setAudioText(it, streamUrl ?: "", durationLabel ?: "", ctx)
                }
            }

            "text" -> {
                textView?.isVisible = true
                // The text view is made visible before the mentions are applied, with the caller's
                // mention list and the view's current text color.
                MentionHelper.applyMentions(
                    textView = textView,
                    text = contentModel.content,
                    mentions = mentions,
                    color = textView?.currentTextColor
                )
            }
        }
    }

    /**
     * Nothing happens if the row has no time view or the item has no timestamp; in those cases
     * updateTopMargin is skipped too.
     */
    fun bindTimestamp(show: Boolean, item: MessageTransformModel) {
        getTimestampTag() ?: return
        if (item.timestamp != null) {
            getTimestampTag()?.isVisible = show
            if (show) getTimestampTag()?.text = MessageTimeUtils.formatChatTime(item.timestamp!!)
            // The margin is refreshed on every bind because it depends on the holder's current
            // adapter position.
            updateTopMargin()
        }
    }

    /**
     * Acts only when item.json is present. A non-empty action list leads to the spannable path;
     * otherwise the plain template is shown.
     */
    fun bindSystemMessage(item: MessageTransformModel) {
        getExpandContentView()?.visibility = View.VISIBLE
        item.json?.let { model ->
            if (!model.actions.isNullOrEmpty()) {
                checkActionsAndShow(model) {
                    // The spannable is built on the Default dispatcher and assigned back on Main,
                    // because Android views may only be changed on the main thread.
                    CoroutineScope(Dispatchers.Default).launch {
                        Log.e(
                            "PrivateMessageAdapter",
                            "template: ${model.template}, actions: ${model.actions}"
                        )
                        val spannable = buildSpannable(item, model.template, model.actions)
                        withContext(Dispatchers.Main) {
                            getExpandContentView()?.text = spannable
                        }
                    }
                }
            } else {
                // With no actions, the row is made full size and the template is shown as-is.
                setSystemVisibility(true)
                getExpandContentView()?.text = model.template
            }
        }
    }

    private fun bindFromUser(item: MessageTransformModel) {
        item.fromUserInfo?.let { bindAvatar(it) }
    }

    /**
     * Normal rendering runs only when the item is neither banned nor deleted. Otherwise the
     * content view shows a notice in the disabled color, and the banned text wins when both flags
     * are set.
     */
    fun bindWithGuard(item: MessageTransformModel, onBind: () -> Unit) {
        if (!item.isBanned && item.deleteAt == null) {
            onBind()
        } else {
            getExpandContentView()?.isVisible = true
            // This color stays on the recycled row until setupExpandLayout resets it during a
            // later normal bind.
            getExpandContentView()?.setTextColor(
                ContextCompat.getColor(
                    getContext(),
                    R.color.chat_message_content_disabled
                )
            )

            if (item.isBanned) {
                getExpandContentView()?.text = "消息已封禁"
            } else if (item.deleteAt != null) {
                getExpandContentView()?.text = "消息已撤回"
                // For a recalled card, audio or image message the state view is hidden; for any
                // other recalled message it is shown.
                if (item.isCard || item.isAudioMsg || item.isImageMsg) {
                    getStateMonitor()?.isVisible = false
                } else {
                    getStateMonitor()?.isVisible = true
                }
            }
        }
    }

    /**
     * Returns false without opening anything when no chat navigator is available. Otherwise it
     * returns the navigator's result for one-item lists with index 0.
     */
    fun loadImage(target: ImageView, source: String): Boolean {
        val navigator = AppContextHolder.chatNavigator() ?: return false
        return navigator.checkInviteLimit(
            target.context,
            listOf(target),
            listOf(source),
            listOf(source),
            0
        )
    }

// -------------------------------------------------------------
// 卡片
// -------------------------------------------------------------

    /**
     * 待办卡片渲染器。
     */
    private val linkSpanHelper = MessageCardRenderer()

    fun bindCardTodo(item: MessageTransformModel): Boolean {

        val container = getToDoContainer() ?: return false
        val template = item.json?.card
        if (template?.cardType != "todo") {
            container.isVisible = false
            container.removeAllViews()
            return false
        }

        val cardBound = linkSpanHelper.render(container, item, messageStore)
        if (!cardBound) {
            container.isVisible = false
            container.removeAllViews()
            return false
        }
        // Only the first rendered child forwards long presses to touchHandler.
        container.getChildAt(0)?.setOnLongPressListener { event ->
            onCardTouch(event)
        }
        // Background and padding are stripped so the card is drawn without the chat bubble around
        // it.
        resetBubbleBackground()
        getQuoteBox()?.isVisible = false
        getExpandContainer()?.isVisible = false
        getExpandContentView()?.isVisible = false
        getAttachmentAttr()?.isVisible = false
        getBubbleFrameLay()?.isVisible = false

        container.isVisible = true
        return true
    }

    private fun onCardTouch(event: MotionEvent?) {
        if (event != null) {
            touchHandler(event.rawX, event.rawY)
        }
    }

    /**
     * 配置可展开文本区域：监听动画进度/高度变化，
     * 同时将内容控件重置到初始状态。
     */
    fun setupExpandLayout(onExpandViewHeightChange: (Int) -> Unit) {
        // Starts at 180 degrees, and the callback then rotates by progress. With expand true and
        // change 0.5 the arrow is at 90; with expand false and change 0.25 it is at 135.
        getExpandArrowView()?.rotation = 180f
        getExpandContainer()?.apply {
            onAnimateChangePercentage = { expand, change ->
                getExpandArrowView()?.rotation = 180f * if (expand) change else 1 - change
            }
            onShowExpandView = {
                updateBubblePadding(it)
            }
            onViewHeightChange = { onExpandViewHeightChange(it) }
        }
        // The content view is hidden, cleared and limited to five lines with an end ellipsis, so a
        // recycled row starts blank. Later steps make it visible only when they give it text.
        getExpandContentView()?.apply {
            isVisible = false
            text = ""
            maxLines = 5
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(ContextCompat.getColor(context, R.color.chat_message_content))
        }
    }

    /**
     * 设置消息存储回调，供卡片渲染使用
     */
    fun setMessageStore(callback: MessageTransformCallback?) {
        this.messageStore = callback
    }

    private fun noOp(x: Float, y: Float) {

    }

    /**
     * 网络不可用或 XMPP 会话未就绪时返回 true
     */
    fun isNetworkUnavailable(context: Context): Boolean {
        // True when the device has no network or when the XMPP session is not ready.
        return !NetworkUtils.isNetworkAvailable(context) || !XmppConnectionHolder.isSessionReady()
    }

    /**
     * 主绑定入口：
     * 1. 绑定时间戳；
     * 2. 根据消息类型分发到普通消息或系统通知逻辑；
     * 3. 最后更新发送状态并检查图片上传。
     */
    fun bind(
        item: MessageTransformModel,
        showTimestamp: Boolean,
        onExpandViewHeightChange: (Int) -> Unit
    ) {
        // A re-bind drops the previous message's upload listener before this one registers.
        cancelUpload()
        // Set before the render steps; updateSendState assigns the same item again.
        currentItem = item
        bindTimestamp(showTimestamp, item)
        // System rows skip the avatar and the banned/recalled guard.
        if (holderType() == "system") {
            bindSystemMessage(item)
        } else {
            bindFromUser(item)
            bindWithGuard(item) {
                bindAfterAnimate(item, onExpandViewHeightChange)
            }
        }
        // Send state and the upload listener are handled after the content for every row type.
        updateSendState(item)
        checkUploadImage(item)
    }

    /**
     * Replaces each $n in the template with the label of the n-th action, counting from 1, and
     * makes that label clickable. For "Hi $1, see $2" with actions labelled Ann and Bob, the
     * result is "Hi Ann, see Bob" with two link spans. A $3 here, or a $0, becomes empty text
     * without a span.
     */
    fun buildSpannable(
        item: MessageTransformModel,
        template: String?,
        actions: List<MessageActionModel>?
    ): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()
        if (template.isNullOrEmpty()) {
            return spannable
        }

        val pattern = Regex("\\$(\\d+)").toPattern()
        val matcher = pattern.matcher(template)

        var lastIndex = 0
        while (matcher.find()) {
            val matchedStart = matcher.start()
            val matchedEnd = matcher.end()

            // Converts the 1-based placeholder number to a 0-based list index.
            val actionIndex = matcher.group(1)!!.toInt() - 1
            // Copies the literal text between the previous match end and this placeholder.
            val textBetweenActions = template.substring(lastIndex, matchedStart)
            spannable.append(textBetweenActions)

            val action = actions?.getOrNull(actionIndex)
            val actionLabel = action?.label ?: ""

            val startPos = spannable.length
            spannable.append(actionLabel)

            if (action != null) {
                spannable.setSpan(
                    createLinkSpan(action),
                    startPos,
                    spannable.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            lastIndex = matchedEnd
        }

        // Appends whatever follows the last placeholder, or the whole template when there were
        // none.
        val remainingText = template.substring(lastIndex)
        spannable.append(remainingText)

        return spannable
    }

    /**
     * Click behavior depends on the target type: "user" opens a private chat with the target id,
     * "club" only logs, and any other type does nothing. The link is drawn in chat_link color
     * without underline.
     */
    fun createLinkSpan(action: MessageActionModel): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                when (action.target?.type) {
                    "user" -> {
                        MainPageJumpManager.openPrivateChat(getContext(), action.target?.id)
                    }

                    "club" -> {
                        Log.d(
                            "PrivateMessageViewHolder",
                            "mock open club id=${action.target?.id}"
                        )
                    }

                    "action" -> {
                        if (action.target?.id == "start_group_chat") {
                        }
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(getContext(), R.color.chat_link)
                ds.isUnderlineText = false
            }
        }
    }

    fun bindAfterAnimate(item: MessageTransformModel, onExpandViewHeightChange: (Int) -> Unit) {
        applyBubbleBackground()
        setupExpandLayout(onExpandViewHeightChange)
        getActionTip()?.isVisible = false
        getToDoContainer()?.isVisible = false
        getToDoContainer()?.removeAllViews()
        if (bindCardTodo(item)) {
            return
        }
        // The action tip is shown only when the sender is the current account and group chat is
        // allowed.
        if (AccountHolder.isCurrentUser(item.fromUserInfo?.id) && LocalUserProvider.isGroupChatAllowed()) {
            getActionTip()?.isVisible = true
            getActionTip()?.text = "合成"
        }
        val extension = item.json
        if (extension == null) {
            bindPlainText(item.body)
        } else {
            // A mixed type passes through both this quote block and the mention block below.
            if (extension.type == "reply" || extension.type == "mixed" ) {
                getQuoteBox()?.isVisible = true
                val replyModel = extension.messageReplyModel
                if (replyModel != null) {
                    // Moment replies put a fixed prefix before the quoted author's name.
                    getQuoteNameLay()?.text = if (replyModel.type == "moment") {
                        "评论动态：" + replyModel.fromUserName
                    } else {
                        replyModel.fromUserName
                    }
                    replyModel.media?.let {
                        handleMediaContent(it, getTopTip(), getTagLayout(), replyModel.mentions, true)
                        // For moment replies, the media's image list is also bound into the same
                        // grid after handleMediaContent runs.
                        if (replyModel.type == "moment") {
                            bindImageGrid(getTagLayout(), it.images, getContext())
                        }
                    }
                }
            }
            if (extension.type == "mention" || extension.type == "mixed") {
                getExpandContentView()?.isVisible = true
                MentionHelper.applyMentions(
                    textView = getExpandContentView(),
                    text = item.body,
                    mentions = extension.mentions,
                    color = getExpandContentView()?.currentTextColor
                )
            } else {
                // Without media the body is shown as plain text. With media, each entry is
                // rendered into the content view in list order.
                if (extension.media.isNullOrEmpty()) {
                    bindPlainText(item.body)
                } else {
                    extension.media?.forEach { contentModel ->
                        handleMediaContent(contentModel, getExpandContentView(), null, null, false)
                    }
                }
            }
        }
    }

    /**
     * Null or blank text leaves the content view hidden, as setupExpandLayout set it. Non-blank
     * text is shown untrimmed.
     */
    fun bindPlainText(text: String?) {
        val clean = text?.trim() ?: return
        if (clean.isNotEmpty()) {
            getExpandContentView()?.isVisible = true
            getExpandContentView()?.text = text
        }
    }

    /**
     * The first adapter position gets no top margin and every other row gets dp(24). The margin
     * goes on whichever root binding is set.
     */
    fun updateTopMargin() {
        val px = if (bindingAdapterPosition == 0) {
            0
        } else {
            DensityUtils.dp(24)
        }
        val root = senderBinding?.root ?: receiverBinding?.root ?: systemBinding?.root
        root?.updateLayoutParams<RecyclerView.LayoutParams> { topMargin = px }
    }

    /**
     * 更新消息发送状态提示：发送中、成功隐藏、失败和上传失败显示错误色。
     */
    fun updateSendState(item: MessageTransformModel) {
        currentItem = item
        // The raw sendState code is mapped to XmppMsgState, and any state not listed below hides
        // the tip.
        val state = XmppMsgState.fromCode(item.sendState)
        val context = itemView.context
        when (state) {
            XmppMsgState.UPLOAD_PENDING, XmppMsgState.UPLOAD_SUCCESS,
            XmppMsgState.PENDING, XmppMsgState.SENDING -> {

                // While a message is pending, sending or uploading, the sending tip is shown only
                // when the network or session is unavailable.
                getFailureTip()?.isVisible = isNetworkUnavailable(context)
                getFailureTip()?.text = "发送中"
                getFailureTip()?.setTextColor(ContextCompat.getColor(context, R.color.chat_accent))
            }
            XmppMsgState.SUCCESS -> {
                getFailureTip()?.isGone = true
                getFailureTip()?.text = "成功"
            }
            XmppMsgState.FAILED -> {
                getFailureTip()?.isVisible = true
                getFailureTip()?.text = "失败"
                getFailureTip()?.setTextColor(ContextCompat.getColor(context, R.color.chat_message_error))
            }

            XmppMsgState.UPLOAD_FAIL -> {
                getFailureTip()?.isVisible = true
                getFailureTip()?.text = "上传失败"
                getFailureTip()?.setTextColor(ContextCompat.getColor(context, R.color.chat_message_error))
            }
            else -> {
                getFailureTip()?.isGone = true
            }
        }
    }

    fun resetBubbleBackground() {
        getBubbleFrameLay()?.let { bubble ->
            bubble.background = null
            bubble.setPadding(0, 0, 0, 0)
        }
    }

    fun applyBubbleBackground() {
        getBubbleFrameLay()?.let { bubble ->
            bubble.isVisible = true
            val background = if (isSelfMessage()) {
                R.drawable.chat_mine_corner_bg
            } else {
                R.drawable.chat_other_corner_bg
            }
            bubble.setBackgroundResource(background)
            // The wide dp(73) padding sits on the right for own messages and on the left for
            // others'.
            if (isSelfMessage()) {
                bubble.setPadding(
                    DensityUtils.dp(12), DensityUtils.dp(12),
                    DensityUtils.dp(73), DensityUtils.dp(12)
                )
            } else {
                bubble.setPadding(
                    DensityUtils.dp(73), DensityUtils.dp(12),
                    DensityUtils.dp(12), DensityUtils.dp(12)
                )
            }
        }
        // Also shows the expand container, which bindCardTodo hides.
        getExpandContainer()?.isVisible = true
    }

    /**
     * Runs the callback only while the holder has an adapter position, and skips it when the
     * position is RecyclerView.NO_POSITION.
     */
    fun invokeIfValidPosition(onResult: (Int) -> Unit) {
        val position = bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            onResult(position)
        }
    }

    /**
     * 取消当前消息的上传监听。
     */
    fun cancelUpload() {
        // Uses the clientMsgId of the last bound item. Before any bind, a null id is passed.
        UploadManager.removeListener(currentItem?.clientMsgId)
    }

    /**
     * 上传监听器，用于显示上传进度
     */
    private val uploadCallback = object : StateListener {
        override fun onProgress(progress: Float) {
            // Progress is truncated to an integer and 100 is shown as 99, so 42.7 reads "42%" and
            // 100.0 reads "99%". The tip keeps the percentage until updateSendState replaces it.
            val percent = progress.toInt().let { if (it == 100) 99 else it }
            getFailureTip()?.let {
                it.isVisible = true
                it.text = "$percent%"
                it.setTextColor(ContextCompat.getColor(getContext(), R.color.chat_accent))
            }
        }
    }

    private fun checkUploadImage(item: MessageTransformModel) {
        // Only the first image in json media counts. A listener is registered only when that image
        // has a local file and no remote path yet, so an image that already has a path gets none.
        val imageModel = item.json?.media?.firstOrNull { it.type == "image" }
        if (imageModel?.localFilePath?.isNotEmpty() == true) {
            if (imageModel.path.isNullOrEmpty()) {
                UploadManager.registerListener(item.clientMsgId, uploadCallback)
            }
        }
    }

    /**
     * Any action of type recall, ban, refund or card_update hides the content and collapses the
     * system row without running showBlock. Otherwise the row is made visible and showBlock runs.
     * Callers must pass a non-null action list.
     */
    private fun checkActionsAndShow(
        extension: MessageExtensionJsonModel,
        showBlock: () -> Unit
    ) {
        val actions = extension.actions!!
        val limitMsg = actions.any {
            it.type == "recall" || it.type == "ban" ||
            it.type == "refund" || it.type == "card_update"
        }
        if (limitMsg ) {
            getExpandContentView()?.isVisible = false
            setSystemVisibility(false)
        } else {
            setSystemVisibility(true)
            showBlock()
        }
    }

    /**
     * Acts only on system rows. A visible row wraps its content with the chat_item_margin_top
     * dimension as its top margin. A hidden row stays in the list as an invisible item 1 pixel
     * high with a 1-pixel margin.
     */
    private fun setSystemVisibility(visible: Boolean) {
        val marginTop = getContext().resources.getDimension(R.dimen.chat_item_margin_top).toInt()
        systemBinding?.root?.apply {
            isInvisible = !visible
            updateLayoutParams<RecyclerView.LayoutParams> {
                height = if (visible) {
                    RecyclerView.LayoutParams.WRAP_CONTENT
                } else {
                    1
                }
                topMargin = if (visible) marginTop else 1
            }
        }
    }
}
