package listener

/**
 * 列表加载失败后重试
 */
interface ErrorListener {

    fun onLoadRetry() {}
}
