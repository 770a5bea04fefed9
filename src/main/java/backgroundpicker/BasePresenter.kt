package backgroundpicker

import app.lifecycle3.RxPresenter
import io.reactivex.Observable

/**
 * Base of the points purchase presenter: the request is bound to the dialog's lifecycle and runs
 * on the IO scheduler; purchase(type, count) is what the dialog calls.
 */
abstract class BasePresenter<V> : RxPresenter() {

    abstract fun loadBackgrounds(type: Int, page: Int)

    /** Buys [count] of the item [type] names (the count goes where loadBackgrounds has its page). */
    fun purchase(type: Int, count: Int) = loadBackgrounds(type, count)

    @Suppress("UNCHECKED_CAST")
    protected val view: V
        get() = getMView() as V

    protected fun <T : Any> applyRequest(source: Observable<T>): Observable<T> = track(source)

    /** Shows the host's loading dialog while the request runs. */
    protected fun setLoading(cancelable: Boolean) = setLoadingState(cancelable)
}
