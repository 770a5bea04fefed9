package network

/**
 * 网络配置：超时（秒）与各类失败的提示文字，由 AppInitializer.configure 设置。
 */
object NetworkConfig {
    @JvmField var logEnabled = false
    @JvmField var cacheEnabled = false
    @JvmField var readTimeoutSeconds = 60L
    @JvmField var connectTimeoutSeconds = 60L
    @JvmField var writeTimeoutSeconds = 30L
    @JvmField var dataErrorMessage = "数据异常"
    @JvmField var timeoutMessage = "请求超时"
    @JvmField var networkErrorMessage = "网络异常"

    val READ_TIMEOUT: Long get() = readTimeoutSeconds
    val CONNECT_TIMEOUT: Long get() = connectTimeoutSeconds
    val WRITE_TIMEOUT: Long get() = writeTimeoutSeconds
}
