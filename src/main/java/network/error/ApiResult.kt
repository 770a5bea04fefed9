/*
 * Models a call outcome as Success with data, Failure with a code and message, or Error with a
 * throwable.
 */
package network.error

sealed class ApiResult<out T> {

    data class Success<T>(val data: T) : ApiResult<T>()

    data class Failure(val code: Int, val message: String) : ApiResult<Nothing>()

    data class Error(val throwable: Throwable) : ApiResult<Nothing>()
}
