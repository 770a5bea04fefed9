package network

/**
 * callback.ProgressCallback whose data arrives through onResult (ProfileEditor's form): onSuccess
 * hands the data to onResult, start/stop/onError are the base's.
 */
abstract class ProgressCallback<T> : callback.ProgressCallback<T>() {
    open fun onResult(optional: T) {}

    override fun onSuccess(data: T) = onResult(data)
}
