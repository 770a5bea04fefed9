/*
 * Holds screen state in a StateFlow and sends one-off effects through a buffered channel.
 * Subclasses supply the initial state and turn intents into setState and setEffect calls.
 */
package com.weldalin.pome.base.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class BaseMVIViewModel<S : MviState, I, E : MviEffect> : ViewModel() {

    /** --------- 状态 --------- */
    private val mutableState = MutableStateFlow(createInitialState())
    val currentState get() = mutableState.value
    protected val state: S get() = mutableState.value

    /** 提供不可变状态*/
    val stateFlow: StateFlow<S> = mutableState.asStateFlow()

    /** --------- 事件 --------- */
    private val effectChannel = Channel<E>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each effect to only one collector; effects sent while nobody collects
     * wait in the buffer.
     */
    val effects: Flow<E> = effectChannel.receiveAsFlow()

    /** 定义初始状态 */
    abstract fun createInitialState(): S

    abstract fun handleIntent(intent: I)

    protected fun setEffect(builder: () -> E) {
        // Sending in a coroutine keeps callers non-suspending; builder runs inside that coroutine.
        viewModelScope.launch { effectChannel.send(builder()) }
    }

    protected fun setState(reduce: S.() -> S) {
        // StateFlow skips equal values, so a reduce returning an equal state emits nothing.
        mutableState.value = currentState.reduce()
    }
}
