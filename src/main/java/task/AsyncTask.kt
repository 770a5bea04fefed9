package task

import com.sellarel.fdroid.mvp.model.api.bean.Optional
import com.trello.rxlifecycle3.LifecycleProvider
import com.weldalin.pome.kit.api.AppApiClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 后台任务：doInBackground 在 IO 线程执行，结果在主线程交给回调（start、success、error、stop）。
 * 传入的界面若提供 Rx 生命周期，界面销毁后不再回调。
 */
abstract class AsyncTask<T> {

    @Throws(Throwable::class)
    open fun doInBackground(): T = run()

    @Throws(Throwable::class)
    open fun run(): T = upload()

    @Throws(Throwable::class)
    open fun upload(): T = throw UnsupportedOperationException("${javaClass.name} has no background work")

    /** 任务失败时抛出的错误，其文字交给回调显示 */
    protected fun createError(message: String): Throwable = IllegalStateException(message)

    fun execute(callback: Any?) = execute(callback, null)

    fun execute(callback: Any?, view: Any?) {
        var source: Observable<Any> = Observable.fromCallable<Any> { doInBackground() ?: Optional.empty() }
            .doOnError { listener?.onError(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        if (view is LifecycleProvider<*>) {
            source = source.compose(view.bindToLifecycle<Any>())
        }
        source.subscribe(AppApiClient.instance.createObserver(callback))
    }

    @JvmOverloads
    fun start(callback: Any? = null) = execute(callback)

    /** 任务回调，按需覆盖 */
    abstract class AsyncCallback<T> {
        /** start/stop hand on to onStart/onStop; a callback overrides whichever pair it uses. */
        open fun start() = onStart()
        open fun stop() = onStop()
        open fun onStart() {}
        open fun onSuccess(data: T) = onSuccessResult(data)
        open fun onSuccessResult(data: T) {}
        open fun onError(error: Throwable, info: String) {}
        open fun onStop() {}
    }

    /** 分页结果：总数与本页数据 */
    class Truck<T>(@JvmField val total: Int?, @JvmField val data: T) {
        companion object {
            @JvmStatic
            fun <T> create(total: Int?, data: T): Truck<T> = Truck(total, data)
        }
    }

    /** 任务失败的全局监听（日志），返回 true 表示已处理 */
    interface NetworkListener {
        fun onError(throwable: Throwable): Boolean
    }

    companion object {
        @JvmStatic
        var listener: NetworkListener? = null

        /** 用接口客户端把回调包装成订阅者 */
        @JvmStatic
        fun observer(client: AppApiClient, callback: Any?) = client.createObserver(callback)

        /** 任务失败，message 即提示文字 */
        @JvmStatic
        fun newException(message: String): RuntimeException = IllegalStateException(message)
    }
}
