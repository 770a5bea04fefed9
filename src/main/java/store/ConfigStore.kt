package store

/**
 * 进程内的对象暂存：页面之间传递不便放进 Bundle 的对象，按 key 存取。进程结束即丢失。
 */
class ConfigStore private constructor() {

    private val values = HashMap<String, Any?>()

    @Synchronized
    fun put(key: String, value: Any?) {
        values[key] = value
    }

    @Synchronized
    fun get(key: String): Any? = values[key]

    companion object {
        @JvmField
        val instance = ConfigStore()

        @JvmStatic
        fun getInstance(): ConfigStore = instance
    }
}
