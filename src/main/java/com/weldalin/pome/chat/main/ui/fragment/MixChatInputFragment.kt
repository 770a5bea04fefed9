/*
 * Runs a chat input bar whose send target is a set of picked users, a club, or a reply or edit
 * model, all stored in ChatInputViewModel. Almost every change to that target goes through
 * applyReplyState, which writes all three parts, publishes the club and calls refreshInputView to
 * rebuild height, corner radius and layout mode. Other screens drive the bar through LiveData on
 * MixChatEventViewModel. pageSwitchEvents holds an integer input mode, where 1 shows the keyboard
 * and every other value hides it, and keyboardEvents triggers a share send. Text sends pass
 * sendWithPermissionCheck, which stops on deleted users and, for an empty or assistant-only
 * target, waits for an async AI access decision. View-bound observers, the keyboard height
 * observer, the voice overlay and the recent-conversation listener are created in onViewCreated
 * and released in onDestroyView.
 */
package com.weldalin.pome.chat.main.ui.fragment

import app.prefs.AccountHolder
import app.prefs.LocalUserProvider
import android.Manifest
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import app.chat.pageswitch.AHHKeyboardState
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.weldalin.pome.base.ext.setOnPressListener
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.baselib.data.SwipeDirection
import com.weldalin.pome.chat.baselib.ui.fragment.BasePageFragment
import com.weldalin.pome.chat.baselib.widgets.VoiceRecordView
import com.weldalin.pome.chat.biz.message.SendMessageHelper
import com.weldalin.pome.chat.databinding.FragmentMixInputLayBinding
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.host.ChatHostLocator
import com.weldalin.pome.chat.main.host.MixChatHostFragment
import com.weldalin.pome.chat.main.ui.widget.MentionEditText
import com.weldalin.pome.chat.main.utils.MentionHelper
import com.weldalin.pome.chat.main.utils.RecentConversationStore
import com.weldalin.pome.chat.model.RecentConversationItem
import com.weldalin.pome.chat.model.message.MentionInfo
import com.weldalin.pome.chat.model.message.MessageAndFeedReplyModel
import com.weldalin.pome.chat.model.page.PageType
import com.weldalin.pome.chat.model.wrap.ReplyInfoData
import com.weldalin.pome.chat.todo.TodoTaskActivity
import com.weldalin.pome.chat.todo.TodoTaskViewModel
import com.weldalin.pome.chat.ui.biz.RecentlyContactsView
import com.weldalin.pome.chat.usercenter.manager.UserInfoManager
import com.weldalin.pome.chat.viewmodel.ChatInputViewModel
import com.weldalin.pome.chat.viewmodel.Decision
import com.weldalin.pome.chat.viewmodel.chat.MixChatEventViewModel
import com.weldalin.pome.chat.widget.SwipeDetectionView
import com.weldalin.pome.network.dto.club.ClubInfo
import com.weldalin.pome.network.dto.user.UserInfo
import common.KeyboardHeightObserver
import ui.util.Logger
import ui.util.StatusBarUtil
import density.DensityUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import app.lifecycle.CacheStore
import app.lifecycle.LiveDataBus
import app.lifecycle.VibratorHelper
import app.permission.PermissionRequester
import permission.showPermissionTips
import app.chat.share.TodoShareController
import app.chat.share.TodoShareController.ShareContext
import app.chat.support.BlockedUserChecker
import app.chat.support.MainPageJumpManager
import app.chat.support.UserLimitationMock
import util.KeyboardUtil
import app.util.MessageSender
import util.SettingsPromptHelper
import util.ViewAnimator

/**
 * The binding is a lazy property kept for the whole fragment instance, so a later onCreateView
 * returns the same view tree that an earlier onDestroyView left behind.
 */
class MixChatInputFragment : BasePageFragment() {

    companion object {
        private const val TAG = "MixChatInputFragment"
    }

    /**
     * This is the event hub that the fragment both observes and writes. Every input-mode change
     * below is a value set or posted on its pageSwitchEvents.
     */
    private val mixEventViewModel: MixChatEventViewModel by ChatHostLocator.mixChatEventViewModel(this)
    /**
     * The view model is created lazily, so its onEmptyAction hook is installed once, on first
     * access. The hook forwards to whatever pendingAction holds at that moment.
     */
    private val chatInputViewModel: ChatInputViewModel by lazy { createChatInputViewModel() }
    /**
     * Each message the helper produces is posted to inputEvents with postValue, so observers
     * receive it on a later main-thread dispatch rather than during the call.
     */
    val messageSender: SendMessageHelper by lazy { createMessageSender() }
    private val todoTaskViewModel: TodoTaskViewModel by lazy { createTodoViewModel() }
    /**
     * The controller hides the input by setting mode 3 and hands each finished share message to
     * menuEvents. sendMessage uses it with the target built from the current picks.
     */
    private val mentionController: TodoShareController by lazy { createMentionController() }
    /**
     * The user is read once, on first use. Later avatar updates arrive through the "avatar_change"
     * bus key and do not change this value.
     */
    private val currentUser: UserInfo? by lazy { AccountHolder.getCurrentUserInfo() }

    private var voiceRecordView: VoiceRecordView? = null
    private val permissionHelper = PermissionRequester(this)

    /**
     * isLarge and isCompact are set only by updateLayoutMode. They choose the colours, margins and
     * avatar visibility in refreshInputLayout.
     */
    private var isLarge = false
    private var isCompact = false
    /**
     * A null progress means no slide is in effect. The margin interpolation in refreshInputLayout
     * also needs slideHeight to be above 0.
     */
    private var slideProgress: Float? = null
    private var slideHeight = 0
    /**
     * This is captured from the contacts view on the first refreshInputLayout, so the original end
     * padding can be restored when large mode is turned off.
     */
    private var defaultPaddingEnd: Int? = null

    // 是否正在检测 AI 使用权限，防止重复发送
    private var aiChecking = false
    /**
     * showInput is set by showRecentContacts. In small mode it decides whether the avatar and its
     * background are shown.
     */
    private var showInput = true
    /**
     * inputHeight is the target height of the input area in dp, and 48 is one row. inputStep
     * counts rows starting at 1. refreshInputView resets both before adding the reply and group
     * rows.
     */
    private var inputHeight: Int = 48

    private var inputStep = 1

    private val binding: FragmentMixInputLayBinding by lazy { createBinding() }
    /**
     * This observer is started in setupAiDialog. It posts each reported keyboard height to
     * errorEvents, and voiceDelay reads that value.
     */
    private var bottomDialog: KeyboardHeightObserver? = null
    /**
     * pendingAction is run by the view model's onEmptyAction callback. It is replaced by
     * setOnInputAction, and null means nothing runs.
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * A local removal only refilters the contacts already loaded. Any other change reloads
     * contacts and club through clearDraft. The listener is registered in onViewCreated and
     * removed in onDestroyView.
     */
    private val recentChangeListener: (RecentConversationStore.Change) -> Unit = { change ->
        if (change == RecentConversationStore.Change.LOCAL_REMOVAL) {
            chatInputViewModel.refreshFilteredContacts()
        } else {
            clearDraft()
        }
    }

    private fun createChatInputViewModel(): ChatInputViewModel {
        return ViewModelProvider(this).get(ChatInputViewModel::class.java).apply {
            onEmptyAction = {
                pendingAction?.invoke()
            }
        }
    }

    private fun createMessageSender(): SendMessageHelper {
        // The second argument is the sink for messages the helper builds, and it routes them to
        // the host through inputEvents.
        return SendMessageHelper(this) { message ->
            mixEventViewModel.inputEvents.postValue(message)
        }
    }

    private fun createTodoViewModel(): TodoTaskViewModel {
        return ViewModelProvider(this).get(TodoTaskViewModel::class.java)
    }

    private fun createMentionController(): TodoShareController {
        // hideInput sets mode 3, which onInputShowControl treats as hiding the keyboard and
        // clearing the voice toggle.
        return TodoShareController(
            this,
            todoTaskViewModel,
            hideInput = {
                mixEventViewModel.pageSwitchEvents.setValue(3)
            },
            onShareMessageReady = { message ->
                mixEventViewModel.menuEvents.setValue(message)
            }
        )
    }

    /**
     * The binding is inflated from the fragment's layoutInflater and all static listeners are
     * wired once here. The root only intercepts downward swipes, and its empty click listener
     * makes it clickable until showRecentContacts changes that.
     */
    private fun createBinding(): FragmentMixInputLayBinding {
        return FragmentMixInputLayBinding.inflate(layoutInflater).apply {
            root.apply {
                // 禁用长按后的滑动
                setDisableLongPressingSwipe(true)
                setInterceptSwipeDirection(SwipeDirection.TO_DOWN)
                setOnClickListener { }
                setSwipeListener(SwipeListener(this@MixChatInputFragment))
            }

            mixEmotionView.isClickable = true

            // The reference bar reads reply data from the same view model. Deleting its reply
            // drops only the reply and keeps the users and the club.
            inputRefLay.viewModel = chatInputViewModel
            inputRefLay.onDeleteRefData = { onDeleteRefData() }

            changeKeyboardIv.setOnClickListener { onVoiceButtonClick(this, it) }

            inputPickUserView.apply {
                setViewModel(chatInputViewModel)
                // Each pick change vibrates for 100 ms. When isMention is true, updatePickedUsers
                // may add a short 10 ms pulse if the set really changed.
                setOnPickUserChange { list, isMention ->
                    VibratorHelper.vibrate(requireContext(), 100L)
                    updatePickedUsers(list, isMention)
                }
                // The reply is cleared first because applyPickedClub passes the current
                // chatReplyModel() on. The reply is therefore removed along with the club.
                setOnDeleteClubInfo {
                    setReplyModel(null)
                    VibratorHelper.vibrate(requireContext(), 100L)
                    applyPickedClub(null)
                }
                setOnShowSearchUserPage { onShowSearchUserPage() }
                setOnMentionUser { userInfo, isActivation -> onMentionUser(userInfo, isActivation) }
            }

            userIcon.setOnClickListener { onMentionButtonClick(it) }

            recentlyContactsView.apply {
                onSelectContactsCallback = { position, data ->
                    handleSelectContacts(position, data)
                }
                onRemoveContactsCallback = { data, accountId ->
                    onRemoveContact(data, accountId)
                }
            }
        }
    }

    /**
     * The overlay is created once and added to the activity's decor view, so it can float above
     * this fragment. It is attached only when the decor view is a FrameLayout. The top margin is
     * set later by positionVoiceView.
     */
    private fun ensureVoiceView() {
        if (voiceRecordView == null) {
            voiceRecordView = VoiceRecordView(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                }
            }
            (requireActivity().window.decorView as? FrameLayout)?.addView(voiceRecordView)
        }
    }

    private fun onVoiceEvent(event: MotionEvent) {
        handleVoiceTouch(event)
    }

    /**
     * Permission is checked only on ACTION_DOWN. Every event, including moves and the release, is
     * then forwarded to the overlay, so a press that starts without permission, when no overlay
     * exists yet, sends its events nowhere.
     */
    private fun handleVoiceTouch(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (!permissionHelper.hasPermission()) {
                requestMicPermission()
            } else {
                ensureVoiceView()
                positionVoiceView()
            }
        }
        voiceRecordView?.onPressVoiceButton(event, object : VoiceRecordView.RecordCallback {
            override fun onRecordComplete(filePath: String?, duration: String?) {
                // A completed recording is sent only when it reports a non-empty duration. The
                // send goes through the same blocked and AI-access checks as text.
                if (!TextUtils.isEmpty(duration)) {
                    sendWithPermissionCheck(
                            onSend = {
                                messageSender.sendCustomMessage(duration, filePath)
                            }
                    )
                }
            }
        })
    }

    private fun focusEditText(binding: FragmentMixInputLayBinding) {
        binding.barEditText.requestFocus()
    }

    /**
     * Picking a club or a recent conversation takes it out of the contacts row. removedItem
     * remembers its position and value so restorePendingSelection can put it back later.
     */
    private fun handleSelectContacts(pos: Int, data: Any) {
        if (data is ClubInfo) {
            chatInputViewModel.removedItem = Pair(pos, data)
            mixEventViewModel.pageSwitchEvents.setValue(1)
            applyPickedClub(data)
        }
        if (data is RecentConversationItem) {
            lifecycleScope.launch {
                // The current user is dropped from the preview list. Each remaining user is then
                // resolved in parallel: assistants are kept as they are, others are fetched
                // through UserInfoManager, and null results are removed.
                val selectedUsers = RecentlyContactsView.getPreviewUsers(data)
                    .filter { it.id != AccountHolder.getCurrentUserId() }

                val resolvedUsers = selectedUsers
                    .map { user ->
                        async {
                            if (LocalUserProvider.isAssistantId(user.id)) {
                                user
                            } else {
                                UserInfoManager.getOrCreate().getUserInfo(user.id, true)
                            }
                        }
                    }
                    .awaitAll()
                    .filterNotNull()

                // The deleted-user check runs before the empty check. For example, with users A
                // and B, if B is deleted the draft is reloaded with the deleted notice, even when
                // A resolved normally.
                if (resolvedUsers.any { it.isDeleted() }) {
                    clearDraft()
                    MessageSender.sendMessage("该用户已注销")
                    return@launch
                }
                if (resolvedUsers.isEmpty()) {
                    clearDraft()
                    MessageSender.sendMessage("联系人信息加载失败")
                    return@launch
                }

                // The selection is rebuilt with the resolved users, so the later restore puts back
                // the fresh user data. The picked list then uses those users with vibration
                // enabled.
                val selectedItem = data.copy(userInfos = resolvedUsers)
                chatInputViewModel.removedItem = Pair(pos, selectedItem)
                mixEventViewModel.pageSwitchEvents.setValue(1)
                updatePickedUsers(ArrayList(resolvedUsers), true)
            }
        }
    }

    /**
     * Recomputes the emotion view's colour, side and bottom margins, avatar visibility and
     * contacts padding from the layout flags and the slide state. It can run any number of times.
     */
    private fun refreshInputLayout() {
        binding.mixEmotionView.setBackgroundColor(ContextCompat.getColor(requireContext(), if (isLarge) R.color.chat_root_input_surface else R.color.chat_input_surface))
        if (defaultPaddingEnd == null) {
            defaultPaddingEnd = binding.recentlyContactsView.paddingEnd
        }
        // In large, non-compact mode with an active slide, the margin moves from a centring value
        // at progress 0 to 40 dp at progress 1. For example, at density 1 with slideHeight 300:
        // size (300-32)/3 ≈ 89.3 and minMargin ≈ 105.3. Progress 0 then gives a margin of 105,
        // progress 0.5 gives 72, and progress 1 gives 40.
        var margin = DensityUtils.dpToPx(if (isLarge && !isCompact) 40f else 20f)

        val progress = slideProgress
        if (isLarge && !isCompact && progress != null && slideHeight > 0) {
            val padding = DensityUtils.dpToPx(32f)
            val size = (slideHeight - padding).coerceAtLeast(1) / 3f
            val minMargin = (slideHeight - size) / 2f
            margin = (minMargin + (margin - minMargin) * progress).toInt()
        }

        val bottomMargin = DensityUtils.dpToPx(if (isLarge) 0f else 18f)

        val layoutParams = binding.mixEmotionView.layoutParams as ConstraintLayout.LayoutParams
        // Assigning layoutParams requests a new layout, so it is done only when a margin actually
        // differs.
        if (layoutParams.marginStart != margin || layoutParams.marginEnd != margin || layoutParams.bottomMargin != bottomMargin) {
            binding.mixEmotionView.layoutParams = (binding.mixEmotionView.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = margin
                marginEnd = margin
                this.bottomMargin = bottomMargin
            }
        }

        val visibility = if (!isLarge && showInput) View.VISIBLE else View.GONE
        if (binding.myUserIconBg.visibility != visibility) {
            binding.myUserIconBg.visibility = visibility
        }
        if (binding.userIcon.visibility != visibility) {
            binding.userIcon.visibility = visibility
        }
        // Large mode removes the end padding. Small mode restores the padding captured on the
        // first pass, or 0 if none was captured.
        val paddingEnd = if (!isLarge) defaultPaddingEnd ?: 0 else 0
        if (binding.recentlyContactsView.paddingEnd != paddingEnd) {
            binding.recentlyContactsView.setPaddingRelative(
                binding.recentlyContactsView.paddingStart,
                binding.recentlyContactsView.paddingTop,
                paddingEnd,
                binding.recentlyContactsView.paddingBottom
            )
        }
    }

    private fun onDeleteRefData() {
        VibratorHelper.vibrate(requireContext(), 100L)
        febackToNormal()
    }

    /**
     * The input is hidden first with mode 3. Then the jump manager is given the user id stored
     * under "key_sp_userid".
     */
    private fun onMentionButtonClick(view: View) {
        mixEventViewModel.pageSwitchEvents.setValue(3)
        MainPageJumpManager.handleByPlugin(
            requireContext(),
            CacheStore.getString("key_sp_userid"),
            true
        )
    }

    /**
     * Toggles between voice mode (2) and keyboard mode (1). The mode and status bar colour change
     * at once, but the toggle's selected state flips only after voiceDelay. The mode is posted, so
     * its observer runs after this click handler returns.
     */
    private fun onVoiceButtonClick(binding: FragmentMixInputLayBinding, view: View) {
        VibratorHelper.vibrate(requireContext(), 100L)
        val nextSelected = !binding.changeKeyboardIv.isSelected
        val delay = voiceDelay(isOpening = nextSelected)
        val showInputType = if (nextSelected) 2 else 1
        mixEventViewModel.pageSwitchEvents.postValue(showInputType)

        val colorRes = if (nextSelected) R.color.chat_surface else R.color.chat_navigation_bar
        val color = ContextCompat.getColor(requireContext(), colorRes)
        StatusBarUtil.setStatusBarColor(requireActivity(), color)
        binding.changeKeyboardIv.postDelayed({
            setVoiceSelected(binding, nextSelected)
        }, delay)
    }

    private fun voiceDelay(isOpening: Boolean): Long {
        // The 200 ms delay applies only when voice is being opened and the last keyboard height
        // reported through errorEvents is 0. Closing voice always flips immediately.
        return if (isOpening && mixEventViewModel.errorEvents.value == 0) 200L else 0L
    }

    private fun setVoiceSelected(binding: FragmentMixInputLayBinding, selected: Boolean) {
        binding.changeKeyboardIv.isSelected = selected
    }

    /**
     * This returns false when no overlay has been created yet.
     */
    fun isVoiceViewVisible(): Boolean {
        return voiceRecordView?.visibility == View.VISIBLE
    }

    /**
     * The reply state from the edited message is applied first, and its refresh resets the layout.
     * Then the body and its mention spans are put into the editor. Mode 1 comes last so the
     * keyboard opens.
     */
    private fun onEditMsg(model: MessageTransformModel?) {
        Logger.info(TAG, "eventViewModel setEditMsg: $model")
        applyEditReply(chatInputViewModel.buildReplyInfo(model!!))
        fillEditText(model)
        // 编辑消息需要呼出键盘
        mixEventViewModel.pageSwitchEvents.setValue(1)
    }

    private fun onSendCountChanged(model: MixChatEventViewModel, count: Long) {
        // Zero and negative counts are ignored. Resetting to 0 with setValue re-enters this
        // observer with 0, which stops at the guard, so each positive value causes exactly one
        // send.
        if (count <= 0L) return
        model.keyboardEvents.setValue(0L)
        sendMessage()
    }

    private fun onPickedUsersChanged() {
        updateSwitchState()
    }

    private fun onReplyInfo(replyInfo: ReplyInfoData) {
        Logger.info(TAG, "eventViewModel setReplyInfo, replyInfo: $replyInfo")
        applyReplyState(replyInfo.replyModel, replyInfo.userInfoList, replyInfo.clubInfo)
    }

    /**
     * An empty tip falls back to the header text for the current page type.
     */
    private fun onHintChanged(tip: String?) {
        if (tip!!.isNotEmpty()) setHint(tip) else resetHint()
    }

    private fun onInputShowControl(inputModel: Int?) {
        Logger.info(TAG, "eventViewModel inputShowControl, inputModel: $inputModel")
        // Only mode 1 opens the keyboard. Mode 3 also clears the voice toggle, and modes such as 2
        // or HIDE_ALL_INPUT just hide the keyboard.
        if (inputModel == 3) {
            binding.changeKeyboardIv.isSelected = false
        }
        handleKeyboardShow(inputModel == 1)
    }

    private fun onAvatarEvent(value: String) {
        Logger.error(TAG, "LiveDataBus, AVATAR_CHANGE: $value")
        onAvatarChanged(value)
    }

    /**
     * Animates the input area to inputHeight dp over 200 ms when the height differs. The radius is
     * 24 dp on a single row and 21 dp on more rows, with the fourth corner argument set to 0. The
     * row count is published on stateEvents.
     */
    private fun updateEmotionLayout() {
        val childBinding = binding
        val radius = DensityUtils.dpToPx(if (inputStep == 1) 24f else 21f).toFloat()
        val currentHeight = childBinding.mixEmotionView.height
        val targetHeight = DensityUtils.dpToPxInt(inputHeight)
        if (targetHeight != currentHeight) {
            ViewAnimator.animateHeight(childBinding.mixEmotionView, currentHeight, targetHeight, 200L, updateLayout = true)
        }
        childBinding.mixEmotionView.setCornerRadii(radius, radius, radius, 0f)
        mixEventViewModel.stateEvents.value = inputStep
    }

    private fun updateSwitchState() {
        // Switching is disabled while any loading page is a private chat, another user's profile
        // or the user's own profile. A null list counts as empty and allows switching.
        val list = mixEventViewModel.loadingEvents.value ?: emptyList()
        val allowSwitch = list.none {
            it.type == PageType.PRIVATE_CHAT ||
                it.type == PageType.OTHER_PROFILE ||
                it.type == PageType.MY_PROFILE
        }
        binding.inputPickUserView.setSwitchEnabled(allowSwitch)
    }

    private fun applyEditReply(data: ReplyInfoData) {
        applyReplyState(data.replyModel, data.userInfoList, data.clubInfo)
    }

    private fun handleKeyboardShow(show: Boolean) {
        Logger.info(TAG, "handleKeyboardShow, show: $show")
        // Showing is deferred with post, so focus and the keyboard are requested after the current
        // message finishes. Hiding clears focus first. Any exception is logged and not rethrown.
        try {
            if (show) {
                binding.barEditText.post {
                    focusAndShowKeyboard()
                }
            } else {
                if (binding.barEditText.hasFocus()) {
                    binding.barEditText.clearFocus()
                }
                KeyboardUtil.hide(binding.barEditText)
            }
        } catch (e: Exception) {
            Logger.warn(TAG, "handleKeyboardShow error: ${e.message}")
        }
    }

    private fun focusAndShowKeyboard() {
        if (!binding.barEditText.hasFocus()) {
            binding.barEditText.requestFocus()
        }
        KeyboardUtil.show(binding.barEditText)
    }

    private fun insertEmoji(emoji: String) {
        Logger.info(TAG, "eventViewModel insertEmoji, emoji: $emoji")
        if (!TextUtils.isEmpty(emoji)) {
            // The emoji is inserted as plain text at the selection start, so a mention span next
            // to the cursor is not changed.
            val cursor = binding.barEditText.selectionStart
            val editable = binding.barEditText.text
            editable?.insert(cursor, emoji)
        }
    }

    private fun onExitClub(success: Boolean) {
        Logger.error(TAG, "LiveDataBus, EXIT_CLUB: $success")
        if (success) clearDraft()
    }

    private fun onMentionUser(userInfo: UserInfo, isActivation: Boolean) {
        // With isActivation the user becomes a mention span through the editor. Otherwise only the
        // plain text "@nickname " is inserted.
        if (isActivation) {
            mentionUser(userInfo, true)
        } else {
            insertMentionText(userInfo)
        }
    }

    /**
     * The club is dropped only when it matches the club that changed membership. Recent contacts
     * are reloaded in either case.
     */
    private fun onClubMembershipChanged(clubId: String) {
        Logger.error(TAG, "LiveDataBus, CLUB_MEMBERSHIP_CHANGED")
        if (chatInputViewModel.club?.id == clubId) {
            setReplyModel(null)
            applyPickedClub(null)
        }
        clearDraft()
    }

    private fun onScrollPickedUserList(list: ArrayList<UserInfo>) {
        Logger.info(TAG, "eventViewModel onlySetPickedUserList, list: $list")
        updatePickedUsers(list, true)
    }

    /**
     * The input is hidden before the search page is switched in.
     */
    private fun onShowSearchUserPage() {
        mixEventViewModel.pageSwitchEvents.setValue(3)
        mixEventViewModel.switchPage(PageType.SEARCH_USER, true, true)
    }

    private fun onTodoFlag(value: Boolean) {
        if (value) {
            clearDraft()
        }
    }

    /**
     * Replaces the picked users, keeps the current reply and always clears the club. The optional
     * vibration runs only when the picks really change.
     */
    private fun updatePickedUsers(
            list: ArrayList<UserInfo>,
            shouldVibrate: Boolean,
    ) {
        if (shouldVibrate) {
            // 选中的用户有变化时震动提示
            val unchanged = (pickedUsers().isEmpty() || list.isNotEmpty()) &&
                    list.all { user -> pickedUsers().any { it.id == user.id } }
            if (!unchanged) {
                VibratorHelper.vibrate(requireContext(), 10L)
            }
        }
        applyReplyState(
                replyModel = chatReplyModel(),
                users = list,
                club = null
        )
    }

    private fun updateRecentContacts(contacts: List<Any>?) {
        binding.recentlyContactsView.updateView(contacts!!)
    }

    /**
     * The share is skipped when a picked user is deleted. Otherwise the controller gets the target
     * built from the current picks.
     */
    private fun sendMessage() {
        if (isBlockedTarget()) return
        val shareTarget = buildShareTarget()
        mentionController.hideInputAfterShare(shareTarget)
    }

    private fun onRemoveContact(data: Any, accountId: String) {
        // Only the failure case is handled here. When the data belongs to the account, nothing
        // further happens.
        if (!chatInputViewModel.belongsToAccount(data, accountId)) {
            MessageSender.sendMessage("移除失败，请重试")
        }
    }

    fun getEditTextSpans(): List<MentionInfo> {
        return MentionHelper.parseMentions(binding.barEditText.text)
    }

    /**
     * Skipped for deleted users and for users with a null or empty nickname. A missing cursor (-1)
     * is clamped, so the text goes at the start.
     */
    fun insertMentionText(user: UserInfo) {
        if (BlockedUserChecker.handleDeletedUser(user)) return
        user.nickname?.takeIf { it.isNotEmpty() }?.let {
            val childBinding = binding
            val start = childBinding.barEditText.selectionStart.coerceAtLeast(0)
            childBinding.barEditText.text?.insert(start, "@${user.nickname} ")
        }
    }

    private fun clearDraft() {
        // This only asks the view model to reload recent contacts and the club. The editor text is
        // not changed here.
        chatInputViewModel.getRecentlyContactsAndClub()
    }

    /**
     * Drops only the reply model and re-applies the current users and club, which also refreshes
     * the layout.
     */
    fun febackToNormal() {
        applyReplyState(null, pickedUsers(), clubInfo())
    }

    /** 输入区是否展开（软键盘或更多面板显示中）。 */
    fun isInputExpanded(): Boolean = mixEventViewModel.pageSwitchEvents.value.let { it != null && it != AHHKeyboardState.HIDE_ALL_INPUT }

    /** 收起表情与更多面板，只保留输入栏。 */
    fun collapsePanel(animate: Boolean) {
        // This calls the handler directly and does not write pageSwitchEvents, so isInputExpanded
        // still reports the last mode that was set.
        onInputShowControl(AHHKeyboardState.HIDE_ALL_INPUT)
    }

    /** “更多”面板的照片项：选图并发送到当前会话。 */
    fun sendPhotoMessage() = messageSender.sendPhotoMessage()

    /**
     * The action runs whenever the view model triggers onEmptyAction. Passing null turns it off.
     */
    fun setOnInputAction(action: (() -> Unit)?) {
        pendingAction = action
    }

    // Held for the host; no input control closes the private chat yet.
    private var onClosePrivateChat: (() -> Unit)? = null

    fun setOnClosePrivateChat(action: (() -> Unit)?) {
        onClosePrivateChat = action
    }

    /**
     * A club target is never blocked. Otherwise any deleted picked user shows the deleted notice
     * and returns true, and both send paths stop.
     */
    fun isBlockedTarget(): Boolean {
        if (clubInfo() != null) return false
        if (pickedUsers().any { BlockedUserChecker.isDeletedUser(it) }) {
            MessageSender.sendMessage("该用户已注销")
            return true
        }
        return false
    }

    /**
     * Counts the real user targets: none gives a null type, one gives "private", more give
     * "multicast". For example, picks of the current user, an assistant, 42 and 57 give ids [42,
     * 57], which is multicast with the group title.
     */
    private fun buildShareTarget(): ShareContext {
        val targetIds = collectTargetIds()
        val conversationType = when {
            targetIds.isEmpty() -> null
            targetIds.size == 1 -> "private"
            else -> "multicast"
        }
        return ShareContext(
            conversationType = conversationType,
            targetUserIds = targetIds,
            targetText = buildTargetTitle(conversationType, targetIds)
        )
    }

    /**
     * This returns null when there is no real user target, for example when only assistants or a
     * club are picked.
     */
    fun buildShareArgs(): TodoTaskActivity.ShareArgs? {
        val shareTarget = buildShareTarget()
        val conversationType = shareTarget.conversationType ?: return null
        return TodoTaskActivity.ShareArgs(
            conversationType = conversationType,
            targetText = shareTarget.targetText,
            targetUserIds = shareTarget.targetUserIds
        )
    }

    /**
     * Only one check runs at a time; a second request while one is pending just shows a wait
     * notice. The flag is cleared when the decision returns, and also in onDestroyView because the
     * view-scoped coroutine can be cancelled first.
     */
    private fun checkAiChatAccess(onAllowed: () -> Unit) {
        if (aiChecking) {
            MessageSender.sendMessage("正在确认AI使用权限，请稍候")
            return
        }
        aiChecking = true
        viewLifecycleOwner.lifecycleScope.launch {
            val decision = chatInputViewModel.checkAiChatAccess()
            aiChecking = false
            when (decision) {
                Decision.Allow -> onAllowed()
                is Decision.Denied -> {
                    MessageSender.sendMessage(decision.message)
                }
                Decision.Ignored -> {
                    MessageSender.sendMessage("暂时无法确认AI使用权限，请稍后重试")
                }
            }
        }
    }

    /**
     * The AI check applies only without a club and with either no picks or exactly one assistant.
     * For example, [assistant] needs it, while [assistant, A] and any club target do not.
     */
    private fun needsPermissionCheck(targetPair: Pair<String?, List<String>>): Boolean {
        val (clubId, targetIds) = targetPair
        return clubId == null && (targetIds.isEmpty() || (targetIds.size == 1 && LocalUserProvider.isAssistantId(targetIds.first())))
    }

    fun pickedUsers(): ArrayList<UserInfo> {
        return chatInputViewModel.users
    }

    fun clubInfo(): ClubInfo? {
        return chatInputViewModel.club
    }

    fun chatReplyModel(): MessageAndFeedReplyModel<*>? {
        return chatInputViewModel.replyTarget
    }

    /**
     * This is a snapshot of the club id and picked ids. Pair and List compare by content, so
     * sendWithPermissionCheck can detect a target change while the async check runs.
     */
    private fun buildTargetPair(): Pair<String?, List<String>> {
        return clubInfo()?.id to pickedUsers().map { it.id }
    }

    /**
     * Assistants, non-numeric ids, ids that are 0 or below, and the current user are removed. If
     * the current user id is not numeric, no id is removed as self.
     */
    private fun collectTargetIds(): List<Long> {
        val currentUserId = AccountHolder.getCurrentUserId().toLongOrNull()
        return pickedUsers()
            .filterNot { LocalUserProvider.isAssistantId(it.id) }
            .mapNotNull { it.id.toLongOrNull() }
            .filter { it > 0L && (currentUserId == null || it != currentUserId) }
            .toList()
    }

    /**
     * For a private target, this finds the picked user whose numeric id equals the single id. It
     * falls back to the generic title when none is found or the display name is blank.
     */
    private fun buildTargetTitle(conversationType: String?, ids: List<Long>): String {
        return if (conversationType == "private") {
            pickedUsers()
                .firstOrNull { user -> user.id.toLongOrNull() == ids.lastOrNull() }
                ?.displayName()
                ?.takeIf { it.isNotBlank() }
                ?: "当前聊天对象"
        } else if (conversationType == "multicast") {
            "当前群聊对象"
        } else {
            "当前聊天对象"
        }
    }


    /**
     * Each extra row adds its height in dp and one step. refreshInputView is the only place these
     * are reset.
     */
    private fun advanceInputHeight(height: Int) {
        inputHeight += height
        inputStep += 1
    }

    fun updateLayoutMode(large: Boolean, compact: Boolean) {
        // Unchanged flags return early. Before the view exists they are only stored, and
        // onViewCreated's refreshInputLayout applies them.
        if (isLarge == large && isCompact == compact) return
        isLarge = large
        isCompact = compact
        if (view != null) {
            refreshInputLayout()
        }
    }

    fun updateSlideProgress(progress: Float?, height: Int) {
        // The progress is clamped to 0..1, so 1.4 is stored as 1 and -0.2 as 0. A null progress
        // stays null and turns interpolation off.
        val coercedProgress = progress?.coerceIn(0f, 1f)
        if (slideProgress == coercedProgress && slideHeight == height) return
        slideProgress = coercedProgress
        slideHeight = height
        if (view != null) {
            refreshInputLayout()
        }
    }

    fun showRecentContacts(show: Boolean, duration: Long, onChange: (Boolean) -> Unit) {
        // The root and the contacts list take clicks only while shown. The animated change reports
        // through onChange, while the layout refresh runs at once.
        showInput = show
        binding.root.isClickable = show
        binding.recentlyContactsView.isClickable = show
        binding.recentlyContactsView.setVisibleAnimated(show, duration, onChange)
        refreshInputLayout()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The base class's onCreateView is called, but its result is replaced by the lazily built
        // binding root.
        return binding.root
    }

    override fun onDestroyView() {
        // The keyboard observer is closed before the view goes away, so no height is posted to
        // errorEvents after this point.
        bottomDialog?.close()
        bottomDialog = null
        super.onDestroyView()
        // A pending AI check is cancelled with the view's scope before it can clear the flag, so
        // the flag is reset here. Otherwise later sends would keep seeing a check in progress.
        aiChecking = false
        LiveDataBus.removeObservers("avatar_change", viewLifecycleOwner)
        LiveDataBus.removeObservers("exit_club", viewLifecycleOwner)
        LiveDataBus.removeObservers("club_membership_changed", viewLifecycleOwner)
        // Any recording in progress is cancelled, and the overlay is removed from the decor view
        // it was added to. Then the reference is dropped, so the next press creates a fresh
        // overlay.
        voiceRecordView?.cancelRecord()
        (voiceRecordView?.parent as? ViewGroup)?.removeView(voiceRecordView)
        voiceRecordView = null
        ViewAnimator.release()
        RecentConversationStore.removeListener(recentChangeListener)
        messageSender.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The steps run in this order: contacts reload, editor padding and listeners, voice
        // button, then a layout pass from the view model state that outlived the old view.
        // Observers are attached next. refreshInputLayout runs last so flags set before the view
        // existed take effect.
        clearDraft()
        setupEditPadding()
        setupEditor()
        setupPressVoiceButton()
        refreshInputView()
        setupRootStyle()
        setupAiDialog()
        observeViewModels()
        loadCurrentAvatar()
        // 请求录音权限
        permissionHelper.requestPermission(Manifest.permission.RECORD_AUDIO)

        RecentConversationStore.addListener(recentChangeListener)
        refreshInputLayout()
    }

    /**
     * Reapplies every theme-dependent colour and drawable. Mention spans are rebuilt so they pick
     * up the new text colour.
     */
    override fun onThemeChanged() {
        if (view == null) return
        refreshInputLayout()
        binding.barEditText.setTextColor(requireContext().getColor(R.color.chat_text_primary))
        MentionHelper.refreshSpans(binding.barEditText)
        binding.barEditText.setHintTextColor(requireContext().getColor(R.color.chat_text_hint))
        binding.pressVoiceBtn.setTextColor(requireContext().getColor(R.color.chat_text_primary))
        binding.changeKeyboardIv.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.keyboard_selector))
        binding.changeKeyboardIv.imageTintList = ContextCompat.getColorStateList(requireContext(), R.color.chat_input_mode_icon)
        binding.myUserIconBg.background = ContextCompat.getDrawable(requireContext(), R.drawable.chat_circle_with_gradient_border_light)
        binding.inputRefLay.applyStyle()
        binding.inputPickUserView.refreshTheme()
    }

    private fun setupEditPadding() {
        binding.barEditText.apply {
            // Only the start padding is set here. applyDefaultLayout and applyGroupChatLayout
            // later overwrite both sides.
            setPadding(DensityUtils.dpToPx(6f), paddingTop, paddingRight, paddingBottom)
        }
    }

    private fun setupEditor() {
        binding.barEditText.setText("")
        // Any editor action is consumed by returning true. Mention spans are turned into plain
        // text before sending. Blank text is never sent.
        binding.barEditText.setOnEditorActionListener { textView, _, _ ->
            UserLimitationMock.checkInputMsg(chatInputViewModel.getConversationType()) {
                var text = textView.text.toString()
                if (getEditTextSpans().isNotEmpty()) {
                    text = MentionHelper.toPlainText(textView.text as Spannable)
                }
                if (text.isNotBlank()) {
                    val preText = textView.text.toString()
                    // trigger always runs the second lambda straight after sending. The editor and
                    // reply are cleared only if the text has not changed since the action was
                    // pressed. A denied AI check never reaches this.
                    sendWithPermissionCheck(onSend = {
                        messageSender.sendText(text)
                    }, onDenied = {
                        if (textView.text.toString() == preText) {
                            febackToNormal()
                            textView.setText("")
                        }
                    })
                }
            }
            true
        }
        binding.barEditText.setMentionInputListener(object : MentionEditText.MentionInputListener {
            // The mention list is offered only for a club or for more than one picked user.
            override fun canShowMentions(): Boolean {
                return clubInfo() != null || pickedUsers().size > 1
            }

            override fun onMentionQuery(s: CharSequence) {
                // An '@' anywhere in the query opens the mention page, and its absence closes it.
                if (s.toString().indexOf('@') != -1) {
                    // 展开
                    mixEventViewModel.switchPage(PageType.MENTION, true)
                } else {
                    // 收起
                    mixEventViewModel.switchPage(PageType.MENTION, false, true)
                }
            }
        })

        // Delete with the cursor at position 0 and no selection removes one target element, with
        // priority: the last picked user (not in a private chat), then the club, then the reply.
        // The key is consumed even when nothing is removed.
        binding.barEditText.setOnKeyListener { _, keyCode, keyEvent ->
            if (KeyEvent.KEYCODE_DEL == keyCode && keyEvent.action == KeyEvent.ACTION_DOWN &&
                binding.barEditText.selectionStart == 0 &&
                binding.barEditText.selectionStart == binding.barEditText.selectionEnd
            ) {
                VibratorHelper.vibrate(requireContext(), 80L)
                if (pickedUsers().isNotEmpty()) {
                    if (!mixEventViewModel.isPrivateChat) {
                        pickedUsers().removeAt(pickedUsers().size - 1)
                        mixEventViewModel.pageSwitchEvents.setValue(1)
                        // The same list is passed back. It is now empty or a subset, so
                        // updatePickedUsers counts it as unchanged and adds no extra vibration
                        // beyond the 80 ms pulse.
                        updatePickedUsers(pickedUsers(), true)
                    }
                } else if (clubInfo() != null) {
                    setReplyModel(null)
                    applyPickedClub(null)
                } else if (chatReplyModel() != null) {
                    febackToNormal()
                }
                return@setOnKeyListener true
            }
            false
        }
        // 设置EditText的焦点变化监听器
        binding.barEditText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            binding.pressVoiceBtn.visibility = if (hasFocus) View.GONE else View.VISIBLE
            // While the host page is not alive, focus goes back to the host's view and no mode
            // change is posted. Otherwise focusing sets mode 1.
            if (hasFocus) {
                val fragment = parentFragment as? MixChatHostFragment
                if (fragment != null && !fragment.isPageAlive()) {
                    v?.clearFocus()
                    // 强制将焦点转移到父 Fragment 的视图
                    fragment.view?.requestFocus()
                    return@OnFocusChangeListener
                }
                mixEventViewModel.pageSwitchEvents.setValue(1)
            }
        }
    }

    private fun setupPressVoiceButton() {
        binding.apply {
            // The hold button is hidden while the editor has focus. A tap moves focus to the
            // editor, and the motion events of a long press go to the voice recorder.
            pressVoiceBtn.visibility = if (barEditText.hasFocus()) View.GONE else View.VISIBLE
            pressVoiceBtn.typeface = Typeface.DEFAULT_BOLD
            pressVoiceBtn.setOnPressListener(
                onClick = { focusEditText(this) },
                onLongPress = { event -> onVoiceEvent(event) }
            )
        }
    }

    private fun setupRootStyle() {
    }

    private fun setupAiDialog() {
        // Any previous observer is closed first, so repeated calls keep only one observer running.
        bottomDialog?.close()
        bottomDialog = KeyboardHeightObserver(requireActivity()).start().setListener { height ->
            mixEventViewModel.errorEvents.postValue(height)
        }
    }

    private fun observeViewModels() {
        val eventViewModel = mixEventViewModel
        // All observers are bound to the view lifecycle, so they are dropped with the view and
        // attached again on the next onViewCreated.
        chatInputViewModel.contacts.observe(viewLifecycleOwner) { list ->
            updateRecentContacts(list)
        }
        chatInputViewModel.robotTip.observe(viewLifecycleOwner) { tip ->
            onHintChanged(tip)
        }
        eventViewModel.loadingEvents.observe(viewLifecycleOwner) { onPickedUsersChanged() }
        eventViewModel.dialogEvents.observe(viewLifecycleOwner) { insertEmoji(it) }
        eventViewModel.scrollEvents.observe(viewLifecycleOwner) { onScrollPickedUserList(it) }
        eventViewModel.replyInfoEvents.observe(viewLifecycleOwner) { onReplyInfo(it) }
        eventViewModel.selectionEvents.observe(viewLifecycleOwner) { onEditMsg(it) }
        eventViewModel.pageSwitchEvents.observe(viewLifecycleOwner) { onInputShowControl(it) }
        eventViewModel.unreadEvents.observe(viewLifecycleOwner) { onTodoFlag(it) }
        // The view model itself is passed so onSendCountChanged can reset the counter after
        // sending.
        eventViewModel.keyboardEvents.observe(viewLifecycleOwner) { onSendCountChanged(eventViewModel, it) }
        // A club picked outside the input (the host's club chat, the feed) becomes the one it sends to.
        eventViewModel.clubEvents.observe(viewLifecycleOwner) { if (it?.id != clubInfo()?.id) { setClubInfo(it); refreshInputView() } }

        // These bus keys are removed by name in onDestroyView.
        LiveDataBus.observeKey(viewLifecycleOwner, "avatar_change") { value: String -> onAvatarEvent(value) }
        LiveDataBus.observeKey(viewLifecycleOwner, "exit_club") { success: Boolean -> onExitClub(success) }
        LiveDataBus.observeKey(viewLifecycleOwner, "club_membership_changed") { clubId: String -> onClubMembershipChanged(clubId) }
    }

    /**
     * Places the overlay 250 dp above the input bar's on-screen top. For example, a bar at y=1800
     * px at density 3 gives a topMargin of 1800-750=1050. A bar near the top of the screen can
     * give a negative margin.
     */
    private fun positionVoiceView() {
        val offset = DensityUtils.dpToPx(250f)
        val location = IntArray(2)
        binding.inputBarLay.getLocationOnScreen(location)
        voiceRecordView?.let { child ->
            val params = (child.layoutParams as FrameLayout.LayoutParams).apply {
                topMargin = location[1] - offset
            }
            child.layoutParams = params
        }
    }

    private fun loadCurrentAvatar() {
        // Nothing is loaded when there is no user or no avatar, so the icon keeps its layout
        // drawable.
        currentUser?.avatar?.let(::loadAvatar)
    }

    private fun loadAvatar(url: String) {
        Glide.with(binding.userIcon.context)
            .load(url)
            .error(R.drawable.ic_default_head_circle)
            .placeholder(R.drawable.ic_default_head_circle)
            .into(binding.userIcon)
    }

    /**
     * Besides the own icon, any picked entry with the current user's id gets the new URL. The view
     * is then refreshed to show it.
     */
    private fun onAvatarChanged(url: String) {
        loadAvatar(url)
        for (user in pickedUsers()) {
            if (user.id == AccountHolder.getCurrentUserId()) {
                user.avatar = url
            }
        }
        refreshInputView()
    }

    /**
     * Puts the contact taken out by handleSelectContacts back at its position. The pending pair is
     * cleared in every case, so a restore happens at most once.
     */
    private fun restorePendingSelection() {
        val pair = chatInputViewModel.removedItem
        if (pair != null) {
            binding.recentlyContactsView.restoreItem(pair.first, pair.second)
        }
        chatInputViewModel.removedItem = null
    }

    /**
     * Starts again from one 48 dp row. The reply callback adds a 36 dp row and restores the
     * pending contact, and group chat adds 40 dp. If both run before updateEmotionLayout, the
     * result is 124 dp and step 3.
     */
    private fun refreshInputView() {
        Log.e(TAG, "刷新input")
        inputHeight = 48
        inputStep = 1
        binding.inputRefLay.showFromReply(chatReplyModel()) {
            restorePendingSelection()
            advanceInputHeight(36)
        }

        // An unknown view type changes no layout and keeps whatever the previous pass set.
        when (chatInputViewModel.getViewType()) {
            "view_type_default" -> {
                applyDefaultLayout()
                binding.inputPickUserView.showDefaultMode()
                restorePendingSelection()
            }

            "view_type_club" -> {
                applyDefaultLayout()
                binding.inputPickUserView.showClubMode()
            }

            "view_type_group_chat" -> {
                applyGroupChatLayout()
                binding.inputPickUserView.showGroupChatMode()
            }

            "view_type_private_chat" -> {
                applyDefaultLayout()
                binding.inputPickUserView.showPrivateChatMode()
            }
            else -> {
            }
        }
        updateSwitchState()
        updateEmotionLayout()
        resetHint()
        // Typing is disabled when the conversation is with the current user.
        binding.barEditText.isEnabled = !chatInputViewModel.isChatWithSelf()
    }

    /**
     * Single-row layout: the picker is a 48 dp, content-wide strip at the bottom, and the editor
     * sits to its end with 6 dp side padding.
     */
    private fun applyDefaultLayout() {
        val paddingHorizontal = DensityUtils.dpToPx(6f)
        binding.inputPickUserView.apply {
            val params = layoutParams as RelativeLayout.LayoutParams
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT
            params.height = DensityUtils.dpToPxInt(48)
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams = params
        }
        binding.mixEditLay.let {
            val childParams = it.layoutParams
            childParams.height = DensityUtils.dpToPxInt(48)
            it.layoutParams = childParams
        }
        binding.editInputFrameLay.apply {
            val params = layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.END_OF, binding.inputPickUserView.id)
            layoutParams = params
        }
        binding.barEditText.apply {
            setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom)
        }
    }

    /**
     * Two-row layout: a 40 dp full-width picker row at the top, and the editor below it with no
     * end-of rule and wider side padding.
     */
    private fun applyGroupChatLayout() {
        advanceInputHeight(40)
        binding.inputPickUserView.apply {
            val params = layoutParams as RelativeLayout.LayoutParams
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT
            params.height = DensityUtils.dpToPxInt(40)
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams = params
        }
        binding.mixEditLay.let {
            val childParams = it.layoutParams
            childParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
            it.layoutParams = childParams
        }
        binding.editInputFrameLay.apply {
            val params = layoutParams as RelativeLayout.LayoutParams
            params.removeRule(RelativeLayout.END_OF)
            layoutParams = params
        }
        binding.barEditText.apply {
            setPadding(DensityUtils.dpToPx(15f), paddingTop, DensityUtils.dpToPx(12f), paddingBottom)
        }
    }

    private fun resetHint() {
        setHint(chatInputViewModel.getHeaderText(mixEventViewModel.pageType))
    }

    private fun setHint(value: String) {
        binding.barEditText.hint = value
    }

    private fun applyPickedClub(club: ClubInfo?) {
        // A club change vibrates only when both clubs exist and their interest names differ. Every
        // case where either club is null vibrates. The reply is kept and the users are cleared.
        if (club != null && clubInfo() != null) {
            if (!club.interestName.contentEquals(clubInfo()!!.interestName)) {
                VibratorHelper.vibrate(requireContext(), 10L)
            }
        } else {
            VibratorHelper.vibrate(requireContext(), 10L)
        }
        applyReplyState(
                replyModel = chatReplyModel(),
                users = null,
                club = club
        )
    }

    private fun setReplyModel(model: MessageAndFeedReplyModel<*>?) {
        chatInputViewModel.replyTarget = model
    }

    private fun setPickedList(list: ArrayList<UserInfo>) {
        // The list is published before it is stored, so an observer reading the view model during
        // the dispatch still sees the old users.
        mixEventViewModel.pickedUserEvents.setValue(list)
        chatInputViewModel.users = list
    }

    private fun setClubInfo(club: ClubInfo?) {
        chatInputViewModel.club = club
    }

    fun setPickedUsers(users: ArrayList<UserInfo>) {
        // Sets users from outside and drops any reply and club.
        applyReplyState(null, users, null)
    }

    fun mentionUser(user: UserInfo, isActivation: Boolean) {
        // Deleted users are handled by BlockedUserChecker and not inserted.
        if (BlockedUserChecker.handleDeletedUser(user)) return
        binding.barEditText.insertMention(user, isActivation)
    }

    /**
     * Central state writer: reply, users (null becomes an empty list), club, then the club
     * publication and a full refresh. The clubEvents observer ignores this publication because the
     * ids already match.
     */
    private fun applyReplyState(
        replyModel: MessageAndFeedReplyModel<*>?,
        users: ArrayList<UserInfo>?,
        club: ClubInfo?
    ) {
        setReplyModel(replyModel)
        setPickedList(users ?: arrayListOf())
        setClubInfo(club)
        mixEventViewModel.clubEvents.value = club
        refreshInputView()
    }

    fun clearReplyState() {
        // Clears all three parts, leaving the bar with no target.
        applyReplyState(null, null, null)
    }

    private fun fillEditText(data: MessageTransformModel) {
        // Only "mention" and "mixed" payloads get spans. For example, body "hi @Ann x" with offset
        // 3 and length 4 gets a span on [3,7). Ranges that are empty or run past the body are
        // skipped. An empty body leaves the editor untouched.
        val hasList = data.json?.type == "mention" || data.json?.type == "mixed"
        val binding = binding
        val body = data.body.orEmpty()
        if (body.isNotEmpty()) {
            if (hasList) {
                val style = SpannableString(body)
                data.json?.mentions?.forEach { mention ->
                    val end = mention.offset + mention.length
                    if (end > mention.offset && end <= body.length) {
                        style.setSpan(
                                MentionHelper.createSpan(
                                        context = binding.barEditText.context,
                                        userId = mention.user_id,
                                        username = mention.name,
                                        textSize = binding.barEditText.textSize,
                                        color = binding.barEditText.currentTextColor
                                ),
                                mention.offset,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                binding.barEditText.setText(SpannableStringBuilder(style), TextView.BufferType.SPANNABLE)
            } else {
                binding.barEditText.setText(body)
            }
            // The cursor is placed at the end of the filled text.
            binding.barEditText.setSelection(binding.barEditText.text?.length ?: 0)
        }
    }

    private fun requestMicPermission() {
        // The permission tips are shown only while the fragment is attached to an activity.
        if (activity != null) {
            permissionHelper.showPermissionTips(
                "请授予麦克风权限，用于语音发送功能",
                onOpenSettings = { openMicSettings() }
            )
        }
    }

    private fun openMicSettings() {
        SettingsPromptHelper.show(requireContext(), "前往设置开启麦克风权限")
    }

    /**
     * The target is snapshotted before the blocked check. The AI path sends only if the target
     * after the async allow equals that snapshot; otherwise it shows a changed-target notice.
     * trigger always runs onSend and then the second lambda.
     */
    private fun sendWithPermissionCheck(onSend: () -> Unit, onDenied: () -> Unit = {}) {
        val targetPair = buildTargetPair()
        if (isBlockedTarget()) return
        val trigger = {
            onSend()
            onDenied()
        }
        if (needsPermissionCheck(targetPair)) {
            checkAiChatAccess {
                if (targetPair == buildTargetPair()) {
                    trigger()
                } else {
                    MessageSender.sendMessage("发送对象已变化，请重新发送")
                }
            }
        } else {
            trigger()
        }
    }

    /**
     * Maps a downward swipe of more than 120 in the reported distance units to mode 3. If mode 3
     * is already set, it is not set again.
     */
    private class SwipeListener(private val fragment: MixChatInputFragment) : SwipeDetectionView.SwipeListener {
        override fun onSwipe(
            direction: SwipeDirection,
            distance: Float,
            isCompleted: Boolean
        ) {
            if (direction == SwipeDirection.TO_DOWN && distance > 120f) {
                val show = fragment.mixEventViewModel.pageSwitchEvents.value
                if (show == null || show != 3) {
                    fragment.mixEventViewModel.pageSwitchEvents.setValue(3)
                }
            }
        }
    }

}
