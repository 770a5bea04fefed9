/*
 * Declares upload lifecycle callbacks with empty default bodies, so implementers override only the
 * events they need.
 */
package com.weldalin.pome.chat.base.biz

interface StateListener {
    /**
     * 上传开始
     */
    fun onStart(taskId: String) {}

    /**
     * 上传成功
     */
    fun onSuccess(url: String) {}

    /**
     * 上传失败
     */
    fun onFail(error: String) {}

    /**
     * 上传进度
     */
    fun onProgress(progress: Float) {}
}
