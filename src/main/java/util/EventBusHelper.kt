package util

import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * 应用内事件总线：post 的事件按类型分发给订阅者。
 */
class EventBusHelper private constructor() {

    private val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        subject.onNext(event)
    }

    /**
     * 订阅某一类事件；transformer 多为界面生命周期绑定，scheduler 为回调线程。
     */
    abstract class EventSubscriber<T : Any> @JvmOverloads constructor(
        private val type: Class<T>,
        private val transformer: ObservableTransformer<T, T>? = null,
        private val scheduler: Scheduler? = null,
    ) {
        constructor(type: Class<T>, scheduler: Scheduler?) : this(type, null, scheduler)

        private var disposable: Disposable? = null

        abstract fun accept(event: T)

        fun subscribe(): EventSubscriber<T> {
            var source = getDefault().subject.ofType(type)
            if (transformer != null) source = source.compose(transformer)
            if (scheduler != null) source = source.observeOn(scheduler)
            disposable = source.subscribe({ accept(it) }, { })
            return this
        }

        fun dispose() {
            disposable?.dispose()
            disposable = null
        }
    }

    companion object {
        private val DEFAULT = EventBusHelper()

        @JvmStatic
        fun getDefault(): EventBusHelper = DEFAULT
    }
}
