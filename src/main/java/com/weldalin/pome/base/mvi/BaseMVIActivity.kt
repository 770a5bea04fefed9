/*
 * Base screen for an MVI setup: it inflates a view binding, sets it as content, and wires a view
 * model's effects and state to the UI. onCreate sets the layout, calls initView, then starts
 * observing. Effects are collected while the screen is at least started. State is passed to
 * renderState, where subclasses register per-field watchers with onStateDiff or
 * onStatePropertyDiff.
 */
package com.weldalin.pome.base.mvi

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.reflect.KProperty1

abstract class BaseMVIActivity<VB : ViewBinding, S : MviState, I, E : MviEffect>(
    private val inflate: ((LayoutInflater) -> VB)?
) : AppCompatActivity() {

    /**
     * Lazy, so the first read in onCreate inflates it; subclasses may override to supply their own
     * binding.
     */
    open val binding: VB by lazy { createBinding() }

    /**
     * Throws if the constructor got a null inflate, so a subclass passing null must override
     * binding.
     */
    private fun createBinding(): VB = inflate!!.invoke(layoutInflater)

    abstract val viewModel: BaseMVIViewModel<S, I, E>

    protected abstract fun handleEffect(effect: E)

    private fun observeViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effects.collect { effect -> handleEffect(effect) }
            }
        }
        // renderState runs once per onCreate; the onStateDiff helpers called inside it launch
        // their own lifecycle-bound collectors.
        renderState(viewModel.stateFlow)
    }

    protected fun <V : Any> Flow<S>.onStateDiff(mapper: S.() -> V?, action: V?.() -> Unit) =
        onStateDiffInternal(mapper, action)

    /** 仅属性比较的版本。 */
    @Suppress("UNCHECKED_CAST")
    protected fun <V : Any> Flow<S>.onStatePropertyDiff(prop: KProperty1<S, V?>, action: V?.() -> Unit) =
        onStateDiffInternal(
            { (prop as KProperty1<S, Any?>).get(this) as V? },
            action
        )

    protected abstract fun initView()

    private fun <V : Any> Flow<S>.onStateDiffInternal(
        mapper: S.() -> V?,
        action: V?.() -> Unit
    ) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The action fires only when the mapped slice changes: states with title "a", "a",
                // "b" run it twice. Each restart on STARTED re-reads the current state, so the
                // action runs again after returning to the foreground.
                this@onStateDiffInternal.map { it.mapper() }.distinctUntilChanged().collect { it.action() }
            }
        }
    }

    abstract fun renderState(stateFlow: Flow<S>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initView so the views it touches are attached.
        setContentView(binding.root)
        initView()
        observeViewModel()
    }
}
