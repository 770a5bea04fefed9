/*
 * Finds the nearest ChatInputHost for a fragment, first along its parent chain and then at its
 * activity. It also builds lazy ViewModel lookups scoped to that host's viewModelStoreOwner, so
 * fragments under one host share the same instances. The lazies use no locking and should be read
 * from one thread. The host is resolved only on the first read, so that read has to happen after
 * the fragment is attached.
 */
package com.weldalin.pome.chat.main.host

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.weldalin.pome.chat.viewmodel.chat.MixChatEventViewModel

/**
 * 查找当前 Fragment 可用的聊天宿主。
 *
 * 优先向上遍历 parentFragment，找不到再退回 activity。
 */
fun Fragment.chatHostOrNull(): ChatInputHost? {
    // The search starts at the parent, so the fragment itself is never returned even if it
    // implements ChatInputHost.
    var current: Fragment? = parentFragment
    while (current != null) {
        if (current is ChatInputHost) return current
        current = current.parentFragment
    }
    return activity as? ChatInputHost
}

/**
 * 获取聊天宿主；宿主缺失时抛出 IllegalStateException。
 */
val Fragment.chatHost: ChatInputHost
    get() = chatHostOrNull() ?: error("${this::class.java.simpleName} must be attached to a ChatHostOwner")

/**
 * 延迟获取聊天宿主 ViewModelStoreOwner 中共享的事件 ViewModel。
 */
val Fragment.eventViewModelLazy: Lazy<MixChatEventViewModel>
    get() = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(chatHost.viewModelStoreOwner)[MixChatEventViewModel::class.java]
    }

/**
 * 延迟获取聊天宿主 ViewModelStoreOwner 中共享的 ViewModel。
 */
inline fun <reified T : ViewModel> Fragment.chatHostViewModels(): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(chatHost.viewModelStoreOwner)[T::class.java] }

/**
 * 供各输入组件按宿主获取共享 ViewModel 的入口。
 */
object ChatHostLocator {
    fun lazyChatEventViewModel(fragment: Fragment): Lazy<MixChatEventViewModel> = fragment.eventViewModelLazy

    fun lazyEventViewModel(fragment: Fragment): Lazy<MixChatEventViewModel> = fragment.eventViewModelLazy

    fun mixChatEventViewModel(fragment: Fragment): Lazy<MixChatEventViewModel> = fragment.eventViewModelLazy

    inline fun <reified T : ViewModel> hostViewModels(fragment: Fragment): Lazy<T> = fragment.chatHostViewModels()
}
