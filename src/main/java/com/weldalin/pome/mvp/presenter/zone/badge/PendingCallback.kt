package com.weldalin.pome.mvp.presenter.zone.badge

/**
 * 待处理的回调
 */
data class PendingCallback(
    val onUpdated: (() -> Unit)?,
    val onFailed: ((String) -> Unit)?
)
