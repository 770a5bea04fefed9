package network.error

/**
 * Success carries nullable data, Failure a server code and message, Error a thrown exception.
 */
sealed class ApiResult {

    data class Success<T : Any>(val data: T?) : ApiResult()

    data class Failure(val code: Int, val message: String) : ApiResult()

    data class Error(val throwable: Throwable) : ApiResult()
}
