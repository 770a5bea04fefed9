/*
 * Builds outgoing chat messages from the input fragment's current state and sends them over XMPP,
 * uploading an image or audio file first when the message carries one. Each public send call goes
 * through withSendParams, which stops on a blocked target or a ban and otherwise builds a
 * MsgBuildParamWrapper. A MessageFactory builder then creates the message, which passes through
 * PrivateMessagePermissionGate before sendMessageInternal hands it to the UI callback and then
 * either dispatches it or uploads its file. Messages whose upload fails or has no local path wait
 * in a pending list, deduplicated by clientMsgId, and are retried when the connection listener
 * registered at construction reports code 2216. clear() must be called to unregister that listener
 * and drop the pending list.
 */
package com.weldalin.pome.chat.biz.message

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.weldalin.pome.chat.base.biz.StateListener
import com.weldalin.pome.chat.base.biz.UploadManager
import com.weldalin.pome.chat.base.biz.UploadParams
import com.weldalin.pome.chat.baselib.data.protocol.EventMessage
import com.weldalin.pome.chat.baselib.utils.PhotoUtils
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.ui.fragment.MixChatInputFragment
import com.weldalin.pome.chat.main.utils.ImageUrls
import com.weldalin.pome.chat.main.xmpp.core.connection.XmppConnectionHolder
import com.weldalin.pome.chat.main.xmpp.core.message.XmppMsgState
import com.weldalin.pome.chat.model.message.MessageMediaModel
import app.xmpp.tracker.XmppMessageDispatcher
import app.chat.support.UserLimitationMock
import ui.util.Logger
import app.util.MessageSender
import app.lifecycle3.AppState

/**
 * 消息发送助手类
 * 
 * 功能：
 * 1. 构建各种消息类型
 * 2. 处理消息上传（图片、音频）
 * 3. 管理待发送消息队列
 * 4. 监听连接状态
 */

class SendMessageHelper(
    private val inputFragment: MixChatInputFragment,
    private val sendMessageCallback: (MessageTransformModel) -> Unit
) {
    companion object {
        private const val TAG = "SendMessageHelper" // 日志标签
    }

    // ========== 成员变量 ==========

    private val context: Context
        get() = inputFragment.requireActivity()

    // 待发送消息队列
    private val pendingMessages = mutableListOf<MessageTransformModel>()
    // 待发送消息ID集合（用于去重）
    private val pendingClientMsgIds = mutableSetOf<String>()

    // XMPP连接状态变化监听器
    private val connStateListener: (Int) -> Unit = { code ->
        onConnectionStateChanged(code)
    }

    // ========== 初始化方法 ==========

    init {
        // The listener stays registered for the life of this instance; clear() can only remove it
        // because it passes the same lambda object stored in connStateListener.
        XmppConnectionHolder.addConnectionListener(connStateListener)
    }

    // ========== 发送消息方法 ==========

    /**
     * 发送文本消息
     * 
     * @param text 文本内容
     */
    fun sendText(text: String) = withSendParams {
        // withSendParams supplies the parameters, so nothing is built or sent when the target is
        // blocked or the user is banned.
        sendTextMessage(text, it)
    }

    /**
     * 发送语音消息
     * 
     * @param duration 语音时长
     * @param path 语音文件路径
     */
    fun sendCustomMessage(duration: String?, path: String?) = withSendParams {
        // A null duration or path is passed on as an empty string rather than rejected.
        buildCustomMessage(duration, path, it)
    }

    /**
     * 发送图片消息
     */
    fun sendPhotoMessage() = withSendParams {
        // The parameters are captured now, before the picker opens, so the image message uses the
        // replies, mentions and spans present when the send was started.
        pickPhotoAndSend(it)
    }

    /**
     * 统一处理发送参数
     * 
     * @param block 发送逻辑
     */
    fun withSendParams(block: (MsgBuildParamWrapper) -> Unit) {
        Logger.info(TAG, "sendMessage")

        // 检查是否被拉黑
        if (inputFragment.isBlockedTarget()) {
            // A blocked target ends the send silently, with no notice shown, unlike the ban case
            // below.
            return
        }

        // 检查是否被禁言
        if (UserLimitationMock.isBanned()) {
            // The notice text is joined directly with whatever getBanInfo returns.
            MessageSender.sendMessage("您已被封聊天功能，剩余" + UserLimitationMock.getBanInfo())
            return
        }

        // 构建消息参数
        val param = MsgBuildParamWrapper(
            inputFragment.clubInfo(),
            inputFragment.pickedUsers(),
            inputFragment.chatReplyModel(),
            inputFragment.getEditTextSpans()
        )

        // block runs synchronously, so every checked send path has finished building its message
        // before withSendParams returns.
        block.invoke(param)
    }

    // ========== 消息构建方法 ==========

    /**
     * 构建文本消息
     * 
     * @param content 文本内容
     * @param param 消息构建参数
     */
    private fun sendTextMessage(content: String, param: MsgBuildParamWrapper) {
        val message = MessageFactory.buildTextMessage(content, param)
        // Text carries no file, so false skips the upload and dispatches the message right after
        // the UI callback.
        sendWithPermissionCheck(message, false)
    }

    /**
     * 构建语音消息
     * 
     * @param duration 语音时长
     * @param path 语音文件路径
     * @param param 消息构建参数
     */
    private fun buildCustomMessage(
        duration: String?,
        path: String?,
        param: MsgBuildParamWrapper
    ) {
        // When the path ends up empty, findMediaModel finds no entry with a local file, an empty
        // path reaches uploadFileSendMessage, and the message goes straight to the pending list as
        // failed.
        val message = MessageFactory.buildAudioMessage(duration.orEmpty(), path.orEmpty(), param)
        sendWithPermissionCheck(message, true)
    }

    // ========== 图片处理方法 ==========

    /**
     * 打开相册选择图片
     * 
     * @param callback 选择结果回调
     */
    fun openPhotoAlbum(callback: (Uri) -> Unit) {
        // The flag is set before the picker opens and reset inside its callback on both the
        // success and failure branches.
        AppState.pickingPhoto = true

        PhotoUtils.pickImages(context as FragmentActivity) { results, isOK, _ ->
            val uris = results as? List<*>
            // A result that is not a list casts to null and is treated as a failed pick; with
            // several picks, only the first URI is used.
            if (isOK && !uris.isNullOrEmpty()) {
                callback.invoke(uris.first() as Uri)
            } else {
                Logger.error(TAG, "openPhotoAlbum get photo fail")
            }
            AppState.pickingPhoto = false
        }
    }

    /**
     * 选择图片并发送
     * 
     * @param param 消息构建参数
     */
    private fun pickPhotoAndSend(param: MsgBuildParamWrapper) {
        // The send runs only if the picker returns a URI; on failure nothing is built or sent.
        openPhotoAlbum { uri ->
            sendImageMessage(uri, param)
        }
    }

    /**
     * 发送图片消息
     * 
     * @param uri 图片URI
     * @param param 消息构建参数
     */
    fun sendImageMessage(uri: Uri, param: MsgBuildParamWrapper) {
        val message = MessageFactory.buildImageMessage(uri, param)
        
        // 不支持发图片给AI
        if (message.isMessageToRobot) {
            MessageSender.sendMessage("目前不支持发送图片给AI")
            return
        }
        
        sendWithPermissionCheck(message, true)
    }

    // ========== 消息发送相关方法 ==========

    /**
     * 根据权限发送消息
     * 
     * @param message 消息实体
     * @param needUpload 是否需要上传文件
     */
    fun sendWithPermissionCheck(message: MessageTransformModel, needUpload: Boolean) {
        // When the gate does not run the block, sendMessageInternal is skipped, so the UI callback
        // never sees the message.
        PrivateMessagePermissionGate.runIfAllowed(message) {
            sendMessageInternal(message, needUpload)
        }
    }

    /**
     * 发送消息（直接检查权限）
     * 
     * @param message 消息实体
     */
    fun sendMessageChecked(message: MessageTransformModel) {
        // Unlike sendWithPermissionCheck, this path skips the UI callback and any upload and
        // dispatches the message as it is.
        PrivateMessagePermissionGate.runIfAllowed(message) {
            sendDirect(message)
        }
    }

    /**
     * 直接发送消息
     * 
     * @param message 消息实体
     */
    private fun sendDirect(message: MessageTransformModel) {
        XmppMessageDispatcher.sendAsync(message)
    }

    /**
     * 内部发送消息实现
     * 
     * @param message 消息实体
     * @param needUpload 是否需要上传文件
     */
    private fun sendMessageInternal(message: MessageTransformModel, needUpload: Boolean) {
        // The callback runs before any dispatch or upload, so the UI holds the same message object
        // that the later upload state updates refer to.
        sendMessageCallback.invoke(message)

        if (!needUpload) {
            XmppMessageDispatcher.sendAsync(message)
        } else {
            // 需要上传文件，找到本地文件路径并上传
            val mediaModel = findMediaModel(message)
            // If no image or audio entry has a local path, an empty path is passed and the message
            // is queued as pending.
            uploadFileSendMessage(mediaModel?.localFilePath.orEmpty(), mediaModel?.type, message)
        }
    }

    /**
     * 查找消息中的媒体模型
     * 
     * @param message 消息实体
     * @return 媒体模型（可能为null）
     */
    fun findMediaModel(message: MessageTransformModel): MessageMediaModel? =
        message.json?.media?.firstOrNull { mediaModel ->
            (mediaModel.type == "image" || mediaModel.type == "audio")
                && !mediaModel.localFilePath.isNullOrEmpty()
        }

    // ========== 文件上传相关方法 ==========

    /**
     * 上传文件并发送消息
     * 
     * @param localPath 本地文件路径
     * @param mediaType 媒体类型
     * @param message 消息实体
     */
    fun uploadFileSendMessage(localPath: String, mediaType: String?, message: MessageTransformModel) {
        // The whole message is logged through its toString.
        Logger.debug(TAG, "uploadFileSendMessage, filePath: $localPath, mediaType: $mediaType, message: $message")

        if (localPath.isEmpty()) {
            // With no file to upload, the message is only marked failed and queued; a reconnect
            // retry follows the same path and queues it again.
            addPendingMessage(message)
            return
        }

        // 更新状态为上传中
        XmppMessageDispatcher.postStateUpdate(XmppMsgState.UPLOAD_PENDING, message)

        val clientMsgId = message.clientMsgId
        // The clientMsgId ties the upload to the message whose state updates are posted.
        val param = UploadParams(clientMsgId, localPath, "message", mediaType)

        // The listener keeps a reference to this helper so a failed upload can be queued back
        // here.
        UploadManager.start(context, param, UploadListener(message, mediaType, this))
    }

    /**
     * 上传文件监听器
     * 
     * @param message 消息实体
     * @param mediaType 媒体类型
     * @param helper 发送助手实例
     */
    class UploadListener(
        private val message: MessageTransformModel,
        private val mediaType: String?,
        private val helper: SendMessageHelper
    ) : StateListener {

        override fun onFail(error: String) {
            // A failed upload does not retry at once; the message waits for the next reconnect
            // code.
            helper.addPendingMessage(message)
        }

        override fun onSuccess(url: String) {
            message.json?.media?.forEach { mediaModel ->
                if (mediaModel.type == mediaType && !mediaModel.localFilePath.isNullOrEmpty()) {
                    // Only entries of the uploaded type that still hold a local path get the
                    // remote path; for an image upload, an audio entry in the same message is left
                    // untouched.
                    mediaModel.path = ImageUrls.toMediaPath(url)
                }
            }

            XmppMessageDispatcher.postStateUpdate(XmppMsgState.UPLOAD_SUCCESS, message)
            // The success state is posted before the send, so the UI leaves the uploading state
            // ahead of the XMPP send.
            XmppMessageDispatcher.sendAsync(message)
        }
    }

    // ========== 待发送消息管理方法 ==========

    /**
     * 添加待发送消息
     * 
     * @param message 消息实体
     */
    fun addPendingMessage(message: MessageTransformModel) {
        // The ID set keeps duplicates out: a second failure of the same message adds no second
        // copy to pendingMessages.
        if (!pendingClientMsgIds.contains(message.clientMsgId)) {
            pendingClientMsgIds.add(message.clientMsgId)
            pendingMessages.add(message)
        }
        // The failed state is posted on every call, including duplicates, so the UI always
        // reflects the latest failure.
        XmppMessageDispatcher.postStateUpdate(XmppMsgState.UPLOAD_FAIL, message)
    }

    /**
     * 重新发送待发送消息
     * 
     * @param message 消息实体
     */
    fun resendPendingMessage(message: MessageTransformModel) {
        PrivateMessagePermissionGate.runIfAllowed(message) {
            // The permission gate is applied again on resend, and the UI callback is not invoked,
            // so no second copy of the message is added.
            sendMediaMessage(message)
        }
    }

    /**
     * 发送媒体消息
     * 
     * @param message 消息实体
     */
    private fun sendMediaMessage(message: MessageTransformModel) {
        val mediaModel = findMediaModel(message)
        uploadFileSendMessage(mediaModel?.localFilePath.orEmpty(), mediaModel?.type, message)
    }

    // ========== XMPP连接状态监听方法 ==========

    /**
     * XMPP连接状态变化回调
     * 
     * @param code 连接状态码
     */
    private fun onConnectionStateChanged(code: Int) {
        // Every state change is logged, but only code 2216 triggers a resend.
        Logger.info(TAG, "xmpp conn state: " + EventMessage.codeToStr(code))
        // 状态码 2216 时重发待发送消息
        if (code == 2216) {
            // 复制待发送消息列表并清空
            val pendingCopy = pendingMessages.toMutableList()
            // Both collections are emptied before resending so messages that fail again can
            // re-enter them; the copy is needed because a resend with an empty path calls
            // addPendingMessage while the loop is still running.
            pendingMessages.clear()
            pendingClientMsgIds.clear()
            
            // 重新发送所有待发送消息
            pendingCopy.toList().forEach { message ->
                resendPendingMessage(message)
            }
        }
    }

    // ========== 资源清理方法 ==========

    /**
     * 清理资源
     */
    fun clear() {
        Logger.debug(TAG, "clear")
        // Removal uses the same lambda instance that init registered.
        XmppConnectionHolder.removeConnectionListener(connStateListener)
        // Pending messages are dropped without being sent.
        pendingMessages.clear()
        pendingClientMsgIds.clear()
    }
}
