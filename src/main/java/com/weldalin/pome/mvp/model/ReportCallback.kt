package com.weldalin.pome.mvp.model

import com.sellarel.fdroid.mvp.model.api.bean.ApiFinish0
import com.sellarel.fdroid.mvp.model.api.bean.Optional
import com.weldalin.pome.mvp.view.common.dialog.ShotTask

// ShotTask has no result methods of its own: each shows its message and closes the progress popup.
internal fun ShotTask.showSuccess(msg: String) = failWithToast(msg)

internal fun ShotTask.showFail(msg: String?) = errorWithToast(msg)

/**
 * Ends a report request by turning the API result into the task's success or failure message.
 */
internal class ReportCallback constructor(private val task: ShotTask) : ApiFinish0<Optional<Void>>() {
    override fun success(data: Optional<Void>) {
        task.showSuccess("举报成功")
    }

    override fun fail(error: Throwable, info: String) {
        // Shows the server or error text as given, with no fallback message.
        task.showFail(info)
    }

}
