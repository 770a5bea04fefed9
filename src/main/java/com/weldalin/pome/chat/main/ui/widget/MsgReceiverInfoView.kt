/*
 * Builds a horizontal row showing who a chat message is addressed to. bind turns a
 * MessageTransformModel into an ordered list of typed items: the sender block, the direction
 * marks, the club text and the recipient users. refreshViews then creates one child in
 * contentLayout per item. After layout, postScrollUpdate checks whether the row overflows and sets
 * the scroll position, edge padding and fade masks to match. selfSide decides the order: on the
 * other side the sender and the "other" mark lead, and on the own side the "mine" mark trails.
 * canScroll is shared with dispatchTouchEvent.
 */
package com.weldalin.pome.chat.main.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import app.prefs.AccountHolder
import app.prefs.LocalUserProvider
import app.chat.support.MainPageJumpManager
import hybrid.AppContextHolder
import app.lifecycle.CacheStore
import app.lifecycle.LiveDataBus
import dimens.dp
import com.bumptech.glide.Glide
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.base.multi_adapter.BaseMultiData
import com.weldalin.pome.chat.databinding.ItemRecInfoBinding
import com.weldalin.pome.chat.databinding.ItemToUserItemBinding
import com.weldalin.pome.chat.databinding.ViewMsgReceiverInfoBinding
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.network.dto.user.UserInfo

/**
 * 当前消息的接收人信息
 */
class MsgReceiverInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): FrameLayout(context, attrs) {

    private fun getMyId() = AccountHolder.getCurrentUserId()
    private fun getRobotId() = LocalUserProvider.getAssistantId()

    var onMsgSenderClickListener: (() -> Unit)? = null
    var onMsgReceiverClickListener: (() -> Unit)? = null
    /**
     * Stays false until the block posted by postScrollUpdate runs after a bind.
     */
    private var canScroll = false
    private var model: MessageTransformModel? = null
    private var showNickname = false
    /**
     * Inflated into this view as parent on first access, so nothing is inflated until a bind or
     * touch needs it.
     */
    private val lazyBinding = lazy { ViewMsgReceiverInfoBinding.inflate(LayoutInflater.from(context), this) }
    private val viewBinding get() = lazyBinding.value

    /**
     * The data type depends on the item type: UserInfo for user and sender items, a drawable
     * resource Int for marks, and a String for text. Item indices must match child indices,
     * because bindUserItem and updatePadding both compare against items.lastIndex.
     */
    private val items = mutableListOf<BaseMultiData>()
    private var selfSide = true
    private var edgePadding = false

    /**
     * On touch down the current canScroll is posted, so a parent can stop intercepting horizontal
     * drags only while the row overflows. Up or cancel posts false, which ends the request with
     * the gesture.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            LiveDataBus.post("disallow_intercept_event", canScroll)
        }
        if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
            LiveDataBus.post("disallow_intercept_event", false)
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Rebuilds every child from scratch. An unknown type still gets an empty View, so each child
     * index keeps equal to its item index.
     */
    private fun refreshViews() {
        viewBinding.contentLayout.removeAllViews()
        items.forEachIndexed { index, item ->
            val view = when (item.type) {
                TYPE_USER -> createToUserView(item.data as UserInfo, index)
                TYPE_MARK -> createMarkView(item.data as Int)
                TYPE_TEXT -> createTextView(item.data as String)
                TYPE_REC_INFO -> createRecInfoView(item.data as UserInfo)
                else -> View(context)
            }
            viewBinding.contentLayout.addView(view)
        }
    }

    private fun bindUserItem(binding: ItemToUserItemBinding, info: UserInfo, position: Int) {
        // Horizontal padding is zeroed and vertical padding is kept; updatePadding adds edge
        // padding after layout.
        binding.root.run { setPadding(0, paddingTop, 0, paddingBottom) }

        // On the own side every user uses the primary colour. On the other side the current user
        // is secondary and everyone else is strong.
        val color = ContextCompat.getColor(context, when {
            selfSide -> R.color.chat_text_primary
            info.id == getMyId() -> R.color.chat_text_secondary
            else -> R.color.chat_text_strong
        })
        binding.toMultiUserRankAndName.setTextColor(color)
        binding.contactMarkIv.imageTintList = ColorStateList.valueOf(color)
        // The contact mark shows only for other users whose followStatus is neither "none" nor
        // "follower".
        binding.contactMarkIv.isVisible = info.id != getMyId() && info.followStatus != "none" && info.followStatus != "follower"
        when (info.id) {
            getMyId() -> {
                binding.toMultiUserAvatar.visibility = View.GONE
                binding.toMultiUserRankAndName.text =
                    if (showNickname) "${info.nickname}," else "我,"
            }
            getRobotId() -> {
                binding.toMultiUserAvatar.visibility = View.VISIBLE
                binding.toMultiUserRankAndName.text = "「${LocalUserProvider.getAssistantName()}」,"
                Glide.with(context)
                    .load(info.avatar)
                    .placeholder(R.drawable.ic_default_head_circle)
                    .into(binding.toMultiUserAvatar)
            }
            else -> {
                binding.toMultiUserAvatar.visibility = View.VISIBLE
                binding.toMultiUserRankAndName.text = ","
                Glide.with(context)
                    .load(info.avatar)
                    .placeholder(R.drawable.ic_default_head_circle)
                    .into(binding.toMultiUserAvatar)
            }
        }
        // For anyone but the current user, the label becomes displayName plus a comma, replacing
        // the text set in the branch above, including the assistant label.
        if (info.id != getMyId()) {
            binding.toMultiUserRankAndName.text = info.displayName() + ","
            binding.contactMarkIv.isVisible = info.followStatus != "none" && info.followStatus != "follower"
        }
        // On the own side the final item is the trailing "mine" mark, so the last user sits one
        // before it. Example: items [u0, u1, u2, mark] give lastIndex 3 and lastPos 2, so u2 loses
        // its separator.
        val lastPos = if (selfSide) items.lastIndex - 1 else items.lastIndex
        if (position == lastPos) {
            // Strips every ASCII and full-width comma in the label, not just the trailing one.
            binding.toMultiUserRankAndName.text = binding.toMultiUserRankAndName.text.toString().replace("[,，]".toRegex(), "")
        }
        binding.ahMarkIv.setAuthIcon(info)
    }

    private fun onSenderClicked(v: View) {
        onMsgSenderClickListener?.invoke()
    }

    private fun onReceiverClicked(v: View) {
        onMsgReceiverClickListener?.invoke()
    }

    private fun openUserProfile(info: UserInfo, v: View) {
        MainPageJumpManager.openPrivateChat(context, info.id)
    }

    private fun createTextView(text: String): View {
        return TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tag = TYPE_TEXT
            setTextColor(ContextCompat.getColor(context, if (selfSide) R.color.chat_text_primary else R.color.chat_text_strong))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setText(text)
            setOnClickListener(::onReceiverClicked)
        }
    }

    private fun createMarkView(@DrawableRes resId: Int): View {
        // A non-null result from the chat navigator is used as the tint colour int; otherwise
        // chat_accent is used.
        val contentColor = AppContextHolder.chatNavigator()?.getUnreadCount(context)
            ?: ContextCompat.getColor(context, R.color.chat_accent)
        // to_mark_mine gets its own text overlay, and any other mark resource gets the "other"
        // overlay.
        val textResId = if (resId == R.drawable.to_mark_mine) {
            R.drawable.to_mark_mine_text
        } else {
            R.drawable.to_mark_other_text
        }
        val wrapper = FrameLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(37f.dp, 15f.dp).apply {
                gravity = Gravity.CENTER_VERTICAL
                leftMargin = if (selfSide) 4.dp else 0
                rightMargin = if (selfSide) 3.dp else 4.dp
            }
            tag = TYPE_MARK
        }
        // Stacks two 37x12dp images in the 37x15dp wrapper: the mark shifted down 3dp and the text
        // overlay at the top. Both get the same tint and are hidden from accessibility.
        listOf(
            resId to 3f.dp,
            textResId to 0
        ).forEach { (resId, topMargin) ->
            val imageView = ImageView(wrapper.context).apply {
                setImageResource(resId)
                imageTintList = ColorStateList.valueOf(contentColor)
                scaleType = ImageView.ScaleType.FIT_CENTER
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            wrapper.addView(imageView, FrameLayout.LayoutParams(37f.dp, 12f.dp).apply {
                this.topMargin = topMargin
            })
        }
        return wrapper
    }

    private fun createRecInfoView(info: UserInfo): View {
        // Inflated against contentLayout without attaching, so the layout's own params apply;
        // refreshViews attaches it.
        return ItemRecInfoBinding.inflate(LayoutInflater.from(context), viewBinding.contentLayout, false).apply {
            root.tag = TYPE_REC_INFO
            root.setOnClickListener(::onSenderClicked)

            senderText.text = info.displayName()
            // The colour is secondary on the own side and strong otherwise, and it is shared by
            // the name and the contact mark.
            val color = ContextCompat.getColor(context, if (selfSide) R.color.chat_text_secondary else R.color.chat_text_strong)
            senderText.setTextColor(color)
            contactMarkImage.imageTintList = ColorStateList.valueOf(color)
            contactMarkImage.isVisible = info.followStatus != "none" && info.followStatus != "follower"
            ahMarkImage.setAuthIcon(info)
        }.root
    }

    private fun createToUserView(info: UserInfo, position: Int): View {
        return ItemToUserItemBinding.inflate(LayoutInflater.from(context), viewBinding.contentLayout, false).apply {
            root.tag = TYPE_USER
            root.setOnClickListener { openUserProfile(info, it) }
            bindUserItem(this, info, position)
        }.root
    }

    /**
     * When isSender is true (bind passes selfSide), the id to drop is the stored "key_sp_userid";
     * otherwise it is the message's fromId. Only the first match is removed, and null toUserInfos
     * gives an empty list. Example: [A, B, me] on the own side becomes [A, B].
     */
    private fun filterReceivers(model: MessageTransformModel, isSender: Boolean): List<UserInfo> {
        val localId = if (isSender) CacheStore.getString("key_sp_userid") else model.fromId
        val receiverList = mutableListOf<UserInfo>()
        model.toUserInfos?.let { toUsers ->
            receiverList.addAll(toUsers)
            // 排除发送者
            val myUserInfo = receiverList.find { it.id == localId }
            if (myUserInfo != null) {
                receiverList.remove(myUserInfo)
            }
        }
        return receiverList
    }

    private fun ImageView.setAuthIcon(info: UserInfo) {
        // authLevel 1 and 2 each map to an icon; any other level hides the view.
        val resId = when (info.authLevel) {
            1 -> R.drawable.official_certification_icon
            2 -> R.drawable.ic_auth_wran
            else -> 0
        }
        if (resId > 0) {
            setImageResource(resId)
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    /**
     * Only user children are padded, and child index equals item index. On the own side users lead
     * the list, so index 0 can get 6dp on the left. On the other side users trail with no closing
     * mark, so the last index can get 6dp on the right. Both apply only while the row overflows.
     */
    private fun updatePadding() {
        viewBinding.contentLayout.children.forEachIndexed { index, child ->
            if (child.tag == TYPE_USER) {
                val beginPadding = if (edgePadding && index == 0) 6.dp else 0
                val endPadding = if (edgePadding && index == items.lastIndex) 6.dp else 0
                if (selfSide) {
                    child.updatePadding(left = beginPadding, right = 0)
                } else {
                    child.updatePadding(left = 0, right = endPadding)
                }
            }
        }
    }

    /**
     * bind passes showNickname as multiMode.
     */
    private fun setMaskBackground(multiMode: Boolean) {
        val maskLeftRes = if (multiMode) {
            R.drawable.share_multiple_user_msg_mask_left_bg
        } else {
            R.drawable.multiple_user_msg_mask_left_bg
        }
        val maskRightRes = if (multiMode) {
            R.drawable.share_multiple_user_msg_mask_right_bg
        } else {
            R.drawable.multiple_user_msg_mask_right_bg
        }
        viewBinding.maskLeft.setBackgroundResource(maskLeftRes)
        viewBinding.maskRight.setBackgroundResource(maskRightRes)
    }

    /**
     * 布局完成后检查能否横向滚动，并更新内边距、滚动位置与遮罩
     */
    private fun postScrollUpdate() {
        // Posted so the scroll view has measured the new children before they are checked.
        // Overflow in either direction counts as scrollable.
        viewBinding.scrollView.post {
            canScroll = viewBinding.scrollView.canScrollHorizontally(1) || viewBinding.scrollView.canScrollHorizontally(-1)
            edgePadding = canScroll
            updatePadding()
            if (canScroll) {
                // The own side jumps to the right end so the trailing mark shows, and the other
                // side jumps to the left start.
                if (selfSide) {
                    viewBinding.scrollView.fullScroll(View.FOCUS_RIGHT)
                } else {
                    viewBinding.scrollView.fullScroll(View.FOCUS_LEFT)
                }
                viewBinding.maskLeft.isVisible = true
                viewBinding.maskRight.isVisible = true
            } else {
                viewBinding.scrollView.scrollTo(0, 0)
                viewBinding.maskLeft.isGone = true
                viewBinding.maskRight.isGone = true
            }
        }
    }

    fun bind(item: MessageTransformModel, selfSide: Boolean, showNickname: Boolean = false) {
        // Skips the rebuild when the model is equal and showNickname is false, even if selfSide
        // differs from the last bind.
        if (item == this.model && !showNickname) return
        this.model = item
        this.showNickname = showNickname
        this.selfSide = selfSide
        this.items.clear()
        // On the other side the sender block (only if fromUserInfo is non-null) comes first, then
        // the "other" mark.
        if (!selfSide) {
            item.fromUserInfo?.let { this.items.add(BaseMultiData(TYPE_REC_INFO, it)) }
            this.items.add(BaseMultiData(TYPE_MARK, R.drawable.to_mark_other))
        }
        when (item.type) {
            "club" -> {
                // A null toIds gives an empty string. An empty toIds without showNickname gives
                // "我". Otherwise the club's interestName is used.
                val text = item.toIds?.let {
                    when {
                        it.isEmpty() && !showNickname -> "我"
                        else -> item.clubInfo?.interestName
                    }.toString()
                } ?: ""
                this.items.add(BaseMultiData(TYPE_TEXT, text))
            }
            "private",
            "multicast" -> {
                // Only "private" and "multicast" add users; any other type adds nothing between
                // the marks.
                filterReceivers(item, selfSide).forEach { info ->
                    this.items.add(BaseMultiData(TYPE_USER, info))
                }
            }
        }
        if (selfSide) {
            this.items.add(BaseMultiData(TYPE_MARK, R.drawable.to_mark_mine))
        }
        // refreshViews must run before postScrollUpdate, because the posted check measures the
        // children it creates.
        refreshViews()
        setMaskBackground(showNickname)
        postScrollUpdate()
    }

    /**
     * These values are also set as view tags, which updatePadding reads to find user children.
     */
    companion object {
        private const val TYPE_USER = 1
        private const val TYPE_MARK = 2
        private const val TYPE_TEXT = 3
        private const val TYPE_REC_INFO = 4
    }

}
