/*
 * Declares listener hooks for the lifecycle and status changes of a MessageTransformModel.
 * Implementers must override the abstract hooks, while onStart, onProgress, onTyping, onRemoved
 * and onMuted have empty default bodies.
 */
package chat.callback

import com.weldalin.pome.chat.main.bean.MessageTransformModel

interface MessageTransformCallback {

    fun onTransformed(result: MessageTransformModel, fromCache: Boolean)

    fun onStart(result: MessageTransformModel) {}

    fun onSuccess(result: MessageTransformModel)

    fun onFailure(result: MessageTransformModel)

    fun onCancel(result: MessageTransformModel)

    fun onRetry(result: MessageTransformModel)

    fun onProgress(model: MessageTransformModel) {}

    fun onPrepared(result: MessageTransformModel)

    fun onDelivered(result: MessageTransformModel)

    fun onRead(result: MessageTransformModel)

    /**
     * onTyping, onRemoved and onMuted receive a plain account or id string instead of a model.
     */
    fun onTyping(account: String) {}

    fun onDeleted(result: MessageTransformModel)

    fun onRecalled(result: MessageTransformModel)

    fun onRemoved(id: String) {}

    fun onMuted(id: String) {}

    fun onPinned(result: MessageTransformModel)

    fun onUnpinned(result: MessageTransformModel)
}
