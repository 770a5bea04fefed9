/*
 * Activity base with no custom effect type; effects go to handleSimpleEffect, which does nothing
 * unless overridden.
 */
package com.weldalin.pome.base.mvi

import androidx.viewbinding.ViewBinding

abstract class BaseSimpleActivity<VB : ViewBinding, S : MviState,I>:
    BaseMVIActivity<VB, S, I, AbstractMviEffect>(null) {

    /** 缺省实现，由 [handleSimpleEffect] 代理 */
    override fun handleEffect(effect: AbstractMviEffect) {
        handleSimpleEffect(effect)
    }

    /** 子类的直接实现入口 */
    protected open fun handleSimpleEffect(effect: AbstractMviEffect) {
    }
}
