package app.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 按 key 分发的进程内事件总线。观察者只收到订阅之后发出的值。
 */
object LiveDataBus {
    private class Event(val value: Any?, val seq: Long)

    private val channels = HashMap<String, MutableLiveData<Event>>()
    private var seq = 0L

    @Synchronized
    private fun channel(key: String) = channels.getOrPut(key) { MutableLiveData() }

    @Synchronized
    private fun nextSeq() = ++seq

    @Suppress("UNCHECKED_CAST")
    fun <T> observeKey(owner: LifecycleOwner, key: String, observer: (T) -> Unit) {
        val live = channel(key)
        val since = live.value?.seq ?: 0L
        live.observe(owner, Observer { event -> if (event.seq > since) observer(event.value as T) })
    }

    fun removeObservers(key: String, owner: LifecycleOwner) {
        channel(key).removeObservers(owner)
    }

    /** 可在任意线程调用；值在主线程分发。 */
    fun post(key: String, value: Any?) {
        channel(key).postValue(Event(value, nextSeq()))
    }
}
