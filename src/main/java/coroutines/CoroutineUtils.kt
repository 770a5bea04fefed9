/*
 * Starts suspend blocks directly on the calling thread, without a dispatcher. The
 * startUndispatched pair sends a synchronous value or exception straight to the probe-wrapped
 * completion. The undispatchedResult pair instead returns the value or COROUTINE_SUSPENDED, or
 * throws, after passing the outcome through the scope coroutine's q0.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.x1_2
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import probes.CoroutineProbes

/**
 * Intrinsic 协程操作
 */
object CoroutineUtils {

    /**
     * The completion's thread context is in place only for the synchronous part of block. If block
     * suspends, it resumes the completion itself later, so nothing more is done here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> startUndispatched(
        block: suspend () -> T,
        completion: Continuation<T>
    ) {
        val wrapped = CoroutineProbes.probeCreated(completion)
        val result = try {
            val context = completion.context
            // 注入协程上下文到 ThreadLocal 中。
            val oldValue = updateThreadContext(context, null)
            try {
                // 启动协程。
                block.startCoroutineUninterceptedOrReturn(wrapped)
            } finally {
                // 移除协程上下文。
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            // A throw during the synchronous start becomes a failure of the completion rather than
            // escaping to the caller, and the early return keeps the completion from being resumed
            // twice.
            wrapped.resumeWith(Result.failure(e))
            return
        }
        if (result !== COROUTINE_SUSPENDED) {
            wrapped.resumeWith(Result.success(result as T))
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <R, T> startUndispatchedWithReceiver(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>
    ) {
        val wrapped = CoroutineProbes.probeCreated(completion)
        val result = try {
            val context = completion.context
            val oldValue = updateThreadContext(context, null)
            try {
                block.startCoroutineUninterceptedOrReturn(receiver, wrapped)
            } finally {

                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            wrapped.resumeWith(Result.failure(e))
            return
        }
        if (result !== COROUTINE_SUSPENDED) {

            wrapped.resumeWith(Result.success(result as T))
        }
    }

    /**
     * This variant leaves the thread context untouched and answers through its return value. A
     * thrown exception is wrapped as CompletedExceptionally, so it goes through q0 the same way as
     * a normal result.
     */
    fun <T, R> undispatchedResult(
        uCont: ScopeCoroutine<T>,
        receiver: R,
        block: suspend R.() -> T
    ): Any? {
        val result = try {
            block.startCoroutineUninterceptedOrReturn(receiver, uCont)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = uCont.q0(result)
        if (state === x1_2.b) return COROUTINE_SUSPENDED
        if (state is CompletedExceptionally) throw state.cause
        return x1_2.h(state)
    }

    fun <T, R> undispatchedResultWithTimeout(
        uCont: ScopeCoroutine<T>,
        receiver: R,
        block: suspend R.() -> T
    ): Any? {
        val result = try {
            block.startCoroutineUninterceptedOrReturn(receiver, uCont)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = uCont.q0(result)
        if (state === x1_2.b) return COROUTINE_SUSPENDED
        if (state is CompletedExceptionally) {
            // 仅忽略由当前协程自身超时导致的取消。
            val e = state.cause
            // For example, if block returned 5 synchronously after this scope's own timeout had
            // fired, 5 is returned, while a timeout that belongs to another coroutine is rethrown.
            if (e is TimeoutCancellationException && e.coroutine === uCont) {
                // The block's own exception takes precedence over the timeout.
                if (result is CompletedExceptionally) throw result.cause
                return result
            }
            throw e
        }

        return x1_2.h(state)
    }
}
