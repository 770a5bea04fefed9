/*
 * Edits single profile fields on the server and copies each accepted change into the local DraftDb
 * record. Text and number fields go through an Rx request, with the local update in doOnNext
 * before results switch to the main thread. Image fields run as a background task: the image is
 * copied to a file and uploaded, and the returned URL is then saved on the server and locally.
 * Both paths show loading while running and report success or error for the given target.
 */
package com.weldalin.pome.mvp.presenter.zone.profile

import android.net.Uri
import com.sellarel.fdroid.mvp.model.api.bean.ApiFinish
import com.sellarel.fdroid.mvp.model.api.bean.Optional
import com.weldalin.pome.kit.api.Api
import lib.app.core.data.model.store.DraftDb
import lib.app.core.kit.file.UriUtils
import lib.app.core.mvp.contract.zone.profile.BaseEditPresenter
import lib.app.core.util.image.ImageFiles
import lib.frame.core.bean.Ignore
import lib.frame.core.task.BackgroundTask
import io.reactivex.android.schedulers.AndroidSchedulers

class ProfileEditPresenter : BaseEditPresenter() {

    override fun change(target: String, value: Any) {
        bindRequest(Api.app().editProfile(target, value))
            .doOnNext {
                DraftDb.update({
                    // Only nickname, signature and gender are copied locally, so any other target
                    // changes the server but nothing here. The casts throw if value's type does
                    // not match the field.
                    when (target) {
                        "nickname" -> it.nickname = value as String
                        "signature" -> it.signature = value as String
                        "gender" -> it.gender = value as Int
                    }
                })
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Api.get().subscriber(object : ApiFinish<Optional<Void>>() {
                override fun success(optional: Optional<Void>) {
                    if (isViewAttached) {
                        mView.showUpdateSuccess(target)
                    }
                }
                override fun fail(error: Throwable, info: String) {
                    if (isViewAttached) {
                        mView.showUpdateError(target, info)
                    }
                }

                override fun start() {
                    showLoading()
                }

                override fun stop() {
                    hideLoading()
                }
            }))
    }

    override fun changeWithImage(target: String, uri: Uri) {
        object : BackgroundTask<Ignore>() {
            override fun doWork(): Ignore {
                val stream = UriUtils.openStream(context, uri)
                val file = ImageFiles.fromStream(stream)
                // avatar uploads with scene 1 and any other target with scene 2. The same test
                // chooses between the avatar and background fields below.
                val scene = if (target == "avatar") 1 else 2
                val imageUrl = Api.app().uploadFile(1, scene, file)
                // The local copy changes only after the server has accepted the new URL.
                Api.app().editProfileBlock(target, imageUrl)
                DraftDb.update({
                    if (target == "avatar") it.avatar = imageUrl else it.background = imageUrl
                })
                return Ignore.instance
            }
        }.execute(object : BackgroundTask.Callback<Ignore> {
            override fun onStop() {
                hideLoading()
            }

            override fun onStart() {
                setLoading(false)
            }

            override fun onSuccess(ignore: Ignore) {
                if (isViewAttached) {
                    mView.showUpdateSuccess(target)
                }
            }

            override fun onFail(error: Throwable, info: String) {
                if (isViewAttached) {
                    mView.showUpdateError(target, info)
                }
            }

        }, mView)
    }
}
