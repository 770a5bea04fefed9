/*
 * A zero-argument function reference bound to a HomeActivity receiver; invoke returns
 * isSwipeToMessageAllowed for it.
 */
package com.weldalin.pome.mvp.view.home

import kotlin.jvm.internal.FunctionReferenceImpl

private class MessageRootVisibleFunction(
    receiver: Any?,
) : FunctionReferenceImpl(0, receiver, HomeActivity::class.java, "isMessageRootContentVisible", "isMessageRootContentVisible()Z", 0) {
    fun invoke(): Boolean = HomeActivity.isSwipeToMessageAllowed(receiver as HomeActivity)
}
