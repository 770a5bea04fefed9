/*
 * Loads contact data for its view and reports each result only while the view is attached. The
 * contract and the pending detail come from AsyncTask fetchers, which are given the wrapped
 * callback and the view. Friends and friend requests go through bindRequest on the HTTP client's
 * observables. Each handler passes through AppApiClient's wrapCallback before use, and success and
 * failure reach the view by separate methods or named arguments so it can tell them apart.
 */
package app.contract

import callback.Callback2
import com.weldalin.pome.data.dto.WechatContractDto
import com.weldalin.pome.kit.api.AppApiClient
import com.trello.rxlifecycle3.android.ActivityEvent
import event.ActionChangeEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import task.AsyncTask
import task.EventBusHelper

class WechatContractPresenter : BaseContractPresenter(){

    /**
     * Success does not forward the DTO; the view only resets its contract. An error passes its
     * message text to showError.
     */
    override fun loadContract() {
        WechatContractFetcher().execute(AppApiClient.getInstance().wrapCallback(object : Callback2<WechatContractDto>() {

            override fun start() {
                startLoading()
            }

            override fun onSuccess(data: WechatContractDto) {
                if (isViewAttached) {
                    view.resetContract()
                }
            }

            override fun onError(error: Throwable, info: String) {
                if (isViewAttached) {
                    view.showError(info)
                }
            }

            override fun stop() {
                stopLoading()
            }
        }), view)
    }

    override fun loadFriends() {
        // Results go to showVos with only one of vos or info named, so the view can tell a list
        // from an error.
        bindRequest(AppApiClient.getAppHttp().friends)
                .subscribe(AppApiClient.getInstance().wrapCallback<List<WechatContractDto.Friend>>(object : Callback2<List<WechatContractDto.Friend>>() {

                    override fun start() {
                        setLoading(false)
                    }

                    override fun onSuccess(vos: List<WechatContractDto.Friend>) {
                        if (isViewAttached) {
                            view.showVos(vos = vos)
                        }
                    }

                    override fun onError(error: Throwable, info: String) {
                        if (isViewAttached) {
                            view.showVos(info = info)
                        }
                    }

                    override fun stop() {
                        stopLoading()
                    }
                }))
    }

    override fun loadFriendRequests() {
        // Unlike the other loads, this one overrides neither start nor stop.
        bindRequest(AppApiClient.getAppHttp().friendRequests)
                .subscribe(AppApiClient.getInstance().wrapCallback<List<ContractDto.FriendRequest>>(
                        object : Callback2<List<ContractDto.FriendRequest>>() {
                            override fun onSuccess(vos: List<ContractDto.FriendRequest>) {
                                if (isViewAttached) {
                                    view.showRequests(vos = vos)
                                }
                            }

                            override fun onError(error: Throwable, info: String) {
                                if (isViewAttached) {
                                    view.showRequests(info = info)
                                }
                            }
                        }))
    }

    override fun loadContractDetail() {
        // On failure the view gets showDetailError with no message; on success it gets the whole
        // DTO.
        PendingContractFetcher().execute(AppApiClient.getInstance().wrapCallback(object : Callback2<WechatContractDto>() {

                    override fun onSuccess(data: WechatContractDto) {
                        if (isViewAttached) {
                            view.showContractDetail(data = data)
                        }
                    }

                    override fun onError(error: Throwable, info: String) {
                        if (isViewAttached) {
                            view.showDetailError()
                        }
                    }
                }), view)
    }

    override fun onDestroyView(keepState: Boolean): Any? {
        // Subscribes to ActionChangeEvent, bound to the activity's DESTROY event and using the
        // main-thread scheduler. Each event refreshes the contract if the view is still attached.
        object : EventBusHelper.EventSubscriber<ActionChangeEvent>(
                ActionChangeEvent::class.java,
                lifecycleSubject<ActivityEvent>(ActivityEvent.DESTROY),
                AndroidSchedulers.mainThread()) {
            override fun accept(t: ActionChangeEvent) {
                if (isViewAttached) {
                    view.refreshContract()
                }
            }
        }.subscribe()
        return super.onDestroyView(keepState)
    }

    /**
     * Each fetcher reads one property of the HTTP client in fetch, and execute receives the
     * callback and the view.
     */
    class WechatContractFetcher : AsyncTask<WechatContractDto>() {
        override fun fetch(): WechatContractDto {
            return AppApiClient.getAppHttp().wechatContract
        }
    }

    class PendingContractFetcher : AsyncTask<WechatContractDto>() {
        override fun fetch(): WechatContractDto {
            return AppApiClient.getAppHttp().pendingContract
        }
    }
}
