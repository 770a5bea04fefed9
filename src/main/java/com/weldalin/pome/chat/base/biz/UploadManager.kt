/*
 * Runs file uploads through one UploadHandler and fans each task's events out to two listeners:
 * the per-call listener given to start, and any listener registered under the same task id. start
 * checks the path, assigns a random UUID task id when none is set, and returns early for an id
 * that is still pending. Otherwise it launches a Main-dispatcher coroutine that wraps three
 * lambdas in CallbackListener and hands them to the handler. Each handler callback re-posts its
 * notification onto Main, where the registered listener is called before the per-call one.
 */
package com.weldalin.pome.chat.base.biz

import android.content.Context
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ui.util.Logger
import upload.DefaultUploadHandler

/**
 * 文件上传管理，提供进度监听
 */
object UploadManager {
    private const val TAG = "UploadManager"

    /**
     * SupervisorJob keeps one failing launch from cancelling the scope, so later uploads can still
     * start.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * 等待中的任务
     */
    private val pendingTasks = mutableMapOf<String, UploadParams>()

    /**
     * Nullable so upload() can report "uploader is null" through onFail instead of throwing.
     */
    private var uploader: UploadHandler? = DefaultUploadHandler()

    /**
     * Keyed by task id, one listener per id; registering again for the same id replaces the
     * earlier one.
     */
    private val listeners = mutableMapOf<String, StateListener>()

    /**
     * 监听者
     */
    private val observers = mutableSetOf<Any>()

    /**
     * 启动一个上传任务
     * @return 任务 id，为空时会生成一个新的
     */
    fun start(context: Context, params: UploadParams, listener: StateListener?): String {
        // Read first so the early return on an empty path hands back the caller's id, which may
        // itself be empty.
        var taskId = params.taskId
        Logger.d(TAG, "start upload, params: $params")
        if (params.path.isEmpty()) {
            listener?.onFail("path is empty")
            return taskId
        }
        // Writing the generated id back into params means the handler sees it, and a second start
        // with the same params object reuses the id and hits the duplicate check.
        if (taskId.isEmpty()) {
            taskId = UUID.randomUUID().toString()
            params.taskId = taskId
        }
        Logger.d(TAG, "start upload, taskId: $taskId")

        // A repeated start for a pending id returns without notifying its new listener, so that
        // listener gets no callbacks for the running upload.
        if (pendingTasks.keys.contains(taskId)) { // 已经正在执行，返回
            return taskId
        }

        // Start events fire synchronously on the caller's thread, before the task is recorded and
        // before the coroutine is launched.
        dispatchStart(taskId)
        listener?.onStart(taskId)
        pendingTasks[taskId] = params

        scope.launch {
            checkPendingTask()

            // pendingTasks is cleared right away on the calling thread, while the notifications
            // run later on Main, so a restart can begin before the earlier result is delivered.
            val onSuccess: (url: String) -> Unit = { url ->
                Logger.e(TAG, "start upload, taskId: $taskId, onSuccess url: $url")
                scope.launch(Dispatchers.Main) {
                    checkPendingTask()
                }
                scope.launch(Dispatchers.Main) {
                    notifySuccess(taskId, url)
                    listener?.onSuccess(url)
                }
                pendingTasks.remove(taskId)
            }

            // Also the path taken when no uploader is set.
            val onFail: (errMsg: String) -> Unit = { errMsg ->
                Logger.e(TAG, "start upload, taskId: $taskId, onFail errMsg: $errMsg")
                scope.launch(Dispatchers.Main) {
                    notifyFailure(taskId, errMsg)
                    listener?.onFail(errMsg)
                }
                pendingTasks.remove(taskId)
            }

            // Progress leaves the task pending; only onSuccess or onFail remove it.
            val onProgress: (progress: Float) -> Unit = { progress ->
                Logger.e(TAG, "start upload, taskId: $taskId, onProgress: $progress")
                scope.launch(Dispatchers.Main) {
                    notifyProgress(taskId, progress)
                    listener?.onProgress(progress)
                }
            }

            // execute is called on Main, but the handler decides which thread invokes the
            // callbacks, which is why each lambda re-posts to Main.
            upload(context, params, onSuccess, onFail, onProgress)
        }
        // Returned before the upload finishes, for use with registerListener or removeListener.
        return taskId
    }

    /**
     * 检查等待中的任务，目前不做处理，始终返回 null
     */
    fun checkPendingTask(): ChatBizMarker? {
        return null
    }

    /**
     * 注册监听器
     */
    fun registerListener(taskId: String, listener: StateListener) {
        // Register before start to receive the start event, since dispatchStart reads this map
        // synchronously inside start.
        listeners[taskId] = listener
    }

    /**
     * 取消监听器
     */
    fun removeListener(taskId: String?) {
        // Lets an empty id returned by a rejected start be passed here with no effect.
        if (taskId.isNullOrEmpty()) {
            return
        }
        listeners.remove(taskId)
    }

    /**
     * 上传任务
     * @param context
     * @param params 上传参数
     * @param onSuccess 成功回调 url
     * @param onFail 失败回调 errMsg
     * @param onProgress 进度回调 progress
     */
    private fun upload(
        context: Context,
        params: UploadParams,
        onSuccess: (url: String) -> Unit,
        onFail: (errMsg: String) -> Unit,
        onProgress: (progress: Float) -> Unit
    ) {
        // Copied into a local so the null check and the execute call use the same reference.
        val uploader = uploader
        if (uploader != null) {
            uploader.execute(context, params, CallbackListener(onSuccess, onFail, onProgress))
        } else {
            onFail("uploader is null")
        }
    }

    private fun notifyProgress(taskId: String, progress: Float) {
        val listener = listeners[taskId]
        listener?.onProgress(progress)
        observers.forEach {

        }
    }

    private fun notifyFailure(taskId: String, errMsg: String) {
        val listener = listeners[taskId]
        listener?.onFail(errMsg)
        observers.forEach {

        }
    }

    /**
     * 通知成功
     */
    private fun notifySuccess(taskId: String, url: String) {
        val listener = listeners[taskId]
        listener?.onSuccess(url)
        observers.forEach {

        }
    }

    private fun dispatchStart(taskId: String) {
        val listener = listeners[taskId]
        listener?.onStart(taskId)
        observers.forEach {

        }
    }

    /**
     * onStart keeps the interface's empty default, so start events raised by the handler go
     * nowhere.
     */
    private class CallbackListener(
        private val successCallback: (url: String) -> Unit,
        private val failCallback: (errMsg: String) -> Unit,
        private val progressCallback: (progress: Float) -> Unit
    ) : StateListener {
        override fun onFail(error: String) {
            failCallback(error)
        }

        override fun onProgress(progress: Float) {
            progressCallback(progress)
        }

        override fun onSuccess(url: String) {
            successCallback(url)
        }
    }

}
