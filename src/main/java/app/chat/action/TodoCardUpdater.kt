package app.chat.action

import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.model.message.MessageActionModel
import com.weldalin.pome.chat.model.message.TodoCardUpdatePayload
import com.weldalin.pome.chat.model.message.TodoShareParticipantPayload

class TodoCardUpdater : MessageActionUpdater {

    override fun accepts(action: MessageActionModel): Boolean {
        return action.type == CARD_UPDATE && action.target?.type == CARD_TYPE_TODO
    }

    override fun update(
        action: MessageActionModel,
        messages: List<MessageTransformModel>
    ): List<Int> {
        val target = action.target ?: return emptyList()
        val payload = target.payload?.todo ?: return emptyList()
        // A missing or non-numeric target id becomes null, which leaves only the task-id match.
        val targetClientMessageId = target.id?.toLongOrNull()
        val changedIndexes = mutableListOf<Int>()
        messages.forEachIndexed { index, model ->
            if (!model.matchesTodoCard(targetClientMessageId, payload.taskId)) return@forEachIndexed
            // The infix or does not short-circuit, so applyStatus still runs after
            // applyParticipant returns true. With || the status would be skipped whenever a
            // participant was written.
            val changed = model.applyParticipant(payload) or model.applyStatus(payload)
            if (changed) changedIndexes.add(index)
        }
        return changedIndexes
    }

    fun MessageTransformModel.matchesTodoCard(
        targetClientMessageId: Long?,
        updatedTaskId: Long?
    ): Boolean {
        val todo = json?.card?.todo ?: return false
        // A card with a shareId matches only by target id, so target id "42" matches shareId 42
        // whatever its taskId. The task id is compared only for cards whose shareId is null.
        return (targetClientMessageId != null && todo.shareId == targetClientMessageId) ||
            (updatedTaskId != null && todo.shareId == null && todo.taskId == updatedTaskId)
    }

    fun MessageTransformModel.applyParticipant(
        payload: TodoCardUpdatePayload
    ): Boolean {
        val userId = payload.recipientUserId ?: return false
        val todo = json?.card?.todo ?: return false
        todo.participants = addOrReplaceParticipant(
            current = todo.participants,
            userId = userId,
            participantTaskId = payload.acceptedTaskId,
            acceptedAt = payload.acceptedAt
        )
        // Reports a change whenever a recipient id is present, even if the resulting entry equals
        // the old one.
        return true
    }

    fun addOrReplaceParticipant(
        current: List<TodoShareParticipantPayload>?,
        userId: Long?,
        participantTaskId: Long?,
        acceptedAt: String?
    ): List<TodoShareParticipantPayload>? {
        // A null list starts empty, and the new entry is always marked accepted.
        if (userId == null) return current
        val participants = current?.toMutableList() ?: mutableListOf()
        val existingIndex = participants.indexOfFirst { it.recipientUserId == userId }
        val next = TodoShareParticipantPayload(
            recipientUserId = userId,
            status = TODO_PARTICIPANT_ACCEPTED,
            acceptedTaskId = participantTaskId,
            acceptedAt = acceptedAt
        )
        // The first entry for the same recipient is overwritten at its position; otherwise the new
        // entry is appended at the end.
        if (existingIndex >= 0) participants[existingIndex] = next else participants.add(next)
        return participants
    }

    fun MessageTransformModel.applyStatus(
        payload: TodoCardUpdatePayload
    ): Boolean {
        // A null, empty or blank status leaves the card as it is and reports no change.
        val status = payload.status?.takeIf { it.isNotBlank() } ?: return false
        val todo = json?.card?.todo ?: return false
        todo.status = status
        return true
    }

    private companion object {
        const val CARD_UPDATE = "card_update"
        const val CARD_TYPE_TODO = "todo"
        const val TODO_PARTICIPANT_ACCEPTED = "accepted"
    }
}
