/*
 * Logs a network failure by its category: I/O, HTTP, JSON parsing or anything else.
 * handleThrowable is the entry point and hands HTTP errors on to handleHttpException, which tries
 * to read the error body as a CommonError and show it through ToastUtils.
 */
package network.error

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.weldalin.pome.network.core.CommonError
import ui.util.Logger
import java.io.IOException
import retrofit2.HttpException

object ApiExceptionHandler {

    fun handleThrowable(throwable: Throwable) {
        when (throwable) {
            is IOException -> {
                throwable.printStackTrace()
                Logger.e("ApiExceptionHandler", "网络异常: $throwable")
            }
            is HttpException -> {
                val code = throwable.code()
                throwable.printStackTrace()
                Logger.e("ApiExceptionHandler", "HTTP异常: code=$code, message=$throwable")
                handleHttpException(throwable)
            }
            is JsonParseException -> {
                throwable.printStackTrace()
                Logger.e("ApiExceptionHandler", "数据解析异常: $throwable")
            }
            else -> {
                throwable.printStackTrace()
                Logger.e("ApiExceptionHandler", "未知异常: $throwable")
            }
        }
    }


    fun handleHttpException(httpException: HttpException) {
        val response = httpException.response()
        // With no response or no error body, nothing is shown.
        val errorBody = response?.errorBody()

        errorBody?.let {
            // string() consumes the body, so it can be read only once.
            val errorJson = it.string()

            if (errorJson.isNotEmpty()) {
                // An empty body is skipped; JSON that does not match CommonError is logged and
                // ignored.
                val error = try {
                    // Malformed JSON throws JsonSyntaxException, a JsonParseException subtype, so
                    // it is caught here and results in no toast.
                    Gson().fromJson(errorJson, CommonError::class.java)
                } catch (e: JsonParseException) {
                    Logger.e("ApiExceptionHandler", "数据解析异常: $e")
                    null
                }
                if (error != null) {
                    ToastUtils.showError(null, error)
                }
            }
        }
    }

}
