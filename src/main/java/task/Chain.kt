package task

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * 命名的后台任务：延迟后在后台线程执行；同名任务再次提交时取消尚未执行的上一个。
 */
object Chain {

    private val executor = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "Chain").apply { isDaemon = true } }
    private val pending = ConcurrentHashMap<String, ScheduledFuture<*>>()

    @JvmStatic
    fun start(name: String, delay: Long, unit: TimeUnit, block: () -> Unit) {
        pending.remove(name)?.cancel(false)
        pending[name] = executor.schedule({
            pending.remove(name)
            block()
        }, delay, unit)
    }
}
