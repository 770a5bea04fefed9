package app.chat.action

import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.model.message.MessageActionModel

class MessageActionProcessor(
    private val updaters: List<MessageActionUpdater> = createDefaultUpdaters()
) {

    fun applyActions(
        systemMessage: MessageTransformModel,
        messages: List<MessageTransformModel>
    ): List<Int> {
        val actions = systemMessage.json?.actions
        if (actions.isNullOrEmpty()) return emptyList()
        // Indexes are gathered across all actions and then passed through distinct. For example,
        // two actions that both touch index 3 give [3, 3, 5], which becomes [3, 5].
        return buildList {
            actions.forEach { action ->
                addAll(updateForAction(action, messages))
            }
        }.distinct()
    }

    fun updateForAction(
        action: MessageActionModel,
        messages: List<MessageTransformModel>
    ): List<Int> {
        // Updater order matters because only the first match runs. An action that no updater
        // accepts contributes nothing.
        val updater = updaters.firstOrNull { it.accepts(action) } ?: return emptyList()
        return updater.update(action, messages)
    }

    companion object {
        private fun createDefaultUpdaters(): List<MessageActionUpdater> = listOf(TodoCardUpdater())
    }
}
