/*
 * Reacts to the publish task's lifecycle for PostDailyPresenter. It shows a progress popup while
 * the task runs, adding an upload message when images were given, and hides it afterwards. When
 * the presenter is still active, it reports success or failure to the view.
 */
package com.weldalin.pome.mvp.presenter.plaza.post

import android.net.Uri

import lib.frame.mvp.model.Ignore
import lib.frame.mvp.task.BackgroundTask

internal class PublishCallback constructor(private val images: List<Uri>?, private val presenter: PostDailyPresenter) : BackgroundTask.Callback<Ignore>() {
    override fun start() {
        // A null image list shows plain progress; any non-null list, even an empty one, shows the
        // upload text.
        if (images == null) {
            presenter.showProgress(false)
        } else {
            presenter.showProgressText("请耐心等待\n正在上传图片", false)
        }
    }

    override fun stop() {
        presenter.hideLoading()
    }

    override fun fail(error: Throwable, info: String) {
        // The view is skipped if the presenter is no longer active when the task ends.
        if (presenter.isActive()) {
            presenter.postView().publishFail(info)
        }
    }

    override fun success(ignore: Ignore) {
        if (presenter.isActive()) {
            presenter.postView().publishSuccess()
        }
    }

}
