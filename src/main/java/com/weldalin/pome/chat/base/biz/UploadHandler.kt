package com.weldalin.pome.chat.base.biz

import android.content.Context

/**
 * 文件上传处理器
 */
interface UploadHandler {
    /**
     * 执行一个上传请求
     */
    fun execute(context: Context, params: UploadParams, callback: StateListener)

}
