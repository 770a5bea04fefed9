package com.weldalin.pome.chat.base.biz

/**
 * 上传参数(业务)
 */
data class UploadParams(
    var taskId: String = "",
    val path: String,
    val from: String,
    val mediaType: String? = null
)
