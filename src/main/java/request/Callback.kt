package request

/** Joined to net.Callback (start / stop / onSuccess(data) / onError(error, info)), the same callback under another package. */
typealias Callback<T> = net.Callback<T>
