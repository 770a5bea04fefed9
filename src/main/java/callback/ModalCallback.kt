package callback

/**
 * 带加载弹框的请求回调：start/stop 包住请求，成功交给 showContent，失败交给 onFailure。
 */
abstract class ModalCallback<T> {
    open fun start() {}

    open fun stop() {}

    abstract fun showContent(content: T)

    abstract fun onFailure(error: Throwable, info: String)

    fun onSuccess(content: T) = showContent(content)
}
