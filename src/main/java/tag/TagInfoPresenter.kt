/*
 * Loads a tag's details and toggles following it, handing each result or error message to the
 * attached TagInfoView. Tag-info loads are wrapped by bindUntilCancel(), which fires
 * refreshSubject through cancelPending() so only the newest load can still deliver; followTag()
 * fires it too, dropping any load still in flight.
 */
package tag

import android.app.Activity
import callback.ProgressCallback as Callback2
import com.weldalin.pome.data.dto.TagInfoDto
import com.weldalin.pome.data.dto.TagPreferenceStateDto
import com.weldalin.pome.kit.api.AppApiClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

class TagInfoPresenter : BaseTagInfoPresenter() {
    /**
     * Emits once per cancelPending() call; requests composed with takeUntil on it complete without
     * a result at the next emission.
     */
    private val refreshSubject = PublishSubject.create<Any>()

    override fun loadTagInfo(tag: String) {
        val tagBox = AppApiClient.getAppHttp().getTagInfo(tag)
            .map {
                (it as TagInfoDto).name = tag
                it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilCancel()
        bind(tagBox)
            .subscribe(AppApiClient.getInstance().withCallback(object : Callback2<Any?>() {
                override fun onSuccess(data: Any?) = deliver(data as TagInfoDto)

                private fun deliver(data: TagInfoDto) {
                    if (isAttached) {
                        (view as TagInfoView).onTagInfoLoaded(data, null)
                    }
                }

                override fun onError(error: Throwable, info: String) {
                    if (isAttached) {
                        (view as TagInfoView).onTagInfoLoaded(null, info)
                    }
                }
            }))
    }

    override fun cancelPending() {
        refreshSubject.onNext(Unit)
    }

    override fun followTag(tagName: String, isFollow: Boolean) {
        cancelPending()
        // The decor view is passed only when the view is an Activity, otherwise null; this request
        // is not wrapped by bindUntilCancel, so later cancels don't stop it.
        bind(AppApiClient.getAppHttp().toggleTagFollow(tagName, isFollow, (view as? Activity)?.window?.decorView))
            .subscribe(AppApiClient.getInstance().withCallback(object : Callback2<Any?>() {
                override fun onSuccess(data: Any?) = deliver(data as TagPreferenceStateDto)

                private fun deliver(data: TagPreferenceStateDto) {
                    if (isAttached) {
                        (view as TagInfoView).onFollowResult(null, !data.hasClubPrompt)
                    }
                }

                override fun onError(error: Throwable, info: String) {
                    if (isAttached) {
                        (view as TagInfoView).onFollowResult(info, false)
                    }
                }
            }))
    }

    // On subscribe, cancels the pending requests; ends when cancelPending() is called again
    fun Observable<TagInfoDto>.bindUntilCancel(): Observable<TagInfoDto> =
            Observable.defer {
                // Signalling before takeUntil subscribes ends earlier loads but not this one:
                // loads for A then B, B's subscribe signals, A completes silently and only B
                // reaches the view.
                cancelPending()
                this.takeUntil(refreshSubject)
            }
}
