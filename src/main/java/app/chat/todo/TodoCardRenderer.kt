package app.chat.todo

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import util.MathUtils
import chat.callback.MessageTransformCallback
import app.chat.pageswitch.RecurrenceFormatter
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.databinding.ViewMixMsgTodoCardBinding
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.utils.ImageUrls
import com.weldalin.pome.chat.model.message.MessageCardModel
import com.weldalin.pome.chat.model.message.TodoCardPayload
import com.weldalin.pome.chat.todo.TodoShareStatusUser
import com.weldalin.pome.chat.todo.TodoUserList
import com.weldalin.pome.network.dto.user.UserInfo
import density.DensityUtils
import app.prefs.AccountHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TodoCardRenderer : CardRenderer {

    override fun canRender(card: MessageCardModel): Boolean {
        return card.cardType == "todo" && card.todo != null
    }

    override fun render(
        container: ViewGroup,
        message: MessageTransformModel,
        card: MessageCardModel,
        callback: MessageTransformCallback?,
    ) {
        // If there is no payload, render returns without adding anything to the container.
        val payload = card.todo ?: return
        // attachToRoot is false so the container supplies layout params only; the view is added
        // explicitly further down.
        val binding = ViewMixMsgTodoCardBinding.inflate(
            LayoutInflater.from(container.context),
            container,
            false,
        )
        // This is the smaller of 260dp and the screen width minus 64dp. On a 300dp-wide screen
        // that gives 236dp.
        binding.root.minimumWidth = getMaxWidth(container)
        binding.root.background = createBubbleBackground(binding.root, message.isSender)
        binding.todoContentTv.text = payload.content?.takeIf { it.isNotBlank() } ?: message.body.orEmpty()
        binding.todoTitleTv.text = "待办"
        binding.todoStatusTv.text = payload.status.statusText()
        binding.todoStatusTv.applyStatusStyle(payload.status)
        bindReminder(binding, payload)
        bindActionRow(binding, message, payload)
        binding.root.setOnClickListener {
            callback?.onProgress(message)
        }
        binding.todoActionRow.setOnClickListener {
            // A sender opens the share-status dialog only in a group chat with known recipients. A
            // receiver can trigger onFailure only while the invite is still acceptable (not
            // loading, not already joined).
            if (message.isSender && hasShareParticipants(message, payload)) {
                TodoUserList(
                    binding.root.context,
                    buildParticipantList(message, payload),
                ).checkTag("TodoShareStatusDialog")
            } else if (!message.isSender && canAcceptInvite(payload)) {
                callback?.onFailure(message)
            }
        }
        // Returning true marks a long press on the action row as handled.
        binding.todoActionRow.setOnLongClickListener { true }
        container.addView(binding.root)
        // Runs after addView. It keeps the existing left or right padding and puts 73dp on the
        // other side: the right side for senders, the left side for receivers.
        binding.root.applyPadding(message.isSender)
    }

    private fun getMaxWidth(container: ViewGroup): Int {
        val maxTextWidth = DensityUtils.dp(260)
        val availableWidth = container.resources.displayMetrics.widthPixels - DensityUtils.dp(64)
        return MathUtils.coerceAtMost(maxTextWidth, availableWidth)
    }

    private fun View.applyPadding(isSender: Boolean) {
        val startPadding = if (isSender) paddingLeft else DensityUtils.dp(73)
        val endPadding = if (isSender) DensityUtils.dp(73) else paddingRight
        setPadding(startPadding, paddingTop, endPadding, paddingBottom)
    }

    /**
     * cornerRadii takes x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
     * Both top corners are always 18dp. A sender's bubble squares off the bottom-right corner, and
     * a receiver's bubble squares off the bottom-left one.
     */
    private fun createBubbleBackground(view: View, isSender: Boolean): GradientDrawable {
        val largeRadius = DensityUtils.dp(18).toFloat()
        val smallRadius = if (isSender) 0f else largeRadius
        val reverseSmallRadius = if (isSender) largeRadius else 0f
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(ContextCompat.getColor(view.context, R.color.chat_todo_card_surface))
            cornerRadii = floatArrayOf(
                largeRadius,
                largeRadius,
                largeRadius,
                largeRadius,
                smallRadius,
                smallRadius,
                reverseSmallRadius,
                reverseSmallRadius,
            )
        }
    }

    /**
     * The reminder line is hidden whenever its text is null or blank, which is always the case for
     * the fallback reminder kind.
     */
    private fun bindReminder(binding: ViewMixMsgTodoCardBinding, payload: TodoCardPayload) {
        val reminder = buildReminderInfo(payload)
        binding.todoTypeTv.text = reminder.typeText
        binding.todoReminderTv.text = reminder.reminderText.orEmpty()
        binding.todoReminderTv.isVisible = !reminder.reminderText.isNullOrBlank()
    }

    /**
     * A null or unknown status falls back to the pending color pair, matching the pending label
     * from statusText.
     */
    private fun TextView.applyStatusStyle(status: String?) {
        val (backgroundColor, textColor) = when (status) {
            "completed" -> R.color.chat_todo_completed_surface to R.color.chat_todo_completed_content
            "overdue" -> R.color.chat_todo_overdue_surface to R.color.chat_todo_overdue_content
            "deleted" -> R.color.chat_todo_deleted_surface to R.color.chat_todo_deleted_content
            else -> R.color.chat_todo_pending_surface to R.color.chat_todo_pending_content
        }
        background = createRoundedBackground(this, backgroundColor, 10)
        setTextColor(ContextCompat.getColor(context, textColor))
    }

    /**
     * When the action text is null or blank the row is hidden and left unstyled. The arrow shows
     * independently, per canShowArrow.
     */
    private fun bindActionRow(
        binding: ViewMixMsgTodoCardBinding,
        message: MessageTransformModel,
        payload: TodoCardPayload,
    ) {
        val actionText = getActionText(message, payload)
        binding.todoActionTv.text = actionText.orEmpty()
        binding.todoActionRow.isVisible = !actionText.isNullOrBlank()
        binding.todoActionArrowIv.isGone = !canShowArrow(message, payload)
        if (!actionText.isNullOrBlank()) {
            binding.todoActionRow.applyActionStyle(
                actionView = binding.todoActionTv,
                arrowView = binding.todoActionArrowIv,
                message = message,
                payload = payload,
            )
        }
    }

    /**
     * Cards without a shareId have no action text, so the action row stays hidden for them.
     */
    private fun getActionText(message: MessageTransformModel, payload: TodoCardPayload): String? {
        if (payload.shareId == null) {
            return null
        }
        return if (message.isSender) {
            getShareStatusText(message, payload)
        } else {
            getJoinText(payload)
        }
    }

    /**
     * Group chats show an accepted/total ratio. Total comes from countParticipants, or falls back
     * to the non-self recipient ids when that is 0. Example: with no participants and toIds of 5
     * (self), 7 and 9, the text ends in 0/2. Private chats show a sentence based only on the
     * accepted count.
     */
    private fun getShareStatusText(message: MessageTransformModel, payload: TodoCardPayload): String {
        val acceptedCount = countAccepted(payload)
        if (!message.isPrivateChat) {
            val participantCount = countParticipants(payload).takeIf { it > 0 }
                ?: getRecipientIds(message).size
            return "添加：$acceptedCount/$participantCount"
        }
        return when {
            acceptedCount > 1 -> "${acceptedCount}人已添加"
            acceptedCount == 1 -> "对方已添加"
            else -> "待对方添加"
        }
    }

    /**
     * Checks run in order, so a loading label wins even if the payload already shows the current
     * user as accepted.
     */
    private fun getJoinText(payload: TodoCardPayload): String {
        return when {
            payload.acceptLoading -> "添加中"
            payload.isJoined() -> "已加入"
            else -> "加入我的待办"
        }
    }

    /**
     * "repeat" defers entirely to RecurrenceFormatter. "once" shows the formatted nextRemindAt,
     * and any other kind, including null, has no reminder text. nextRemindText is computed up
     * front but used only by "once".
     */
    private fun buildReminderInfo(payload: TodoCardPayload): TaskInfo {
        val nextRemindText = formatTime(payload.nextRemindAt)
        return when (payload.reminderKind) {
            "repeat" -> TaskInfo(
                typeText = getRepeatText(payload.repeatCycle),
                reminderText = RecurrenceFormatter
                    .formatRecurrence(payload.repeatCycle, payload.reminderTime, payload.nextRemindAt),
            )

            "once" -> TaskInfo(
                typeText = "单次提醒",
                reminderText = nextRemindText?.takeIf { it.isNotBlank() },
            )

            else -> TaskInfo(
                typeText = "常驻待办",
                reminderText = null,
            )
        }
    }

    /**
     * A null or unrecognized cycle gets the generic periodic label.
     */
    private fun getRepeatText(repeatCycle: String?): String {
        return when (repeatCycle) {
            "day" -> "每天提醒"
            "week" -> "每周提醒"
            "month" -> "每月提醒"
            "year" -> "每年提醒"
            else -> "周期提醒"
        }
    }

    /**
     * This is only true for the sender of a shared card in a non-private chat, where at least one
     * non-self participant or recipient id exists.
     */
    private fun hasShareParticipants(message: MessageTransformModel, payload: TodoCardPayload): Boolean {
        return message.isSender &&
            payload.shareId != null &&
            !message.isPrivateChat &&
            (countParticipants(payload) > 0 || getRecipientIds(message).isNotEmpty())
    }

    /**
     * Because hasShareParticipants already requires isSender, the arrow shows exactly when tapping
     * the row opens the participant dialog.
     */
    private fun canShowArrow(message: MessageTransformModel, payload: TodoCardPayload): Boolean {
        return message.isSender && hasShareParticipants(message, payload)
    }

    private fun canAcceptInvite(payload: TodoCardPayload): Boolean {
        return payload.shareId != null && !payload.acceptLoading && !payload.isJoined()
    }

    /**
     * The sender branch uses completed colors once any participant, including the current user, is
     * "accepted". Otherwise it uses disabled colors, and the arrow tint follows the text color.
     * The receiver branch uses action colors only while canAcceptInvite holds, and it leaves the
     * arrow untinted.
     */
    private fun LinearLayout.applyActionStyle(
        actionView: TextView,
        arrowView: ImageView,
        message: MessageTransformModel,
        payload: TodoCardPayload,
    ) {
        if (message.isSender) {
            val isCompleted = payload.participants.orEmpty().any { it.status == "accepted" }
            val backgroundColor = if (isCompleted) R.color.chat_todo_completed_surface else R.color.chat_todo_disabled_surface
            val contentColor = if (isCompleted) R.color.chat_todo_completed_content else R.color.chat_todo_disabled_content
            background = createRoundedBackground(this, backgroundColor, 17)
            actionView.setTextColor(ContextCompat.getColor(actionView.context, contentColor))
            actionView.setTypeface(null, Typeface.BOLD)
            arrowView.setColorFilter(ContextCompat.getColor(arrowView.context, contentColor))
        } else {
            val canAccept = canAcceptInvite(payload)
            val backgroundColor = if (canAccept) R.color.chat_todo_action_surface else R.color.chat_todo_disabled_surface
            val contentColor = if (canAccept) R.color.chat_todo_action_content else R.color.chat_todo_disabled_content
            background = createRoundedBackground(this, backgroundColor, 17)
            actionView.setTextColor(ContextCompat.getColor(actionView.context, contentColor))
            actionView.setTypeface(null, Typeface.BOLD)
        }
    }

    /**
     * radius is given in dp and converted to pixels here.
     */
    private fun createRoundedBackground(view: View, colorRes: Int, radius: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(ContextCompat.getColor(view.context, colorRes))
            cornerRadius = DensityUtils.dp(radius).toFloat()
        }
    }

    /**
     * Builds one entry per distinct non-self user id, gathered from three sources. The linked set
     * keeps first-seen order: toIds first, then participants, then user infos. Duplicates collapse
     * into a single entry. For duplicate keys toMap keeps the last entry, and user infos with
     * non-numeric or non-positive ids are dropped. An id found in only one source still gets an
     * entry, with null status or a fallback name.
     */
    private fun buildParticipantList(
        message: MessageTransformModel,
        payload: TodoCardPayload,
    ): List<TodoShareStatusUser> {
        val participantMap = payload.participants.orEmpty()
            .mapNotNull { participant ->
                val id = participant.recipientUserId ?: return@mapNotNull null
                if (isSelf(id)) null else id to participant
            }
            .toMap()
        val userInfoMap = message.toUserInfos.orEmpty()
            .mapNotNull { user ->
                val id = user.userId?.toLongOrNull()?.takeIf { it > 0 && !isSelf(it) } ?: return@mapNotNull null
                id to user
            }
            .toMap()
        val userIds = linkedSetOf<Long>()
        userIds.addAll(getRecipientIds(message))
        userIds.addAll(participantMap.keys)
        userIds.addAll(userInfoMap.keys)
        return userIds.map { userId ->
            val info = userInfoMap[userId]
            val participant = participantMap[userId]
            TodoShareStatusUser(
                userId = userId,
                displayName = getDisplayName(userId, info),
                avatarUrl = getAvatarUrl(info),
                status = participant?.status,
                acceptedAt = participant?.acceptedAt,
            )
        }
    }

    /**
     * Ids that are not numeric are dropped silently, as is the current user's id.
     */
    private fun getRecipientIds(message: MessageTransformModel): List<Long> {
        return message.toIds.orEmpty().mapNotNull { it.toLongOrNull() }.filter { !isSelf(it) }
    }

    /**
     * The fallback counts participants whose id is null, because any non-null id reaching it must
     * be the current user. Example: participants with ids self, null and null give an empty first
     * list and a result of 2.
     */
    private fun countParticipants(payload: TodoCardPayload): Int {
        val recipientIds = payload.participants.orEmpty()
            .mapNotNull { it.recipientUserId }
            .filterNot { isSelf(it) }
        if (recipientIds.isNotEmpty()) {
            return recipientIds.size
        }
        // No other known recipient ids: count participants that are not the current user.
        return payload.participants.orEmpty().count { it.recipientUserId?.let { id -> isSelf(id) } != true }
    }

    /**
     * Participants with a null id count as accepted when their status is "accepted", since only a
     * known self id excludes them.
     */
    private fun countAccepted(payload: TodoCardPayload): Int {
        return payload.participants.orEmpty().count { participant ->
            participant.status == "accepted" && participant.recipientUserId?.let { id -> isSelf(id) } != true
        }
    }

    private fun TodoCardPayload.isJoined(): Boolean {
        return isAcceptedByMe(this)
    }

    /**
     * If the current user id is not numeric, this returns false, so the invite always looks
     * unjoined.
     */
    private fun isAcceptedByMe(payload: TodoCardPayload): Boolean {
        val currentUserId = AccountHolder.getCurrentUserId().toLongOrNull() ?: return false
        return payload.participants.orEmpty().any {
            it.recipientUserId == currentUserId && it.status == "accepted"
        }
    }

    /**
     * The comparison is on the decimal string, so a stored current id with leading zeros or spaces
     * never matches.
     */
    private fun isSelf(userId: Long): Boolean {
        return userId.toString() == AccountHolder.getCurrentUserId()
    }

    /**
     * A blank avatar gives null rather than an absolute URL built from an empty path.
     */
    private fun getAvatarUrl(userInfo: UserInfo?): String? {
        return userInfo?.avatar?.takeIf { it.isNotBlank() }?.let(ImageUrls::toAbsoluteUrl)
    }

    /**
     * When there is no info or the display name is blank, the fallback label includes the numeric
     * id.
     */
    private fun getDisplayName(userId: Long, userInfo: UserInfo?): String {
        val nickName = userInfo?.displayName()?.takeIf { it.isNotBlank() }
        return nickName ?: "用户 $userId"
    }

    /**
     * Null or blank input gives null, and a value that matches no pattern is shown raw. Parsed
     * times are formatted as month, day and 24-hour time in the device's default locale and time
     * zone.
     */
    private fun formatTime(time: String?): String? {
        val value = time?.takeIf { it.isNotBlank() } ?: return null
        val parsed = parseLocalDateTime(value) ?: return value
        return SimpleDateFormat("M月d日 HH:mm", Locale.getDefault()).format(parsed)
    }

    private fun parseLocalDateTime(value: String): Date? {
        // Fractional seconds past milliseconds are cut to three digits, as RecurrenceFormatter does.
        val fixed = value.replace(Regex("\\.(\\d{3})\\d+(Z|[+-]\\d{2}(?::?\\d{2})?)$"), ".$1$2")
        val patterns = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd HH:mm:ss",
        )
        // Patterns are tried in list order and parse exceptions are swallowed, so the first
        // successful parse wins. The literal-'Z' patterns are read as UTC. The last pattern has no
        // zone, so it is read in the device's default time zone.
        return patterns.firstNotNullOfOrNull { pattern ->
            runCatching {
                SimpleDateFormat(pattern, Locale.US).apply {
                    if (pattern.contains("'Z'")) {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }
                }.parse(fixed)
            }.getOrNull()
        }
    }

    /**
     * "overdue" maps to a reminded label rather than an overdue one. Null or any other status
     * reads as pending.
     */
    private fun String?.statusText(): String {
        return when (this) {
            "completed" -> "已完成"
            "overdue" -> "已提醒"
            "deleted" -> "已删除"
            else -> "待办中"
        }
    }

    /**
     * Holds the type label and the optional reminder line produced by buildReminderInfo for
     * bindReminder.
     */
    private data class TaskInfo(
        val typeText: String,
        val reminderText: String?,
    )

    companion object
}
