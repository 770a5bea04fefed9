package callback

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * 把回调式调用变成同步结果：在后台线程调用，等待回调给出结果码。
 */
object CallbackAwaiter {

    fun interface ResultCallback {
        fun onResult(code: Int)
    }

    private const val FAST_TIMEOUT_SECONDS = 30L

    /** 等待 onResult（最多 30 秒，超时按取消 -1 返回） */
    @JvmStatic
    fun fast(block: (ResultCallback) -> Unit): Int {
        val latch = CountDownLatch(1)
        val result = AtomicInteger(-1)
        block(ResultCallback { code ->
            if (latch.count > 0) {
                result.set(code)
                latch.countDown()
            }
        })
        latch.await(FAST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        return result.get()
    }
}
