/*
 * Binds one received chat message into a list row and routes the user's gestures on it to the
 * message callback. Each bind records the model and callback, hides every view that bind may show,
 * rewires the listeners, and then fills in the time, entry animation, badges and header. Last, it
 * shows either a grey placeholder or the real content through a content holder that is built
 * lazily. The body and content area feed one gesture detector: a long press opens a popup menu and
 * a single tap goes to the callback. The menu, tap and quote handlers all read the stored
 * currentModel and callback, so they do nothing before the first bind, and they do nothing for
 * banned or deleted messages.
 */
package com.weldalin.pome.chat.main.ui.viewholder

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.chat.binder.MessageMediaBinder
import app.prefs.LocalUserProvider
import app.util.ClipboardUtils
import chat.callback.MessageTransformCallback
import com.weldalin.pome.base.ext.expandTouchArea
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.baselib.utils.DateUtils
import com.weldalin.pome.chat.baselib.widgets.AhhPopupMenu
import com.weldalin.pome.chat.databinding.ItemMixMsgReceiverBinding
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.ui.widget.SpannableTextView
import com.weldalin.pome.chat.main.utils.MessageTextExtractor
import com.weldalin.pome.network.dto.user.UserInfo
import dimens.dp
import java.util.Calendar

/**
 * 接收端消息 ViewHolder
 */
class MixMsgReceiverViewHolder(
    viewBinding: ItemMixMsgReceiverBinding
) : MixMsgBaseViewHolder(viewBinding.root) {
    
    private val binding = viewBinding
    private val context: Context = binding.root.context
    private val binder = MessageMediaBinder()
    // 当前绑定的消息
    private var currentModel: MessageTransformModel? = null
    /**
     * Replaced on each bind and may be null. Every use goes through a safe call, so with a null
     * callback taps and menu choices do nothing.
     */
    private var callback: MessageTransformCallback? = null
    /**
     * Created on the first renderContent call. It keeps whatever onImageReady holds at that
     * moment, because the value is passed in rather than read later.
     */
    private val contentHolder: MessageContentHolder by lazy { createContentHolder() }

    init {
        // When the media binder reports a touch at (x, y), the same popup opens as for a long
        // press, using those coordinates.
        binder.touchCallback = { x, y -> showMenu(x, y) }
        binder.clickCallback = { onExpand?.invoke() }
    }

    private fun createContentHolder(): MessageContentHolder {
        val views = MessageContentHolder.Views(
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
        )
        return MessageContentHolder(
            helper = binder,
            views = views,
            onShowExpandView = { hasContentLine -> adjustBottomPadding(hasContentLine) },
            onViewHeightChange = onImageReady
        )
    }

    /**
     * Uses 0 when the content reports an extra line and 12dp otherwise. renderContent resets this
     * to 12dp before each bind, so a recycled row never keeps the 0 padding from a previous
     * message.
     */
    private fun adjustBottomPadding(hasContentLine: Boolean) {
        // 调整内容区域的底部内边距
        val bottom = if (hasContentLine) 0 else 12
        binding.messageContentLayout.setPadding(
            binding.messageContentLayout.paddingLeft,
            binding.messageContentLayout.paddingTop,
            binding.messageContentLayout.paddingRight,
            bottom.dp
        )
    }

    /**
     * One detector per holder, shared by the body container and the content layout. Because it is
     * shared, both areas react to gestures in the same way.
     */
    private val gestureDetector =
        GestureDetector(itemView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                // 长按时，弹出气泡菜单
                showMenu(e.rawX, e.rawY)
            }

            // 单击时处理消息点击
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                handleTap()
                // Returning true marks the tap as handled.
                return true
            }
        })

    private fun handleTap() {
        currentModel?.let { item ->
            if (!isUnavailable(item)) {
                callback?.onProgress(item)
            }
        }
    }

    /**
     * Expects the birthday as an epoch-millisecond string. A null value or a non-numeric one such
     * as "abc" returns null, which hides the age.
     */
    private fun parseBirthday(birthday: String?): Int? {
        birthday ?: return null
        val birthdayTime = birthday.toLongOrNull() ?: return null
        val calendar = Calendar.getInstance().apply { timeInMillis = birthdayTime }
        return DateUtils.getAge(calendar)
    }

    /**
     * These badges are only ever switched to VISIBLE here. The code relies on resetViews having
     * hidden them first, so a recycled row does not keep a stale badge.
     */
    private fun bindBadges(item: MessageTransformModel) {
        binding.noInterestButton.visibility =
            if (item.shouldShowDisinterest) View.VISIBLE else View.GONE
        item.fromUserInfo?.let { user ->
            if (LocalUserProvider.run {
                    isAssistantId(user.id) && isGroupChatAllowed()
                }
            ) {
                binding.tipButton.visibility = View.VISIBLE
                binding.tipButton.text = "合成"
            }
            bindGenderAge(user)
        }
        if (item.shouldFold) {
            binding.foldButton.visibility = View.VISIBLE
        }
    }

    private fun bindHeader(item: MessageTransformModel) {
        item.fromUserInfo?.let { binder.bindAvatar(binding.avatarImage, it) }
        binding.userInfo.bind(item, false)
    }

    private fun bindClicks(item: MessageTransformModel, callback: MessageTransformCallback?) {
        // These listeners capture this bind's item. They are replaced on every bind, so a recycled
        // row never acts on an old message.
        binding.avatarImage.setOnClickListener { callback?.onRetry(item) }
        binding.avatarImage.setOnLongClickListener {
            callback?.onTransformed(item, false)
            return@setOnLongClickListener true
        }

        binding.userInfo.onMsgSenderClickListener = { callback?.onPinned(item) }
        // Prefers currentModel, the model stored by the latest bind, and falls back to the
        // captured item when it is null.
        binding.userInfo.onMsgReceiverClickListener = { callback?.onRecalled(currentModel ?: item) }

        // Returning true consumes every event, so the detector sees the whole touch sequence. It
        // also means no other click handling on this view gets the events.
        binding.messageBodyContainer.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            true
        }
        binding.messageContentLayout.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            true
        }

        // 扩大"不感兴趣"按钮的触摸热区
        binding.noInterestButton.expandTouchArea(20.dp, bottom = 16.dp)
        binding.noInterestButton.setOnClickListener {
            // The flag is checked again when the click happens, not only when the button was
            // shown.
            if (item.shouldShowDisinterest) {
                callback?.onUnpinned(item)
            }
        }

        // 折叠按钮的点击事件
        binding.foldButton.setOnClickListener {
            // 1. 设置折叠状态为 true
            item.folded = true
            // 2. 设置需要动画的标识
            item.needAnimate = true
            // The flags are set on the model before onExpand runs, so the row is redrawn folded
            // and with animation.
            onExpand?.invoke()
        }

        // 文本中可点击片段的触摸与点击
        binding.chatTextView.spanClickListener = (object :
            SpannableTextView.SpanClickListener {
            override fun onSpanTouch(view: SpannableTextView, event: MotionEvent?) {
                event?.let {
                    // Raw screen coordinates are used so the popup is placed where the finger is.
                    showMenu(it.rawX, it.rawY)
                }
            }

            override fun onSpanClick(view: SpannableTextView) {
                handleTap()
            }
        })
    }

    /**
     * Rows are recycled, so every view that bind may turn on starts hidden here, and the content
     * layout is made visible.
     */
    private fun resetViews() {
        binding.messageContentLayout.visibility = View.VISIBLE
        binding.chatImage.visibility = View.GONE
        binding.chatTextView.visibility = View.GONE
        binding.quoteLayout.visibility = View.GONE
        binding.quoteContent.visibility = View.GONE
        binding.quoteImagesLayout.visibility = View.GONE
        // 清空卡片容器
        binding.cardContainer.visibility = View.GONE
        // Removes cards added for an earlier message so they cannot show under this one.
        binding.cardContainer.removeAllViews()
        binding.foldButton.visibility = View.GONE
        binding.noInterestButton.visibility = View.GONE
        binding.tipButton.visibility = View.GONE
    }

    private fun isUnavailable(item: MessageTransformModel): Boolean {
        // A message counts as unavailable when it is banned or has a delete time. Tap, menu and
        // quote all skip such messages.
        return item.isBanned || item.deleteAt != null
    }

    // 引用当前消息
    private fun quoteMessage() {
        // 已封禁或撤回的消息不触发回调
        currentModel?.let { item ->
            if (!isUnavailable(item)) {
                callback?.onCancel(item)
            }
        }
    }

    /**
     * Shows only the text view, in the disabled colour, and removes any cards.
     */
    private fun showPlaceholder(text: String) {
        binding.messageContentLayout.visibility = View.VISIBLE
        // 清空卡片容器
        binding.cardContainer.visibility = View.GONE
        binding.cardContainer.removeAllViews()
        binding.chatTextView.visibility = View.VISIBLE
        binding.chatTextView.setTextColor(
                ContextCompat.getColor(
                    binding.chatTextView.context,
                    com.weldalin.pome.chat.R.color.chat_message_content_disabled
                )
        )
        binding.chatTextView.text = text
    }

    private fun showMenu(x: Float, y: Float) {
        val item = currentModel ?: return
        if (item.deleteAt != null || item.isBanned) return
        val menuItems = mutableListOf("举报")
        // 待办卡片或纯文本显示复制；图片/音频不显示
        val hasCard = (item.json?.card?.todo) != null
        val isPureText = !item.isImageMsg && !item.isAudioMsg
        if (hasCard || isPureText) menuItems.add("复制")
        menuItems.add("引用")

        val popup = AhhPopupMenu(context, itemList = menuItems)
        popup.showAt(x, y) { clickItem ->
            when (clickItem) {
                "复制" -> {
                    val textToCopy =
                        MessageTextExtractor.formatTodoSummary(item)
                            ?: item.body
                            ?: item.json?.media?.firstOrNull { it.type == "text" }?.content
                    // When all three sources are null or empty, nothing is copied.
                    if (!textToCopy.isNullOrEmpty()) {
                        ClipboardUtils.copy(textToCopy)
                    }
                }
                "分享" -> {
                    callback?.onDeleted(item)
                }
                "举报" -> {
                    callback?.onPrepared(item)
                }
                "引用" -> {
                    quoteMessage()
                }
            }
            // The popup closes after any choice.
            popup.dismiss()
        }
    }

    override fun bindTime(item: MessageTransformModel, isShowTimestamp: Boolean) {
        binder.bindTime(isShowTimestamp, item.timestamp, binding.messageTime)
    }

    /**
     * Assistant users get the assistant type label and no icon, and the method returns early. The
     * gender and age rules below apply only to other users.
     */
    private fun bindGenderAge(user: UserInfo) {
        val age = parseBirthday(user.birthday)
        val genderAgeView = binding.genderAgeText
        // 特殊ID用户进行特殊标记
        if (LocalUserProvider.isAssistantId(user.id)) {
            genderAgeView.visibility = View.VISIBLE
            genderAgeView.background = ContextCompat.getDrawable(
                itemView.context, R.drawable.gender_ai_bg
            )
            genderAgeView.text = LocalUserProvider.getAssistantType()
            genderAgeView.minWidth = 23.dp
            genderAgeView.setCompoundDrawables(null, null, null, null)
            return
        }

        // Gender counts only when it is not hidden and is 0 or 1. For example, gender 2 gives
        // hasGender false. If age is also hidden or missing, the view is GONE.
        val hasGender = !user.hideGender && user.gender in 0..1
        val hasAge = !user.hideAge && age != null
        genderAgeView.visibility = if (hasGender || hasAge) View.VISIBLE else View.GONE
        genderAgeView.minWidth = 0

        // 根据性别设置图标和背景
        if (genderAgeView.visibility == View.VISIBLE) {
            if (hasGender) {
                // 0-女 1-男
                val (icon, bg) = when (user.gender) {
                    0 -> R.drawable.mixchat_female to R.drawable.gender_female_age_bg
                    1 -> R.drawable.mixchat_male to R.drawable.gender_male_age_bg
                    else -> return // 不显示
                }
                // setCompoundDrawables draws with the drawable's own bounds, so an 8dp square is
                // set before attaching the icon.
                ContextCompat.getDrawable(context, icon)?.apply {
                    setBounds(0, 0, 8.dp, 8.dp)
                    binding.genderAgeText.setCompoundDrawables(this, null, null, null)
                }
                binding.genderAgeText.background = ContextCompat.getDrawable(context, bg)
            } else {
                // Age only: no icon and the white background.
                binding.genderAgeText.setCompoundDrawables(null, null, null, null)
                binding.genderAgeText.background = ContextCompat.getDrawable(
                    context, R.drawable.gender_male_age_white_bg
                )
            }

            // Padding is added only when age text follows the icon. With gender alone, the text is
            // empty and the padding is 0.
            genderAgeView.compoundDrawablePadding = if (hasAge) 2.dp else 0
            genderAgeView.text = if (hasAge) age.toString() else ""
        }
    }

    private fun renderContent(item: MessageTransformModel) {
        adjustBottomPadding(false)
        contentHolder.bind(item, callback)
    }

    override fun bind(
        item: MessageTransformModel,
        callback: MessageTransformCallback?,
        isShowTimestamp: Boolean
    ) {
        // The model and callback must be stored before the listeners and handlers run, since they
        // read these fields.
        currentModel = item
        this.callback = callback
        resetViews()
        bindClicks(item, callback)
        bindTime(item, isShowTimestamp)
        binder.animateIn(binding.root, item)
        bindBadges(item)
        bindHeader(item)
        // The binder selects one of three outcomes: the 消息已封禁 placeholder, the 消息已撤回 placeholder,
        // or the real content through renderContent.
        binder.bindBanState(
            item,
            onBanned = { showPlaceholder("消息已封禁") },
            onDeleted = { showPlaceholder("消息已撤回") },
            onEnableCallback = { renderContent(item) }
        )
    }

}
