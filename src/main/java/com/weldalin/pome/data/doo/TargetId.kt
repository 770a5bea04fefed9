package com.weldalin.pome.data.doo

/**
 * 新建内容后服务端返回的 id。
 */
class TargetId(
    @JvmField var id: String? = null,
)
